package com.solletix.core.library.checkout

import com.solletix.core.jsonmodels.Address
import com.solletix.core.jsonmodels.AddressField
import com.solletix.core.jsonmodels.AddressFieldConfig
import com.solletix.core.jsonmodels.Addresses
import com.solletix.core.jsonmodels.Country
import com.solletix.core.jsonmodels.Finalized_checkout
import com.solletix.core.jsonmodels.Order
import com.solletix.core.library.checkout.configuration.CheckoutConfiguration
import com.solletix.core.library.datacore.DataCore
import com.solletix.core.library.stores.Countries
import com.solletix.core.library.util.Tuple
import com.solletix.core.models.accounts.Account
import com.solletix.core.models.accounts.AccountInfo
import com.solletix.core.models.cart.CartItemState
import com.solletix.core.models.catalog.products.OutlinedProduct
import com.solletix.core.models.catalog.products.PriceInfoImpl
import com.solletix.core.models.catalog.products.Product
import com.solletix.core.models.checkout.Checkout
import com.solletix.core.models.checkout.CheckoutField
import com.solletix.core.models.checkout.CheckoutMethod
import com.solletix.core.models.checkout.CheckoutMethodOptions
import com.solletix.core.models.checkout.CheckoutMethods
import com.solletix.core.models.checkout.CheckoutResponseError
import com.solletix.core.models.checkout.CheckoutTotals
import com.solletix.core.models.checkout.CheckoutUpdate
import com.solletix.core.models.checkout.OrderList
import com.solletix.core.models.checkout.PickUpPoint
import com.solletix.core.models.checkout.SelectedCheckoutMethod
import rx.Observable
import rx.Scheduler
import rx.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * Implements the native checkout session with canned data instead of a server. Every result is
 * pushed into stateSubject and read back through state after a delay timed on the injected
 * scheduler, so a test scheduler must be advanced before any result arrives.
 */
class DummyNativeCheckoutSession(
    override val initialCheckout: Checkout,
    override val account: Account,
    override val accountInfo: AccountInfo?,
    val scheduler: Scheduler) : NativeCheckoutSessionInterface {

    // The first two shipping method updates are answered with an invalid shipping method error
    var numErroredShippingUpdates = 0

    /**
     * Built once at construction from the companion factory, so every session gets the same
     * success, failure and dismissal patterns.
     */
    override val configuration: CheckoutConfiguration = createCheckoutConfiguration()

    /**
     * Starting state: initialCheckout with no shipping or payment methods, terms opt-in false, no
     * pickup points, a fresh DataCore and an empty order list based on the initial checkout.
     */
    private val initialState = CheckoutState.Local(initialCheckout, null, null, false, null, DataCore(),
        OrderList(emptyList(), initialCheckout))


    /**
     * Holds the latest state pushed by scheduleResult. Its value is what every method reads as the
     * current state, even before the delayed emission has reached state.
     */
    internal val stateSubject = BehaviorSubject.create<CheckoutState>(initialState)

    /**
     * switchMap drops a state still waiting out its delay when a newer one is pushed, so only the
     * latest survives. replay(1).refCount() shares one upstream and hands the last delivered state
     * to late subscribers, which is what lets scheduleResult find a result whose delay has already
     * passed.
     */
    override val state: Observable<CheckoutState> = stateSubject.switchMap { checkoutState ->
        if(checkoutState is CheckoutState.Local) {
            // Local states come back after 1 ms. Every other state type uses the 600 ms default,
            // which simulates a server round trip.
            justDelay(checkoutState, delayMillis = 1)
        } else {
            justDelay(checkoutState)
        }
    }.replay(1).refCount()

    init {
        // Subscribing once keeps the refCount above zero. Without it the shared chain would
        // disconnect whenever no caller is listening and the replay cache would be lost.
        state.subscribe()
    }

    /**
     * A single country, with two address fields blacklisted, a fixed field order and no states.
     */
    override val countries: Countries = Countries(listOf(Country().apply {
        code = "NL"
        name = "Nederland"
        address_field_config = AddressFieldConfig().apply {
            blacklist = setOf(AddressField.VAT_NUMBER, AddressField.COMPANY)
            order = setOf(Order.STREET, Order.HOUSE_NUMBER, Order.ADDITION, Order.POSTAL_CODE, Order.CITY)
        }
        states = emptyList()
    }))

    /**
     * Rebuilds the order list from the companion items, with the current checkout as base. It
     * pushes the list as part of a copy of the current state and emits the list of that state once
     * it is delivered. Whether it takes 1 ms or 600 ms depends on the state type copyWith returns.
     */
    override fun orderList(): Observable<OrderList> {
        val orderList = Companion.orderList()
        val checkout = stateSubject.value.checkout
        return scheduleResult(stateSubject.value.copyWith(
            orderListItems = OrderList(
                orderListItems = orderList,
                base = checkout))
        ).map { it.orderList }
    }


    /**
     * Same push-and-wait pattern as orderList, but for shipping methods.
     */
    override fun shippingMethods(): Observable<CheckoutMethods> {
        val shippingMethods = shippingMethodsInternal()
        return scheduleResult(stateSubject.value.copyWith(
            shippingMethods = shippingMethods)
        ).map { it.shippingMethods }
    }

    /**
     * Builds the method list without pushing any state. This lets applyDeferred fill in methods as
     * part of one combined state. There is one method with three select options, and only the
     * first option has a cost (.25).
     */
    internal fun shippingMethodsInternal(): CheckoutMethods {
        val shippingMethods = listOf<CheckoutMethod<CheckoutMethodOptions>>(
            CheckoutMethod("hs-postnl", "PostNL", 0.0, null, CheckoutMethodOptions.Select(listOf(CheckoutMethodOptions.Select.Option("1721", "Home", .25, null), CheckoutMethodOptions.Select.Option("1511", "The Office", 0.0, null), CheckoutMethodOptions.Select.Option("1021", "Supermarket", 0.0, null))))
        )
        val checkout = stateSubject.value.checkout
        return CheckoutMethods(shippingMethods, checkout)
    }

    /**
     * Same push-and-wait pattern as shippingMethods, but for payment methods.
     */
    override fun paymentMethods(): Observable<CheckoutMethods> {
        val paymentMethods = paymentMethodsInternal()
        return scheduleResult(stateSubject.value.copyWith(
            paymentMethods = paymentMethods)
        ).map { it.paymentMethods }
    }

    /**
     * Three payment methods. Only the first has a cost and select options, and the other two have
     * empty option lists.
     */
    internal fun paymentMethodsInternal(): CheckoutMethods {
        val paymentMethods = listOf<CheckoutMethod<CheckoutMethodOptions>>(
            CheckoutMethod("hs-adyen.ideal", "iDeal", .25, null, CheckoutMethodOptions.Select(listOf(CheckoutMethodOptions.Select.Option("0721", "ING", .25, null), CheckoutMethodOptions.Select.Option("0511", "Triodos", 0.0, null), CheckoutMethodOptions.Select.Option("0021", "Rabobank", 0.0, null)))),
            CheckoutMethod("hs-adyen.mc", "MasterCard", 0.0, "https://live.adyen.com/hpp/img/pm/mc.png", CheckoutMethodOptions.Select(emptyList())),
            CheckoutMethod("hs-adyen.paypal", "PayPal", 0.0, null, CheckoutMethodOptions.Select(emptyList()))
        )
        val checkout = stateSubject.value.checkout
        return CheckoutMethods(paymentMethods, checkout)
    }

    /**
     * Copies every field of the current state into a Validated state without changing the
     * checkout. The same data is therefore re-emitted as a server-confirmed state after the 600 ms
     * delay.
     */
    override fun updateStateFromServer(): Observable<CheckoutState> {
        val checkout = stateSubject.value.checkout
        return scheduleResult(
            CheckoutState.Validated(
                checkout = checkout,
                shippingMethods = stateSubject.value.shippingMethods,
                paymentMethods = stateSubject.value.paymentMethods,
                termsAndConditionsOptIn = stateSubject.value.termsAndConditionsOptIn,
                nearbyPickUpPoints = stateSubject.value.nearbyPickUpPoints,
                dataCore = stateSubject.value.dataCore,
                orderList = stateSubject.value.orderList))
    }

    override fun nearbyPickUpPoints(shippingMethod: SelectedCheckoutMethod): Observable<List<PickUpPoint>> {
        TODO("not implemented")
    }

    override fun pickUpPoints(shippingMethod: SelectedCheckoutMethod, query: String): Observable<List<PickUpPoint>> {
        TODO("not implemented")
    }

    override fun pickUpPoint(id: PickUpPoint.Id): Observable<PickUpPoint?> {
        TODO("not implemented")
    }

    /**
     * Returns the current value at once, with no push and no delay.
     */
    override fun updateResourcesIfNeeded(): Observable<CheckoutState> {
        return Observable.just(stateSubject.value)
    }

    /**
     * Wraps the constant update in the function form so both apply overloads share applyDeferred.
     */
    override fun apply(update: CheckoutUpdate): Observable<CheckoutState> {
        return apply { _ -> update }
    }

    /**
     * Calls the update factory once, with the state current at call time. For each update emitted,
     * it delivers a Local state (after 1 ms) and then a Validated copy of it (after 600 ms). A
     * newer update cancels the pending results of an older one.
     */
    override fun applyDeferred(update: (CheckoutState) -> Observable<CheckoutUpdate>): Observable<CheckoutState> {
        // The parameter function is replaced by the observable it returns, so the shadowing is
        // deliberate.
        @Suppress("NAME_SHADOWING")
        val update = update(stateSubject.value)
        return update.switchMap { update ->
            // Just return result for local updates
            var newLocalState = update.applyTo(stateSubject.value).withCalculatedErrors()
            // Loads shipping methods only when the checkout needs one and none have been fetched
            // yet. An existing list is never replaced here.
            if(newLocalState.checkout.hasValuesNeeded(CheckoutField.SHIPPING_METHOD) && newLocalState.shippingMethods == null) {
                newLocalState = newLocalState.copyWith(
                    shippingMethods = shippingMethodsInternal())
            }
            if(newLocalState.checkout.hasValuesNeeded(CheckoutField.PAYMENT_METHOD) && newLocalState.paymentMethods == null) {
                newLocalState = newLocalState.copyWith(
                    paymentMethods = paymentMethodsInternal())
            }

            // Replaces the calculated errors with a single Invalid shipping-method error. For
            // example, with the counter at 0 and then 1, the first two ShippingMethod updates are
            // rejected, and from the third on the calculated errors stand.
            if(update is CheckoutUpdate.ShippingMethod && numErroredShippingUpdates < 2) {
                numErroredShippingUpdates++
                newLocalState = newLocalState.copyWith(
                    checkout = newLocalState.checkout.copy(
                        errors = setOf(CheckoutResponseError.Invalid(CheckoutField.SHIPPING_METHOD))))
            }

            // Rebuilt as Local whatever type applyTo returned, so the first result takes the 1 ms
            // path in state.
            val localState = CheckoutState.Local(newLocalState.checkout, newLocalState.shippingMethods, newLocalState.paymentMethods, newLocalState.termsAndConditionsOptIn, newLocalState.nearbyPickUpPoints, newLocalState.dataCore, newLocalState.orderList)


            // The Validated push happens only inside this lambda, that is, after the local result
            // has been delivered. Its 600 ms delay leaves time for the filter in scheduleResult to
            // subscribe before it is emitted.
            scheduleResult(localState).switchMap { localChangeResultState ->
                Observable.just(localChangeResultState).concatWith(scheduleResult(
                    // Then return result for server update (simulating a server response)
                    CheckoutState.Validated(localChangeResultState.checkout, localChangeResultState.shippingMethods, localChangeResultState.paymentMethods, localChangeResultState.termsAndConditionsOptIn, localChangeResultState.nearbyPickUpPoints,
                        dataCore = localChangeResultState.dataCore, orderList = localChangeResultState.orderList))
                )
            }
        }.defaultIfEmpty(stateSubject.value)
    }

    /**
     * Wraps a synchronous update into a one-item observable for applyDeferred.
     */
    override fun apply(update: (CheckoutState) -> CheckoutUpdate): Observable<CheckoutState> {
        return applyDeferred { Observable.just(update(it)) }
    }

    /**
     * Ignores the given state and returns a finalized checkout with a fixed hpp page, with no
     * delay.
     */
    override fun finalize(state: CheckoutState): Observable<Finalized_checkout> {
        return Observable.just(Finalized_checkout().apply { hpp = "http://www.example.com/payment_test.html" })
    }

    /**
     * Emits the state on the injected scheduler once the delay has passed.
     */
    private fun justDelay(newState: CheckoutState, delayMillis: Long = 600) = Observable.just(newState).delay(delayMillis, TimeUnit.MILLISECONDS, scheduler)


    /**
     * Pushes the state and then waits for the first delivered state equal to it, matched by
     * equality rather than identity. If a newer push cancels it in switchMap, the returned
     * observable keeps waiting until an equal state is delivered.
     */
    internal fun scheduleResult(resultState: CheckoutState): Observable<CheckoutState> {
        stateSubject.onNext(resultState)
        return state.filter { it == resultState }.first()
    }

    /**
     * Adds a "missing" error for each required field the checkout has no value for. For example, a
     * checkout with only a billing address gets two errors, for payment method and shipping
     * method. Any existing errors are replaced.
     */
    internal fun CheckoutState.withCalculatedErrors(): CheckoutState {
        val errors = mutableSetOf<CheckoutResponseError>()
        for(field in requiredFieldsForFinalize) {
            if(!checkout.hasValue(field)) {
                errors.add(CheckoutResponseError.create("missing", field))
            }
        }
        return copyWith(checkout = checkout.copy(errors = errors))
    }

    companion object {
        /**
         * The fields a checkout must have before it can be finalized, checked in this order by
         * withCalculatedErrors.
         */
        val requiredFieldsForFinalize = listOf(CheckoutField.BILLING_ADDRESS, CheckoutField.PAYMENT_METHOD, CheckoutField.SHIPPING_METHOD)

        /**
         * A guest checkout with empty addresses and no email. Its three missing errors match
         * requiredFieldsForFinalize, as if withCalculatedErrors had run on it.
         */
        fun createGuestCheckout() = Checkout("testIdGuest", Addresses(), null, null, null, coupons = emptyList(), taxIncluded = true, totals = CheckoutTotals(subtotal = 100.0, shipping = 2.0, discount = 1.0, grandTotal = 99.0, tax = 12.0, taxIncluded = true, userInfoEntries = null), loyaltyDiscount = null, custom = null, errors = setOf(CheckoutResponseError.create("missing", CheckoutField.BILLING_ADDRESS), CheckoutResponseError.create("missing", CheckoutField.SHIPPING_METHOD), CheckoutResponseError.create("missing", CheckoutField.PAYMENT_METHOD)))

        /**
         * A billing address is filled and the shipping address is null, so only the
         * shipping-method and payment-method errors are preset.
         */
        fun createApiDocsCheckout(): Checkout {
            val billingAddress = Address()
            billingAddress.first_name = "App"
            billingAddress.last_name = "Tester"
            billingAddress.street = "Samplestraat"
            billingAddress.house_number = "12"
            billingAddress.city = "Samplestad"
            billingAddress.postal_code = "1234 AB"
            billingAddress.country_id = "NL"
            billingAddress.telephone = "020-5550100"
            val addresses = Addresses()
            addresses.billing_address = billingAddress
            addresses.shipping_address = null
            return Checkout("testId123",
                    addresses,
                    "test@shop.example",
                    null,
                    null,
                    coupons = emptyList(),
                    taxIncluded = true,
                    totals = CheckoutTotals(
                        subtotal = 100.0,
                        shipping = 2.0,
                        discount = 1.0,
                        grandTotal = 99.0,
                        tax = 23.0,
                        taxIncluded = true,
                        userInfoEntries = null),
                    loyaltyDiscount = null,
                    custom = null,
                    errors = setOf(CheckoutResponseError.create("missing", CheckoutField.SHIPPING_METHOD), CheckoutResponseError.create("missing", CheckoutField.PAYMENT_METHOD)))
        }

        /**
         * With completeAddress false the house number is null. The errors are empty either way, so
         * callers must run withCalculatedErrors (or apply an update) to see them.
         */
        fun createCheckOutWithAddress(completeAddress: Boolean) =
                Checkout("testId123",
                        Addresses().apply {
                            billing_address = Address().apply {
                                first_name = "App"
                                last_name = "Tester"
                                street = "Samplestraat"
                                house_number = if (completeAddress) "14" else null
                                city = "Samplestad"
                                postal_code = "1234 AB"
                                country_id = "NL"
                                telephone = "020-5550100"
                            }
                            shipping_address = null
                        },
                        "test@shop.example",
                        null,
                        null,
                        coupons = emptyList(),
                        taxIncluded = true,
                        totals = CheckoutTotals(
                            subtotal = 100.0,
                            shipping = 2.0,
                            discount = 1.0,
                            grandTotal = 99.0,
                            tax = 23.0,
                            taxIncluded = true,
                            userInfoEntries = null),
                        loyaltyDiscount = null,
                        custom = null,
                        errors = emptySet())

        /**
         * Each pattern pairs a host with a path and sorts payment URLs into success, failure or
         * dismissal.
         */
        fun createCheckoutConfiguration(): CheckoutConfiguration {
            return CheckoutConfiguration(CheckoutConfiguration.PaymentUrlPatterns(success = listOf(CheckoutConfiguration.Pattern("example.com", "success"), CheckoutConfiguration.Pattern("shop.example", "checkout/onepage/success")), failure = listOf(CheckoutConfiguration.Pattern("example.com", "failure"), CheckoutConfiguration.Pattern("app.shop.example", "checkout/onepage/cart")), dismissal = listOf(CheckoutConfiguration.Pattern("example.com", "dismiss"))),
                securityIcons = listOf("app.shop.example/thuiswinkel.png", "security.jpg"),
                termsUrl = "www.google.com")
        }


        /**
         * Placeholder products with empty identifiers and no pricing. They are matched by index
         * with prices.
         */
        val products: ArrayList<OutlinedProduct> = arrayListOf(
                OutlinedProduct("", "Jeans", "", pricing = Product.Pricing(null, null, null)),
                OutlinedProduct("", "T-Shirt", "", pricing = Product.Pricing(null, null, null)),
                OutlinedProduct("", "Sweater", "", pricing = Product.Pricing(null, null, null)))

        /**
         * Same length and index order as products, with the same price info for every item.
         */
        val prices: ArrayList<PriceInfoImpl> = arrayListOf(
                PriceInfoImpl(10.00, 9.99, false),
                PriceInfoImpl(10.00, 9.99, false),
                PriceInfoImpl(10.00, 9.99, false))

        /**
         * Three items, each pairing products[i] with prices[i], with quantities 1, 2 and 1. The
         * `!!` throws if Identifier.create returns null. Each item's lambda yields an empty
         * observable together with a fixed string.
         */
        fun orderList(): List<OrderList.OrderListItem> {
            return listOf(OrderList.OrderListItem(itemIdentifier = CartItemState.Identifier.create("123", "456")!!, quantity = 1, productInfo = products[0], priceInfo = prices[0], configurations = "size: xl") { Tuple(Observable.empty(), "xyz") }, OrderList.OrderListItem(itemIdentifier = CartItemState.Identifier.create("123", "457")!!, quantity = 2, productInfo = products[1], priceInfo = prices[1], configurations = "size: xl") { Tuple(Observable.empty(), "xyzf") }, OrderList.OrderListItem(itemIdentifier = CartItemState.Identifier.create("123", "458")!!, quantity = 1, productInfo = products[2], priceInfo = prices[2], configurations = "size: xl") { Tuple(Observable.empty(), "xyzd") },)
        }

    }

}
