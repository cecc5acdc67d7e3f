/*
 * Forwards checkout analytics callbacks to the tracker from the injected Analytics. Each method
 * calls analytics.tracker() afresh and passes its arguments on unchanged. showScreen maps eight
 * known screen kinds to dedicated view calls and sends any other screen by its
 * analyticsDescription. Container and component events are accepted but not tracked. Address entry
 * and screen submissions both go out through sendCheckoutEvent.
 */
package com.solletix.core.library.checkout

import com.solletix.core.library.analytics.Analytics
import com.solletix.core.library.components.ComponentEvent
import com.solletix.core.models.checkout.Checkout
import com.solletix.core.models.checkout.OrderList
import com.solletix.core.viewmodels.checkout.CheckoutContainerViewModel
import com.solletix.core.viewmodels.checkout.Screen
import com.solletix.core.viewmodels.helpers.TaskProgress
import javax.inject.Inject

class NativeCheckoutAnalyticsAdapter @Inject constructor(val analytics: Analytics) : NativeCheckoutAnalytics {
    override fun eventCheckoutBegan(checkout: Checkout, orderList: OrderList, productCount: Int) =
            analytics.tracker().eventCheckoutBegan(checkout, orderList, productCount)

    override fun eventCheckoutSucceeded(checkoutId: String) =
            analytics.tracker().eventCheckoutSucceeded(checkoutId)

    override fun eventCheckoutAbandoned() =
            analytics.tracker().eventCheckoutAbandoned()

    override fun eventCheckoutPaymentPresented(checkoutId: String) =
            analytics.tracker().eventCheckoutPaymentPresented(checkoutId)

    override fun eventCheckoutPaymentClosedByUser(checkoutId: String) : Unit =
            analytics.tracker().eventCheckoutPaymentClosedByUser(checkoutId)

    override fun eventCheckoutFailed(checkoutId: String, reason: CheckoutCompletionReason) =
            analytics.tracker().eventCheckoutFailed(checkoutId, reason)

    override fun eventNavigationBarBackButtonTapped() =
            analytics.tracker().eventNavigationBarBackButtonTapped()

    override fun showScreen(screen: Screen) {
        // Branches are checked in order and the first match wins. The else branch means a screen
        // kind not listed here is still reported, as a generic screen view using its
        // analyticsDescription.
        when (screen) {
            is Screen.LOADING -> analytics.tracker().viewCheckoutLoading()
            is Screen.OVERVIEW -> analytics.tracker().viewCheckoutOverview()
            is Screen.PASSWORD_RECOVERY -> analytics.tracker().viewCheckoutPasswordRecovery()
            is Screen.LOGIN -> analytics.tracker().viewCheckoutLogin()
            is Screen.ADDRESSES -> analytics.tracker().viewCheckoutAddress()
            is Screen.SHIPPING_METHOD -> analytics.tracker().viewCheckoutShippingMethod()
            is Screen.PICKUP_POINTS -> analytics.tracker().viewCheckoutPickupPoints()
            is Screen.PAYMENT_METHOD -> analytics.tracker().viewCheckoutPaymentMethod()
            else -> analytics.tracker().sendScreenView(screen.analyticsDescription)
        }
    }

    override fun containerDidReceive(event: CheckoutContainerViewModel.Event) {
        // Nothing to do.
    }

    override fun screenDidReceiveComponentEvent(screen: Screen, event: Pair<String, ComponentEvent>) {
        // Nothing to do.
    }

    override fun checkoutAddressEntered(state: NativeCheckoutAnalytics.State) =
            analytics.tracker().sendCheckoutEvent("address", null, state.name.lowercase())

    /**
     * Submissions use the same generic event, carrying the screen's description, the optional
     * section (which may be null) and the description of the task progress.
     */
    override fun submissionForScreen(screen: Screen, section: String?, progress: TaskProgress<*, *>) =
            analytics.tracker().sendCheckoutEvent(
                    screen.analyticsDescription,
                    section,
                    progress.analyticsDescription
            )
}
