/*
 * Declares the analytics callbacks the native checkout emits, and maps checkout types to the
 * string labels used in those reports. The interface methods receive checkouts, screens, container
 * events, component events and task progress. The extension properties turn those same types into
 * short names that an implementation can use to build event names. Each mapping is a `when`
 * expression with no else branch, so a new enum or sealed case will not compile until it gets a
 * label.
 */
package com.solletix.core.library.checkout

import android.view.inputmethod.EditorInfo
import com.solletix.core.library.components.ComponentEvent
import com.solletix.core.models.checkout.Checkout
import com.solletix.core.models.checkout.CheckoutError
import com.solletix.core.models.checkout.OrderList
import com.solletix.core.viewmodels.checkout.CheckoutContainerViewModel
import com.solletix.core.viewmodels.checkout.Screen
import com.solletix.core.viewmodels.helpers.TaskProgress

/**
 * Everything the native checkout reports to analytics.
 */
interface NativeCheckoutAnalytics {
    /**
     * The product count is passed separately from the order list rather than derived here.
     */
    fun eventCheckoutBegan(checkout: Checkout, orderList: OrderList, productCount: Int)
    fun eventCheckoutSucceeded(checkoutId: String)
    fun eventCheckoutAbandoned()
    fun eventCheckoutPaymentPresented(checkoutId: String)
    fun eventCheckoutPaymentClosedByUser(checkoutId: String)
    /**
     * The failure reason can be turned into a label through
     * CheckoutCompletionReason.analyticsDescription below.
     */
    fun eventCheckoutFailed(checkoutId: String, reason: CheckoutCompletionReason)
    fun eventNavigationBarBackButtonTapped()
    fun showScreen(screen: Screen)
    fun containerDidReceive(event: CheckoutContainerViewModel.Event)
    /**
     * The event comes as a Pair of a String and a ComponentEvent; this interface does not fix what
     * the String means.
     */
    fun screenDidReceiveComponentEvent(screen: Screen, event: Pair<String, ComponentEvent>)
    /**
     * section is nullable, so a submission can be reported for a screen without naming a section;
     * progress is labelled through its type alone.
     */
    fun submissionForScreen(screen: Screen, section: String?, progress: TaskProgress<*, *>)
    /**
     * State has a single value, COMPLETED, so completed address entry is the only state that can
     * be reported.
     */
    fun checkoutAddressEntered(state: State)

    /** How far the user got on a checkout step. */
    enum class State { COMPLETED }
}

// Analytics names
// ______________________________________

val TaskProgress<*, *>.analyticsDescription: String
    get() {
        // Only the progress type decides the label, whatever the type arguments are, e.g. any
        // FAILURE progress gives "failed".
        return when(this.type) {
            TaskProgress.Type.START -> "started"
            TaskProgress.Type.SUCCESS -> "succeeded"
            TaskProgress.Type.FAILURE -> "failed"
        }
    }

/**
 * Cases matched with `is` are classes that carry data, but the label ignores that data, e.g. every
 * PICKUP_POINTS screen gives "pickupPoints".
 */
val Screen.analyticsDescription: String
    get() = when(this) {
        Screen.LOADING -> "loading"
        Screen.OVERVIEW -> "overview"
        Screen.LOGIN -> "login"
        is Screen.PASSWORD_RECOVERY -> "passwordRecovery"
        is Screen.ADDRESSES -> "address"
        Screen.SHIPPING_METHOD -> "shippingMethod"
        Screen.PAYMENT_METHOD -> "paymentMethod"
        is Screen.PICKUP_POINTS -> "pickupPoints"
    }

/**
 * Three labels include event data. ScreenHasUnsavedChanges appends its flag, e.g.
 * "screenHasUnsavedChanges_true". FatalError appends its title. CheckoutCompleted joins
 * "didFinish" and the reason label with no separator.
 */
val CheckoutContainerViewModel.Event.analyticsDescription: String
    get() = when(this) {
        CheckoutContainerViewModel.Event.Back -> "userTriggeredBackNavigation"
        CheckoutContainerViewModel.Event.LoadingStarted -> "start"
        is CheckoutContainerViewModel.Event.LoadingSucceeded -> "startSession"
        CheckoutContainerViewModel.Event.LoginSucceeded -> "loginSucceeded"
        CheckoutContainerViewModel.Event.LogOutSucceeded -> "logoutSucceeded"
        is CheckoutContainerViewModel.Event.ScreenHasUnsavedChanges -> "screenHasUnsavedChanges_${this.hasUnsavedChanges}"
        is CheckoutContainerViewModel.Event.DiscardUnsavedChangesDialogResult -> "userConfirmedDiscardingUnsavedChanges"
        is CheckoutContainerViewModel.Event.FatalErrorDialogResult -> "userConfirmedFatalErrorDialog"
        CheckoutContainerViewModel.Event.UserTappedLoginButton -> "userTappedLoginButton"
        is CheckoutContainerViewModel.Event.UserTappedPasswordRecovery -> "userForgotPassword"
        is CheckoutContainerViewModel.Event.UserTappedAddressSummary -> "userTappedAddressSummary"
        is CheckoutContainerViewModel.Event.UserTappedShippingMethodSummary -> "userTappedShippingSummary"
        is CheckoutContainerViewModel.Event.UserTappedPaymentMethodSummary -> "userTappedPaymentSummary"
        CheckoutContainerViewModel.Event.UserTappedTermsAndConditionsLabel -> "userTappedOpenTermsControl"
        is CheckoutContainerViewModel.Event.ReceivedPasswordRecoveryUrl -> "passwordRecoveryNeedsBrowser"
        is CheckoutContainerViewModel.Event.FinalizeCheckoutSucceeded -> "finalizeCheckoutSucceeded"
        is CheckoutContainerViewModel.Event.CheckoutCompleted -> "didFinish" + this.reason.analyticsDescription
        is CheckoutContainerViewModel.Event.SlideOverEvent -> "slideOverEvent"
        is CheckoutContainerViewModel.Event.FatalError -> "fatalError_${this.title}"
        is CheckoutContainerViewModel.Event.UserTappedShowMorePickupPoints -> "showMorePickupPoints"
        CheckoutContainerViewModel.Event.OnResume -> "onResume"
    }

/**
 * Delegates to toStringRepresentation on the reason's type, so the label is whatever that method
 * returns.
 */
val CheckoutCompletionReason.analyticsDescription: String
    get() = type.toStringRepresentation()

/**
 * Some of these labels contain spaces, e.g. "not found", unlike the camel-case labels elsewhere in
 * this file.
 */
val CheckoutError.analyticsDescription: String
    get() = when(this) {
        CheckoutError.CONFLICT -> "conflict"
        CheckoutError.NOT_FOUND -> "not found"
        CheckoutError.UNKNOWN_ERROR -> "unknown"
    }

/**
 * Focus and editor-action events each split into two labels. Gaining focus gives "editDidBegin"
 * and losing it gives "editDidEnd". Only IME_ACTION_DONE gives "returnKeyTapped"; every other
 * action id gives "otherEditorAction".
 */
val ComponentEvent.analyticsDescription: String
    get() = when(this) {
        ComponentEvent.OnClick -> "itemTapped"
        is ComponentEvent.OnValueChange -> "valueChanged"
        is ComponentEvent.OnFocusChange ->
            if (this.hasFocus) {
                "editDidBegin"
            }
            else {
                "editDidEnd"
            }
        is ComponentEvent.OnEditorAction ->
            if (this.event.actionId() == EditorInfo.IME_ACTION_DONE) {
                "returnKeyTapped"
            }
            else {
                "otherEditorAction"
            }
        is ComponentEvent.OnOpenDialog -> "openDialog"
        is ComponentEvent.OnOpenExternalLink -> "openExternalLink"
        ComponentEvent.RequestLayoutTransition -> "requestLayoutTransition"
        is ComponentEvent.OnRemainingScrollPercentage -> "onRemainingScrollPercentage"
    }
