/*
 * Builds the checkout address form's component tree: a stack layout of text inputs and spinners,
 * one for each field name in the form's personal field list and then its address field list.
 * create collects the children through getComponents, which runs addPersonalComponents and then
 * addAddressComponents over a shared list. Each child is also stored in the ChildMap under the
 * identifier prefix plus the field key, so other code can look it up. Unknown field names are
 * logged and skipped rather than failing the build.
 */
package com.solletix.core.viewmodels.checkout

import android.text.InputType
import android.util.Log
import android.widget.LinearLayout

import com.solletix.core.R
import com.solletix.core.library.components.ChildMap
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.specs.Component
import com.solletix.core.library.components.specs.SpinnerComponent
import com.solletix.core.library.components.specs.StackLayoutComponent
import com.solletix.core.library.components.specs.TextInputComponent
import com.solletix.core.library.forms.Form
import com.solletix.core.library.forms.FormComponent
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.Countries
import com.solletix.core.ui.Spinner

class CheckoutAddressComponent private constructor(
    form: CheckoutAddressForm,
    childMap: ChildMap,
    component: StackLayoutComponent
) : FormComponent.FormComponentImpl<CheckoutAddressForm, StackLayoutComponent, LinearLayout>(form, childMap, component) {

    /**
     * Exposes the stack component handed to the base class, typed as the stack rather than as a
     * generic component.
     */
    val contentComponent: StackLayoutComponent get() = component

    companion object {
        fun create(
            identifierPrefix: String,
            m: ChildMap,
            form: CheckoutAddressForm,
            r: Resources,
            state: Form<CheckoutAddressForm.FormModel>.State,
            countries: Countries
        ): CheckoutAddressComponent {
            // The children are built before the stack is created. With the prefix "billing", the
            // stack identifier is "billingCheckoutAddress", and the spacing is 16.
            val component = StackLayoutComponent.create(
                "${identifierPrefix}CheckoutAddress",
                spacing = 16,
                children = *getComponents(identifierPrefix, form, m, r, state, countries),
                layout = ComponentLayout.LINE
            )
            // The base class receives the same ChildMap that the children were registered in.
            return CheckoutAddressComponent(form, m, component)
        }

        // The input types for name and address inputs
        private val nameInputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PERSON_NAME or
                InputType.TYPE_TEXT_FLAG_CAP_WORDS

        /**
         * Differs from nameInputType only in the postal address variation. houseNumber, company
         * and the personal name fields fall back to nameInputType through the text default.
         */
        private val addressInputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS or
                InputType.TYPE_TEXT_FLAG_CAP_WORDS

        private fun getComponents(
            identifierPrefix: String,
            form: CheckoutAddressForm,
            m: ChildMap,
            r: Resources,
            state: Form<CheckoutAddressForm.FormModel>.State,
            countries: Countries
        ): Array<Component<*, *>> {
            // Order matters: personal inputs come before address inputs, and within each group the
            // order follows the form's field list.
            return ArrayList<Component<*, *>>().apply {
                addPersonalComponents(identifierPrefix, this, form, m, r, state)
                addAddressComponents(identifierPrefix, this, form, m, r, state, countries)
            }.toTypedArray()
        }

        /**
         * Builds a text input whose ChildMap key and element identifier are both the prefix plus
         * fieldKey, while the error is looked up in state by the bare fieldKey. For example,
         * prefix "shipping" and key "city" give the key "shippingcity" and the error
         * state.error("city"). The result of the ChildMap set is returned, so the caller gets the
         * stored component.
         */
        private fun text(
            m: ChildMap,
            prefix: String,
            fieldKey: String,
            r: Resources,
            form: CheckoutAddressForm,
            state: Form<CheckoutAddressForm.FormModel>.State,
            titleResource: Int,
            inputType: Int = nameInputType,
            viewId: Int
        ): TextInputComponent {
            val componentKey = prefix + fieldKey
            val elementId = elementIdForText(prefix, fieldKey)
            return m.set(componentKey, TextInputComponent.createWithId(
                identifier = elementId,
                hint = r.getString(titleResource),
                inputType = inputType,
                error = state.error(fieldKey),
                helper = null,
                layoutParams = ComponentLayout.LINE,
                themingSelector = FormComponent.INPUT_TEXT_SELECTOR,
                viewId = viewId
            ))
        }

        /**
         * Plain concatenation with no separator, kept public so other code can compute the same
         * identifier that text gives its input.
         */
        fun elementIdForText(identifierPrefix: String, fieldKey: String): String {
            return "$identifierPrefix$fieldKey"
        }

        private fun spinner(
            m: ChildMap,
            prefix: String,
            fieldKey: String,
            r: Resources,
            titleResource: Int,
            options: Array<Spinner.SpinnerOption>
        ): SpinnerComponent {
            val componentKey = prefix + fieldKey
            // Unlike text inputs, spinners get no view id and no error from the form state, and
            // they use the component key itself as their identifier. The third argument is passed
            // as null.
            val component = SpinnerComponent.create(
                componentKey,
                ComponentLayout.LINE,
                null,
                r.getString(titleResource),
                options
            )
            return m.set(componentKey, component)
        }

        /**
         * Appends to the components list in place, so the order of calls sets the layout order.
         */
        internal fun addPersonalComponents(
            identifierPrefix: String,
            components: ArrayList<Component<*, *>>,
            form: CheckoutAddressForm,
            m: ChildMap,
            r: Resources,
            state: Form<CheckoutAddressForm.FormModel>.State
        ) {
            // mapNotNull keeps the form's field order and drops any field mapped to null. A name
            // listed twice builds two components registered under the same ChildMap key.
            components.addAll(form.personalFields.mapNotNull {
                // Email and telephone override the default name input type with their own keyboard
                // classes, while first and last name use nameInputType.
                when (it.name) {
                    "firstName" -> text(
                        m, identifierPrefix, "firstName", r, form, state,
                        R.string.form_firstName,
                        viewId = R.id.first_name_input
                    )
                    "lastName" -> text(
                        m, identifierPrefix, "lastName", r, form, state,
                        R.string.form_lastName,
                        viewId = R.id.last_name_input
                    )
                    "email" -> text(
                        m, identifierPrefix, "email", r, form, state,
                        R.string.form_email,
                        InputType.TYPE_CLASS_TEXT or
                                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                        viewId = R.id.email_input
                    )
                    "telephone" -> text(
                        m, identifierPrefix, "telephone", r, form, state,
                        R.string.form_phoneNumber,
                        InputType.TYPE_CLASS_PHONE,
                        viewId = R.id.telephone_input
                    )
                    else -> {
                        // Returning null drops the field from the layout instead of throwing, so a
                        // new field name needs its own branch before it can appear.
                        Log.e("HS", "Cannot add unknown form field: ${it.name}")
                        null
                    }
                }
            })
        }

        internal fun addAddressComponents(
            identifierPrefix: String,
            components: ArrayList<Component<*, *>>,
            form: CheckoutAddressForm,
            m: ChildMap,
            r: Resources,
            state: Form<CheckoutAddressForm.FormModel>.State,
            countries: Countries
        ) {
            // Follows the same pattern as the personal fields, over the form's address field list.
            components.addAll(form.addressFields.mapNotNull {
                // State options come from form.selectedCountry at build time, each pairing a state
                // code with its name, so they match the country selected when create runs. Country
                // options come from countries. houseNumber and company use nameInputType.
                when (it.name) {
                    "countryCode" -> spinner(
                        m,
                        identifierPrefix,
                        "countryCode",
                        r,
                        R.string.form_country,
                        countries.getCountryOptions()
                    )
                    "stateCode" -> spinner(
                        m,
                        identifierPrefix,
                        "stateCode",
                        r,
                        R.string.form_state,
                        form.selectedCountry.states.map { Spinner.SpinnerOption(it.code, it.name) }.toTypedArray()
                    )
                    "city" -> text(
                        m,
                        identifierPrefix,
                        "city",
                        r,
                        form,
                        state,
                        R.string.form_city,
                        addressInputType,
                        viewId = R.id.city_input
                    )
                    "street" -> text(
                        m,
                        identifierPrefix,
                        "street",
                        r,
                        form,
                        state,
                        R.string.form_street,
                        addressInputType,
                        viewId = R.id.street_input
                    )
                    "houseNumber" -> text(
                        m,
                        identifierPrefix,
                        "houseNumber",
                        r,
                        form,
                        state,
                        R.string.form_house_number,
                        viewId = R.id.house_number_input
                    )
                    "houseNumberAddition" -> text(
                        m,
                        identifierPrefix,
                        "houseNumberAddition",
                        r,
                        form,
                        state,
                        R.string.form_house_number_addition,
                        addressInputType,
                        viewId = R.id.house_number_addition_input
                    )
                    "postalCode" -> text(
                        m,
                        identifierPrefix,
                        "postalCode",
                        r,
                        form,
                        state,
                        R.string.form_postal_code,
                        addressInputType,
                        viewId = R.id.postal_code_input
                    )
                    "company" -> text(
                        m,
                        identifierPrefix,
                        "company",
                        r,
                        form,
                        state,
                        R.string.form_company,
                        viewId = R.id.company_input
                    )
                    else -> {
                        // Unknown address field names are logged under the same tag and dropped,
                        // like unknown personal fields.
                        Log.e("HS", "Cannot add unknown form field: ${it.name}")
                        null
                    }
                }
            })
        }
    }
}
