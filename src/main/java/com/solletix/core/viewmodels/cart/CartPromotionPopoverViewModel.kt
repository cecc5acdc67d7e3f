/*
 * Backs a popover that shows one promotion. It builds a drawer item view model for that promotion
 * with a constant false stream, and turns close taps into close events. bind publishes a filtered
 * tap stream into closeRequest. closeRequests follows whichever stream was published last, so each
 * view binding should call bind and dispose the result on unbind.
 */
package com.solletix.core.viewmodels.cart

import com.solletix.core.models.cart.Promotion
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import javax.inject.Inject

public class CartPromotionPopoverViewModel(
    cartPromotionsDrawerItemViewModelFactory: CartPromotionsDrawerItemViewModel.Factory,
    promotion: Promotion
) : FragmentViewModel {

    public class Factory @Inject constructor(
        private val cartPromotionsDrawerItemViewModelFactory: CartPromotionsDrawerItemViewModel.Factory
    ) {

        public fun create(promotion: Promotion): CartPromotionPopoverViewModel {
            return CartPromotionPopoverViewModel(cartPromotionsDrawerItemViewModelFactory, promotion)
        }

    }

//    ***** Outputs ***** //

    // View model for the drawer item shown inside the popover
    public val cartPromotionsDrawerItemViewModel: CartPromotionsDrawerItemViewModel =
        cartPromotionsDrawerItemViewModelFactory.create(promotion, Observable.just(false))

    /**
     * Holds the current source of close events. Because it is a BehaviorSubject, it replays the
     * latest source to each new subscriber of closeRequests.
     */
    public val closeRequest: BehaviorSubject<Observable<Any>> = BehaviorSubject.create()

    public fun bind(closeTaps: Observable<Any>, runningAnimation: Observable<Boolean>): Disposable {
        val disposable = CompositeDisposable()

        // A tap passes only if the latest runningAnimation value is false, so a tap during a
        // running animation is dropped. Taps that arrive before runningAnimation first emits are
        // also dropped by withLatestFrom.
        closeRequest.onNext(
            closeTaps
                .withLatestFrom(runningAnimation) { _, anim -> !anim }
                .filter(true::equals)
                .cast(Any::class.java)
        )

        // Stop forwarding close taps once unbound
        disposable.add(Disposable.fromAction { closeRequest.onNext(Observable.empty()) })

        return disposable
    }

    // Emits every time the popover should close
    public fun closeRequests(): Observable<Any> = Observable.switchOnNext(closeRequest)

    override fun navigationRequests(): rx.Observable<NavigationRequest> = rx.Observable.empty()
}
