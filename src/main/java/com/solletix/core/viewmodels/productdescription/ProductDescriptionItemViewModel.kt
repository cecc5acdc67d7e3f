package com.solletix.core.viewmodels.productdescription

import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.views.productdescription.ProductDescriptionItemViewable

import rx.Observable
import rx.Subscription
import rx.subscriptions.Subscriptions

/**
 * Base class for ViewModels of product description items.
 */
abstract class ProductDescriptionItemViewModel<T : Any> { // T: the ProductDescriptionItemViewable; its raw Java bound makes that bound infinite for Kotlin

    /**
     * The default returns an empty subscription, so items that bind nothing have nothing to
     * release.
     */
    open fun bindViewable(viewable: T): Subscription = Subscriptions.empty()

    /**
     * Represents an item event that requests scrolling.
     */
    enum class ScrollRequest {
        /** Request scrolling to position of the item itself. */
        SELF,
        /** Request scrolling to the top. */
        TOP
    }

    abstract fun navigationRequests(): Observable<NavigationRequest>
    /**
     * The default never emits or completes, so an item without scroll requests sends none and
     * keeps the stream open.
     */
    open fun scrollRequests(): Observable<ScrollRequest> = Observable.never<ScrollRequest>()

    open fun onWillAppear() {}

    /**
     * Indicates the current visibility of the item.
     * Emits a new value, when the visibility of the item changes.
     */
    open fun visibility(): Observable<Boolean> = Observable.empty()

    /**
     * Notifies the item of the list size; does nothing by default.
     */
    open fun notifyListSize(size: Int) { }
}
