/*
 * Wraps a ViewPager of promotion cards for the cart list and ties it to a
 * PromotionsDrawerViewModel. The constructor injects the tracker and builds the padded pager.
 * bindViewModel installs the view model's adapter and subscribes to two streams: one refreshes the
 * pages after the collection changes, and one lets a removed card fade before its change listener
 * runs. The page-selected listener and the refresh path both go through reportPresented, which
 * keeps lastPresented so one promotion is not reported twice in a row. Disposing the returned
 * disposable detaches the adapter.
 */
package com.solletix.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.solletix.core.SolletixApplication;
import com.solletix.core.adapters.RecyclingPagerAdapter;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.reactive.helpers.collection.RangeChangeEvent;
import com.solletix.core.models.cart.Promotion;
import com.solletix.core.viewmodels.cart.CartPromotionsDrawerItemViewModel;
import com.solletix.core.viewmodels.cart.CartPromotionsDrawerViewModel;
import com.solletix.core.viewmodels.cart.PromotionsDrawerViewModel;
import com.solletix.core.views.util.ViewUtils;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The cart row that pages through the promotion cards of the drawer. A card that is taken out
 * (an applied voucher) fades away before the drawer lets its list change. Each card shown is
 * reported to analytics.
 */
public class CartPromotionsDrawerView extends FrameLayout implements CartItemView<PromotionsDrawerViewModel> {

    /**
     * Placement label sent with each presented-promotion event.
     */
    private static final String ANALYTICS_PLACEMENT = "cart";

    @Inject
    AnalyticsTracker analyticsTracker;

    private final ViewPager viewPager;
    private RecyclingPagerAdapter<CartPromotionsDrawerItemView, CartPromotionsDrawerItemViewModel, CartPromotionsDrawerViewModel> adapter;
    private PromotionsDrawerViewModel viewModel;
    /**
     * The last promotion sent to analytics, compared by identity in reportPresented.
     */
    private Promotion lastPresented;

    public CartPromotionsDrawerView(Context context) {
        this(context, null);
    }

    public CartPromotionsDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection comes before the pager's listener is attached, since a page selection reaches
        // reportPresented, which needs analyticsTracker.
        SolletixApplication.getComponent().inject(this);
        viewPager = new ViewPager(context);
        // The neighbouring cards peek in at the sides.
        int sidePadding = ViewUtils.dpToPx(16);
        viewPager.setPadding(sidePadding, ViewUtils.dpToPx(12), sidePadding, ViewUtils.dpToPx(12));
        // Without this the side padding would clip the neighbouring pages instead of showing them.
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(ViewUtils.dpToPx(8));
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(140)));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                reportPresented(position);
            }
        });
    }

    @Override
    public Disposable bindViewModel(PromotionsDrawerViewModel viewModel) {
        this.viewModel = viewModel;
        adapter = viewModel.getAdapter();
        viewPager.setAdapter(adapter);

        CompositeDisposable disposables = new CompositeDisposable();
        disposables.add(viewModel.pagerCollectionChanges().subscribe(event -> {
            adapter.notifyDataSetChanged();
            reportPresented(viewPager.getCurrentItem());
        }));
        disposables.add(viewModel.pageChangeListeners().subscribe(change -> {
            // Only a range event can point at a card. The range's location is its first index, and
            // the card there is looked up among the views the adapter has made.
            View card = change.event instanceof RangeChangeEvent
                    ? adapter.getViewAtPosition(((RangeChangeEvent) change.event).getRange().getLocation())
                    : null;
            // When the event is not a range, or no view exists for that index, the change is
            // applied at once.
            if (card == null) {
                change.listener.run();
            } else {
                // The listener runs only when the fade ends, so the list does not change under a
                // card still on screen.
                card.animate().alpha(0f).withEndAction(() -> {
                    try {
                        change.listener.run();
                    } catch (Throwable error) {
                        throw new RuntimeException(error);
                    }
                });
            }
        }));
        // Runs on dispose, so the pager lets go of the view model's adapter.
        disposables.add(Disposable.fromAction(() -> viewPager.setAdapter(null)));
        return disposables;
    }

    /** The card shown at the index, or null when it has not been made. */
    public CartPromotionsDrawerItemView findViewByPosition(int index) {
        return adapter != null ? adapter.getViewAtPosition(index) : null;
    }

    /** Each card is reported when it becomes the one shown, not again while it stays shown. */
    private void reportPresented(int position) {
        List<Promotion> promotions = viewModel != null ? viewModel.drawerPromotions() : null;
        // Out-of-range positions are ignored, for example position 0 while the list is empty.
        // Calls made before the first bind are ignored too.
        if (promotions != null && position >= 0 && position < promotions.size()) {
            Promotion promotion = promotions.get(position);
            if (promotion == lastPresented) {
                return;
            }
            lastPresented = promotion;
            analyticsTracker.eventPresentedPromotion(ANALYTICS_PLACEMENT, promotion.getPromotionId(), promotion.getTitle());
        }
    }

    @Override
    public View asView() {
        return this;
    }
}
