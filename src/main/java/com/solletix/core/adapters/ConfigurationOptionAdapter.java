/*
 * Lists the option rows of a configuration sheet page in a RecyclerView, each row a
 * ConfigurableItemOptionView built in code and bound to its option model by OptionViewHolder. The
 * inherited viewModel must be a ConfigurationSheetPageViewModel, because holder creation reads the
 * configurable item id from it. Rows are widened to the parent's full width when attached.
 */
package com.solletix.core.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.solletix.core.viewmodels.configuration.ConfigurableItemOptionViewModel;
import com.solletix.core.viewmodels.configuration.ConfigurationSheetPageViewModel;
import com.solletix.core.views.ConfigurableItemOptionView;

import rx.Subscription;

public class ConfigurationOptionAdapter extends RecyclerViewAdapter<ConfigurableItemOptionViewModel, ConfigurableItemOptionView> {

    private final Context context;

    public ConfigurationOptionAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected ViewHolder<ConfigurableItemOptionViewModel, ConfigurableItemOptionView> doOnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so there is a single row type; every row gets the same page's item
        // id, and the cast throws if another view model type is bound.
        ConfigurableItemOptionView itemOptionView = new ConfigurableItemOptionView(this.context, ((ConfigurationSheetPageViewModel)viewModel).getConfigurableItemId());
        return new OptionViewHolder(itemOptionView);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder<ConfigurableItemOptionViewModel, ConfigurableItemOptionView> holder) {
        super.onViewAttachedToWindow(holder);

        // ensure it takes up a full-width
        ViewGroup.LayoutParams layoutParams = holder.getItemView().getLayoutParams();
        // Only replaces the params when the width differs, so rows already full width are not laid
        // out again.
        if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            holder.getItemView().setLayoutParams(layoutParams);
        }
    }

    public static class OptionViewHolder extends RecyclerViewAdapter.ViewHolder<ConfigurableItemOptionViewModel, ConfigurableItemOptionView> {
        public OptionViewHolder(ConfigurableItemOptionView itemView) {
            super(itemView);
        }

        @Override
        public Subscription bindViewModel() {
            // The view already returns an RxJava 1 Subscription, so no conversion is needed here.
            return getItemView().bindViewModel(model);
        }
    }
}
