/*
 * Lists pickup point view models in a RecyclerView, giving each inflated item a fixed elevation
 * and telling it whether it is the first, middle, last or only row so it can style itself. Binding
 * happens in onBindViewHolder through the view's own bindView, and clicks on each item's addition
 * button are turned into adapter positions.
 */
package com.solletix.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solletix.core.R;
import com.solletix.core.viewmodels.checkout.PickUpPointItemViewModel;
import com.solletix.core.views.PickUpPointItemView;
import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;
import rx.Subscription;

public class PickupPointAdapter extends RecyclerViewAdapter<PickUpPointItemViewModel, PickUpPointItemView> {

    /**
     * Row kinds that onBindViewHolder passes to PickUpPointItemView.bindView.
     */
    public static final int FIRST_ITEM = 0;
    public static final int LAST_ITEM = 1;
    public static final int MIDDLE_ITEM = 2;
    public static final int SINGLE_ITEM = 3;

    Context context;

    public PickupPointAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected ViewHolder<PickUpPointItemViewModel, PickUpPointItemView> doOnCreateViewHolder(ViewGroup parent, int viewType) {
        final PickUpPointItemView view = (PickUpPointItemView) LayoutInflater.from(context).inflate(R.layout.pickup_point_item, parent, false);
        ViewCompat.setElevation(view, view.getResources().getDimension(R.dimen.pickup_point_item_elevation));
        return new PickupPointItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder<PickUpPointItemViewModel, PickUpPointItemView> holder, int position) {
        super.onBindViewHolder(holder, position);

        PickUpPointItemView view = holder.getItemView();

        int type;
        // The single-item check comes first, so a one-row list is SINGLE rather than FIRST; with 3
        // items, positions 0, 1 and 2 become FIRST, MIDDLE and LAST.
        if(getItemCount() == 1) {
            type = SINGLE_ITEM;
        } else if(position == 0) {
            type = FIRST_ITEM;
        } else if(position == getItemCount() - 1) {
            type = LAST_ITEM;
        } else {
            type = MIDDLE_ITEM;
        }

        view.bindView(holder.model, type, PickUpPointItemView.FRAGMENT);
    }

    class PickupPointItemViewHolder extends ViewHolder<PickUpPointItemViewModel, PickUpPointItemView> {

        public PickupPointItemViewHolder(PickUpPointItemView view) {
            super(view);
        }

        @Override
        public Subscription bindViewModel() {
            // Returns no subscription; this holder's view is bound by bindView in
            // onBindViewHolder.
            return null;
        }

        @Override
        public Observable<Integer> clickEvents() {
            // Clicks stop once the view detaches, and a click is dropped when the holder no longer
            // maps to an adapter position.
            return RxView.clicks(getItemView().getAdditionButton())
                    .takeUntil(RxView.detaches(getItemView()))
                    .map(click -> (getAdapterPosition()))
                    .filter((Integer position) -> position != RecyclerView.NO_POSITION);
        }
    }
}
