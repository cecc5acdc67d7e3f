/*
 * Lets extension code add custom input fields to the native checkout address form, either at top
 * level in a given container or inside the billing or shipping card. Every add method hands off to
 * the inherited addRawInputField and differs only in the container id and the prefix put before
 * the caller's id. The companion helpers build element ids for the form's billing and shipping
 * fields.
 */
package com.solletix.core.extensions.forms

import com.solletix.core.library.forms.ValidationError
import com.solletix.core.library.forms.Validator
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.util.CrashReporter
import com.solletix.core.viewmodels.checkout.CheckoutAddressComponent

import rx.functions.Func1

class NativeCheckoutAddressFormExtensionPoint constructor(resources: Resources, crashReporter: CrashReporter,
                                                          storeConfiguration: StoreConfiguration,
                                                          val currentStorefrontIdentifier: String)
    : FormExtensionPoint(resources, crashReporter, storeConfiguration) {

    companion object {
        /**
         * Container ids that the billing and shipping add methods pass as containerId.
         */
        const val BILLING_SECTION_ID = "billing_Card"
        const val SHIPPING_SECTION_ID = "shipping_Card"
        /**
         * Builds the id of a billing field by passing the "billing_" prefix and the field key to
         * CheckoutAddressComponent.elementIdForText.
         */
        fun billingFieldElementId(fieldKey: String): String =
                CheckoutAddressComponent.elementIdForText("billing_", fieldKey)

        fun shippingFieldElementId(fieldKey: String): String =
                CheckoutAddressComponent.elementIdForText("shipping_", fieldKey)
    }

    /**
     * The containerId is passed on unchanged, and the id gets the "__custom__" prefix, so "gift"
     * becomes "__custom__gift". The errorMessage mapper may be null.
     */
    fun addTopLevelCustomField(containerId: String, id: String, anchorElementId: String?,
                               relativeSortHint: Int, item: FormExtension.Item,
                               validator: Validator,
                               errorMessage: Func1<ValidationError, Int>?) {
        addRawInputField(containerId, "__custom__" + id,
                anchorElementId, relativeSortHint, item, validator, errorMessage)
    }

    fun addCustomBillingAddressInputField(id: String, anchorElementId: String?,
                                          relativeSortHint: Int, item: FormExtension.Item,
                                          validator: Validator,
                                          errorMessage: Func1<ValidationError, Int>?) {
        // The prefix is "billing_" joined to the top-level "__custom__" prefix, so id "vat"
        // becomes "billing___custom__vat".
        addRawInputField(BILLING_SECTION_ID, "billing___custom__" + id, anchorElementId, relativeSortHint, item, validator, errorMessage)
    }

    fun addCustomShippingAddressInputField(id: String, anchorElementId: String?,
                                           relativeSortHint: Int, item: FormExtension.Item,
                                           validator: Validator,
                                           errorMessage: Func1<ValidationError, Int>?) {
        // Same as the billing variant with "shipping_", so "vat" becomes "shipping___custom__vat".
        addRawInputField(SHIPPING_SECTION_ID, "shipping___custom__" + id, anchorElementId, relativeSortHint, item, validator, errorMessage)
    }

}
