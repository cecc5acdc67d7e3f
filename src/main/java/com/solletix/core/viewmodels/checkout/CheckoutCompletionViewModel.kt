package com.solletix.core.viewmodels.checkout

import com.solletix.core.R
import com.solletix.core.library.accounts.AccountManager
import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.cart.CartCoordinator
import com.solletix.core.library.checkout.CheckoutCompletionReason
import com.solletix.core.library.preferences.CheckoutCompletionPreferences
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.CreateAccountAfterCheckoutCompletionNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.HomeRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.IntentNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest

import javax.inject.Inject

import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject

/**
 * The screen shown when a checkout ends, for the outcome in [reason]. After a success it clears the
 * cart, reports the stored order once, offers guests an account and asks for a store review.
 */
class CheckoutCompletionViewModel(
    val reason: CheckoutCompletionReason,
    val resources: Resources,
    private val accountManager: AccountManager,
    private val cartCoordinator: CartCoordinator,
    private val storeConfiguration: StoreConfiguration,
    private val packageName: String,
    private val checkoutCompletionPreferences: CheckoutCompletionPreferences,
    private val analyticsTracker: AnalyticsTracker
) : FragmentViewModel {

    private val navigationRequests = PublishSubject.create<NavigationRequest>()

    /**
     * Only a guest who has just ordered is offered an account, and only where accounts exist.
     */
    private val showCreateAccount: Observable<Boolean> =
        if (reason.indicatesSuccess() && storeConfiguration.isAccountsFeatureEnabled)
            accountManager.effectiveAccount().first().map { it.isGuest }.onErrorReturn { false }.cache()
        else Observable.just(false)

    /**
     * The close button leaves the screen. The main button opens account creation when offered; after
     * a success it otherwise goes home, after a failure or cancellation it goes back.
     */
    fun bind(navigationClicks: Observable<*>, defaultButtonClicks: Observable<*>, reviewClicks: Observable<*>): Subscription =
        Observable.merge(
            navigationClicks.map { BackRequest },
            defaultButtonClicks.withLatestFrom(showCreateAccount) { _, createAccount ->
                when {
                    createAccount -> CreateAccountAfterCheckoutCompletionNavigationRequest
                    reason.indicatesSuccess() -> HomeRequest
                    else -> BackRequest
                }
            },
            reviewClicks.map { IntentNavigationRequest.createPlayStoreRequest(packageName) }
        ).subscribe(navigationRequests::onNext)

    fun getTitleText(): Observable<String> = Observable.just(resources.getString(when {
        reason.indicatesSuccess() -> R.string.checkout_completion_title_success
        reason.indicatesCancellation() -> R.string.NativeCheckout_FatalError_PaymentClosed_Title
        else -> R.string.NativeCheckout_FatalError_Title
    }))

    fun getSubtitleText(): String = resources.getString(when {
        reason.indicatesSuccess() -> R.string.checkout_completion_subtitle_success
        reason.indicatesCancellation() -> R.string.NativeCheckout_FatalError_PaymentClosed_Message
        else -> R.string.NativeCheckout_FatalError_Message
    })

    fun getButtonText(): Observable<String> = showCreateAccount.map { createAccount ->
        resources.getString(when {
            createAccount -> R.string.checkout_completion_create_account_button
            reason.indicatesSuccess() -> R.string.General_Continue
            else -> R.string.NativeCheckout_BackToCart
        })
    }

    fun shouldShowCreateAccount(): Observable<Boolean> = showCreateAccount

    fun shouldShowReviewRequest(): Boolean = reason.indicatesSuccess()

    /**
     * On subscription after a success: empties the cart and reports the order stored when it was
     * placed, then drops that record so the order is reported once.
     */
    fun processSuccessfulCompletion(): Observable<Any> = Observable.defer {
        if (reason.indicatesSuccess()) {
            cartCoordinator.clear()
            checkoutCompletionPreferences.getCheckoutCompletionData()?.let {
                analyticsTracker.eventCheckoutTransactionCompleted(it)
                checkoutCompletionPreferences.clearLastCheckoutCompletionData()
            }
        }
        Observable.empty<Any>()
    }

    override fun navigationRequests(): Observable<NavigationRequest> = navigationRequests

    class Factory @Inject constructor(
        private val resources: Resources,
        private val accountManager: AccountManager,
        private val cartCoordinator: CartCoordinator,
        private val storeConfiguration: StoreConfiguration,
        private val packageName: String,
        private val checkoutCompletionPreferences: CheckoutCompletionPreferences,
        private val analyticsTracker: AnalyticsTracker
    ) {
        fun create(reason: CheckoutCompletionReason) = CheckoutCompletionViewModel(
            reason, resources, accountManager, cartCoordinator, storeConfiguration, packageName,
            checkoutCompletionPreferences, analyticsTracker
        )
    }
}
