/*
 * Turns the checkout's events into a stream of screen states by reducing each event onto the last
 * state produced. External and internal events are merged, passed to CurrentStateWithEventAction,
 * paired with the stored state, then run through one ordered when block that picks the next state
 * and fires analytics or cart side effects. Each result is kept in a local variable so the next
 * event starts from it. The stream first emits Loading, before any event arrives.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutCompletionReason
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.IntentNavigationRequest

import rx.Observable
import rx.functions.Func0

/**
 * Each call builds a new state stream with its own remembered state.
 */
private class StateInternalObservable(private val viewModel: CheckoutContainerViewModel)
  : Func0<Observable<CheckoutContainerViewModel.State>> {
  override fun call(): Observable<CheckoutContainerViewModel.State> =
      with(viewModel) {
        // Read when each event is paired and written after each reduction, so events must be
        // reduced one at a time, in arrival order.
        var latestState: CheckoutContainerViewModel.State = CheckoutContainerViewModel.State.Loading
        return@with events.mergeWith(internalEvents)
            .doOnNext(CurrentStateWithEventAction(this))
            .map { latestState to it }
            // reduce each event onto the state it arrived in
            .map { pair ->
              var currentState = pair.first
              val event = pair.second
              // Session is taken from the incoming state; a branch guarded by a non-null session
              // is skipped when it is null, and later branches are tried instead.
              val session = currentState.session
              // The first matching condition wins. An event that matches nothing, such as
              // UserTappedLoginButton with no session or CheckoutCompleted outside ShowingPayment,
              // reaches the else and throws NotImplementedError, which map turns into a stream
              // error.
              when {
                // Checked first, so once dismissed every later event re-emits the same Dismissed
                // state.
                currentState is CheckoutContainerViewModel.State.Dismissed -> {
                  // a dismissed checkout ignores all further events
                }
                // An open overlay stays up and only its underlying content is swapped; otherwise
                // the whole state is replaced.
                event == CheckoutContainerViewModel.Event.LoadingStarted -> {
                  if (currentState is CheckoutContainerViewModel.State.ShowingOverlay) {
                    currentState = currentState.withContent(CheckoutContainerViewModel.State.Loading)
                  } else {
                    currentState = CheckoutContainerViewModel.State.Loading
                  }
                }
                event is CheckoutContainerViewModel.Event.LoadingSucceeded -> {
                  if (currentState is CheckoutContainerViewModel.State.ShowingOverlay) {
                    currentState = currentState.withContent(CheckoutContainerViewModel.State.Overview(event.session))
                  } else {
                    currentState = CheckoutContainerViewModel.State.Overview(event.session)
                  }
                }
                // Either auth change starts a new session and drops back to Loading, discarding
                // whatever screen was open.
                event == CheckoutContainerViewModel.Event.LoginSucceeded ||
                event == CheckoutContainerViewModel.Event.LogOutSucceeded -> {
                  startNewSession()
                  currentState = CheckoutContainerViewModel.State.Loading
                }
                event is CheckoutContainerViewModel.Event.ScreenHasUnsavedChanges -> {
                  currentState = currentState.withUnsavedChanges(event.hasUnsavedChanges)
                }
                // Expects the unsaved-changes dialog to be showing, since the cancel path casts to
                // it. Example: Back from Addresses with edits shows the dialog wrapping Addresses;
                // confirming goes to Overview, cancelling restores that Addresses state.
                event is CheckoutContainerViewModel.Event.DiscardUnsavedChangesDialogResult && session != null -> {
                  currentState = if (event.confirmed) {
                    CheckoutContainerViewModel.State.Overview(session)
                  } else {
                    (currentState as CheckoutContainerViewModel.State.ShowingUnsavedChangesDialog).unsavedState
                  }
                }
                event == CheckoutContainerViewModel.Event.UserTappedLoginButton && session != null -> {
                  currentState = CheckoutContainerViewModel.State.Login(session)
                }
                event is CheckoutContainerViewModel.Event.UserTappedPasswordRecovery && session != null -> {
                  currentState = CheckoutContainerViewModel.State.PasswordRecovery(session, event.handle)
                }
                event is CheckoutContainerViewModel.Event.UserTappedAddressSummary && session != null -> {
                  currentState = CheckoutContainerViewModel.State.Addresses(
                      session, event.toShipping, showErrorsForUneditedFields = event.showErrorsForUneditedFields)
                }
                event is CheckoutContainerViewModel.Event.UserTappedShippingMethodSummary && session != null -> {
                  currentState = CheckoutContainerViewModel.State.ShippingMethod(session)
                }
                event is CheckoutContainerViewModel.Event.UserTappedPaymentMethodSummary && session != null -> {
                  currentState = CheckoutContainerViewModel.State.PaymentMethod(session)
                }
                // Back is resolved in priority order: leaving Overview dismisses checkout, an
                // overlay closes to its content, unsaved edits raise the discard dialog before any
                // screen is left, nested screens step to their parent, and the rest return to
                // Overview, or dismiss when there is no session.
                event == CheckoutContainerViewModel.Event.Back -> {
                  when {
                    currentState is CheckoutContainerViewModel.State.Overview -> {
                      currentState = CheckoutContainerViewModel.State.Dismissed(currentState)
                    }
                    currentState is CheckoutContainerViewModel.State.ShowingOverlay -> {
                      currentState = currentState.contentState
                    }
                    currentState.hasUnsavedChanges() -> {
                      currentState = CheckoutContainerViewModel.State.ShowingUnsavedChangesDialog(currentState)
                    }
                    currentState is CheckoutContainerViewModel.State.PasswordRecovery && session != null -> {
                      currentState = CheckoutContainerViewModel.State.Login(session)
                    }
                    currentState is CheckoutContainerViewModel.State.PickUpPoints && session != null -> {
                      currentState = CheckoutContainerViewModel.State.ShippingMethod(session)
                    }
                    session != null -> {
                      currentState = CheckoutContainerViewModel.State.Overview(session)
                    }
                    else -> {
                      currentState = CheckoutContainerViewModel.State.Dismissed(currentState)
                    }
                  }
                }
                // The browser is an overlay over Login, so Back from it lands on Login, not the
                // recovery screen.
                event is CheckoutContainerViewModel.Event.ReceivedPasswordRecoveryUrl && session != null -> {
                  currentState = CheckoutContainerViewModel.State.ShowingDefaultBrowser(
                      contentState = CheckoutContainerViewModel.State.Login(session),
                      url = event.url)
                }
                event == CheckoutContainerViewModel.Event.UserTappedTermsAndConditionsLabel -> {
                  currentState = CheckoutContainerViewModel.State.ShowingTerms(currentState)
                }
                event is CheckoutContainerViewModel.Event.UserTappedShowMorePickupPoints && session != null -> {
                  currentState = CheckoutContainerViewModel.State.PickUpPoints(
                      session, event.checkoutMethodCode, event.fragmentReference)
                }
                // stateForFinalizedCheckout picks the next state; this branch adds analytics and
                // cart clearing for it, asserting a session exists whenever a completion or
                // payment state results.
                event is CheckoutContainerViewModel.Event.FinalizeCheckoutSucceeded -> {
                  currentState = stateForFinalizedCheckout(currentState, event.finalized_checkout)
                  if (currentState is CheckoutContainerViewModel.State.ShowingCompletion) {
                    if (currentState.reason.indicatesSuccess()) {
                      dependencies.analytics.eventCheckoutSucceeded(session!!.initialCheckout.checkoutId)
                      // The cart stays intact after an external payment; other successful
                      // completions empty it.
                      if (currentState.reason.type != CheckoutCompletionReason.Type.EXTERNAL_PAYMENT)
                        dependencies.cartCoordinator.clear()
                    } else {
                      dependencies.analytics.eventCheckoutFailed(
                        session!!.initialCheckout.checkoutId,
                        currentState.reason)
                    }
                  }
                  if (currentState is CheckoutContainerViewModel.State.ShowingPayment) {
                    dependencies.analytics.eventCheckoutPaymentPresented(session!!.initialCheckout.checkoutId)
                  }
                }
                // Valid only while payment is showing; a successful reason clears the cart with no
                // external-payment exception, and the completion keeps the payment's underlying
                // content.
                event is CheckoutContainerViewModel.Event.CheckoutCompleted && currentState is CheckoutContainerViewModel.State.ShowingPayment -> {
                  if (event.reason.indicatesSuccess())
                    dependencies.cartCoordinator.clear()
                  currentState = CheckoutContainerViewModel.State.ShowingCompletion(currentState.contentState, event.reason)
                }
                // Slide-over requests apply only while an overlay is showing; otherwise the event
                // falls to the else and throws.
                event is CheckoutContainerViewModel.Event.SlideOverEvent && currentState is CheckoutContainerViewModel.State.ShowingOverlay -> {
                  when {
                    // Backing out of payment counts as a user cancellation: it is logged and
                    // becomes a CANCELLED completion for the session's account instead of just
                    // closing the overlay.
                    event.navigationRequest is BackRequest
                        && currentState is CheckoutContainerViewModel.State.ShowingPayment && session != null -> {
                      dependencies.analytics.eventCheckoutPaymentClosedByUser(session.initialCheckout.checkoutId)
                      currentState = CheckoutContainerViewModel.State.ShowingCompletion(
                          contentState = currentState.contentState,
                          reason = CheckoutCompletionReason(
                              CheckoutCompletionReason.Type.CANCELLED,
                              session.account.id)
                      )
                    }
                    event.navigationRequest is BackRequest -> {
                      currentState = currentState.contentState
                    }
                    // Intent requests leave the state unchanged; any other request dismisses
                    // checkout and carries the request along.
                    event.navigationRequest !is IntentNavigationRequest -> {
                      currentState = CheckoutContainerViewModel.State.Dismissed(currentState, event.navigationRequest)
                    }
                  }
                }
                // The error keeps the state it interrupted; its dialog result always dismisses.
                event is CheckoutContainerViewModel.Event.FatalError -> {
                  currentState = CheckoutContainerViewModel.State.FatalError(currentState, event.title, event.message)
                }
                event is CheckoutContainerViewModel.Event.FatalErrorDialogResult -> {
                  currentState = CheckoutContainerViewModel.State.Dismissed(currentState)
                }
                // Resuming changes nothing but still re-emits the current state.
                event is CheckoutContainerViewModel.Event.OnResume -> {
                }
                else -> throw NotImplementedError("Cannot handle $pair")
              }
              // Stored so the next event is reduced from this state.
              latestState = currentState
              currentState
            }
            .startWith(latestState)
      }
}
