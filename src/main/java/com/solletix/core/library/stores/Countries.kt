package com.solletix.core.library.stores

import com.solletix.core.jsonmodels.Country
import com.solletix.core.jsonmodels.State
import com.solletix.core.library.util.F
import com.solletix.core.ui.Spinner.SpinnerOption

class Countries(countries: Collection<Country>) {

    /**
     * Copied, so later changes to the passed collection do not affect this list.
     */
    private val countries: List<Country> = ArrayList(countries)

    companion object {

        /**
         * Convenience method to find a state by its code in a country.
         * @param country the country containing the state
         * @param stateCode the state code
         * @return the found state, or null if there is no state with that code
         */
        fun getState(country: Country, stateCode: String?): State? {
            // A null code returns null without searching.
            stateCode ?: return null
            val index = F.indexOf(country.getStates(), { state -> state.code == stateCode })
            return if (index != -1) country.getStates()[index] else null
        }

        fun getStateOptions(country: Country): Array<SpinnerOption> {
            // A country without states yields an empty array, not null.
            val states = country.getStates() ?: return emptyArray()
            return states.map { SpinnerOption(it.code, it.name) }.toTypedArray()
        }
    }

    fun getCountries(): List<Country> {
        return countries
    }

    fun first(): Country {
        // Throws NoSuchElementException when the list is empty.
        return countries.first()
    }

    fun getCountryOptions(): Array<SpinnerOption> {
        return countries.map { SpinnerOption(it.code, it.name) }.toTypedArray()
    }

    operator fun get(countryCode: String?): Country? {
        // A null code matches only a country whose code is also null.
        val index = F.indexOf(countries, { country -> country.code == countryCode })
        return if (index == -1) null else countries[index]
    }
}
