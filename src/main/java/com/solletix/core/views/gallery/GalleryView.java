/*
 * Hosts a vertical image pager and its circle page indicator, and connects them to a
 * GalleryViewModel and a GalleryAdapter. The subviews are looked up in onFinishInflate, so both
 * bind methods need inflation to have finished first. bindViewModel should run before bindAdapter,
 * because it stores the view model's initial item, which bindAdapter then applies as the pager's
 * current page. Each bind method returns a Subscription whose unsubscription ends that binding.
 */
package com.solletix.core.views.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.solletix.core.R;
import com.solletix.core.adapters.GalleryAdapter;
import com.solletix.core.ui.VerticalViewPagerAdapter;
import com.solletix.core.viewmodels.GalleryViewModel;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.views.util.AnimationUtil;
import com.viewpager.CirclePageIndicator;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.BooleanSubscription;
import rx.subscriptions.Subscriptions;

public class GalleryView extends RelativeLayout {
    private GalleryViewPager viewPager;
    private CirclePageIndicator indicator;
    /**
     * Page index set by bindViewModel and read by bindAdapter; it stays 0 if the adapter is bound
     * first.
     */
    private int initialItem;

    public GalleryView(Context context) {
        super(context);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GalleryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindSubviews();
    }

    public Subscription bindAdapter(GalleryAdapter adapter) {
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(initialItem);
        // Keeps two pages on each side of the current one alive, so neighbouring images stay
        // loaded while swiping.
        viewPager.setOffscreenPageLimit(2);
        indicator.setViewPager(new VerticalViewPagerAdapter(viewPager));

        // Unsubscribing detaches the adapter from the pager.
        return BooleanSubscription.create(
                () -> viewPager.setAdapter(null) // we have to remove it
        );
    }

    public Subscription bindViewModel(GalleryViewModel vm) {
        this.initialItem = vm.getInitialItem();
        return Subscriptions.from(
                vm.indicatorVisibilityChanges()
                        .doOnError(e -> System.out.println(e.toString()))
                        .subscribe(change -> AnimationUtil.changeVisible(indicator, change)),
                vm.onSetUpView(Observable.just(vm.getImageSize(getContext()))),
                vm.getScrollingEnabled().subscribe(viewPager::setScrollingEnabled),
                vm.getCurrentItem().subscribe(change -> handleItemChange(change)),
                vm.bindItemClicks(viewPager.itemClicks()));
    }

    private void bindSubviews() {
        viewPager = findViewById(R.id.gallery_viewpager);
        indicator = findViewById(R.id.gallery_indicator);

        //theme viewpager
        final int PIXEL_MARGIN_BETWEEN_GALLERY_ITEMS = 20;
        // Converts 20 density-independent units to pixels, so on a screen with density 2.0 the
        // page margin is 40 px.
        viewPager.setPageMargin((int) (PIXEL_MARGIN_BETWEEN_GALLERY_ITEMS * (getContext().getResources().getDisplayMetrics().density)));
    }

    private void handleItemChange(Change<Integer> change) {
        viewPager.setCurrentItem(change.value, change.animated);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }
}
