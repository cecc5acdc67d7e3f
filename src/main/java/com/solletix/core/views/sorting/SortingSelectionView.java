/*
 * A LinearLayout holding one SortingSpinner through which the user picks a sorting option. A view
 * model attaches through bindViewModel, options are filled in by addSortingOptionsToSpinner, and
 * picks come out as SortingOptionViewModel values from getSelectedSorting. While nothing is
 * picked, the spinner shows dimmed placeholder text at 0.6 alpha; a non-empty selection raises it
 * to full alpha. Both bindings go into one CompositeSubscription that is handed back to the
 * caller.
 */
package com.solletix.core.views.sorting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.fragments.SortingAndFilterListFragment;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.ui.SortingSpinner;
import com.solletix.core.ui.Spinner;
import com.solletix.core.viewmodels.filters.SortingSelectionViewModel;
import com.solletix.core.viewmodels.sorting.SortingOptionViewModel;
import com.solletix.core.views.filters.SortOrFilterViewable;
import com.solletix.core.views.util.ViewUtils;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SortingSelectionView extends LinearLayout implements SortOrFilterViewable<SortingSelectionViewModel>
{
    /**
     * Must stay non-private so the members injector can assign it; it is filled in the constructor
     * before anything reads it.
     */
    @Inject Resources resources;

    private SortingSpinner spinner;
    private CompositeSubscription subs;

    public SortingSelectionView(Context context)
    {
        this(context, null);
    }

    public SortingSelectionView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SortingSelectionView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Injection has to run before resetSpinner below, which reads the placeholder string from
        // resources and would otherwise hit a null field.
        SolletixApplication.getComponent().inject(this);

        // 16 dp of padding on the left and right, none on top, and the fragment's FILTER_MARGIN at
        // the bottom.
        setPadding(ViewUtils.dpToPx(16), 0, ViewUtils.dpToPx(16), SortingAndFilterListFragment.FILTER_MARGIN);

        // init spinner
        spinner = new SortingSpinner(context);
        resetSpinner();
        addView(spinner);

        subs = new CompositeSubscription();
    }

    /**
     * Options are set before the initial selection because that selection is looked up by id among
     * them; a null or empty id skips it and leaves the spinner as it was.
     */
    public void addSortingOptionsToSpinner(List<SortingOptionViewModel> sortingOptions, String initialSelectedSortingId)
    {
        Spinner.SpinnerOption[] spinnerOptions = convertSortingOptionsToSpinningOptions(sortingOptions);
        spinner.setSortingOptions(getContext(), spinnerOptions);
        if (StringUtils.isNotEmpty(initialSelectedSortingId))
        {
            spinner.setInitialSelectedSorting(initialSelectedSortingId);
        }
    }

    /**
     * Keeps list order, with one option per entry using the id as key and the name as display
     * text; an empty list gives a zero-length array.
     */
    private Spinner.SpinnerOption[] convertSortingOptionsToSpinningOptions(List<SortingOptionViewModel> sortingOptions)
    {
        Spinner.SpinnerOption[] spinnerOptions = new Spinner.SpinnerOption[sortingOptions.size()];
        for (int i = 0; i < sortingOptions.size(); i++)
        {
            SortingOptionViewModel sortingOption = sortingOptions.get(i);
            spinnerOptions[i] = new Spinner.SpinnerOption(sortingOption.getId(), sortingOption.getName());
        }
        return spinnerOptions;
    }

    /**
     * Returns the spinner to its empty state: dimmed placeholder text, clickable again, and the
     * selection cleared. Called from the constructor and whenever the selection becomes empty.
     */
    public void resetSpinner()
    {
        spinner.getTextInputLayout().getEditText().setAlpha(0.6f);
        spinner.getTextInputLayout().getEditText().setText(resources.getString(R.string.Sorting_spinner_placeholder));
        spinner.setClickable(true);
        spinner.resetSelection();
    }

    @Override
    public Subscription bindViewModel(SortingSelectionViewModel viewModel)
    {
        // Each call adds to the same CompositeSubscription and returns it, so unsubscribing the
        // result ends both the view model binding and the selection listener.
        subs.add(viewModel.bindViewable(this));
        subs.add(spinner.getSelectedItem().subscribe(this::setSelection));
        return subs;
    }

    /**
     * Runs for every spinner selection: a non-empty value only lifts the dimming, while null or
     * empty restores the placeholder through resetSpinner.
     */
    private void setSelection(String newSelection)
    {
        if (StringUtils.isNotEmpty(newSelection))
        {
            spinner.getTextInputLayout().getEditText().setAlpha(1.0f);
        }
        else
        {
            // show placeholder
            resetSpinner();
        }
    }

    public Observable<SortingOptionViewModel> getSelectedSorting()
    {
        // Null options are dropped so subscribers see only real picks, and each pick is rebuilt as
        // a new SortingOptionViewModel from the option's key and display value.
        return spinner.getSelectedItemSpinnerOption()
                .filter(option -> option != null)
                .map(option ->
                {
                    // create SortingOption viewmodel
                    return new SortingOptionViewModel(option.getKey(), option.getDisplayValue());
                });
    }

    @Override
    public View asView()
    {
        return this;
    }
}
