/*
 * Holds optional recommendation data and adds the current visitor ID and whether category
 * recommendations are enabled. Both lateinit fields are filled by the application component's
 * inject call in init, which the getters below rely on.
 */
package com.solletix.core.library.recommendations

import com.solletix.core.SolletixApplication
import com.solletix.core.jsonmodels.Recommendations
import com.solletix.core.library.accounts.VisitorManager
import com.solletix.core.library.stores.StoreConfiguration

import javax.inject.Inject

class PersonalRecommendations(val recommendations: Recommendations?) {

    @Inject
    lateinit var storeConfiguration: StoreConfiguration

    @Inject
    lateinit var visitorManager: VisitorManager

    init {
        SolletixApplication.getComponent().inject(this)
    }

    /**
     * Looked up again on every read, never cached.
     */
    val visitorId: String?
        get() = visitorManager.getLatestVisitorId()

    val showCategoryRecommendations: Boolean
        get() = storeConfiguration.buildSupportsFeatureCategoryPersonalRecommendations()
}
