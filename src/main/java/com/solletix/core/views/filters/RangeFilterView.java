/*
 * Wraps a RangeSeekBar in a frame layout to show a range filter. The constructor creates and
 * styles the bar; bindViewModel copies the full range, selected range, snap interval and thumb
 * image from the view model, then lets the view model bind to this view. The inner seek bar turns
 * values into text through the bound view model, so its labels rely on binding having happened.
 */
package com.solletix.core.views.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.solletix.core.R;
import com.solletix.core.fragments.SortingAndFilterListFragment;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.util.MinMax;
import com.solletix.core.viewmodels.filters.RangeFilterViewModel;
import com.solletix.core.views.util.ViewUtils;

import org.florescu.android.rangeseekbar.RangeSeekBar;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RangeFilterView extends FrameLayout implements SortOrFilterViewable<RangeFilterViewModel> {

    private RangeSeekBar<Integer> seekBar;

    private RangeFilterViewModel viewModel;

    public RangeFilterView(Context context) {
        this(context, null);
    }

    public RangeFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // An inner class, so it reads this view's viewModel field, which stays null until
        // bindViewModel.
        seekBar = new ValueFormatRangeSeekBar(context);
        addView(seekBar);
        this.setPadding(0, 0, 0, SortingAndFilterListFragment.FILTER_MARGIN);

        seekBar.setBarHeight(ViewUtils.dpToPx(4));
        seekBar.setTextDistanceToButton(ViewUtils.dpToPx(12));
        seekBar.setBarCornerRadius(ViewUtils.dpToPx(4));
        seekBar.setInternalPad(ViewUtils.dpToPx(20));
        seekBar.setActivateOnDefaultValues(true);
        seekBar.setAlwaysActive(true);
        seekBar.setShowLabels(false);

        ThemingUtils
                .style(seekBar)
                .c(R.string.theme_identifier_class_h5, R.string.theme_identifier_class_range_seekbar);
    }

    @Override
    public Subscription bindViewModel(RangeFilterViewModel toBind) {
        viewModel = toBind;

        MinMax entireRangeMinMax = toBind.getRangeMinMax();
        MinMax selectedMinMax = toBind.getSelectedMinMax();

        // The full range is set before the selected values, which the bar positions within that
        // range.
        seekBar.setRangeValues(entireRangeMinMax.getMin(), entireRangeMinMax.getMax());
        seekBar.setSelectedMinValue(selectedMinMax.getMin());
        seekBar.setSelectedMaxValue(selectedMinMax.getMax());

        seekBar.setSnapInterval(toBind.getSnapInterval());

        seekBar.setThumbImage(toBind.getThumbDrawable());

        // A new composite on each call holds the view model's binding; unsubscribing it ends that
        // binding.
        CompositeSubscription subs = new CompositeSubscription();
        subs.add(toBind.bindViewable(this));

        return subs;
    }

    /**
     * Exposes the bar so callers can read or listen to the selected range.
     */
    public RangeSeekBar<Integer> getSeekBar() {
        return seekBar;
    }

    public void animateReset() {
        seekBar.animateReset();
    }

    @Override
    public View asView() {
        return this;
    }

    class ValueFormatRangeSeekBar extends RangeSeekBar<Integer> {
        public ValueFormatRangeSeekBar(Context context) {
            super(context);
        }

        @Override
        protected String valueToString(Integer integer) {
            // Reads viewModel when called, so text follows the most recently bound view model.
            return viewModel.valueToString(integer);
        }
    }
}
