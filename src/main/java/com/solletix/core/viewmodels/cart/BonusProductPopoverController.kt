/*
 * Turns four cart streams into one stream of events and folds those events into a popover state.
 * bind pushes one Event per input value into the shared events subject and returns a
 * CompositeDisposable that stops all four subscriptions. reduce scans that same subject from a
 * default State. events replays nothing, so reduce should be subscribed before bind, or early
 * values such as the first promotional items never reach the state.
 */
package com.solletix.core.viewmodels.cart

import com.solletix.core.library.reactive3.helpers.filterPresent
import com.solletix.core.models.cart.CartServerStatePromotionalItems
import com.solletix.core.util.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Named

class BonusProductPopoverController(
    @Named("mainThread") private val scheduler: Scheduler
) {
    /**
     * Shared hub between bind and reduce; each call to reduce starts its own scan from a fresh
     * State.
     */
    val events = PublishSubject.create<Event>()
    fun bind(
        promotionalItems: Observable<Optional<CartServerStatePromotionalItems>>,
        isCartOpen: Observable<Boolean>,
        cartContainsBonusProduct: Observable<Boolean>,
        cartMessageTaps: Observable<Boolean>
    ): Disposable = CompositeDisposable().apply {
        promotionalItems
            .filterPresent()
            .subscribe {
                events.onNext(Event.UpdateItems(it))
            }
            .addTo(this)
        // Open and closed values reach events one second late on the injected scheduler, so a
        // popover triggered by opening the cart appears after that delay.
        isCartOpen
            .delay(1, TimeUnit.SECONDS, scheduler)
            .subscribe {
                when(it) {
                    true -> events.onNext(Event.CartOpened)
                    false ->  events.onNext(Event.CartClosed)
                }
            }
            .addTo(this)
        cartContainsBonusProduct
            .subscribe {
                when(it) {
                    true -> events.onNext(Event.PromotionalProductAdded)
                    else -> events.onNext(Event.PromotionalProductRemoved)
                }
            }
            .addTo(this)
        cartMessageTaps
            .subscribe {
                events.onNext(Event.CartMessageTaped)
            }
            .addTo(this)
    }
    /**
     * Emits the default State first, then one new State per event.
     */
    fun reduce() = events.scan(State(), ::reducer)

    /**
     * Builds the next state on a copy but reads its conditions from the previous state.
     * displayPopover is reset on every event, so a popover shows only in the state produced by the
     * event that set it. popoverCounter caps automatic popovers at one per scan.
     */
    private fun reducer(state: State, event: Event): State {
        return state.copy().apply {
            displayPopover = false
            when (event) {
                is Event.UpdateItems -> {
                    // Unlike hasPromotionalItems, this check ignores isValid.
                    val itemsExist = !event.promotionalItems.itemIds
                        .isEmpty()
                    promotionalItems = event.promotionalItems
                    displayMessage = itemsExist && state.promotionalItemAdded.not()
                    // Example: the cart is already open, the counter is 0 and non-empty items
                    // arrive before anything was added. displayMessage becomes true, the popover
                    // shows and the counter becomes 1, so a later update leaves the popover
                    // hidden.
                    if (state.popoverCounter < 1 && displayMessage && state.cartOpen) {
                        displayPopover = true
                        popoverCounter += 1
                    }
                }
                is Event.CartOpened -> {
                    cartOpen = true
                    displayPopover = false
                    if (state.hasPromotionalItems && state.promotionalItemAdded.not()) {
                        displayMessage = true
                        if (state.popoverCounter < 1) {
                            displayPopover = true
                            popoverCounter = popoverCounter + 1
                        }
                    }
                }
                is Event.CartClosed -> {
                    //Closing cart should never show popover
                    cartOpen = false
                }
                is Event.PromotionalProductAdded -> {
                    promotionalItemAdded = true
                    displayMessage = false
                }
                is Event.PromotionalProductRemoved -> {
                    promotionalItemAdded = false
                    if (hasPromotionalItems) {
                        displayMessage = true
                    }
                }
                is Event.CartMessageTaped -> {
                    // Not limited by popoverCounter and does not raise it, so taps can show the
                    // popover any number of times.
                    if (state.hasPromotionalItems) {
                        //Display the popover when user clicks the message
                        displayPopover = true
                    }
                }
            }
        }
    }

    /**
     * Fields are vars so reducer can change its copy; copy is shallow, so promotionalItems is the
     * same object as in the previous state.
     */
    data class State(
        var displayPopover: Boolean = false,
        var displayMessage: Boolean = false,
        var promotionalItemAdded: Boolean = false,
        var cartOpen: Boolean = false,
        var promotionalItems: CartServerStatePromotionalItems? = null,
        var popoverCounter: Int = 0
    ) {
        /**
         * False when promotionalItems or itemIds is null, or when itemIds is not valid or is
         * empty.
         */
        val hasPromotionalItems: Boolean
            get() = promotionalItems?.itemIds?.let { it.isValid && it.isNotEmpty() } ?: false
    }

    /**
     * UpdateItems carries the server items; every other event is a singleton without data.
     */
    sealed class Event {
        class UpdateItems(val promotionalItems: CartServerStatePromotionalItems) : Event()
        object CartOpened : Event()
        object CartClosed : Event()
        object PromotionalProductAdded : Event()
        object PromotionalProductRemoved : Event()
        object CartMessageTaped: Event()
    }
}
