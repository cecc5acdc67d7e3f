/*
 * Shows StorefrontItemViewModel elements as inflated storefront_item views in a RecyclerView. Each
 * position is classed as first, last, middle or single, and the class is passed to the item view
 * along with its model; the holder makes no subscription-based binding.
 */
package com.solletix.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.solletix.core.R;
import com.solletix.core.viewmodels.StorefrontItemViewModel;
import com.solletix.core.views.StorefrontItemView;
import com.solletix.core.views.util.ViewUtils;

import rx.Subscription;

public class StorefrontAdapter extends RecyclerViewAdapter<StorefrontItemViewModel, StorefrontItemView> {

    /**
     * Position classes passed to StorefrontItemView.bindView.
     */
    public static final int FIRST_ITEM = 0;
    public static final int LAST_ITEM = 1;
    public static final int MIDDLE_ITEM = 2;
    public static final int SINGLE_ITEM = 3;
    Context context;

    public StorefrontAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected ViewHolder<StorefrontItemViewModel, StorefrontItemView> doOnCreateViewHolder(ViewGroup parent, int viewType) {
        StorefrontItemView storefrontItemView = (StorefrontItemView) LayoutInflater.from(context)
                .inflate(R.layout.storefront_item, parent, false);
        // An elevation of 6dp, converted to pixels.
        ViewCompat.setElevation(storefrontItemView, ViewUtils.dpToPx(6.0F));
        // viewType is ignored, so every item uses the same layout and holder.
        return new StorefrontAdapter.PickupPointItemViewHolder(storefrontItemView);

    }

    @Override
    public void onBindViewHolder(ViewHolder<StorefrontItemViewModel, StorefrontItemView> holder, int position) {
        // The super call sets the model that getModel returns below.
        super.onBindViewHolder(holder, position);
        StorefrontItemView storefrontItemView = holder.getItemView();
        // Uses the cached count. Example: a count of 3 gives 0 FIRST, 1 MIDDLE, 2 LAST; a count of
        // 1 gives SINGLE, which is checked first so it wins over FIRST and LAST.
        int positionKind = MIDDLE_ITEM;
        if (getItemCount() == 1)
            positionKind = SINGLE_ITEM;
        else if (position == 0)
            positionKind = FIRST_ITEM;
        else if (position == getItemCount() - 1)
            positionKind = LAST_ITEM;
        storefrontItemView.bindView(holder.getModel(), positionKind);
    }

    class PickupPointItemViewHolder extends ViewHolder<StorefrontItemViewModel, StorefrontItemView> {

        public PickupPointItemViewHolder(StorefrontItemView itemView) {
            super(itemView);
        }

        @Override
        public Subscription bindViewModel() {
            // A null subscription is accepted, because the base holder skips null when unbinding.
            return null;
        }
    }
}
