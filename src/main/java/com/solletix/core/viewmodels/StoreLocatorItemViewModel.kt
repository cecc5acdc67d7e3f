/*
 * Base for store locator list rows: each subclass reports one of the view type constants below,
 * and taps are pushed into a PublishSubject that callers reach through successfulTaps.
 * Dependencies come from the application component during construction.
 */
package com.solletix.core.viewmodels

import android.content.Context
import com.solletix.core.SolletixApplication
import com.solletix.core.library.api.ImageService
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StoreTheme
import com.solletix.core.library.theming.ThemingEngine
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

abstract class StoreLocatorItemViewModel {
    companion object {
        const val HEADER = 0
        const val STORE_ITEM = 1
        const val NO_RESULTS = 2
    }
    @Inject lateinit var context: Context
    @Inject lateinit var resources: Resources
    @Inject lateinit var imageService: ImageService
    @Inject lateinit var storeTheme: StoreTheme
    @Inject lateinit var themingEngine: ThemingEngine

    /**
     * A PublishSubject replays nothing, so taps made before anyone subscribes are lost.
     */
    var succesfulItemTaps = PublishSubject.create<Any>()

    init {
        // Runs as part of every subclass constructor, before the subclass's own property
        // initializers.
        SolletixApplication.getComponent().inject(this)
    }

    abstract fun getViewType(): Int

    /**
     * Where a tap on this row leads; null when the row leads nowhere.
     */
    open val navigationRequest: NavigationRequest?
        get() = null

    fun handleTap() {
        // Emits a placeholder object; subscribers only care that a tap happened.
        succesfulItemTaps.onNext(Any())
    }

    fun successfulTaps(): Observable<Any> {
        return succesfulItemTaps
    }
}
