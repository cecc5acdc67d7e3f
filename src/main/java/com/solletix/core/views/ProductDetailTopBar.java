/*
 * A frame-layout top bar that wraps a ProductInfoView. After inflation the bar finds the view,
 * centers its content horizontally and delegates view-model binding to it.
 */
package com.solletix.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.solletix.core.R;
import com.solletix.core.viewmodels.ProductInfoViewModel;

import rx.Subscription;

public class ProductDetailTopBar extends FrameLayout {

    private ProductInfoView productInfoView;

    public ProductDetailTopBar(Context context) {
        super(context);
    }

    public ProductDetailTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductDetailTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ProductDetailTopBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain a child with this id; until inflation finishes,
        // getProductInfoView returns null.
        productInfoView = findViewById(R.id.product_info_view);
        productInfoView.setContentHorizontalGravity(Gravity.CENTER_HORIZONTAL);
    }

    public ProductInfoView getProductInfoView() {
        return productInfoView;
    }

    /**
     * The returned subscription comes from the product info view, and unsubscribing it ends that
     * binding.
     */
    public Subscription bindViewModel(ProductInfoViewModel viewModel) {
        return productInfoView.bindViewModel(viewModel);
    }
}
