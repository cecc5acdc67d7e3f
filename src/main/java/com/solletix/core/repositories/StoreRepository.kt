/*
 * Serves store-locator stores from the injected DataCore when a matching entry exists. Otherwise
 * it fetches JSON from the API session and parses it into that DataCore. Store lists are cached as
 * Stores entries of ids, keyed by coordinates, by the query, or by a fixed all-stores key. Public
 * methods wrap private variants and turn any error into a non-fatal report plus an empty result.
 */
package com.solletix.core.repositories

import com.solletix.core.library.api.ApiService
import com.solletix.core.library.datacore.DataCore
import com.solletix.core.library.datacore.StoreParser
import com.solletix.core.models.storelocator.Store
import com.solletix.core.models.storelocator.Stores
import com.solletix.core.util.CrashReporter
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import javax.inject.Inject
import javax.inject.Named

class StoreRepository @Inject constructor(private val dataCore: DataCore, @param:Named("mainThread") private val scheduler: Scheduler, private val apiService: ApiService, private val crashReporter: CrashReporter) {
    private val parser: StoreParser = StoreParser()

    /**
     * A failed fetch or parse emits one empty list and completes instead of erroring.
     */
    fun getStores(query: String?, nearbyStoreParams: StoreLocatorViewModel.NearbyStoreParams?): Observable<List<Store>> {
        return unsafeStores(query, nearbyStoreParams)
                .onErrorReturn { throwable ->
                    crashReporter.reportNonFatal(throwable)
                    java.util.Collections.emptyList()
                }
    }

    /**
     * Optional.empty comes only from an error; a store missing from the cache yields no item at
     * all.
     */
    fun getStore(id: String?): Observable<Optional<Store>> {
        return unsafeStore(id)
                .onErrorReturn { throwable ->
                    crashReporter.reportNonFatal(throwable)
                    Optional.empty()
                }
    }

    /**
     * Reads only the cache; no request is made here.
     */
    private fun unsafeStore(id: String?): Observable<Optional<Store>> {
        val entity: Store? = dataCore.getEntity(id?.let { Store.Id(it) })
        return if (entity != null) Observable.just(Optional.of(entity)) else Observable.empty()
    }

    private fun unsafeStores(query: String?, nearbyStoreParams: StoreLocatorViewModel.NearbyStoreParams?): Observable<List<Store>> {
        // Nearby coordinates win over the query: when both are given, the query is ignored and
        // sent to the API as null.
        if (nearbyStoreParams != null) {
            // defer runs the cache lookup at each subscription rather than when the Observable is
            // built.
            return Observable.defer<List<Store>> {
                // The cache key is lat and long joined by a comma. For example, 52.0 and 4.0 give
                // "52.0,4.0", and parsed stores are saved under the same string.
                val cacheKey = "${nearbyStoreParams.lat},${nearbyStoreParams.long}"
                val entity: Stores? = dataCore.getEntity(
                        Stores.Identifier(cacheKey))
                if (entity != null) {
                    // Ids whose Store entity is absent from the cache are dropped, so the list can
                    // be shorter than the cached id list.
                    Observable.just(entity.mapNotNull { id -> dataCore.getEntity(id) })
                } else {
                    RxJavaInterop.toV3Observable(apiService.session.getStores(null, nearbyStoreParams))
                            .observeOn(scheduler)
                            .map { json ->
                                parser.parseStores(dataCore, cacheKey, json!!)
                            }
                }
            }
        } else {
            return Observable.defer<List<Store>> {
                // A null query reads the all-stores key, which must equal the literal used when
                // parsing below, or cached all-store lists are never found.
                val entity: Stores? = dataCore.getEntity(if (query != null) Stores.Identifier(query) else allStoresDefaultIdentifier())
                if (entity != null) {
                    Observable.just(entity.mapNotNull { id -> dataCore.getEntity(id) })
                } else {
                    RxJavaInterop.toV3Observable(apiService.session.getStores(query, null))
                            .observeOn(scheduler)
                            .map { json ->
                                parser.parseStores(dataCore, query ?: "__all_stores", json!!)
                            }
                }
            }
        }
    }

    private fun allStoresDefaultIdentifier(): Stores.Identifier {
        return Stores.Identifier("__all_stores")
    }

    companion object {
        private val ALL_STORES_IDENTIFIER = "__all_stores"
    }
}
