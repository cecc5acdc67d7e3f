/*
 * Builds the checkout address form for one country and the model that carries its values. The
 * companion's fields function makes one validated field per address attribute and drops those
 * whose blacklist key the country excludes, as well as email when it is not wanted; the result
 * goes to the Form base together with the FormModel class. The form then offers two views of those
 * fields: personal ones in a fixed order, and address ones in the country's own order. FormModel
 * is filled from a stored address through create, read by field name through valueForKey, and
 * turned back into an Address.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.jsonmodels.Address
import com.solletix.core.jsonmodels.Country
import com.solletix.core.jsonmodels.State
import com.solletix.core.library.forms.Field
import com.solletix.core.library.forms.Form
import com.solletix.core.library.forms.Validator
import com.solletix.core.library.forms.validators.ValidationManager
import com.solletix.core.library.stores.Countries
import com.solletix.core.library.stores.blacklist
import com.solletix.core.library.stores.order
import com.solletix.core.library.util.F
import com.solletix.core.ui.Spinner
import rx.functions.Func1

class CheckoutAddressForm(val selectedCountry: Country, includeEmail: Boolean) :
        Form<CheckoutAddressForm.FormModel>(
                FormModel::class.java,
                fields(selectedCountry, includeEmail)
        ) {

    /**
     * Keeps the fixed order first name, last name, email, telephone, skipping any id for which
     * getField returns null, such as a field removed by the blacklist.
     */
    val personalFields: Collection<Field>
        get() {
            val fields = mutableListOf<Field>()
            optionalAddField("firstName", fields)
            optionalAddField("lastName", fields)
            optionalAddField("email", fields)
            optionalAddField("telephone", fields)
            return fields
        }

    /**
     * Maps each field's blacklist key to its field name, then walks addressFieldOrder and skips
     * keys that have no field. For example, the order street, postal_code, city on a country with
     * states gives street, postalCode, city, stateCode, countryCode.
     */
    val addressFields: Collection<Field>
        get() {
            val mapping = mutableMapOf<String, String>()
            for (field in allFields) {
                if (field is HideableField) {
                    mapping.put(field.blacklistKey, field.name)
                }
            }
            val addressFields = ArrayList<Field>(addressFieldOrder.size)
            for (key in addressFieldOrder) {
                val fieldName = mapping[key] ?: continue
                optionalAddField(fieldName, addressFields)
            }
            return addressFields
        }

    /**
     * A copy of the country's order, so appending never changes the country's own list. "state" is
     * appended only when the country has states and does not list it already, and "country_id" is
     * appended unless it is listed already.
     */
    private val addressFieldOrder: MutableList<String> = ArrayList(selectedCountry.order()).apply {
        if (!contains("state") && selectedCountry.states.size > 0) {
            add("state")
        }
        if (!contains("country_id")) {
            add("country_id")
        }
    }

    /**
     * Adds the field only when getField returns one, so ids filtered out in fields() are silently
     * skipped.
     */
    private fun optionalAddField(id: String, collection: MutableCollection<Field>) {
        val field = getField(id)
        if (field != null) {
            collection.add(field)
        }
    }

    /**
     * blacklistKey is the snake-case key used by the country's blacklist and order lists, for
     * example "house_number" for the field named "houseNumber".
     */
    class HideableField(
            name: String,
            validator: Validator,
            internal val blacklistKey: String
    ) : Field(name, validator, Field.NO_ERROR_MESSAGE)

    /**
     * The address values are copied into read-only properties when the model is built; countryCode
     * is never null, and the no-argument constructor fills it with PLACEHOLDER_COUNTRY_CODE.
     */
    class FormModel(
            address: Address?, val countryCode: String, val stateCode: String?, val email: String? = null) {

        companion object {
            val PLACEHOLDER_COUNTRY_CODE = "XX"

            fun create(
                    address: Address?,
                    countries: Countries,
                    preselectCountryCode: String?,
                    email: String? = null): FormModel {

                // The address's country is kept only when the store knows it. Otherwise the option
                // whose key equals preselectCountryCode is used, then the first option. With no
                // address country and no options, countryIso2 stays null and the !! below throws.
                var countryIso2: String? = address?.country_id

                if (countryIso2 == null || countries[countryIso2] == null) {
                    val countryOptions = countries.getCountryOptions()
                    var selectedOption: Spinner.SpinnerOption? = null

                    for (option in countryOptions) {
                        if (option.key == preselectCountryCode) {
                            selectedOption = option
                            break
                        }
                    }

                    if (selectedOption == null) {
                        selectedOption = if (countryOptions.isNotEmpty()) countryOptions[0] else null
                    }
                    if (selectedOption != null) {
                        countryIso2 = selectedOption.key
                    }
                }

                // A code taken from an option may still be unknown to the store; in that case
                // selectedCountry is null and stateCode stays null.
                val selectedCountry = countries[countryIso2!!]
                var selectedStateCode: String? = null

                if (selectedCountry != null) {
                    val stateIso2: String? = address?.state
                    var selectedState: com.solletix.core.jsonmodels.State? = null
                    // The address's state is looked up within the chosen country. When that lookup
                    // fails or there is no address, the first state is used, so a country with
                    // states always gets a state code. A country without states gets null.
                    if (address != null && stateIso2 != null) {
                        selectedState = Countries.getState(selectedCountry, stateIso2)
                    }
                    if (selectedState == null && selectedCountry.states.size > 0) {
                        selectedState = selectedCountry.states[0]
                    }
                    selectedStateCode = selectedState?.code
                }
                return FormModel(address, countryIso2, selectedStateCode, email)
            }
        }

        constructor() : this(null, PLACEHOLDER_COUNTRY_CODE, null, null)

        val firstName = address?.first_name
        val lastName = address?.last_name
        val telephone = address?.telephone
        val company = address?.company
        val street = address?.street
        val houseNumber = address?.house_number
        val houseNumberAddition = address?.addition
        val city = address?.city
        val postalCode = address?.postal_code
        /**
         * The safe cast yields null when custom is not a map, and valueForKey then returns null
         * for every custom key.
         */
        val custom = address?.custom as? MutableMap<String, Any?>


        /**
         * The keys match the field names made in fields(). A key such as "__custom__floor" reads
         * "floor" from the custom map and gives null when that value is not a String. Any other
         * unknown key throws IllegalArgumentException.
         */
        fun valueForKey(key: String): String? {
            when (key) {
                "firstName" -> return firstName
                "lastName" -> return lastName
                "telephone" -> return telephone
                "company" -> return company
                "street" -> return street
                "houseNumber" -> return houseNumber
                "houseNumberAddition" -> return houseNumberAddition
                "city" -> return city
                "postalCode" -> return postalCode
                "countryCode" -> return countryCode
                "stateCode" -> return stateCode
                "email" -> return email
                else -> if (key.startsWith("__custom__")) {
                    return custom?.get(key.removePrefix("__custom__")) as? String
                } else {
                    throw IllegalArgumentException("$key not recognized")
                }
            }
        }

        /**
         * Compares the eleven address and code values only; email and custom take no part in
         * equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as FormModel

            if (firstName != other.firstName) return false
            if (lastName != other.lastName) return false
            if (telephone != other.telephone) return false
            if (company != other.company) return false
            if (street != other.street) return false
            if (houseNumber != other.houseNumber) return false
            if (houseNumberAddition != other.houseNumberAddition) return false
            if (city != other.city) return false
            if (postalCode != other.postalCode) return false
            if (stateCode != other.stateCode) return false
            if (countryCode != other.countryCode) return false

            return true
        }

        /**
         * Combines the same eleven values that equals compares, so equal models have equal hashes;
         * a null value contributes 0.
         */
        override fun hashCode(): Int {
            var result = firstName?.hashCode() ?: 0
            result = 31 * result + (lastName?.hashCode() ?: 0)
            result = 31 * result + (telephone?.hashCode() ?: 0)
            result = 31 * result + (company?.hashCode() ?: 0)
            result = 31 * result + (street?.hashCode() ?: 0)
            result = 31 * result + (houseNumber?.hashCode() ?: 0)
            result = 31 * result + (houseNumberAddition?.hashCode() ?: 0)
            result = 31 * result + (city?.hashCode() ?: 0)
            result = 31 * result + (postalCode?.hashCode() ?: 0)
            result = 31 * result + (stateCode?.hashCode() ?: 0)
            result = 31 * result + countryCode.hashCode()
            return result
        }

        /**
         * Replaces every null with an empty string, email included. Two models that differ only in
         * null versus empty values are therefore equal once both are normalized.
         */
        fun normalized(): FormModel {
            val addr = Address()
            addr.first_name = firstName ?: ""
            addr.last_name = lastName ?: ""
            addr.telephone = telephone ?: ""
            addr.company = company ?: ""
            addr.street = street ?: ""
            addr.house_number = houseNumber ?: ""
            addr.addition = houseNumberAddition ?: ""
            addr.city = city ?: ""
            addr.postal_code = postalCode ?: ""
            addr.state = stateCode ?: ""
            addr.country_id = countryCode
            return FormModel(addr, countryCode, stateCode ?: "", email ?: "")
        }

        /**
         * Built once, on first access, from the copied values. Nulls are kept as they are, and
         * stateCode fills the address's state.
         */
        val address: Address by lazy {
            val addr = Address()
            addr.first_name = firstName
            addr.last_name = lastName
            addr.telephone = telephone
            addr.company = company
            addr.street = street
            addr.house_number = houseNumber
            addr.addition = houseNumberAddition
            addr.city = city
            addr.postal_code = postalCode
            addr.state = stateCode
            addr.country_id = countryCode
            addr.custom = custom
            addr
        }
    }

    companion object {
        /**
         * Every field is hideable, and stateCode is added only when the country has states, using
         * ALWAYS_VALID. The blacklist then filters the fields by blacklist key, not by field name.
         */
        fun fields(selectedCountry: Country, includeEmail: Boolean): Map<String, Field> {
            val allFields = mutableListOf(
                    HideableField("firstName", ValidationManager.validatorFor("firstName"), "first_name"),
                    HideableField("lastName", ValidationManager.validatorFor("lastName"), "last_name"),
                    HideableField("telephone", ValidationManager.validatorFor("telephone"), "telephone"),
                    HideableField("email", ValidationManager.validatorFor("email"), "email"),
                    HideableField("company", ValidationManager.validatorFor("company"), "company"),
                    HideableField("street", ValidationManager.validatorFor("street"), "street"),
                    HideableField("houseNumber", ValidationManager.validatorFor("houseNumber"), "house_number"),
                    HideableField("houseNumberAddition", ValidationManager.validatorFor("houseNumberAddition"), "addition"),
                    HideableField("postalCode", ValidationManager.validatorFor("postalCode"), "postal_code"),
                    HideableField("city", ValidationManager.validatorFor("city"), "city"),
                    HideableField("countryCode", ValidationManager.validatorFor("countryCode"), "country_id")
            )

            //if there are states, add 'state' to list of fields
            if (selectedCountry.states.size > 0) {
                //there's no validator related to states at the moment
                allFields.add(HideableField("stateCode", Validator.ALWAYS_VALID, "state"))
            }

            // Email is excluded through the same blacklist mechanism when the caller does not want
            // it, so it is dropped like any blacklisted key.
            var blacklist = selectedCountry.blacklist()
            if (!includeEmail) {
                blacklist += "email"
            }

            val wantedFields = F.filter(allFields, Func1<HideableField, Boolean> { blacklist.contains(it.blacklistKey).not() })
            // Keyed by field name, which is unique across the list, so no entry overwrites
            // another.
            return hashMapOf<String, Field>(*wantedFields.map { it.name to it }.toTypedArray())
        }
    }
}
