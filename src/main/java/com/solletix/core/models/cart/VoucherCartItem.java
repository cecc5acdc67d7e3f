/*
 * Represents a voucher line in the cart, built from persisted voucher local state plus either the
 * voucher model or a server state, with Factory supplying the injected database. The issue count
 * is 1 only when a server state exists and reports the missing error code, else 0. getIssue
 * re-emits that count for each server state from serverStateSubject, while getCurrentIssue
 * computes it once from the current state.
 */
package com.solletix.core.models.cart;

import com.solletix.core.library.realm.Database;
import com.solletix.core.models.loyalty.Voucher;
import com.solletix.core.util.Optional;

import io.reactivex.rxjava3.core.Observable;

import javax.inject.Inject;

public class VoucherCartItem extends CartItem<
		Voucher,
		VoucherCartItemLocalState,
		VoucherCartItemServerState
> {

    public static class Factory {

		@Inject
		public Factory(
			Database db
		) {
			this.db = db;
		}

		private final Database db;

		public VoucherCartItem create(VoucherCartItemLocalState localState, Voucher model) {
			return new VoucherCartItem(db, localState, model);
		}

		public VoucherCartItem create(VoucherCartItemLocalState localState, VoucherCartItemServerState serverState) {
			return new VoucherCartItem(db, localState, serverState);
		}
	}

	protected VoucherCartItem(
		Database db
	) {
		super(db);
	}

	public VoucherCartItem(
		Database db,
		VoucherCartItemLocalState localState,
		Voucher model
	) {
		// The model is not passed on; only the local state is kept.
		super(db, localState);
	}

	public VoucherCartItem(
		Database db,
		VoucherCartItemLocalState localState,
		VoucherCartItemServerState serverState
	) {
		super(db, localState, serverState);
	}

	@Override
	public Observable<Integer> getIssue() {
		return serverStateSubject.map(VoucherCartItem::getIssue);
	}

	@Override
	public int getCurrentIssue() {
		return getIssue(Optional.ofNullable(getServerState()));
	}

	@Override
	public boolean matchesModel(Voucher model) {
		// Without local state no voucher matches.
		if (getLocalState() != null) {
			return model.id.equals(getLocalState().getVoucherId());
		}
		else {
			return false;
		}
	}

	@Override
	public Observable<Object> runloop() {
		// Completes at once, so a voucher line has no background work.
		return Observable.empty();
	}

	public static Integer getIssue(Optional<VoucherCartItemServerState> serverState) {
		// An absent server state gives 0, a missing error code gives 1, and any other code gives
		// 0.
		return serverState.isPresent() && serverState.get().getErrorCode() == CartItemState.Server.MISSING_ERROR_CODE ? 1 : 0;
	}
}
