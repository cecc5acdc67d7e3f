package com.solletix.core.viewmodels.checkout

import rx.Observable

/**
 * Abstracts the interaction to the contained fragments.
 */
interface CheckoutFragmentViewModel {
    /**
     * Stream of events a contained fragment reports to the checkout container.
     */
    fun events(): Observable<CheckoutContainerViewModel.Event>
}
