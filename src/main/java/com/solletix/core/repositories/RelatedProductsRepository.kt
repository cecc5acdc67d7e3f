/*
 * Loads the related-product group of one type for a product. RxDataCore.getOrLoad receives an
 * identifier keyed by product id and a loader. The loader fetches JSON from the API session and
 * parses it on the main-thread scheduler. The loaded groups are then filtered down to the
 * requested type.
 */
package com.solletix.core.repositories

import com.solletix.core.library.api.ApiService
import com.solletix.core.library.datacore.DataCore
import com.solletix.core.library.datacore.ProductParser
import com.solletix.core.library.productdetail.description.relatedproducts.RelatedProductGroup
import com.solletix.core.library.productdetail.description.relatedproducts.RelatedProductGroups
import com.solletix.core.library.productdetail.description.relatedproducts.RelatedProductGroupsParser
import com.solletix.core.library.reactive.RxDataCore
import com.solletix.core.library.reactive3.helpers.toV1Observable
import com.solletix.core.library.reactive3.helpers.toV3Observable
import com.solletix.core.library.util.Tuple
import com.solletix.core.util.CrashReporter
import com.solletix.core.util.Optional

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class RelatedProductsRepository @Inject constructor(
        private val dataCore: DataCore,
        @param:Named("mainThread") private val scheduler: Scheduler,
        private val apiService: ApiService,
        private val crashReporter: CrashReporter,
        private val productParser: ProductParser) {
    private val parser: RelatedProductGroupsParser = RelatedProductGroupsParser(productParser)

    /**
     * RxDataCore takes an RxJava 1 scheduler, so the injected RxJava 3 main-thread scheduler is
     * converted once here.
     */
    private val rxDataCore: RxDataCore = RxDataCore(dataCore, RxJavaInterop.toV1Scheduler(scheduler))

    /**
     * The identifier depends only on productId, so every group type of one product shares one
     * entry; groupType filters afterwards.
     */
    fun getRelatedProductGroup(productId: String, groupType: String): Observable<Optional<RelatedProductGroup>> = rxDataCore
            .getOrLoad(RelatedProductGroups.Identifier(productId)) { identifier ->
                unsafeRelatedProductGroups(identifier).toV1Observable()
            }
            .toV3Observable()
            .map { groups ->
                Optional.ofNullable(groups.groups.firstOrNull {
                    // Types must match exactly. If no group matches, or there are no groups, the
                    // result is an empty Optional, not an error.
                    it.type == groupType
                })
            }

    /**
     * Parses into a new DataCore rather than the injected one, and hands both the groups and that
     * DataCore back in the tuple.
     */
    private fun unsafeRelatedProductGroups(identifier: RelatedProductGroups.Identifier): Observable<Tuple<RelatedProductGroups?, DataCore>> {
        return RxJavaInterop.toV3Observable(apiService.session.getRelatedProductGroups(identifier.productId))
                .observeOn(scheduler)
                .map { json ->
                    val dataCore = DataCore()
                    Tuple.create(parser.parse(dataCore, identifier.productId, json),
                            dataCore)
                }
    }
}
