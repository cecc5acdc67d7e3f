/*
 * A vertical layout of filter option buttons, made of a primary grid filled at bind time, a hidden
 * "more options" button, and a secondary grid created once, between them, when the view model
 * emits secondary options. bindViewModel stores the view model, theming engine and column count
 * before filling the primary grid, because addToGrid reads all three. Every button from either
 * grid is recorded in optionForView, and gridChanges fires after each fill so
 * getOptionClickObservables hands out a new merged click stream that includes the new buttons. A
 * LayoutTransition fades and scales children in and out and disables each view while it animates.
 * All subscriptions share one CompositeSubscription, which bindViewModel returns.
 */
package com.solletix.core.views.filters;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.gridlayout.widget.GridLayout;

import com.solletix.core.R;
import com.solletix.core.library.presentation.DefaultAnimators;
import com.solletix.core.library.reactive.bindings.RxView;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.library.util.AccessibilityHelper;
import com.solletix.core.models.catalog.products.filters.FilterOption;
import com.solletix.core.ui.Button;
import com.solletix.core.viewmodels.filters.MultiSelectFilterViewModel;
import com.solletix.core.views.util.ViewUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class MultiSelectView extends LinearLayout implements SortOrFilterViewable<MultiSelectFilterViewModel> {

    /**
     * Pixel sizes converted from dp once per instance; betweenCellMargin is the gap between
     * buttons and between stacked children.
     */
    private int betweenCellMargin = ViewUtils.dpToPx(14);

    /**
     * Used for the side margins of the grids and button, the top of the primary grid, and the
     * bottom padding of the whole view.
     */
    private int outerMargin = ViewUtils.dpToPx(20);

    private int buttonHeight = ViewUtils.dpToPx(32);

    private GridLayout primaryGrid;

    /**
     * Null until setSecondaryOptions runs; once set, a second call throws, so secondary options
     * can only be added once.
     */
    private GridLayout secondaryGrid;

    /**
     * Zero until bindViewModel copies it from the view model, so grids are only filled after
     * binding.
     */
    private int columnCount;

    private Button moreOptionsButton;

    /**
     * Maps each option button from both grids to its option; entries are added but never removed,
     * and HashMap gives no order to the merged click streams.
     */
    private HashMap<View, FilterOption> optionForView = new HashMap<>();

    /**
     * Emits null after each grid fill; only the event matters, not the value.
     */
    private final PublishSubject<Object> gridChanges = PublishSubject.create();

    /**
     * Once this is unsubscribed, addToGrid stops adding style subscriptions, since a
     * CompositeSubscription that is already unsubscribed unsubscribes anything added to it at
     * once.
     */
    private CompositeSubscription subs = new CompositeSubscription();

    private MultiSelectFilterViewModel viewModel;

    private ThemingEngine themingEngine;

    public MultiSelectView(Context context) {
        this(context, null);
    }

    public MultiSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every constructor ends here, so setup runs exactly once per instance.
     */
    public MultiSelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.setup();
    }

    private void setup() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setClipToPadding(false);

        //Configure and style primary grid
        primaryGrid = this.addGrid(0);

        // Top margin but no bottom margin; the gap below comes from the next child's top margin.
        ViewUtils.setMargins(primaryGrid, outerMargin, outerMargin, outerMargin, 0);

        //Setup and style showMoreOptions button
        this.moreOptionsButton = new Button(this.getContext());
        ThemingUtils.style(moreOptionsButton).c(
                R.string.theme_identifier_class_button1_3,
                R.string.theme_identifier_class_filter_more_options
        );
        moreOptionsButton.setActivated(true);
        // Hidden until bindViewModel finds that the view model has more options.
        moreOptionsButton.setVisibility(GONE);
        addView(moreOptionsButton);

        this.setPadding(0, 0, 0, outerMargin);

        // Read only after addView, which gives the button default LinearLayout params; before that
        // there are none to change.
        ViewGroup.LayoutParams params = moreOptionsButton.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = buttonHeight;
        moreOptionsButton.setLayoutParams(params);
        ViewUtils.setMargins(moreOptionsButton, outerMargin, betweenCellMargin, outerMargin, 0);


        // Setup fancy transitions
        this.setupTransitions();
    }

    /**
     * Sets appear and disappear animations to fade plus a slight scale, and position changes to
     * fade out, jump to the new spot while invisible, then fade back in.
     */
    private void setupTransitions() {
        LayoutTransition transition = new LayoutTransition();

        this.setLayoutTransition(transition);

        /*
        Appearing fades in, disappearing fades out, and changes fade out and back in
         */

        AnimatorSet appearing = new AnimatorSet();
        // Animators are built with a null target; LayoutTransition sets the target to each
        // animating child.
        appearing.play(DefaultAnimators.fadeIn(null)).with(DefaultAnimators.scale(null, 0.95f, 1f));

        transition.setAnimator(LayoutTransition.APPEARING, appearing);
        transition.setStartDelay(LayoutTransition.APPEARING, 0L);
        transition.setInterpolator(LayoutTransition.APPEARING, new DecelerateInterpolator());

        AnimatorSet disappearing = new AnimatorSet();
        // Wraps the default disappearing animator so the view shrinks from 1.0 to 0.95 while it
        // fades.
        disappearing.play(transition.getAnimator(LayoutTransition.DISAPPEARING)).with(DefaultAnimators.scale(null, 1.0f, 0.95f));

        transition.setAnimator(LayoutTransition.DISAPPEARING, disappearing);
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 0L);
        transition.setInterpolator(LayoutTransition.DISAPPEARING, new DecelerateInterpolator());

        // Alpha keyframes: fully visible at 0, invisible by 0.25, held at 0 until 0.5, back to 1
        // at the end.
        Keyframe sortKeyframe1 = Keyframe.ofFloat(0f, 1f);
        Keyframe sortKeyframe2 = Keyframe.ofFloat(0.25f, 0f);
        Keyframe sortKeyframe3 = Keyframe.ofFloat(0.5f, 0f);
        Keyframe sortKeyframe4 = Keyframe.ofFloat(1f, 1f);
        PropertyValuesHolder sortAlpha = PropertyValuesHolder.ofKeyframe("alpha", sortKeyframe1, sortKeyframe2, sortKeyframe3, sortKeyframe4);
        ObjectAnimator sortAlphaAnimator = ObjectAnimator.ofPropertyValuesHolder((Object) null, sortAlpha);

        AnimatorSet recycling = new AnimatorSet();

        Animator changeAppearingAnimator = transition.getAnimator(LayoutTransition.CHANGE_APPEARING);
        // Jump to the new position halfway through, while the view is faded out
        changeAppearingAnimator.setInterpolator(input -> {
            if (input < 0.5f) {
                return 0;
            } else {
                return 1;
            }
        });
        recycling.play(changeAppearingAnimator).with(sortAlphaAnimator);

        transition.setAnimator(LayoutTransition.CHANGE_APPEARING, recycling);
        transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0L);
        // Removals that shift other views reuse the same fade-and-jump set as insertions.
        transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, transition.getAnimator(LayoutTransition.CHANGE_APPEARING));

        //Disable all view clicks during animations
        transition.addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                // Each animating view is disabled so taps during a transition are ignored;
                // endTransition turns it back on whatever its earlier state was.
                view.setEnabled(false);
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                view.setEnabled(true);
            }
        });
    }

    /**
     * Creates a grid and inserts it at the given child index of this layout.
     */
    private GridLayout addGrid(int index) {
        GridLayout gridLayout = new GridLayout(this.getContext());
        this.addView(gridLayout, index);

        return gridLayout;
    }

    public void setSecondaryOptions(List<? extends FilterOption> secondaryOptions) {
        if (secondaryGrid != null) {
            throw new IllegalStateException("Secondary options already set");
        } else {
            // Index 1 places the secondary grid after the primary grid and before the more-options
            // button.
            secondaryGrid = addGrid(1);
            ViewUtils.setMargins(secondaryGrid, outerMargin, betweenCellMargin, outerMargin, 0);
            addToGrid(secondaryOptions, secondaryGrid);

            // Moves accessibility focus to the first secondary button so the newly shown options
            // are read out.
            AccessibilityHelper.Companion.focusAndReadOutView(secondaryGrid.getChildAt(0));
        }
    }

    @Override
    public Subscription bindViewModel(final MultiSelectFilterViewModel toBind) {
        // These fields must be set before addToGrid, which uses the view model, theming engine and
        // column count.
        viewModel = toBind;
        themingEngine = toBind.getThemingEngine();

        columnCount = toBind.getColumnCount();

        addToGrid(toBind.getPrimaryOptions(), primaryGrid);

        // Lets the view model bind back to this view; the subscription shares the composite
        // returned below.
        subs.add(toBind.bindViewable(this));

        if (toBind.hasMoreOptions()) {
            this.moreOptionsButton.setVisibility(View.VISIBLE);

            subs.add(toBind.getMoreOptionsText().subscribe(moreOptionsButton::setText));

            Observable<Boolean> newSecondaryAppliedEvents = toBind.getSecondaryOptions().doOnNext(secondaryOptions -> {
                // The transition lasts 250 ms plus 15 ms per option beyond the primary count,
                // capped at 500; for example, 20 secondary and 4 primary options give 250 + 15 ×
                // 16 = 490 ms, and 30 and 4 give 640, capped to 500.
                long duration = Math.min(500, 250 + (15 * (secondaryOptions.size() - toBind.getNumPrimaryOptions())));
                getLayoutTransition().setDuration(duration);
                setSecondaryOptions(secondaryOptions);
            }).ignoreElements().map(list -> false);
            Observable<Boolean> visibilities = toBind.getSecondaryVisibility();

            // concatEager holds visibility values until the secondary-options stream completes, so
            // any list it emitted has already become secondaryGrid before visibility is applied.
            subs.add(Observable.concatEager(newSecondaryAppliedEvents, visibilities).subscribe(showSecondary -> {
                if (showSecondary) {
                    secondaryGrid.setVisibility(VISIBLE);
                } else {
                    secondaryGrid.setVisibility(GONE);
                }

            }));

            subs.add(toBind.getMoreOptionsStyleClass().subscribe(RxView.applyStyleClass(moreOptionsButton, themingEngine)));
        }

        // The shared composite holds every subscription made here and in addToGrid; unsubscribing
        // it ends all of them.
        return subs;
    }

    /**
     * For each option it creates a button in the grid, records its option and subscribes its style
     * class, then sets the column count, lays out the cells and signals gridChanges.
     */
    private void addToGrid(List<? extends FilterOption> options, GridLayout gridLayout) {
        for (final FilterOption option : options) {
            Button button = createOptionButton(gridLayout, option);

            //Remember which option each button belongs to
            optionForView.put(button, option);

            if (!subs.isUnsubscribed()) {
                subs.add(viewModel.getStyleClassForOption(option).subscribe(RxView.applyStyleClass(button, themingEngine)));
            }
        }

        // Set after the buttons are added; layout reads it back from the grid to place the
        // margins.
        gridLayout.setColumnCount(columnCount);
        layout(gridLayout);

        //NotifyAboutChange
        gridChanges.onNext(null);
    }

    /**
     * Builds a single-line button with 8 dp side padding and adds it to the grid.
     */
    private Button createOptionButton(GridLayout layout, FilterOption option) {
        Button button = new Button(this.getContext());
        button.setMaxLines(1);
        button.setText(option.getName());
        int horizontalPadding = ViewUtils.dpToPx(8);
        button.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        ThemingUtils.style(button).c(R.string.theme_identifier_class_button1_3);
        layout.addView(button);
        return button;
    }

    /**
     * Gives each cell a left margin unless it starts a row and a top margin unless it is in the
     * first row; with 3 columns, index 4 (column 1, row 1) gets both and index 3 gets only the top
     * margin. Width 0 with weight 1 and horizontal fill splits each row into equal columns.
     */
    private void layout(GridLayout gridLayout) {
        int index;

        for (index = 0; index < gridLayout.getChildCount(); index = index + 1) {
            View buttonView = gridLayout.getChildAt(index);
            GridLayout.LayoutParams lp = (GridLayout.LayoutParams) buttonView.getLayoutParams();
            int columnCount = gridLayout.getColumnCount();
            lp.setMargins(index % columnCount == 0 ? 0 : betweenCellMargin, index < columnCount ? 0 : betweenCellMargin, 0, 0);
            if (gridLayout.getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                // In right-to-left layouts the left and right margins are swapped, so the gap
                // falls on the other side.
                lp.setMargins(lp.rightMargin, lp.topMargin, lp.leftMargin, lp.bottomMargin);
            }

            lp.height = buttonHeight;
            lp.width = 0;
            lp.setGravity(Gravity.FILL_HORIZONTAL);

            // An UNDEFINED start lets GridLayout place cells in order, filling each row up to the
            // column count.
            lp.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1.0f);
            lp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1.0f);

            buttonView.setLayoutParams(lp);
        }

        // Re-setting its own params makes the grid lay out again with the new cell params.
        gridLayout.setLayoutParams(gridLayout.getLayoutParams());
    }

    //Emits a new click observable for all current options whenever the grid contents change
    public Observable<Observable<FilterOption>> getOptionClickObservables() {
        // startWith gives subscribers a click stream at once; each inner stream covers only the
        // buttons present when it was emitted.
        return gridChanges.startWith(false).map(aBoolean -> getOptionClicks());
    }

    /**
     * Merges one click stream per recorded button, each mapped to that button's option.
     */
    private Observable<FilterOption> getOptionClicks() {

        List<Observable<FilterOption>> buttonClicks = new LinkedList<>();
        for (Map.Entry<View, FilterOption> entry : optionForView.entrySet()) {
            buttonClicks.add(com.jakewharton.rxbinding.view.RxView.clicks(entry.getKey()).map(o -> entry.getValue()));
        }

        return Observable.merge(buttonClicks);
    }

    /**
     * Each call returns a new click stream for the more-options button.
     */
    public Observable<Object> getMoreOptionClicks() {
        return com.jakewharton.rxbinding.view.RxView.clicks(moreOptionsButton);
    }

    @Override
    public View asView() {
        return this;
    }
}
