/*
 * Feeds product item view models to a RecyclerView list or grid, creating every item view with the
 * same view context, layout type and favorite-button setting. Before each bind it sets the item's
 * margin modifier from the layout type and position, and records the position for tracking.
 * Holders bind the model and can also preload its image.
 */
package com.solletix.core.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.solletix.core.library.util.InspirationalLayoutPattern;
import com.solletix.core.viewmodels.ProductItemViewModel;
import com.solletix.core.views.ProductItemView;

import rx.Subscription;

public class ProductListAdapter extends RecyclerViewAdapter<ProductItemViewModel, ProductItemView> implements ProductAdapter {
    private final Context mContext;
    private final int viewContext;
    private final String layoutType;
    private final boolean showFavoriteButton;
    /**
     * Margin modifiers passed to ProductItemView.updateMargins.
     */
    public static final int MARGIN_MODIFIER_NONE = 0;
    public static final int MARGIN_MODIFIER_RIGHT = 1;
    public static final int MARGIN_MODIFIER_LEFT = 2;

    public ProductListAdapter(Context mContext,
                              int viewContext,
                              String layoutType,
                              boolean showFavoriteButton) {
        this.mContext = mContext;
        this.viewContext = viewContext;
        this.layoutType = layoutType;
        this.showFavoriteButton = showFavoriteButton;
    }

    @Override
    public ViewHolder<ProductItemViewModel, ProductItemView> doOnCreateViewHolder(ViewGroup parent, int viewType) {
        ProductItemView view = ProductItemView.newInstance(mContext, parent, viewContext, layoutType, showFavoriteButton);
        return new ProductViewHolder(view);
    }

    @Override
    public boolean onFailedToRecycleView(ViewHolder<ProductItemViewModel, ProductItemView> holder) {

        // Returning true lets RecyclerView recycle the holder even while its image container has
        // transient state; otherwise the base class decides.
        if (holder.getItemView().getImageContainer().hasTransientState()) {
            return true;
        }

        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onBindViewHolder(ViewHolder<ProductItemViewModel, ProductItemView> holder, int position) {
        // Margins and the tracking position depend on the position, so they are set on every bind,
        // before the base class binds the model.
        holder.getItemView().updateMargins(getMarginModifierAccordingToLayoutType(position));
        holder.getItemView().setPositionForTracking(position);
        super.onBindViewHolder(holder, position);
    }

    private int getMarginModifierAccordingToLayoutType(int position) {

        int marginModifier = MARGIN_MODIFIER_NONE;

        // "inspirational" takes the modifier from InspirationalLayoutPattern for the position,
        // "two" alternates by position, and any other layout type keeps NONE.
        switch (layoutType) {

            case "inspirational":
                marginModifier = InspirationalLayoutPattern.getLayoutModifierParams(position).getMarginModifier();
                break;

            case "two":
                marginModifier = setMarginModifierForTwoGrid(position);
                break;
        }

        return marginModifier;
    }

    private int setMarginModifierForTwoGrid(int position) {
        // Even positions get RIGHT and odd ones get LEFT, so position 4 gives RIGHT and 5 gives
        // LEFT; a negative position leaves remainder -1 and falls through to NONE.
        switch (position % 2) {
            case 0:
                return MARGIN_MODIFIER_RIGHT;
            case 1:
                return MARGIN_MODIFIER_LEFT;
            default:
                return MARGIN_MODIFIER_NONE;
        }
    }

    public static class ProductViewHolder extends ViewHolder<ProductItemViewModel, ProductItemView> {

        public ProductViewHolder(ProductItemView itemView) {
            super(itemView);
        }

        @Override
        public Subscription bindViewModel() {
            return getItemView().bindViewModel(model);
        }

        @Override
        protected Subscription preloadViewModel() {

            // Preloading returns the subscription of the model's image preload.
            return model.preloadImage();
        }

    }
}
