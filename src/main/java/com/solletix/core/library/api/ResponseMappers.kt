/*
 * Converts parsed API response models into the values the rest of the library works with, each as
 * an RxJava 1 Func1 for an Observable's map step. Several simply unwrap a list or set from its
 * container model or hand it to a dedicated parser. The two pick-up-point mappers rebuild stores
 * as pick-up points tied to a shipping method. The checkout request mapper turns a JSON answer
 * into an OkHttp request. The only state is the constructor argument of the two pick-up-point
 * mappers.
 */
package com.solletix.core.library.api

import com.google.gson.JsonElement
import com.solletix.core.jsonmodels.Countries
import com.solletix.core.jsonmodels.Country
import com.solletix.core.jsonmodels.Loyalty_vouchers
import com.solletix.core.jsonmodels.Messages
import com.solletix.core.jsonmodels.Payment_methods
import com.solletix.core.jsonmodels.Shipping_methods
import com.solletix.core.jsonmodels.Store
import com.solletix.core.jsonmodels.Storefronts
import com.solletix.core.jsonmodels.Stores
import com.solletix.core.library.checkout.CheckoutMethodsParser
import com.solletix.core.library.loyalty.VoucherParser
import com.solletix.core.models.cart.InAppMessage
import com.solletix.core.models.checkout.CheckoutMethod
import com.solletix.core.models.checkout.CheckoutMethodOptions
import com.solletix.core.models.checkout.PickUpPoint
import com.solletix.core.models.checkout.SelectedCheckoutMethod
import com.solletix.core.models.loyalty.Voucher
import okhttp3.Request
import rx.functions.Func1

/**
 * Turns the web checkout answer {"url": ..., "headers": {name: value}} into the request the web
 * view loads; headers are optional.
 */
internal class InternalCheckoutRequestMapper : Func1<JsonElement, Request> {
    /**
     * Gson's asJsonObject throws IllegalStateException when the answer is not a JSON object.
     */
    override fun call(json: JsonElement): Request {
        val obj = json.asJsonObject
        // get("url") gives null when the key is missing, so the call fails here. OkHttp's
        // url(String) also rejects a string that is not an http or https URL.
        val builder = Request.Builder().url(obj.get("url").asString)
        // getAsJsonObject returns null when "headers" is absent, and the safe calls then skip the
        // loop. header() replaces an earlier value of the same name. For example, {"url": u,
        // "headers": {"X-A": "1"}} gives a GET to u carrying one X-A: 1 header.
        obj.getAsJsonObject("headers")?.entrySet()?.forEach { (name, value) -> builder.header(name, value.asString) }
        return builder.build()
    }
}

/**
 * Unwraps the countries set from its container model.
 */
internal class GetCountriesMapper : Func1<Countries, Set<Country>> {
    override fun call(countries: Countries): Set<Country> = countries.countries
}

/**
 * Building vouchers is left entirely to VoucherParser.
 */
internal class GetLoyaltyVouchersMapper : Func1<Loyalty_vouchers, List<Voucher>> {
    override fun call(vouchers: Loyalty_vouchers): List<Voucher> = VoucherParser.parse(vouchers)
}

internal class GetInAppMessagesMapper : Func1<Messages, List<InAppMessage>> {
    override fun call(messages: Messages): List<InAppMessage> = InAppMessage.parseInAppMessages(messages)
}

/**
 * Shipping and payment methods share one parser; only the list taken from the container differs.
 */
internal class GetShippingMethodsMapper : Func1<Shipping_methods, List<CheckoutMethod<CheckoutMethodOptions>>> {
    override fun call(methods: Shipping_methods) = CheckoutMethodsParser.parse(methods.shipping_methods)
}

internal class GetPaymentMethodsMapper : Func1<Payment_methods, List<CheckoutMethod<CheckoutMethodOptions>>> {
    override fun call(methods: Payment_methods) = CheckoutMethodsParser.parse(methods.payment_methods)
}

/**
 * Unwraps the stores list from its container model.
 */
internal class GetStoresMapper : Func1<Stores, List<Store>> {
    override fun call(stores: Stores): List<Store> = stores.stores
}

/**
 * Each store becomes a pick-up point of the given shipping method, its id pairing the method code
 * with the store id.
 */
internal class GetPickUpPointsMapper(private val shippingMethod: SelectedCheckoutMethod) : Func1<Stores, List<PickUpPoint>> {
    /**
     * The order of the stores is kept. For shipping method code "pickup" and a store with id 7,
     * the point's id is Id("pickup", 7). Name, address and opening hours are taken from the store.
     */
    override fun call(stores: Stores): List<PickUpPoint> =
        stores.stores.map { PickUpPoint(PickUpPoint.Id(shippingMethod.code, it.id), it.name, it.address, it.opening_hours) }
}

/**
 * The requested id is kept, so the point keeps the method code it was asked for.
 */
internal class GetPickUpPointMapper(private val id: PickUpPoint.Id) : Func1<Store, PickUpPoint> {
    /**
     * Unlike the list mapper, this one never reads the store's own id.
     */
    override fun call(store: Store): PickUpPoint = PickUpPoint(id, store.name, store.address, store.opening_hours)
}

/**
 * Identity mapping: the storefronts model passes through unchanged.
 */
internal class GetStorefrontsMapper : Func1<Storefronts, Storefronts> {
    override fun call(storefronts: Storefronts): Storefronts = storefronts
}
