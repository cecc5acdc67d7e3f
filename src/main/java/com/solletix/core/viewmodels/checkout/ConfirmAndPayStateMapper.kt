/*
 * Starts a confirm and pay run by choosing which checkout state to finalize and handing it to
 * ConfirmAndPaySwitchFunction, with this mapper's view model supplying the dependencies.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.jsonmodels.Finalized_checkout
import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.viewmodels.checkout.CheckoutOverviewViewModel.ConfirmAndPayError
import com.solletix.core.viewmodels.helpers.TaskProgress
import rx.Observable
import rx.functions.Func1

/**
 * Uses the current state when it is validated and error free, otherwise
 * refreshes it from the server before confirming.
 */
internal class ConfirmAndPayStateMapper(val viewModel: CheckoutOverviewViewModel) :
    Func1<CheckoutState, Observable<TaskProgress<Finalized_checkout, ConfirmAndPayError>>> {
    override fun call(state: CheckoutState?): Observable<TaskProgress<Finalized_checkout, ConfirmAndPayError>> {
        // A null state or a non-Validated state goes to the server refresh, as does a Validated
        // state with any error; validation runs with an empty set of extra errors. switchMap drops
        // the work for an earlier state when a newer one arrives. startWith emits the start
        // progress before any result.
        return with(viewModel) {
            (if (state is CheckoutState.Validated &&
                CheckoutOverviewViewModel.allErrors(
                    state,
                    dependencies.countries,
                    dependencies.isUserGuest,
                    dependencies.resources,
                    extensionPoint,
                    dependencies.validateAddress,
                    emptySet()
                ).isEmpty()
            ) Observable.just(state)
            else dependencies.currentSession.updateStateFromServer())
                .switchMap(ConfirmAndPaySwitchFunction(this@ConfirmAndPayStateMapper))
                .startWith(TaskProgress.start())
        }
    }
}
