/*
 * Supplies a RecyclerView with one cart row per item of the inherited viewModel, picking one of
 * four row views from the view type the item itself reports. getItemViewType reads that type from
 * the item model, and doOnCreateViewHolder builds the matching CartItemView. CartItemViewHolder
 * binds the model through its view and converts the RxJava 3 disposable the view returns into the
 * RxJava 1 Subscription the base adapter expects. Every row is forced to the parent's full width
 * each time it is attached.
 */
package com.solletix.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.IntDef;

import com.solletix.core.R;
import com.solletix.core.viewmodels.cart.CartItemViewModel;
import com.solletix.core.views.CartItemView;
import com.solletix.core.views.CartPromotionsDrawerView;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.apache.commons.lang3.NotImplementedException;

import rx.Subscription;

public class CartItemAdapter extends RecyclerViewAdapter<CartItemViewModel, CartItemView<CartItemViewModel>> {
    private final LayoutInflater inflater;

    /**
     * Row type codes returned by getItemViewType and switched on in doOnCreateViewHolder, so they
     * must stay distinct.
     */
    public final static int PRODUCT = 0;
    public final static int PROMOTION_DRAWER = 1;
    public final static int VOUCHER = 2;
    public final static int SECTION_DIVIDER = 3;

    @IntDef({PRODUCT, VOUCHER, SECTION_DIVIDER, PROMOTION_DRAWER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {}

    public CartItemAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        // The item model chooses its own row type, so it must return one of the four constants or
        // holder creation throws.
        return viewModel.getObject(position).getViewType();
    }

    @Override
    protected ViewHolder<CartItemViewModel, CartItemView<CartItemViewModel>> doOnCreateViewHolder(ViewGroup parent, @ViewType int viewType) {
        CartItemView itemView;
        switch (viewType) {
            case PROMOTION_DRAWER:
                // The drawer view is built in code from the inflater's context rather than
                // inflated from a layout.
                itemView = new CartPromotionsDrawerView(inflater.getContext());
                break;
            case VOUCHER:
                // attachToRoot is false because RecyclerView adds the view itself; the cast
                // requires the layout's root to implement CartItemView.
                itemView = (CartItemView) inflater.inflate(R.layout.cart_voucher_item, parent, false);
                break;
            case PRODUCT:
                itemView = (CartItemView) inflater.inflate(R.layout.cart_product_item, parent, false);
                break;
            case SECTION_DIVIDER:
                itemView = (CartItemView) inflater.inflate(R.layout.cart_section_divider_item, parent, false);
                break;
            default:
                // Any other code, for example 4, ends here with a NotImplementedException.
                throw new NotImplementedException("Cannot create viewHolder for type " + viewType);
        }

        return new CartItemViewHolder(itemView);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder<CartItemViewModel, CartItemView<CartItemViewModel>> holder) {
        super.onViewAttachedToWindow(holder);

        // ensure it takes up a full-width
        ViewGroup.LayoutParams layoutParams = holder.getItemView().asView().getLayoutParams();
        // Layout params are only replaced when the width differs, so rows that are already full
        // width do not request another layout.
        if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            holder.getItemView().asView().setLayoutParams(layoutParams);
        }
    }

    public static class CartItemViewHolder extends RecyclerViewAdapter.ViewHolder<CartItemViewModel, CartItemView<CartItemViewModel>> {
        public CartItemViewHolder(CartItemView<CartItemViewModel> itemView) {
            super(itemView);
        }

        /**
         * The raw cast drops the generic parameter so that model can be passed in; the returned
         * disposable is wrapped as a v1 Subscription.
         */
        @Override
        public rx.Subscription bindViewModel() {
            // Java needs a little help to figure out what's going on
            return RxJavaInterop.toV1Subscription(((CartItemView) this.getItemView()).bindViewModel(model));
        }
    }
}
