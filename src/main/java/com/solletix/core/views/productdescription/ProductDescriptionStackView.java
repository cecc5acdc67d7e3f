/*
 * Vertical stack that lays out product description items from a ProductDescriptionStackViewModel.
 * Each collection change rebuilds every item. Previous subscriptions are cleared and all views are
 * removed. Then each item's viewable is created, bound and added through the StackViewManager,
 * with a divider after each item when there is more than one. Item visibility streams show or hide
 * views and rerun setDividerVisibilities, so the dividers track the visible items.
 */
package com.solletix.core.views.productdescription;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solletix.core.SolletixApplication;
import com.solletix.core.library.extensibility.ui.StackViewManager;
import com.solletix.core.library.productdetail.description.ProductDescriptionItem;
import com.solletix.core.ui.DividerView;
import com.solletix.core.viewmodels.productdescription.ProductDescriptionItemViewModel;
import com.solletix.core.viewmodels.productdescription.ProductDescriptionStackViewModel;
import com.solletix.core.views.util.ViewUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class ProductDescriptionStackView extends LinearLayout {
    private ProductDescriptionStackViewModel viewModel;
    private StackViewManager stackViewManager;
    private Context context;

    public ProductDescriptionStackView(Context context) {
        this(context, null);
    }

    public ProductDescriptionStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDescriptionStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ProductDescriptionStackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.stackViewManager = new StackViewManager(this, LinearLayout.VERTICAL);
        this.context = getContext();
    }

    /**
     * Must be called before the view model's first collection change, because addItems reads the
     * stored viewModel. The returned subscription also owns itemSubscriptions, so unsubscribing it
     * ends the current items' bindings as well as the collection stream.
     */
    public Subscription bindViewModel(ProductDescriptionStackViewModel viewModel) {
        this.viewModel = viewModel;
        Subscription bindSubscription = viewModel.bind(this);

        CompositeSubscription itemSubscriptions = new CompositeSubscription();
        Subscription collectionSubscription = viewModel.collectionChanges().subscribe(change -> addItems(itemSubscriptions));
        return Subscriptions.from(bindSubscription, collectionSubscription, itemSubscriptions);
    }

    /**
     * Returns the top of the item's view relative to this stack, or 0 when no view is registered
     * under the identifier. That 0 can't be told apart from an item at the very top.
     */
    public int itemPositionY(String identifier) {
        View view = stackViewManager.getView(identifier);
        if (view == null) {
            return 0;
        }
        return view.getTop();
    }

    private void addItems(CompositeSubscription itemSubscriptions) {
        // Each current child is handed to the application's object watcher before the views are
        // removed.
        for (int i = 0; i < getChildCount(); i++) {
            SolletixApplication.getObjectWatcher().watch(getChildAt(i));
        }

        // Unsubscribes the previous items' bindings so they stop updating removed views; the
        // composite stays usable for the new ones.
        itemSubscriptions.clear();
        stackViewManager.removeAllViews();
        // With one item, no dividers are added. With three items, three are added, one after each,
        // and the trailing one is hidden later unless the last visible item forces it.
        boolean addsDividers = viewModel.getItemCount() > 1;
        for (ProductDescriptionItem item : viewModel.getItems()) {
            ProductDescriptionItemViewModel viewModel = item.getViewModel();
            ProductDescriptionItemViewable viewable = item.getViewable(context);
            itemSubscriptions.add(viewable.bindViewModel(viewModel));
            itemSubscriptions.add(itemVisibilitySubscription(viewModel, viewable));
            stackViewManager.addView(viewable.asView(), item.getIdentifier(), item.getSortHint());

            if (addsDividers) {
                DividerView dividerView = new DividerView(context);
                dividerView.setSize(LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(1.5f));
                // The divider gets the item's sort hint plus one and no identifier.
                stackViewManager.addView(dividerView, null, item.getSortHint() + 1);
            }
        }

        // Sets the divider state for the freshly built children.
        setDividerVisibilities();
    }

    private Subscription itemVisibilitySubscription(ProductDescriptionItemViewModel viewModel, ProductDescriptionItemViewable viewable) {
        return viewModel.visibility().subscribe(visible -> {
            // Each emission recomputes every divider, since hiding one item can change which
            // divider is last.
            viewable.asView().setVisibility((Boolean) visible ? VISIBLE : GONE);
            setDividerVisibilities();
        });
    }

    // Shows a divider only after a visible item, and hides the last one unless the item before it forces it
    private void setDividerVisibilities() {
        // Example: children are A visible, divider, B gone, divider, C visible, divider, and C
        // does not force a divider. The first divider shows after A. The second stays gone because
        // B is gone. The third shows after C and is then hidden below, because needDivider is
        // false.
        int lastVisibleDividerIndex = -1;
        boolean wasLastVisible = false;
        boolean needDivider = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof DividerView) {
                if (wasLastVisible) {
                    child.setVisibility(VISIBLE);
                    wasLastVisible = false;
                    lastVisibleDividerIndex = i;
                } else {
                    child.setVisibility(GONE);
                }
            } else if (child.getVisibility() != GONE) {
                wasLastVisible = true;
                // Children that are not viewables count as forcing a divider. needDivider ends up
                // reflecting only the last visible non-divider child.
                needDivider = child instanceof ProductDescriptionItemViewable ?
                        ((ProductDescriptionItemViewable) child).forceBottomDivider() : true;
            }
        }

        // Only the trailing visible divider is affected; if no divider is visible the index stays
        // -1 and nothing changes.
        if (!needDivider && lastVisibleDividerIndex >= 0) {
            getChildAt(lastVisibleDividerIndex).setVisibility(GONE);
        }
    }
}
