package com.solletix.core.viewmodels.checkout

import com.solletix.core.SolletixApplication
import com.solletix.core.jsonmodels.Opening_hours
import com.solletix.core.library.stores.CountriesApiController
import com.solletix.core.library.stores.StorefrontApiController
import com.solletix.core.models.checkout.PickUpPoint
import com.solletix.core.util.AddressUtil

import javax.inject.Inject

/**
 * One pick-up point row. The address is laid out by the rules of the point's country when the
 * storefront's countries are loaded, and as raw street and postal code lines otherwise.
 */
class PickUpPointItemViewModel(private val point: PickUpPoint) {
    @Inject lateinit var countriesApiController: CountriesApiController
    @Inject lateinit var storefrontApiController: StorefrontApiController

    init {
        SolletixApplication.getComponent().inject(this)
    }

    val id: PickUpPoint.Id get() = point.id
    val name: String get() = point.name
    val openingHours: Opening_hours? get() = point.openingHours
    val address: String
        get() = AddressUtil.addressSummaryForPickUpInStore(point.address, countriesApiController.currentCountries)
}
