/*
 * onCreate injects the dependencies and onCreateView binds the views. onViewCreated then builds a
 * StorefrontPickerViewModel, feeding it toolbar back clicks, list taps, Done clicks and the view
 * models of confirmation dialogs. Every subscription, including those the view model makes through
 * its callback, goes into subs. onDestroyView ends subs and publishes null as the view model, so
 * containers watching getFragmentViewModel see the view go. Toward its container the picker
 * ignores insets, shows no accessory view and asks for no bottom navigation.
 */
package com.solletix.core.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.view.RxView;
import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.adapters.StorefrontAdapter;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.reactive.bindings.RxToolbar;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.ui.Button;
import com.solletix.core.ui.NestedCoordinatorLayout;
import com.solletix.core.ui.Toolbar;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.ConfirmationDialogViewModel;
import com.solletix.core.viewmodels.StorefrontPickerViewModel;
import com.solletix.core.viewmodels.helpers.navigationrequests.ConfirmationDialogRequest;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Lists the storefronts with their countries; Done stores the picked one (a signed-in user who
 * changes storefront confirms first, and is logged out).
 */
public class StorefrontPickerFragment extends Fragment implements NavigationControllerFragmentInterface {

    /**
     * The same tag shows the dialog and finds it again after a restore in onViewStateRestored.
     */
    private static final String CONFIRMATION_DIALOG_TAG = "storefront_confirmation_dialog_tag";

    /**
     * These are filled by the inject call in onCreate, so they can be used from onCreateView on.
     */
    @Inject StorefrontApiController storeFrontController;
    @Inject ApiService apiService;
    @Inject Resources resources;
    @Inject Preferences androidPreferences;
    @Inject AccountManager accountManager;
    @Inject AnalyticsTracker analyticsTracker;

    /**
     * ButterKnife binds these in onCreateView and releases them in onDestroyView, so they are only
     * valid between those two calls.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.storefront_select_button) Button button;
    @BindView(R.id.storefront_picker_recyclerview) RecyclerView recyclerView;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.root_view) NestedCoordinatorLayout rootView;

    /**
     * Holds the view model of the current view, and null while there is none.
     */
    private final BehaviorSubject<StorefrontPickerViewModel> viewModelSubject = BehaviorSubject.create();
    /**
     * Only dialogs shown while the view model is bound reach it.
     */
    private final PublishSubject<ConfirmationDialogViewModel> dialogViewModelSubject = PublishSubject.create();
    /**
     * A fresh one is made for each view in onViewCreated. An unsubscribed CompositeSubscription
     * would unsubscribe anything added to it at once, so it cannot be reused.
     */
    private CompositeSubscription subs;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SolletixApplication.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_storefront_picker, container, false);
        // The unbinder is kept so onDestroyView can release the view references.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Drawable backArrow = getContext().getResources().getDrawable(R.drawable.back_arrow, null);
        if (backArrow != null) {
            toolbar.setNavigationIcon(backArrow);
        }
        toolbar.setTitle(resources.getString(R.string.form_country));
        ThemingUtils.setNeedsTheme(toolbar);
        button.setText(resources.getString(R.string.HS_DoneButton_Title));

        StorefrontAdapter adapter = new StorefrontAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The spinner stays until the first list change arrives (see the first() subscription
        // below).
        progressBar.setVisibility(View.VISIBLE);

        subs = new CompositeSubscription();
        // The last argument receives every subscription the view model makes and stores it in
        // subs, so those subscriptions end with the view. It returns Unit.INSTANCE because the
        // view model expects a Kotlin Unit-returning function.
        StorefrontPickerViewModel viewModel = new StorefrontPickerViewModel(
                new StorefrontPickerViewModel.Dependencies(storeFrontController, apiService, androidPreferences, accountManager, resources),
                Unit.INSTANCE,
                new StorefrontPickerViewModel.Bindings(
                        RxToolbar.navigationItemClicks(toolbar),
                        adapter.clickEvents(),
                        RxView.clicks(button).map(click -> (Object) click),
                        dialogViewModelSubject),
                subscription -> {
                    subs.add(subscription);
                    return Unit.INSTANCE;
                });

        // The adapter's subscription loads the storefronts; the spinner goes with the first list.
        subs.add(adapter.bindViewModel(viewModel));
        // first() means only the initial list hides the spinner; later changes leave it alone.
        subs.add(viewModel.collectionChanges().first().subscribe(change -> progressBar.setVisibility(View.GONE)));
        subs.add(viewModel.scrollToSelectedItem().subscribe(recyclerView::scrollToPosition));
        subs.add(viewModel.onShowConfirmationDialog().subscribe(request -> {
            // Each request on this stream is treated as a ConfirmationDialogRequest.
            ConfirmationDialogFragment dialog = ((ConfirmationDialogRequest) request).getFragment();
            dialog.show(getChildFragmentManager(), CONFIRMATION_DIALOG_TAG);
            // The view model already listens to dialogViewModelSubject, since it was given to the
            // Bindings above. The dialog's view model therefore reaches it right away.
            dialogViewModelSubject.onNext(dialog.getViewModel());
        }));

        // This is published only after every subscription is in place, so a container that reads
        // it finds a fully wired view model.
        viewModelSubject.onNext(viewModel);
        // The view is logged each time it is created, recreations included.
        analyticsTracker.viewStorefronts();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A dialog restored by the child fragment manager answers to the new view model.
        Fragment dialog = getChildFragmentManager().findFragmentByTag(CONFIRMATION_DIALOG_TAG);
        // instanceof also covers the case of no dialog, when findFragmentByTag returns null.
        // onViewStateRestored runs after onViewCreated, so the new view model is already
        // listening.
        if (dialog instanceof ConfirmationDialogFragment) {
            dialogViewModelSubject.onNext(((ConfirmationDialogFragment) dialog).getViewModel());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This ends the bindings before containers are told the view model is gone.
        subs.unsubscribe();
        // Subscribers to getFragmentViewModel now get null until the next view is created.
        viewModelSubject.onNext(null);
        unbinder.unbind();
    }

    @Override
    public Observable<StorefrontPickerViewModel> getFragmentViewModel() {
        // Before the first view there is no value at all; a late subscriber gets the current view
        // model, or null after onDestroyView.
        return viewModelSubject;
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    @Override
    public void applyBottomInset(int bottomInset) {
        // no op
    }

    @Override
    public void applyBottomNavigationTranslationY(float translationY) {
        // no op
    }

    @Override
    public Observable<Optional<Integer>> bottomAccessoryViewHeight() {
        // The picker has no bottom accessory view, so this emits one empty value.
        return Observable.just(Optional.empty());
    }

    @Override
    public Observable<Boolean> shouldDisplayBottomNavigation() {
        // The bottom navigation stays hidden while the picker is shown.
        return Observable.just(false);
    }
}
