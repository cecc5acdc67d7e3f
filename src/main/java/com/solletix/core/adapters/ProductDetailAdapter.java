/*
 * Supplies product detail pages to a pager, binding each recycled page view to its item model and
 * to the detail view model's top bar bottom Y position. When the pager is a
 * SavingViewStateViewPager, a page's view state is saved under its position when the page is
 * destroyed. That state is restored when the same position is instantiated again.
 */
package com.solletix.core.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solletix.core.ui.SavingViewStateViewPager;
import com.solletix.core.viewmodels.ProductDetailItemViewModel;
import com.solletix.core.viewmodels.ProductDetailViewModel;
import com.solletix.core.views.ProductDetailItemView;

import rx.Subscription;

public class ProductDetailAdapter extends RecyclingPagerAdapter<ProductDetailItemView, ProductDetailItemViewModel, ProductDetailViewModel> {
    public ProductDetailAdapter(ProductDetailViewModel viewModel, LayoutInflater inflater) {
        super(viewModel, inflater);
    }

    @Override
    protected ProductDetailItemView createView(LayoutInflater inflater, ViewGroup container) {
        return ProductDetailItemView.newInstance(inflater, container);
    }

    @Override
    protected void resetView(ProductDetailItemView view) {
        // we don't need to reset our view
    }

    @Override
    protected Subscription bindViewModel(ProductDetailItemView itemView, ProductDetailItemViewModel model, ProductDetailViewModel viewModel) {
        return itemView.bindViewModel(model, viewModel.getTopBarBottomScreenY());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item =  super.instantiateItem(container, position);
        // Only the page at position 0 is flagged as the initial product for tracking.
        if(item instanceof ProductDetailItemView) {
            ((ProductDetailItemView)item).setInitialProductForTracking(position == 0);
        }

        if (container instanceof SavingViewStateViewPager) {
            ((SavingViewStateViewPager) container).restoreViewState(position, (View) item);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // State is saved before the base class receives the view, while the view still shows this
        // position.
        if (container instanceof SavingViewStateViewPager) {
            ((SavingViewStateViewPager) container).saveViewState(position, (View) object);
        }
        super.destroyItem(container, position, object);
    }
}
