/*
 * Routes navigation for the account area: it picks the navigation event for each request, sends
 * guests away from order history, and turns single sign-on results into login attempts or error
 * dialogs. Requests from the main fragment stack and from a separately bound slide-over fragment
 * are merged in navigationRequests. Slide-over openings and slide-over back requests are split out
 * into slideOverFragments, so the view can show or dismiss that overlay. bindSlideOverFragments
 * must be called before either of those methods, because both read the bound stream as soon as
 * they are called. Auth errors push a dialog request to onShowConfirmationDialog as a side effect
 * while the returned event rewinds the stack to a login or creation form.
 */
package com.solletix.core.viewmodels.accounts

import com.solletix.core.fragments.FormComponentFragment
import com.solletix.core.fragments.FragmentInterface
import com.solletix.core.fragments.accounts.AccountCreationFragment
import com.solletix.core.fragments.accounts.AccountLoginFragment
import com.solletix.core.fragments.accounts.AccountsMainFragment
import com.solletix.core.fragments.orders.OrderHistoryDetailFragment
import com.solletix.core.fragments.orders.OrderHistoryOverviewFragment
import com.solletix.core.library.accounts.AccountManager
import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.presentation.NavigationController
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.library.util.F
import com.solletix.core.library.util.Tuple
import com.solletix.core.models.ApplicationState
import com.solletix.core.util.CrashReporter
import com.solletix.core.viewmodels.ConfirmationDialogViewModel
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.AccountActivationNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.AccountMainNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.AccountNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.ConfirmationDialogRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.ContentNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.HandleAuthResultRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.OrderHistoryDetailNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.OrderHistoryOverviewNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.SelectTabNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.SettingsNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.SlideOverNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.WebComponentNavigationRequest
import com.solletix.core.viewmodels.navigation.ContentItemContainerViewModel

import javax.inject.Inject
import javax.inject.Named
import javax.validation.UnexpectedTypeException

import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.subjects.PublishSubject
import rx.subscriptions.BooleanSubscription
import rx.subscriptions.Subscriptions

/**
 * Account-tab container whose stack decisions are made in eventForExternalRequest and
 * eventOverrideForNavigationRequest; the constructor takes every collaborator explicitly, and
 * Factory supplies them through injection.
 */
class AccountContainerViewModel(
    val accountManager: AccountManager,
    val storeConfiguration: StoreConfiguration,
    val appState: ApplicationState,
    val analyticsTracker: AnalyticsTracker,
    val mainThread: Scheduler,
    val crashReporter: CrashReporter) : ContentItemContainerViewModel() {

    /**
     * Set by bindDialogViewModels and reset to null when the subscription it returns is
     * unsubscribed.
     */
    private var dialogViewModels: Observable<ConfirmationDialogViewModel>? = null
    /**
     * Stream of the fragment currently shown as a slide-over; slideOverNavRequests dereferences it
     * with !!, so it must be bound first.
     */
    private var slideOverFragment: Observable<FragmentInterface>? = null
    /**
     * A PublishSubject keeps no history, so a dialog request emitted before anyone subscribes to
     * onShowConfirmationDialog is lost.
     */
    private val internalDialogRequests: PublishSubject<ConfirmationDialogRequest> =
        PublishSubject.create()

    fun bindSlideOverFragments(slideOverFragment: Observable<FragmentInterface>) {
        this.slideOverFragment = slideOverFragment
    }

    fun bindDialogViewModels(dialogViewModels: Observable<ConfirmationDialogViewModel>): Subscription {
        this.dialogViewModels = dialogViewModels

        // The action runs when the subscription is unsubscribed, which detaches the bound dialog
        // stream from this view model.
        val unSubs = BooleanSubscription.create {
            this.dialogViewModels = null
        }
        return Subscriptions.from(unSubs)
    }

    /**
     * Slide-over openings are removed here because slideOverFragments delivers them. Back requests
     * from inside the slide-over are removed because they close the overlay and must not pop the
     * main stack.
     */
    override fun navigationRequests(): Observable<NavigationRequest> {
        return Observable.merge(
            super.navigationRequests().filter { navRequest -> navRequest !is SlideOverNavigationRequest },
            slideOverNavRequests().filter { navRequest -> navRequest !is BackRequest },
        )
    }

    /**
     * This container derives no extra requests from its top fragment's view model.
     */
    override fun internalNavigationRequests(topFragmentViewModel: Observable<FragmentViewModel>): Observable<NavigationRequest> = Observable.empty()

    /**
     * Emits the fragment to show as a slide-over, or null when the slide-over's own view model
     * asks to go back, which tells the view to dismiss it.
     */
    fun slideOverFragments(): Observable<FragmentInterface?> {
        return Observable.merge(
            super.navigationRequests().ofType(SlideOverNavigationRequest::class.java)
                .map { it.fragment },
            slideOverNavRequests().ofType(BackRequest::class.java).map { null }
        )
    }

    fun onShowConfirmationDialog(): Observable<ConfirmationDialogRequest> {
        return internalDialogRequests
    }

    override fun eventForExternalRequest(
        request: NavigationRequest,
        currentNavigationItems: List<NavigationController.NavigationItem>
    ): Observable<NavigationController.NavigationEvent?> {
        // Cases not handled here fall through to the parent's mapping.
        return when (request) {
            is SelectTabNavigationRequest -> {
                // Selecting the tab only seeds an empty stack: with three items already stacked,
                // reselecting keeps them as they are.
                if (currentNavigationItems.isNotEmpty()) {
                    Observable.empty()
                } else {
                    Observable.just(NavigationController.NavigationEvent.push(AccountsMainFragment.newInstance()))
                }
            }

            is HandleAuthResultRequest -> {
                eventForAuthRequest(request, currentNavigationItems)
            }

            // Guests are sent to the account main page instead of the order history.
            is OrderHistoryOverviewNavigationRequest,
            is OrderHistoryDetailNavigationRequest -> {
                // Uses the latest navigationItems() and not the currentNavigationItems argument.
                // withLatestFrom emits only after navigationItems has emitted once, so every later
                // account emission re-decides the event, and switchMap drops the event from the
                // previous account.
                accountManager.effectiveAccount().withLatestFrom(
                    navigationItems(),
                    { account, naviItems ->
                        Tuple(
                            account,
                            naviItems
                        )
                    })
                    .switchMap {
                        if (!it.first.isGuest) {
                            super.eventForExternalRequest(request, it.second)
                        } else {
                            super.eventForExternalRequest(AccountMainNavigationRequest.INSTANCE, it.second)
                        }
                    }
            }

            else -> {
                super.eventForExternalRequest(request, currentNavigationItems)
            }
        }
    }

    override fun eventOverrideForNavigationRequest(
        navigationRequest: NavigationRequest,
        navigationItems: List<NavigationController.NavigationItem>
    ): NavigationController.NavigationEvent? {
        // For the main-page request, a stack whose root is already AccountsMainFragment is popped
        // back to that root. Any other stack is replaced by a fresh main fragment that carries the
        // request's back action icon.
        return if (navigationRequest is AccountMainNavigationRequest) {
            val rootItem =
                F.optionalMap(F.first(navigationItems), NavigationController.NavigationItem::fragment)
            if (rootItem is AccountsMainFragment) {
                // The root is already the main page. Instead of replacing it, we just
                // pop everything else off the stack, leaving this fragment.
                return@eventOverrideForNavigationRequest NavigationController.NavigationEvent.POP_TO_ROOT
            }
            val accountsMainFragment =
                AccountsMainFragment.newInstance(navigationRequest.backActionIcon)
            NavigationController.NavigationEvent.set(accountsMainFragment)
        } else if (
            (navigationRequest is AccountActivationNavigationRequest
                    || navigationRequest is WebComponentNavigationRequest
                    || navigationRequest is SettingsNavigationRequest)
            && navigationItems.isEmpty()) {

            // On an empty stack, the requested page is placed above the main page so that back
            // leads there. The cast assumes all three request types are AccountNavigationRequest.
            NavigationController.NavigationEvent.set(
                AccountsMainFragment.newInstance(),
                (navigationRequest as AccountNavigationRequest).fragment)
        } else if (
            (navigationRequest is OrderHistoryOverviewNavigationRequest ||
            navigationRequest is OrderHistoryDetailNavigationRequest) &&
            (!storeConfiguration.isOrderHistoryFeatureEnabled() ||
            !storeConfiguration.buildSupportsFeatureNativeOrderHistory() ||
            navigationRequest is OrderHistoryDetailNavigationRequest)) {

            // The native order overview is handled by the generic branches below.
            if (!storeConfiguration.isOrderHistoryFeatureEnabled()) {
                // This block takes every detail request, but takes an overview request only when
                // order history is disabled or not natively supported. An enabled, supported
                // overview falls through to the generic push branches. With the feature disabled,
                // no override event is produced.
                null
            } else if (!storeConfiguration.buildSupportsFeatureNativeOrderHistory()) {
                // Without native support, the order history opens as a web component at the
                // "orders" path.
                NavigationController.NavigationEvent.push(
                    WebComponentNavigationRequest("orders").fragment)
            } else {
                // Only detail requests reach this point, so the cast holds. The overview is
                // stacked under the detail so that back returns to it.
                NavigationController.NavigationEvent.set(
                    OrderHistoryOverviewFragment(),
                    OrderHistoryDetailFragment.create((navigationRequest as OrderHistoryDetailNavigationRequest).orderId))
            }

        } else if (navigationRequest is AccountNavigationRequest) {
            NavigationController.NavigationEvent.push(navigationRequest.fragment)
        } else if (navigationRequest is ContentNavigationRequest) {
            NavigationController.NavigationEvent.push(navigationRequest.fragment)
        } else {
            super.eventOverrideForNavigationRequest(navigationRequest, navigationItems)
        }
    }

    /**
     * Follows the current slide-over fragment, then its view model, then that view model's
     * requests. switchMap drops requests from a replaced fragment, and a null at either step
     * yields no requests.
     */
    private fun slideOverNavRequests(): Observable<NavigationRequest> {
        return slideOverFragment!!
            .switchMap { it?.fragmentViewModel ?: Observable.empty() }
            .switchMap { it?.navigationRequests() ?: Observable.empty() }
    }

    /**
     * Reduces an SSO callback to an AuthResult that never errors. A login failure is reported and
     * mapped to UNKNOWN_ERROR, so the navigation stream keeps running.
     */
    private fun resolveAuthResultRequest(request: HandleAuthResultRequest): Observable<out AuthResult> {
        return when (request) {
            is HandleAuthResultRequest.SuccessAuthResult -> {
                accountManager.login(request.code)
                    .map { AuthResult.Success as AuthResult }
                    .onErrorReturn {
                        crashReporter.reportNonFatal(it)
                        AuthResult.UNKNOWN_ERROR
                    }
            }
            is HandleAuthResultRequest.ErrorAuthResult -> {
                // A user denying access is an expected outcome and is not reported. Any other
                // error code is reported as unexpected.
                if (request.error == "access_denied") {
                    Observable.just(AuthResult.ACCESS_DENIED)
                } else {
                    crashReporter.reportNonFatal(UnexpectedTypeException("Got an unexpected sso auth error code: ${request.error}"))
                    Observable.just(AuthResult.UNKNOWN_ERROR)
                }
            }
        }
    }

    private fun eventForAuthRequest(
        request: HandleAuthResultRequest,
        navigationItems: List<NavigationController.NavigationItem?>) : Observable<NavigationController.NavigationEvent?> {
        // Results are handled on the main thread, because the mapping emits dialog requests and
        // creates fragments. A successful login shows the main page: it is pushed on an empty
        // stack, and any other stack is popped to its root.
        return resolveAuthResultRequest(request).observeOn(mainThread)
            .map {
                when (it) {
                    is AuthResult.Success -> {
                        if (navigationItems.isEmpty()) {
                            NavigationController.NavigationEvent.push(AccountsMainFragment.newInstance())
                        } else {
                            NavigationController.NavigationEvent.POP_TO_ROOT
                        }
                    }
                    is AuthResult.Error -> {
                        // Emitted once per failed result, before the form event is returned, so
                        // the dialog and the rewind happen together.
                        internalDialogRequests.onNext(
                            ConfirmationDialogRequest(
                                ConfirmationDialogViewModel.Settings(
                                    SOCIAL_LOGIN_FAILED_DIALOG_ID,
                                    it.title,
                                    it.message,
                                    ConfirmationDialogViewModel.Settings.NO_TEXT,
                                    com.solletix.core.R.string.confirmation_dialog_ok,
                                    true,
                                    true)))

                        // The form is chosen by where the social login started. If no source was
                        // recorded, this is reported and the login form is used.
                        val fragment: FormComponentFragment<*, *> = when (appState.socialLoginSource) {
                            null -> {
                                crashReporter.reportNonFatal(IllegalStateException("No social login referrer set. Fallback to Account Login"))
                                AccountLoginFragment()
                            }

                            ApplicationState.SocialLoginSource.ACCOUNT_LOGIN -> AccountLoginFragment()
                            ApplicationState.SocialLoginSource.ACCOUNT_CREATION -> AccountCreationFragment()
                            else -> throw NoWhenBranchMatchedException()
                        }

                        // The stack becomes exactly two items. On an empty stack they are the main
                        // page and the form; otherwise the existing root stays and everything
                        // above it is replaced by the form.
                        if (navigationItems.isEmpty()) {
                            NavigationController.NavigationEvent.set(
                                AccountsMainFragment.newInstance(),
                                fragment
                            )
                        } else {
                            NavigationController.NavigationEvent.set(
                                navigationItems[0]!!.fragment,
                                fragment
                            )
                        }
                    }
                    else -> throw IllegalArgumentException("Can't handle $it")
                }
            }
    }

    /**
     * Outcome of an SSO attempt. Error carries string resource ids for the dialog title and
     * message.
     */
    sealed class AuthResult {
        data class Error(val title: Int, val message: Int) : AuthResult()
        object Success : AuthResult()

        companion object {
            /**
             * Result when the provider reports "access_denied".
             */
            val ACCESS_DENIED = Error(
                com.solletix.core.R.string.accounts_social_login_access_denied_dialog_title,
                com.solletix.core.R.string.accounts_social_login_access_denied_dialog_message
            )

            /**
             * Result for failed logins and for any provider error other than access denial.
             */
            val UNKNOWN_ERROR = Error(title = com.solletix.core.R.string.accounts_social_login_unknown_error_dialog_title,
                message = com.solletix.core.R.string.accounts_social_login_unknown_error_dialog_message)
        }
    }

    /**
     * Injectable builder that passes its dependencies unchanged to a new view model; the scheduler
     * is the one bound under the name "mainThread".
     */
    class Factory @Inject constructor(
        private val accountManager: AccountManager,
        private val storeConfiguration: StoreConfiguration,
        private val appState: ApplicationState,
        private val analyticsTracker: AnalyticsTracker,
        @Named("mainThread") private val mainThread: Scheduler,
        private val crashReporter: CrashReporter
    ) {
        /**
         * Returns a new instance on each call, so callers do not share subscriptions or dialog
         * streams.
         */
        fun create(): AccountContainerViewModel {
            return AccountContainerViewModel(accountManager, storeConfiguration, appState, analyticsTracker, mainThread, crashReporter)
        }
    }

    companion object {
        /**
         * Dialog id placed in the settings of the social-login failure confirmation dialog.
         */
        const val SOCIAL_LOGIN_FAILED_DIALOG_ID = "socialLoginFailedDialogId"
        const val ACCOUNT_UPDATE_FAILED_DIALOG_ID = "accountUpdateFailedDialogId"
    }
}
