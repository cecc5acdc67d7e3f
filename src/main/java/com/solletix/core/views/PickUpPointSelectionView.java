/*
 * Shows pick-up point rows in one of two states: a single chosen point, or a browsable list with
 * addition buttons. updateList reuses rows by point id, puts them in the order of the input and
 * removes the rest. It then publishes a merged stream of the current rows' tap ids.
 * getSelectedPoints follows only the newest such stream, so only rows from the latest list can
 * report a selection. One shared stream of change-button clicks is split by the current state into
 * deselection and show-more clicks.
 */
package com.solletix.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.models.checkout.PickUpPoint;
import com.solletix.core.ui.DividerView;
import com.solletix.core.ui.IconButton;
import com.solletix.core.viewmodels.checkout.PickUpPointItemViewModel;
import com.solletix.core.views.util.ViewUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Emitter;
import rx.Observable;
import rx.subjects.BehaviorSubject;

public class PickUpPointSelectionView extends LinearLayout {

    private static final int LAYOUT = R.layout.pickup_point_selection_view;

    @BindView(R.id.change_button)
    IconButton changePickUpPoint;
    @BindView(R.id.pickup_selection_divider_view)
    DividerView dividerView;
    @BindView(R.id.pickup_points_container)
    LinearLayout pickUpPointsContainer;

    @Inject
    Resources resources;

    /**
     * Rows now in the container, in display order; it starts as an empty immutable list, and
     * updateList replaces it rather than changing it.
     */
    List<PickUpPointItemView> pickUpPointItemViews = Collections.emptyList();

    private State state = State.BROWSE;

    public enum State {STORE_SELECTED, BROWSE}

    /**
     * Stays empty until onFinishInflate binds the change button, so a subscription made before
     * inflation receives no clicks.
     */
    private Observable<Object> changeClicks = Observable.empty();
    /**
     * Keeps the latest merged tap stream, so a subscriber that arrives after updateList still gets
     * that list's taps.
     */
    private BehaviorSubject<Observable<PickUpPoint.Id>> selections = BehaviorSubject.create();

    private static final long ANIMATION_DURATION = 500;

    public PickUpPointSelectionView(Context context) {
        super(context);
    }

    public PickUpPointSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SolletixApplication.getComponent().inject(this);
    }

    public PickUpPointSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);

        changePickUpPoint.setText(resources.getString(R.string.NativeCheckout_PickupInStore_ChangePickupPoint));
        changePickUpPoint.setIcon(resources.getDrawable(R.string.asset_disclosure_arrow_small));
        changePickUpPoint.getIconView().setRotation(-90f);
        changePickUpPoint.setIconOffset(ViewUtils.dpToPx(2), ViewUtils.dpToPx(1.5f));
        // share lets the deselection and show-more subscribers use one subscription to the
        // button's clicks.
        changeClicks = RxView.clicks(changePickUpPoint).share();
    }

    /**
     * Shows only the given point with its addition button hidden; from then on the change button
     * reports deselection clicks.
     */
    public void displaySelectedPickupPoint(PickUpPointItemViewModel pickUpPointItemView) {
        updateList(Collections.singletonList(pickUpPointItemView));
        for (PickUpPointItemView itemView : pickUpPointItemViews) {
            itemView.setAdditionImageVisible(false);
        }
        state = State.STORE_SELECTED;
        changePickUpPoint.setText(resources.getString(R.string.NativeCheckout_PickupInStore_ChangePickupPoint));
    }

    /**
     * Shows all given points with addition buttons; from then on the change button reports
     * show-more clicks.
     */
    public void displayBrowsePickupPoints(List<PickUpPointItemViewModel> pickUpPointItemViewModelList) {
        updateList(pickUpPointItemViewModelList);
        for (PickUpPointItemView itemView : pickUpPointItemViews) {
            itemView.setAdditionImageVisible(true);
        }
        state = State.BROWSE;
        changePickUpPoint.setText(resources.getString(R.string.NativeCheckout_PickupInStore_ViewMore));
    }

    /**
     * With rows [A, B] and models [B, C], B is moved to the end, C is created and added after it,
     * and A is removed. A reused row keeps whatever it was bound with earlier.
     */
    public void updateList(List<PickUpPointItemViewModel> viewModels) {

        List<PickUpPointItemView> oldItemViews = new ArrayList<>(pickUpPointItemViews);
        List<PickUpPointItemView> newItemViews = new ArrayList<>();

        List<Observable<PickUpPoint.Id>> emitters = new ArrayList<>();

        for (PickUpPointItemViewModel viewModel : viewModels) {
            PickUpPointItemView oldItemView = getOrCreateItemView(viewModel);
            // Removing and then adding moves an existing row to the end, so the container order
            // follows the order of the models.
            pickUpPointsContainer.removeView(oldItemView);
            pickUpPointsContainer.addView(oldItemView);
            newItemViews.add(oldItemView);

            // The row's click controller is installed only when this stream is subscribed, and
            // each tap emits the model's id; BUFFER keeps ids that arrive faster than they are
            // consumed.
            Observable<PickUpPoint.Id> emitter = Observable.create(
                    emitter1 -> oldItemView.setClickController(v -> emitter1.onNext(viewModel.getId()))
                    , Emitter.BackpressureMode.BUFFER);
            emitters.add(emitter);

            oldItemViews.remove(oldItemView);
        }

        // Rows left here matched no model in the new list.
        for (PickUpPointItemView itemView : oldItemViews) {
            pickUpPointsContainer.removeView(itemView);
        }

        selections.onNext(Observable.merge(emitters));
        pickUpPointItemViews = newItemViews;
    }

    private PickUpPointItemView getOrCreateItemView(PickUpPointItemViewModel viewModel) {
        for (PickUpPointItemView view : pickUpPointItemViews) {
            // Compares with equals on the id that bindView stored from the view model.
            if (view.getModelId().equals(viewModel.getId())) return view;
        }

        PickUpPointItemView newItemView = PickUpPointItemView.newInstance(LayoutInflater.from(getContext()), this);
        // Position 2 gives a new row the middle background with a divider, and the selection
        // context adds the 34.5dp inset.
        newItemView.bindView(viewModel, 2, PickUpPointItemView.SELECTION_VIEW);
        return newItemView;
    }

    public Observable<PickUpPoint.Id> getSelectedPoints() {
        // Drops the previous list's stream each time updateList publishes a new one.
        return Observable.switchOnNext(selections);
    }

    public Observable<Object> getDeselectionClicks() {
        // Both getters check the state at click time, so each click reaches exactly one of them.
        return changeClicks.filter(o -> state == State.STORE_SELECTED);
    }

    public Observable<Object> getShowMoreClicks() {
        return changeClicks.filter(o -> state == State.BROWSE);
    }

}
