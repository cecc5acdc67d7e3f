/*
 * Binds lookbook item view models to views inflated from a single layout, whatever the view type,
 * and stretches each item to full width when it attaches. Its holder binds the view to the model
 * and returns the resulting disposable converted to an RxJava 1 Subscription.
 */
package com.solletix.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import com.solletix.core.R;
import com.solletix.core.viewmodels.lookbooks.LookbooksItemViewModel;
import com.solletix.core.views.lookbooks.LookbookItemView;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import rx.Subscription;

public class LookbooksAdapter extends RecyclerViewAdapter<LookbooksItemViewModel, LookbookItemView> {

    private final LayoutInflater inflater;

    public LookbooksAdapter(Context context) {
        super();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected ViewHolder<LookbooksItemViewModel, LookbookItemView> doOnCreateViewHolder(ViewGroup parent, int viewType) {
        LookbookItemView view = (LookbookItemView) inflater.inflate(R.layout.lookbooks_item, parent, false);
        return new LookbooksTileViewHolder(view);
    }

    @CallSuper
    @Override
    public void onViewAttachedToWindow(ViewHolder<LookbooksItemViewModel, LookbookItemView> holder) {
        super.onViewAttachedToWindow(holder);

        // Width is reset to MATCH_PARENT on attach, touching layout params only when they differ,
        // because setLayoutParams requests a layout.
        ViewGroup.LayoutParams lp = holder.getItemView().getLayoutParams();
        if (lp.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.getItemView().setLayoutParams(lp);
        }
    }

    /**
     * Static, since binding needs only its own model and view; no clicks are forwarded to the
     * adapter.
     */
    public static class LookbooksTileViewHolder extends ViewHolder<LookbooksItemViewModel, LookbookItemView> {

        public LookbooksTileViewHolder(LookbookItemView tileView) {
            super(tileView);
        }

        @Override
        public Subscription bindViewModel() {
            return RxJavaInterop.toV1Subscription(getItemView().bindViewModel(model));
        }
    }
}
