/*
 * Coordinates the cart totals rows by handing every row view model the same totals streams and one
 * shared tick subject, which getUpdates drives. When the totals become up to date, getUpdates
 * emits WILL_UPDATE, fires the tick so each row re-reads the latest totals, then emits DID_UPDATE.
 * Rows built here therefore stay unchanged until something subscribes to getUpdates.
 */
package com.solletix.core.viewmodels.cart;

import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.stores.StoreConfiguration;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

public class CartTotalsViewModel {

    public static final int WILL_UPDATE = 0;
    public static final int DID_UPDATE = 1;

    private Observable<Integer> updates;

    private final StoreConfiguration storeConfiguration;
    private final Scheduler scheduler;
    private final TotalsProvider totalsProvider;
    private final PublishSubject<Object> updateTick;
    private final boolean suppressAnimations;

    @Inject
    public CartTotalsViewModel(StoreConfiguration storeConfiguration,
            @Named("mainThread") Scheduler scheduler, CartCoordinator cartCoordinator) {
        // The CartCoordinator is passed where a TotalsProvider is expected, and animations stay
        // enabled.
        this(storeConfiguration, scheduler, cartCoordinator, false);
    }

    public CartTotalsViewModel(StoreConfiguration _storeConfiguration,
            @Named("mainThread") Scheduler _scheduler, TotalsProvider _totalsProvider,
            boolean _suppressAnimations) {
        storeConfiguration = _storeConfiguration;
        scheduler = _scheduler;
        totalsProvider = _totalsProvider;

        // Created once and shared with every line view model; because it is a PublishSubject, a
        // row that subscribes after a tick does not see that tick.
        updateTick = PublishSubject.create();
        suppressAnimations = _suppressAnimations;
    }

    public CartTotalsLineViewModel createLineViewModelForDefinition(
            CartTotalsLineDefinition definition) {
        return new CartTotalsLineViewModel(storeConfiguration, totalsProvider.getTotals(),
                totalsProvider.isTotalsUpToDate(), definition, updateTick, suppressAnimations);
    }

    public Observable<Integer> getUpdates() {
        // Built on the first call and cached, so all callers share one upstream through
        // publish().refCount(), which connects on the first subscriber and disconnects when the
        // last one leaves.
        if (updates == null) {
            updates = totalsProvider.isTotalsUpToDate()
                    .filter(isTotalsUpToDate -> isTotalsUpToDate)
                    .debounce(1, TimeUnit.MILLISECONDS, scheduler)
                    .concatMap(
                            isTotalsUpToDate ->
                                    Observable.<Integer>create(emitter -> {
                                        // The order matters: observers of getUpdates see
                                        // WILL_UPDATE before any row changes, and DID_UPDATE only
                                        // after the tick has been delivered synchronously to the
                                        // subscribed rows.
                                        emitter.onNext(WILL_UPDATE);
                                        updateTick.onNext(isTotalsUpToDate);
                                        emitter.onNext(DID_UPDATE);
                                        emitter.onComplete();
                                    })
                    )
                    .publish()
                    .refCount();
        }

        return updates;
    }
}
