package com.solletix.core.viewmodels.cart;

import android.graphics.drawable.Drawable;

import com.solletix.core.R;
import com.solletix.core.adapters.CartItemAdapter;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.models.cart.VoucherInfoCache;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import kotlin.Unit;

/**
 * A voucher row of the cart. Taps on its delete button come out of deleteButtonClicks, where the
 * cart removes the voucher.
 */
public class VoucherCartItemViewModel implements CartItemViewModel {
    private final VoucherInfoCache.Adapter voucherInfo;
    private final Resources resources;
    private final PublishSubject<Unit> deleteButtonClicks = PublishSubject.create();

    public VoucherCartItemViewModel(VoucherInfoCache.Adapter voucherInfo, Resources resources) {
        this.voucherInfo = voucherInfo;
        this.resources = resources;
    }

    public String getVoucherId() {
        return voucherInfo.getVoucherId();
    }

    public String getTitle() {
        return voucherInfo.getTitle();
    }

    public String getDescription() {
        return voucherInfo.getDescription();
    }

    /**
     * Null when the store has no loyalty voucher icon.
     */
    public Drawable getLoyaltyIcon() {
        return resources.getDrawable(R.string.asset_loyalty_voucher_loyalty_icon);
    }

    public Drawable getTrashIcon() {
        return resources.getDrawable(R.string.asset_cart_trash_icon);
    }

    /**
     * Forwards the row's delete taps until the returned Disposable is disposed.
     */
    public Disposable bind(Observable<Unit> deleteClicks) {
        return deleteClicks.subscribe(deleteButtonClicks::onNext);
    }

    public Observable<Unit> deleteButtonClicks() {
        return deleteButtonClicks;
    }

    @Override
    public int getViewType() {
        return CartItemAdapter.VOUCHER;
    }
}
