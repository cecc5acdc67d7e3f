/*
 * Serves the lookbook list and single lookbook details. Each one is read from DataCore first. On a
 * miss it is fetched from the session API, moved to the injected scheduler, and parsed by
 * LookbookParser with the DataCore passed in. The unsafe methods let errors through. The get
 * variants report each error as non-fatal and emit a fallback value instead. The list is built by
 * looking up a Lookbook entity for each entry of the cached Lookbooks index.
 */
package com.solletix.core.repositories

import com.solletix.core.library.api.ApiService
import com.solletix.core.library.datacore.DataCore
import com.solletix.core.library.datacore.LookbookParser
import com.solletix.core.models.lookbooks.Lookbook
import com.solletix.core.models.lookbooks.LookbookDetail
import com.solletix.core.models.lookbooks.Lookbooks
import com.solletix.core.models.lookbooks.Looks
import com.solletix.core.util.CrashReporter
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject
import javax.inject.Named

class LookbookRepository @Inject constructor(
    private val dataCore: DataCore,
    @Named("mainThread") private val scheduler: Scheduler,
    private val apiService: ApiService,
    private val crashReporter: CrashReporter
) {

    private val parser = LookbookParser()

    /**
     * This never ends in an error. Any failure in the cache read, the network call or the parsing
     * is reported and replaced by an empty list, so callers can't tell "no lookbooks" from a
     * failure.
     */
    fun getLookbooks(): Observable<List<Lookbook>> =
        unsafeLookbooks()
            .onErrorReturn {
                crashReporter.reportNonFatal(it)
                emptyList()
            }

    fun unsafeLookbooks(): Observable<List<Lookbook>> =
        Observable.defer {
            val lookbooks = dataCore.getEntity<Lookbooks>(lookbooksIdentifier())
            if (lookbooks != null) {
                // mapNotNull drops entries whose Lookbook entity is not found, so the result can
                // be shorter than the cached index.
                Observable.just(lookbooks.mapNotNull {
                    dataCore.getEntity<Lookbook>(it)
                })

            } else {
                // On a cache miss the API result is moved to the injected scheduler before the
                // map, so parsing runs there.
                RxJavaInterop.toV3Observable(apiService.session.lookbooks)
                    .observeOn(scheduler)
                    .map { parser.parseLookbooks(dataCore, DEFAULT_LOOKBOOKS_IDENTIFIER, it) }
            }
        }

    fun getLookbookDetail(lookbookId: Int): Observable<LookbookDetail> =
        unsafeLookbookDetail(lookbookId)
            .onErrorReturn {
                crashReporter.reportNonFatal(it)
                // The fallback keeps the requested id, with an empty Looks and blank fields, so
                // the stream still emits one item.
                LookbookDetail(lookbookId, "image", "", "", Looks(lookbookId, listOf()), "", arrayListOf())
            }

    fun unsafeLookbookDetail(lookbookId: Int): Observable<LookbookDetail> = Observable.defer {
        val cache =
            getLookbookDetailFromCache(lookbookId)
        if (cache != null) {
            return@defer Observable.just(cache)
        }

        RxJavaInterop.toV3Observable(apiService.session.lookDetail(lookbookId))
            .observeOn(scheduler)
            .map { parser.parseLookbookDetail(dataCore, it) }
    }

    fun getLookbookFromCache(lookbookId: Int): Lookbook? {
        return dataCore.getEntity(lookbookIdentifier(lookbookId))
    }

    fun getLooksFromCache(lookbookId: Int): Looks? {
        return dataCore.getEntity(looksIdentifier(lookbookId))
    }

    fun getLookbookDetailFromCache(lookbookId: Int): LookbookDetail? {
        return dataCore.getEntity(lookbookDetailIdentifier(lookbookId))
    }

    private fun lookbooksIdentifier(): Lookbooks.Identifier {
        return Lookbooks.Identifier(DEFAULT_LOOKBOOKS_IDENTIFIER)
    }

    private fun lookbookIdentifier(id: Int):
            Lookbook.Identifier {
        return Lookbook.Identifier(id)
    }

    private fun looksIdentifier(id: Int): Looks.Identifier {
        return Looks.Identifier(id)
    }

    private fun lookbookDetailIdentifier(id: Int): LookbookDetail.Identifier {
        return LookbookDetail.Identifier(id)
    }

    companion object {
        /**
         * The same key is used to read the cached Lookbooks index and to parse the network list.
         */
        private var DEFAULT_LOOKBOOKS_IDENTIFIER = "__default"
    }
}
