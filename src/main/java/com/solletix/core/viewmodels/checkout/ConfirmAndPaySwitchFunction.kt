/*
 * Finalizes a checkout state that ConfirmAndPayStateMapper passes in, using the dependencies of
 * that mapper's view model. It checks the state for errors again. With errors it emits a single
 * failure. Otherwise it calls finalize and maps the outcome into a progress. On success it saves
 * completion data.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.jsonmodels.Finalized_checkout
import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.library.preferences.CheckoutCompletionPreferences
import com.solletix.core.viewmodels.checkout.CheckoutOverviewViewModel.ConfirmAndPayError
import com.solletix.core.viewmodels.helpers.TaskProgress
import rx.Observable
import rx.functions.Func1

/**
 * Fails right away while the state still has errors; otherwise finalizes the
 * checkout and stores the completion data once it succeeds.
 */
internal class ConfirmAndPaySwitchFunction(private val stateMapper: ConfirmAndPayStateMapper) :
    Func1<CheckoutState, Observable<TaskProgress<Finalized_checkout, ConfirmAndPayError>>> {
    override fun call(state: CheckoutState): Observable<TaskProgress<Finalized_checkout, ConfirmAndPayError>> =
        with(stateMapper.viewModel) {
            // A state refreshed from the server reaches this point without being checked in the
            // state mapper, so this check is the first one it gets.
            if (CheckoutOverviewViewModel.allErrors(
                    state,
                    dependencies.countries,
                    dependencies.isUserGuest,
                    dependencies.resources,
                    extensionPoint,
                    dependencies.validateAddress,
                    emptySet()
                ).isNotEmpty()
            ) {
                // No per-field errors are attached here, unlike the server-error failures built by
                // ConfirmAndPayFailureMapper.
                Observable.just(TaskProgress.failure(ConfirmAndPayError(true)))
            } else {
                // onErrorReturn turns an error thrown by finalize into a failure progress. The
                // stream then ends normally instead of with an error.
                dependencies.currentSession.finalize(state)
                    .map(ConfirmAndPaySuccessMapper)
                    .onErrorReturn(ConfirmAndPayFailureMapper)
                    .doOnNext { progress ->
                        if (progress.isSuccess) {
                            // This runs as a side effect only for a successful progress. The
                            // non-null assertion relies on a success carrying the finalized
                            // checkout. Its order id is stored together with the state and the
                            // store currency.
                            dependencies.checkoutCompletionPreferences.saveCheckoutCompletionData(
                                CheckoutCompletionPreferences.CheckoutCompletionPreferenceData(
                                    state,
                                    progress.value!!.order_id,
                                    dependencies.storeConfiguration.currency
                                )
                            )
                        }
                    }
            }
        }
}
