/*
 * Builds multi-line text summaries of an Address, using a Countries lookup to decide which fields
 * appear and in what order. For a known country, the visible keys are its order() list minus its
 * blacklist(). A local append helper takes the keys of one output line, keeps them in that visible
 * order, and joins their values with spaces through valueForServerKey. addressSummary adds a name
 * line and the country name. The pick-up variant leaves both out and uses raw fields only when
 * countries is null.
 */
package com.solletix.core.util

import com.solletix.core.jsonmodels.Address
import com.solletix.core.jsonmodels.AddressField
import com.solletix.core.jsonmodels.Order
import com.solletix.core.library.stores.Countries
import com.solletix.core.library.stores.blacklist
import com.solletix.core.library.stores.order

class AddressUtil {
    companion object {

        @JvmStatic
        fun addressSummary(address: Address, countries: Countries): String {
            val countryData = countries.get(address.country_id)
            val fields = when (countryData) {
                null -> listOf(AddressField.COMPANY, AddressField.VAT_NUMBER).map {
                    it.toString()
                }
                else -> countryData.blacklist()
            }
            // An unknown country falls back to a fixed street, house number, addition, postal
            // code, city order. append compares these strings against AddressField toString
            // values, so a key only shows when the two toString results match.
            val addressOrder: List<String> = when (countryData) {
                null -> listOf(Order.STREET, Order.HOUSE_NUMBER, Order.ADDITION, Order.POSTAL_CODE, Order.CITY).map {
                    it.toString()
                }
                else -> countryData.order().filter { it -> fields.contains(it).not() }
            }

            val sb = StringBuilder()
            // Output follows addressOrder, not the argument order: with order [house_number,
            // street] and values "12" and "Main", the call gives "12 Main". Null values are
            // dropped by mapNotNull, but a line break is still added even when nothing is
            // appended.
            fun append(vararg keys: AddressField) {
                sb.append(addressOrder.filter { keys.map { it.toString() }.contains(it) }
                        .mapNotNull { address.valueForServerKey(it) }.joinToString(" "))
            }

            // The name line does not go through the country order or blacklist.
            sb.append("${address.first_name} ${address.last_name}");
            sb.appendLine();
            append(AddressField.STREET, AddressField.HOUSE_NUMBER, AddressField.ADDITION)
            sb.appendLine();
            append(AddressField.POSTAL_CODE, AddressField.CITY)
            // The country name line is added only when the country id resolves.
            if(countryData != null) {
                sb.appendLine();
                sb.append(countryData.name)
            }
            return sb.toString()
        }

        // Without countries the raw street and postal code lines are used
        @JvmStatic
        fun addressSummaryForPickUpInStore(address: Address, countries: Countries?): String {
            val sb = StringBuilder()
            countries?.let {
                // The let lambda is inline, so both returns below exit the whole function.
                val countryData = countries.get(address.country_id)
                if (countryData != null) {
                    val fields = countryData.blacklist()
                    val addressOrder: List<String> = countryData.order().filter { it -> fields.contains(it).not() }
                    fun append(vararg keys: AddressField) {
                        sb.append(addressOrder.filter { keys.map { it.toString() }.contains(it) }
                                .mapNotNull { address.valueForServerKey(it) }.joinToString(" "))
                    }
                    append(AddressField.STREET, AddressField.HOUSE_NUMBER, AddressField.ADDITION)
                    sb.appendLine();
                    append(AddressField.POSTAL_CODE, AddressField.CITY)
                    return sb.toString()
                }
                // A non-null countries with an unknown country id gives an empty summary rather
                // than the raw lines.
                return ""
            }

            sb.append(address.street)
            sb.append(" ")
            sb.append(address.house_number)
            sb.appendLine()
            sb.append(address.postal_code).append(" ").append(address.city)

            return sb.toString()
        }

        /**
         * Returns the value of the address field named by [key], or null for unknown keys.
         */
        fun Address.valueForServerKey(key: String): String? {
            // Keys not listed here, such as VAT_NUMBER, return null and are then dropped by
            // append's mapNotNull.
            return when (key) {
                AddressField.FIRST_NAME.toString() -> first_name
                AddressField.LAST_NAME.toString() -> last_name
                AddressField.TELEPHONE.toString() -> telephone
                AddressField.COMPANY.toString() -> company
                // Street is the only value that is changed, with its first letter capitalized.
                AddressField.STREET.toString() -> street?.capitalize()
                AddressField.HOUSE_NUMBER.toString() -> house_number
                AddressField.ADDITION.toString() -> addition
                AddressField.POSTAL_CODE.toString() -> postal_code
                AddressField.CITY.toString() -> city
                AddressField.COUNTRY_ID.toString() -> country_id
                else -> null
            }
        }
    }
}
