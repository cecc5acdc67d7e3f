/*
 * Builds the checkout overview screen as reactive streams: the address, shipping and payment
 * summary cards, the cart totals, the ordered items, the coupons section and the confirm-and-pay
 * submission. The checkout state from the dependencies and the validation errors are combined into
 * one CheckoutOverviewComponent. The same submission stream also feeds the top banner messages and
 * the container events. Errors come from the checkout, from the server response and from local
 * checks on the address form and the terms opt-in. Before the first submission, only errors
 * already present on the initial checkout are shown.
 */
package com.solletix.core.viewmodels.checkout

import android.graphics.Bitmap
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.solletix.core.R
import com.solletix.core.extensions.forms.NativeCheckoutAddressFormExtension
import com.solletix.core.extensions.forms.NativeCheckoutAddressFormExtensionPoint
import com.solletix.core.jsonmodels.Addresses
import com.solletix.core.jsonmodels.Finalized_checkout
import com.solletix.core.jsonmodels.Server_validation_error
import com.solletix.core.library.api.ApiService
import com.solletix.core.library.api.ImageService
import com.solletix.core.library.cart.CartCoordinator
import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.library.checkout.NativeCheckoutAnalytics
import com.solletix.core.library.checkout.NativeCheckoutSessionController
import com.solletix.core.library.checkout.NativeCheckoutSessionDependencies
import com.solletix.core.library.components.specs.StackLayoutComponent
import com.solletix.core.library.components.specs.TotalsComponent
import com.solletix.core.library.components.specs.composite.TableRowComponent
import com.solletix.core.library.components.views.FormComponentHostView
import com.solletix.core.library.extensions.ExtensionManager
import com.solletix.core.library.preferences.CheckoutCompletionPreferences
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.Countries
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.library.util.Boxing
import com.solletix.core.models.StatusMessage
import com.solletix.core.models.checkout.Checkout
import com.solletix.core.models.checkout.CheckoutField
import com.solletix.core.models.checkout.CheckoutMethods
import com.solletix.core.models.checkout.CheckoutResponseError
import com.solletix.core.models.checkout.OrderList
import com.solletix.core.models.checkout.SelectedCheckoutMethod
import com.solletix.core.util.AddressUtil
import com.solletix.core.util.CrashReporter
import com.solletix.core.viewmodels.base.BaseViewModel
import com.solletix.core.viewmodels.base.FormComponentViewModel
import com.solletix.core.viewmodels.base.FormViewModel
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.cart.CartTotalsViewModel
import com.solletix.core.viewmodels.cart.TotalsProvider
import com.solletix.core.viewmodels.helpers.TaskProgress
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.views.util.BitmapUtils
import com.solletix.core.views.util.ViewUtils

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.subjects.BehaviorSubject
import rx.subscriptions.BooleanSubscription
import rx.subscriptions.Subscriptions

/**
 * View model for the overview step. The subscription callback takes ownership of the long-lived
 * subscriptions made during init, so they end with the owner's lifecycle rather than this
 * object's.
 */
class CheckoutOverviewViewModel @Inject constructor(
        override val dependencies: Dependencies,
        override val model: Model,
        override val bindings: Bindings,
        subscription: (Subscription) -> Unit
) : BaseViewModel<CheckoutOverviewViewModel.Dependencies, CheckoutOverviewViewModel.Model, CheckoutOverviewViewModel.Bindings>(dependencies, model, bindings), FragmentViewModel, CheckoutFragmentViewModel, FormComponentViewModel<CheckoutOverviewComponent> {

    /**
     * Holds the submission stream so that effectiveErrors and component can subscribe to it before
     * confirmAndPay() has built it. Because it is a BehaviorSubject, later subscribers still get
     * the stream that was pushed during init.
     */
    val submissionObs = BehaviorSubject.create<Observable<TaskProgress<Finalized_checkout, ConfirmAndPayError>>>()
    /**
     * Child view model for the coupons section; its component, focus requests and top messages are
     * merged into this screen's own streams.
     */
    private val couponsVM: CheckoutCouponsViewModel

    /**
     * Address form extension point; extensions are loaded into it during init, and allErrors uses
     * it to add extension fields to the validation form.
     */
    internal val extensionPoint: NativeCheckoutAddressFormExtensionPoint

    /**
     * Shared error set driving the card error flags and the address-tap events;
     * replay(1).refCount() lets every consumer reuse one upstream subscription and get the latest
     * set.
     */
    val effectiveErrors: Observable<Set<CheckoutResponseError>>
    /**
     * Shared rendered screen component, replayed so that scrollChanges and the host view see the
     * same latest value.
     */
    private val component: Observable<CheckoutOverviewComponent>

    /**
     * Progress of the confirm-and-pay task, shared between topMessages, events and, through
     * submissionObs, the error and component streams.
     */
    private val submission: Observable<TaskProgress<Finalized_checkout, ConfirmAndPayError>>

    init {
        // Coupon components are only known once the overview component has been mounted
        val mountedCouponComponents = BehaviorSubject.create<Observable<CheckoutCouponsComponent>>()
        // The coupons view model only sees coupon components after mountedCouponComponents
        // receives its source further down; until then switchOnNext has nothing to forward.
        couponsVM = CheckoutCouponsViewModel(dependencies.couponDependencies, Unit, CheckoutCouponsViewModel.Bindings(bindings.view, Observable.switchOnNext(mountedCouponComponents)), subscription)

        // The extension point is created and filled before the error stream is defined, because
        // allErrors passes it the validation form on every state change.
        extensionPoint = NativeCheckoutAddressFormExtensionPoint(dependencies.resources, dependencies.crashReporter, dependencies.storeConfiguration, dependencies.currentSession.account.storefrontIdentifier)
        dependencies.extensionManager.loadExtensions(extensionPoint)

        // The submission stream depends on the component, so it is fed back in through submissionObs
        effectiveErrors = (effectiveErrors(Observable.switchOnNext(submissionObs))).replay(1).refCount()
        // Defined while submissionObs is still empty; refCount defers subscription, so the stream
        // pushed two lines below is the one it actually uses.
        component = (componentInternal(Observable.switchOnNext(submissionObs), effectiveErrors)).replay(1).refCount()

        // Built only after effectiveErrors and component exist. The submission side is then closed
        // by pushing this stream into submissionObs.
        submission = confirmAndPay().replay(1).refCount()
        submissionObs.onNext(submission)

        // Picks the coupons part out of each mounted overview component; switchMap drops the
        // previous coupon stream whenever a new overview component is mounted.
        mountedCouponComponents.onNext(bindings.mountedComponent
                .map(CouponsComponentSelector)
                .switchMap(CouponsComponentToObservable))
        // Completing the subject on unsubscribe ends the coupons view model's switchOnNext input,
        // together with the other owned subscriptions.
        val couponsSubs = BooleanSubscription.create { mountedCouponComponents.onCompleted() }

        // Each distinct opt-in value is applied to the session. A newer toggle cancels a pending
        // update through switchMap. Failures are reported and swallowed so that one failed update
        // does not end the toggle stream.
        val termsToggleChangeSubs = CheckoutOverviewComponent.termsAndConditionsOptInChanges(bindings.view)
                .distinctUntilChanged()
                .switchMap { optIn ->
                    dependencies.currentSession.applyDeferred(TermsToggleUpdateMapper(optIn))
                            .doOnError { dependencies.crashReporter.reportNonFatal(it) }
                            .onErrorResumeNext(Observable.empty())
                }
                .subscribe({ }, { })

        // Forwards every component event from the host view to analytics, tagged with the overview
        // screen.
        subscription(bindings.view.events(false).subscribe {
            dependencies.analytics.screenDidReceiveComponentEvent(Screen.OVERVIEW, it)
        })
        // Hands the toggle and coupon subscriptions to the owner together, so one unsubscribe
        // releases both.
        subscription(Subscriptions.from(termsToggleChangeSubs, couponsSubs))
    }

    /**
     * Injected services for this screen. The superclass gets the controller's current session
     * through a non-null assertion, so construction throws if no checkout session is active.
     */
    class Dependencies @Inject constructor(
            val resources: Resources,
            val analytics: NativeCheckoutAnalytics,
            val storeConfiguration: StoreConfiguration,
            val apiService: ApiService,
            val imageService: ImageService,
            val couponDependencies: CheckoutCouponsViewModel.Dependencies,
            sessionControllerFactory: NativeCheckoutSessionController.Factory,
            @Named("mainThread")
            val scheduler: Scheduler,
            val crashReporter: CrashReporter,
            val checkoutCompletionPreferences: CheckoutCompletionPreferences,
            val extensionManager: ExtensionManager<NativeCheckoutAddressFormExtensionPoint, NativeCheckoutAddressFormExtension>,
            val cartCoordinator: CartCoordinator
    ) : NativeCheckoutSessionDependencies(sessionControllerFactory.controllerInstance.currentSession()!!)

    /**
     * Failure payload of a submission. checkoutHasErrors separates failures the user can correct
     * on this screen from fatal ones; topMessages and effectiveErrors branch on it.
     */
    open class ConfirmAndPayError(open val checkoutHasErrors: Boolean)
    /**
     * Failure that also carries the specific errors. Its set is merged into the effective errors
     * and searched for a general message to show at the top.
     */
    class ConfirmAndPayErrors(
            override val checkoutHasErrors: Boolean,
            val errors: Set<CheckoutResponseError>
    ) : ConfirmAndPayError(checkoutHasErrors)

    /**
     * Inputs from the fragment: keyboardVisibility feeds the component layout, and
     * mountedComponent is the currently mounted overview, from which the coupons section is taken.
     */
    class Bindings(
            toolbarNavigationItemClicks: Observable<Any>,
            view: FormComponentHostView<*>,
            val keyboardVisibility: Observable<Boolean>,
            val mountedComponent: Observable<CheckoutOverviewComponent>
    ) : FormComponentViewModel.Bindings(view, toolbarNavigationItemClicks)

    class Model(savedInstanceState: Bundle?)

    /**
     * The qualified super picks FragmentViewModel's implementation among the inherited ones; the
     * same holds for onPause and onResume.
     */
    override fun onCreate(fragment: Fragment, savedInstanceState: Bundle?) {
        super<FragmentViewModel>.onCreate(fragment, savedInstanceState)
    }

    override fun onPause() {
        super<FragmentViewModel>.onPause()
    }

    override fun onResume() {
        super<FragmentViewModel>.onResume()
    }

    override fun getTitle(): CharSequence {
        return dependencies.resources.getString(R.string.checkout_external_title)
    }

    /**
     * Merges focus requests from taps on the overview background with those from the coupons
     * section.
     */
    override fun focusRequests(): Observable<String> {
        return Observable.merge(
                CheckoutOverviewComponent.backgroundClicks(bindings.view).map { "" },
                couponsVM.focusRequests())
    }

    /**
     * Maps each submission update to at most one banner message and merges these with the coupon
     * messages.
     */
    override fun topMessages(): Observable<StatusMessage?> {
        return Observable.merge(submission.switchMap { submitRecord ->
            return@switchMap when {
                // A null record produces no message.
                submitRecord == null -> Observable.empty()
                // Correctable failure: the first general error with a non-empty message becomes
                // the banner. For example, errors {field error, General("Card declined")} show
                // "Card declined".
                submitRecord.isFailure && submitRecord.error!!.checkoutHasErrors -> {
                    val error = submitRecord.error
                    if (error is ConfirmAndPayErrors) {
                        for (checkoutResponseError in error.errors) {
                            if (checkoutResponseError is CheckoutResponseError.General) {
                                val message = checkoutResponseError.message
                                if (!message.isNullOrEmpty()) {
                                    return@switchMap Observable.just(StatusMessage.create(message, StatusMessage.ERROR))
                                }
                            }
                        }
                    }
                    // No general message was found, so the generic prompt to review the
                    // highlighted fields is shown.
                    Observable.just(StatusMessage.create(dependencies.resources.getString(R.string.NativeCheckout_Overview_PleaseReviewHighlightedInformation), StatusMessage.ERROR))
                }
                // Failure without checkout errors is treated as fatal and shows the fatal error
                // title.
                submitRecord.isFailure && !submitRecord.error!!.checkoutHasErrors -> {
                    Observable.just(StatusMessage.create(dependencies.resources.getString(R.string.NativeCheckout_FatalError_Title), StatusMessage.ERROR))
                }
                // A new submission start emits null; success and other progress states emit
                // nothing.
                submitRecord.isStart -> Observable.just(null as StatusMessage?) // remove any error messages

                else -> Observable.empty()
            }
        },
                couponsVM.topMessages()
        )
    }

    /**
     * Translates view interactions and a successful submission into events for the checkout
     * container.
     */
    override fun events(): Observable<CheckoutContainerViewModel.Event> {
        return Observable.merge<CheckoutContainerViewModel.Event>(
                bindings.toolbarNavigationItemClicks
                        .doOnNext { dependencies.analytics.eventNavigationBarBackButtonTapped() }
                        .map { CheckoutContainerViewModel.Event.Back },
                CheckoutOverviewComponent.loginButtonClicks(bindings.view)
                        .map { CheckoutContainerViewModel.Event.UserTappedLoginButton },
                CheckoutOverviewComponent.billingAddressClicks(bindings.view)
                        .withLatestFrom(dependencies.state) { _, state -> state }
                        .withLatestFrom(effectiveErrors) { state, errors ->
                            errors.any {
                                // With combined addresses the billing card also covers shipping,
                                // so shipping errors count too. Clicks that arrive before both
                                // state and errors have emitted are dropped by withLatestFrom.
                                it.isErrorForField(CheckoutField.BILLING_ADDRESS) || it.isErrorForField(CheckoutField.EMAIL) ||
                                        (state.checkout.addresses.showCombined() && it.isErrorForField(CheckoutField.SHIPPING_ADDRESS))
                            }
                        }
                        .map { hasError -> CheckoutContainerViewModel.Event.UserTappedAddressSummary(false, hasError) },
                CheckoutOverviewComponent.shippingAddressClicks(bindings.view)
                        .withLatestFrom(effectiveErrors) { _, errors -> errors.any { it.isErrorForField(CheckoutField.SHIPPING_ADDRESS) } }
                        .map { hasError -> CheckoutContainerViewModel.Event.UserTappedAddressSummary(true, hasError) },
                CheckoutOverviewComponent.shippingMethodClicks(bindings.view).map {
                    // The shipping and payment summary taps carry no error flag, unlike the
                    // address taps above.
                    CheckoutContainerViewModel.Event.UserTappedShippingMethodSummary()
                },
                CheckoutOverviewComponent.paymentMethodClicks(bindings.view).map {
                    CheckoutContainerViewModel.Event.UserTappedPaymentMethodSummary()
                },
                CheckoutOverviewComponent.termsAndConditionsLabelClicks(bindings.view).map {
                    CheckoutContainerViewModel.Event.UserTappedTermsAndConditionsLabel
                },
                submission
                        .filter { it?.isSuccess == true }
                        .map(FinalizedEventMapper)
        )
    }

    /**
     * This screen sends all navigation through events(), so it makes no navigation requests of its
     * own.
     */
    override fun navigationRequests(): Observable<NavigationRequest> {
        return Observable.empty()
    }

    /**
     * No state is saved; the model given at construction is returned unchanged.
     */
    override fun unbind(): Model {
        return model
    }

    override fun component(): Observable<CheckoutOverviewComponent> {
        return component
    }

    /**
     * Pushes the session's terms opt-in into the form field under KEY_TERMS_AND_CONDITIONS on
     * every state change, keeping the checkbox in sync with the session.
     */
    override fun fieldValueChanges(): Observable<FormViewModel.SettableField> {
        return dependencies.currentState.map {
            FormViewModel.SettableField(KEY_TERMS_AND_CONDITIONS, it.termsAndConditionsOptIn)
        }
    }

    /**
     * For each state, ShouldScrollPastLoginMapper decides whether to scroll. Each of its emissions
     * then waits for the first rendered component that has a first card id and emits that id.
     */
    override fun scrollChanges(): Observable<String> {
        return dependencies.currentState
                .switchMap(ShouldScrollPastLoginMapper)
                .switchMap {
                    // first() completes after one id, so each trigger scrolls at most once; a
                    // newer state cancels the wait through switchMap.
                    component()
                            .filter { it.firstCardComponentId != null }
                            .first()
                            .map { it.firstCardComponentId }
                }
    }

    /**
     * Assembles the screen component from state, errors, keyboard visibility, submission progress,
     * order items and coupons. Nothing is emitted until every one of these sources has produced a
     * value.
     */
    private fun componentInternal(
            submission: Observable<TaskProgress<Finalized_checkout, ConfirmAndPayError>>,
            effectiveErrors: Observable<Set<CheckoutResponseError>>
    ): Observable<CheckoutOverviewComponent> {
        // The totals component is built once and observes the state by itself, rather than being
        // rebuilt on each emission.
        val totalsComponent: TotalsComponent = cartTotalsComponent(dependencies.state)

        // Address cards are recomputed whenever either the state or the error set changes.
        val orderSpecs: Observable<Array<SummarySpec>> = Observable.combineLatest(dependencies.state, effectiveErrors) { state, errors ->
            addressesSummary(state.checkout.addresses, errors, dependencies.countries, dependencies.resources)
        }
                .distinctUntilChanged()

        // distinctUntilChanged suppresses repeated emissions that compare equal, before the specs
        // are concatenated.
        val deliverySpecs: Observable<SummarySpec> = shippingSummary(effectiveErrors, dependencies.resources).distinctUntilChanged()
        val paymentSpecs: Observable<SummarySpec> = paymentSummary(effectiveErrors, dependencies.resources).distinctUntilChanged()
        // Card order on screen: the address cards (one or two), then shipping, then payment.
        val summarySpecs: Observable<Array<SummarySpec>> = Observable.combineLatest(orderSpecs, deliverySpecs, paymentSpecs) { orderSpecs, deliverySpecs, paymentSpecs -> orderSpecs + deliverySpecs + paymentSpecs }

        // startWith(null) lets the screen render before any submission. The order rows are rebuilt
        // only when OrderListItemsSelector reports changed items. The terms field is flagged only
        // once a submission exists and the opt-in is still off. The loading flag follows isStart.
        return Observable.combineLatest(dependencies.state, summarySpecs, bindings.keyboardVisibility, submission.startWith(null as TaskProgress<Finalized_checkout, ConfirmAndPayError>?), dependencies.state.distinctUntilChanged(OrderListItemsSelector).switchMap {
            orderHistoryComponent(it.orderList.orderListItems)
        }, couponsVM.component, { state, specs, keyboardVisible, submission, orderList, couponComponent ->
            CheckoutOverviewComponent.create(
                    dependencies.resources,
                    totalsComponent,
                    orderList,
                    dependencies.isUserGuest,
                    specs,
                    submission != null && !state.termsAndConditionsOptIn,
                    keyboardVisible,
                    submission?.isStart ?: false,
                    couponComponent)
        })
    }

    /**
     * Never intercepts the back press.
     */
    fun onInterceptBackPressed(): Boolean? {
        return false
    }

    /**
     * Wraps the state in a totals provider. RxJavaInterop converts the RxJava 1 main-thread
     * scheduler to the RxJava 3 type that CartTotalsViewModel takes.
     */
    private fun cartTotalsComponent(state: Observable<CheckoutState>): TotalsComponent {
        val totalsProvider = CartTotalsProvider(state)
        return TotalsComponent(CartTotalsViewModel(dependencies.storeConfiguration, RxJavaInterop.toV3Scheduler(dependencies.scheduler), totalsProvider, true))
    }

    /**
     * Combines one row stream per order item, in list order, into a stack; a change in any row
     * re-emits the whole stack through ComponentStackFunction.
     */
    private fun orderHistoryComponent(orderListItems: List<OrderList.OrderListItem>): Observable<StackLayoutComponent> {
        return Observable.combineLatest(orderListItems.mapIndexed { idx, orderListItem -> orderHistoryItemComponent(orderListItem, idx) }, ComponentStackFunction)
    }

    /**
     * Loads the item's drawable at 44dp and maps it to a table row that also receives the item's
     * position.
     */
    private fun orderHistoryItemComponent(orderListItem: OrderList.OrderListItem, index: Int): Observable<TableRowComponent> {
        return orderListItem.drawableChange(ViewUtils.dpToPx(44f))
                .first
                .map(OrderHistoryItemRowMapper(orderListItem, index))
    }

    /**
     * Binds this instance's dependencies and extension point to the companion effectiveErrors.
     */
    fun effectiveErrors(submission: Observable<TaskProgress<Finalized_checkout, ConfirmAndPayError>>): Observable<Set<CheckoutResponseError>> {
        return effectiveErrors(dependencies.resources, extensionPoint, dependencies.validateAddress, dependencies.initialCheckout, dependencies.state, dependencies.countries, dependencies.isUserGuest, submission)
    }

    /**
     * Each confirm tap is paired with the latest state and handed to ConfirmAndPayStateMapper. A
     * newer tap cancels the task still running. An error ends the stream without reaching
     * subscribers. Every progress value is logged to analytics for the overview.
     */
    private fun confirmAndPay(): Observable<TaskProgress<Finalized_checkout, ConfirmAndPayError>> {
        return CheckoutOverviewComponent.confirmAndPayClicks(bindings.view)
                .withLatestFrom(dependencies.state, ConfirmAndPayStateSelector)
                .switchMap(ConfirmAndPayStateMapper(this))
                .onErrorResumeNext(Observable.empty())
                .doOnNext { progress ->
                    dependencies.analytics.submissionForScreen(Screen.OVERVIEW, null, progress)
                }
    }

    /**
     * Shipping card: reads the shipping methods and the selection from state, with
     * shipping-specific strings, ids and fallback icon.
     */
    private fun shippingSummary(effectiveErrors: Observable<Set<CheckoutResponseError>>, resources: Resources): Observable<SummarySpec> {
        return checkoutMethodSummary(
                CheckoutState::shippingMethods,
                CheckoutState::selectedShippingMethod,
                CheckoutField.SHIPPING_METHOD,
                R.string.asset_checkout_default_shipping_method_icon,
                R.string.NativeCheckout_Overview_Item_Shipping,
                R.string.NativeCheckout_Overview_SelectShippingMethod,
                "CheckoutOverviewComponent::shippingMethodLayoutId",
                "CheckoutOverviewComponent::shippingMethodSummaryCardComponentId",
                effectiveErrors,
                resources,
                dependencies.storeConfiguration
        )
    }

    /**
     * Payment card: same as the shipping card, but built from the payment methods and selection.
     */
    private fun paymentSummary(effectiveErrors: Observable<Set<CheckoutResponseError>>, resources: Resources): Observable<SummarySpec> {
        return checkoutMethodSummary(
                CheckoutState::paymentMethods,
                CheckoutState::selectedPaymentMethod,
                CheckoutField.PAYMENT_METHOD,
                R.string.asset_checkout_default_payment_method_icon,
                R.string.NativeCheckout_Overview_Item_Payment,
                R.string.NativeCheckout_Overview_SelectBillingMethod,
                "CheckoutOverviewComponent::paymentMethodLayoutId",
                "CheckoutOverviewComponent::paymentMethodSummaryCardComponentId",
                effectiveErrors,
                resources,
                dependencies.storeConfiguration
        )
    }

    /**
     * Shared builder for a method summary card. It resolves the selected method, loads its icon,
     * and combines these with state and errors through CheckoutMethodSummaryCombiner.
     */
    private fun checkoutMethodSummary(
            methodsFromState: (CheckoutState) -> CheckoutMethods?,
            selectedMethodFromState: (CheckoutState) -> SelectedCheckoutMethod?,
            field: CheckoutField,
            fallbackIconRes: Int,
            headerRes: Int,
            titleForEmptyStateRes: Int,
            layoutId: String,
            cardId: String,
            effectiveErrors: Observable<Set<CheckoutResponseError>>,
            resources: Resources,
            storeConfiguration: StoreConfiguration
    ): Observable<SummarySpec> {
        // Resolution is shared through replay(1).refCount(), so the icon stream and the combiner
        // use one resolve per state rather than one each.
        val selectedMethodResolved = dependencies.currentSession.state.switchMap { state ->
            val checkoutMethods = methodsFromState(state)
            val selectedMethod = selectedMethodFromState(state)
            // A missing selection or a missing list of methods resolves to null, which the icon
            // selector and combiner receive as-is.
            if (selectedMethod != null && checkoutMethods != null) {
                checkoutMethods.resolve(dependencies.currentSession, selectedMethod)
            } else {
                Observable.just(null)
            }
        }
                .replay(1).refCount()

        // The icon URL is de-duplicated, so state changes that keep the same method do not reload
        // its bitmap.
        val iconUrl = selectedMethodResolved.map(CheckoutMethodIconSelector)
                .distinctUntilChanged()

        // switchMap drops a slower load of an older URL once the URL changes.
        val icon: Observable<IconSpec> = iconUrl.switchMap {
            methodIcon(it, fallbackIconRes)
        }
        val header = resources.getString(headerRes)
        val titleForEmptyState = resources.getString(titleForEmptyStateRes)

        // The card emits only after state, errors, the resolved method and the icon have each
        // emitted once; the icon stream always emits promptly, starting with a placeholder or the
        // fallback.
        return Observable.combineLatest(
                dependencies.currentSession.state,
                effectiveErrors,
                selectedMethodResolved,
                icon,
                CheckoutMethodSummaryCombiner(field, methodsFromState, selectedMethodFromState, storeConfiguration, layoutId, header, titleForEmptyState, cardId)
        )
    }

    /**
     * No URL gives the fallback drawable at once. With a URL, IconSpec.NULL is emitted first, then
     * the loaded bitmap untinted, or on a load failure the error is reported and the tinted
     * fallback is shown.
     */
    private fun methodIcon(url: String?, fallbackResource: Int): Observable<IconSpec> {
        // The fallback is a local drawable and is marked for tinting; downloaded icons are not.
        fun fallbackBitmap(): IconSpec = IconSpec(BitmapUtils.drawableToBitmap(dependencies.resources.getDrawable(fallbackResource)), true)
        return url?.let {
            dependencies.imageService.simpleBitmap(it).map { bm -> IconSpec(bm, false) }
                    .onErrorReturn {
                        dependencies.crashReporter.reportNonFatal(it)
                        fallbackBitmap()
                    }
                    .startWith(IconSpec.NULL)
        } ?: Observable.just(fallbackBitmap())
    }

    /**
     * Static helpers and spec types, kept free of instance state so they can be called with
     * explicit arguments.
     */
    companion object {
        /**
         * Form key under which fieldValueChanges publishes the terms opt-in value.
         */
        const val KEY_TERMS_AND_CONDITIONS = "key_terms_and_conditions"

        /**
         * Icon input for a summary card: a bitmap, or none, plus whether the view should tint it.
         */
        class IconSpec(val bitmap: Bitmap?, val applyTint: Boolean) {
            companion object {
                /**
                 * No bitmap and no tint; emitted while a remote icon is still loading.
                 */
                val NULL = IconSpec(null, false)
            }
        }

        /**
         * Description of one summary card: the layout to use, header and title text, optional
         * subtitle and icon, error and enabled flags, and a component identifier.
         */
        class SummarySpec(
                val layoutId: String,
                val header: String,
                val title: String,
                val subTitle: String? = null,
                val icon: IconSpec? = null,
                val hasError: Boolean = false,
                val enabled: Boolean = true,
                val identifier: String? = null)

        /**
         * Builds one or two address cards depending on how addresses are shown and whether both
         * are set.
         */
        fun addressesSummary(addresses: Addresses, effectiveErrors: Collection<CheckoutResponseError>, countries: Countries, r: Resources): Array<SummarySpec> {
            /**
             * Combined display gives one card, titled billing and delivery, that summarises the
             * billing address and is flagged by billing, shipping or email errors.
             */
            return if (addresses.showCombined()) {
                val billingAddressSummaryTitle = r.getString(R.string.NativeCheckout_Overview_Section_BillingAndDeliveryAddress)
                val billingAddressSummaryDescription = AddressUtil.addressSummary(addresses.billing_address, countries)
                val hasError = effectiveErrors.any { it.isErrorForField(CheckoutField.BILLING_ADDRESS) || it.isErrorForField(CheckoutField.SHIPPING_ADDRESS) || it.isErrorForField(CheckoutField.EMAIL) }

                arrayOf(SummarySpec("CheckoutOverviewComponent::billingAddressLayoutId", billingAddressSummaryTitle, billingAddressSummaryDescription, hasError = hasError, identifier = "CheckoutOverviewComponent::topAddressSummaryCardComponentId"))
            } else {
                // Separate display with both addresses gives two cards: billing, flagged by
                // billing or email errors, and delivery, flagged by shipping errors only.
                if (addresses.billing_address != null && addresses.shipping_address != null) {
                    val billingAddressSummaryTitle = r.getString(R.string.NativeCheckout_AddressView_Section_BillingAddress)
                    val billingAddressSummaryDescription = AddressUtil.addressSummary(addresses.billing_address, countries)
                    val billingHasError = effectiveErrors.any { it.isErrorForField(CheckoutField.BILLING_ADDRESS) || it.isErrorForField(CheckoutField.EMAIL) }

                    val billingSummary = SummarySpec("CheckoutOverviewComponent::billingAddressLayoutId", billingAddressSummaryTitle, billingAddressSummaryDescription, hasError = billingHasError, identifier = "CheckoutOverviewComponent::topAddressSummaryCardComponentId")

                    val shippingAddressSummaryTitle = r.getString(R.string.NativeCheckout_AddressView_Section_DeliveryAddress)
                    val shippingAddressSummaryDescription = AddressUtil.addressSummary(addresses.shipping_address, countries)
                    val shippingHasError = effectiveErrors.any { it.isErrorForField(CheckoutField.SHIPPING_ADDRESS) }

                    val shippingSummary = SummarySpec("CheckoutOverviewComponent::shippingAddressLayoutId", shippingAddressSummaryTitle, shippingAddressSummaryDescription, hasError = shippingHasError, identifier = "CheckoutOverviewComponent::shippingAddressSummaryCardComponentId")

                    arrayOf(billingSummary, shippingSummary)
                } else {
                    // If either address is missing, one card prompts for an address and is flagged
                    // by any billing, shipping or email error.
                    val billingAddressSummaryTitle = r.getString(R.string.NativeCheckout_Overview_Section_BillingAndDeliveryAddress)
                    val billingAddressSummaryDescription = r.getString(R.string.NativeCheckout_Overview_SelectAddress)
                    val hasError = effectiveErrors.any { it.isErrorForField(CheckoutField.BILLING_ADDRESS) || it.isErrorForField(CheckoutField.SHIPPING_ADDRESS) || it.isErrorForField(CheckoutField.EMAIL) }

                    arrayOf(SummarySpec("CheckoutOverviewComponent::billingAddressLayoutId", billingAddressSummaryTitle, billingAddressSummaryDescription, hasError = hasError, identifier = "CheckoutOverviewComponent::topAddressSummaryCardComponentId"))
                }
            }
        }

        /**
         * Joins a formatted price and a subtitle for a method card. For example, price 4.5 with
         * "Express" gives the formatted 4.5, then " - ", then "Express". A zero price with
         * "Express" gives "Express", and a zero price with no subtitle gives null.
         */
        internal fun formatPriceAndSubtitle(price: Double?, subtitle: String?, storeConfiguration: StoreConfiguration): String? {
            return when {
                // The value of Boxing.d(price, 0.0) is what each branch compares against 0.0.
                Boxing.d(price, 0.0) == 0.0 && subtitle.isNullOrEmpty() -> null
                Boxing.d(price, 0.0) == 0.0 && !subtitle.isNullOrEmpty() -> subtitle.toString()
                Boxing.d(price, 0.0) != 0.0 && subtitle.isNullOrEmpty() -> storeConfiguration.currencyFormat.format(price)
                Boxing.d(price, 0.0) != 0.0 && !subtitle.isNullOrEmpty() -> storeConfiguration.currencyFormat.format(price) + " - " + subtitle.toString()
                else -> null
            }
        }

        /**
         * Computes the full error set for a state: checkout errors, server errors, local
         * address-form validation and the terms opt-in.
         */
        fun allErrors(
                checkOutState: CheckoutState,
                countries: Countries,
                isUserGuest: Boolean,
                resources: Resources,
                addressFormExtensionPoint: NativeCheckoutAddressFormExtensionPoint,
                validateAddress: Boolean,
                serverErrors: Set<CheckoutResponseError>
        ): Set<CheckoutResponseError> {
            // Union as sets, so an error reported both by the checkout and by the server appears
            // once.
            val errors = checkOutState.checkout.errors
            var allErrors = errors + serverErrors

            // Validate the current addresses against the address form of their own countries (the first
            // country is only the default of an address without one), including extension fields
            val addresses = checkOutState.checkout.addresses
            // An address without a country takes the first country; the shipping form country
            // falls back to the billing country.
            val billingCountry = countries[addresses?.billing_address?.country_id] ?: countries.first()
            // The form is built for the two chosen countries, and the extension point adds its
            // fields before any values are read.
            val form = CheckoutAddressesForm(countries, true, billingCountry,
                    countries[addresses?.shipping_address?.country_id] ?: billingCountry, isUserGuest)
            // Must run before allFieldIds is read, so that extension fields are both filled and
            // validated.
            addressFormExtensionPoint.updateForm(form)
            val formModel = CheckoutAddressesForm.FormModel(
                    checkOutState.checkout.addresses,
                    countries,
                    resources.locale.country,
                    if (isUserGuest) checkOutState.checkout.email else null,
                    checkOutState.checkout.custom)
            // Only non-null values are copied, so unset fields stay empty when the form state is
            // built from its initial state.
            val values = HashMap<String, Any>()
            for (fieldId in form.allFieldIds) {
                if (formModel.valueForKey(fieldId) != null) {
                    values[fieldId] = formModel.valueForKey(fieldId)!!
                }
            }
            // Validation runs from the form's initial state with the copied values applied.
            val formState = form.stateWithValues(values, null, form.initialState())

            // When enabled, any form validation failure adds one INVALID error under
            // SHIPPING_ADDRESS, whichever address caused it.
            if (validateAddress && formState.error?.hasValidationErrors() == true) {
                allErrors = allErrors + CheckoutResponseError.create(Server_validation_error.Code.INVALID.toString(), CheckoutField.SHIPPING_ADDRESS)
            }
            // An opt-in that is off always adds an error on the terms field, so the terms are
            // flagged whenever they are not accepted.
            return if (!checkOutState.termsAndConditionsOptIn) {
                allErrors + CheckoutResponseError.create("invalid", CheckoutField.TERMS_AND_CONDITIONS_OPT_IN)
            } else {
                allErrors
            }
        }

        /**
         * Streams the error set that the screen shows. It recomputes whenever the state changes or
         * a submission emits, and it keeps the errors from the latest correctable failure.
         */
        fun effectiveErrors(
                resources: Resources,
                extensionPoint: NativeCheckoutAddressFormExtensionPoint,
                validateAddress: Boolean,
                initialCheckout: Checkout,
                state: Observable<CheckoutState>,
                countries: Countries,
                isUserGuest: Boolean,
                submission: Observable<TaskProgress<Finalized_checkout, ConfirmAndPayError>>
        ): Observable<Set<CheckoutResponseError>> {
            // The first source becomes non-null at the first submission update of any kind,
            // including a start. Submission updates that arrive before any state are dropped by
            // withLatestFrom.
            return Observable.combineLatest(submission
                    .withLatestFrom(state) { _, submittedState -> submittedState }
                    .startWith(null as CheckoutState?),
                    state,
                    submission
                            .filter { it.isFailure && it.error?.checkoutHasErrors == true }
                            .map {
                                when (val error = it.error) {
                                    is ConfirmAndPayErrors -> error.errors
                                    else -> emptySet()
                                }
                            }
                            .startWith(emptySet<CheckoutResponseError>())
            ) { submittedState: CheckoutState?, currentState: CheckoutState, submissionErrors: Set<CheckoutResponseError> ->
                val allErrors = allErrors(currentState, countries, isUserGuest, resources, extensionPoint, validateAddress, submissionErrors)
                // Before the first submission only errors already known for the initial checkout are shown
                if (submittedState == null) {
                    // For example, with initial checkout errors {A} and computed errors {A,
                    // terms}, only {A} is shown; after any submission update, both are shown.
                    allErrors.intersect(initialCheckout.errors)
                } else {
                    allErrors
                }
            }
        }
    }
}
