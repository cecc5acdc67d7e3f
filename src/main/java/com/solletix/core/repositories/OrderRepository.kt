/*
 * Serves pages of order history, keyed by cursor, and single order details. Each is read from
 * DataCore first and otherwise fetched from the session API, then parsed on the injected
 * scheduler. Every cache lookup records its identifier in idSet. clearOrderHistory uses that set
 * to remove entries, so it removes only keys that were looked up through this instance.
 * getCompleteOrders joins the cached pages by following nextCursor from cursor "0".
 */
package com.solletix.core.repositories

import com.solletix.core.library.api.ApiService
import com.solletix.core.library.datacore.DataCore
import com.solletix.core.library.datacore.Identifier
import com.solletix.core.library.orders.OrderDetailsParser
import com.solletix.core.library.orders.OrdersParser
import com.solletix.core.models.orders.OrderDetails
import com.solletix.core.models.orders.Orders
import com.solletix.core.util.CrashReporter
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class OrderRepository @Inject constructor(
    private val dataCore: DataCore,
    @Named("mainThread") private val scheduler: Scheduler,
    private val apiService: ApiService,
    private val crashReporter: CrashReporter
) {

    private val parser = OrdersParser
    private val detailParser = OrderDetailsParser
    // Keep track of which identifiers are part of the state of the orders history.
    private val idSet = mutableSetOf<Identifier<*>>()

    /**
     * Errors are reported and then replaced by Orders.EMPTY_INSTANCE. size only matters on a cache
     * miss, because the cache is keyed by cursor alone.
     */
    fun getOrders(cursor: String, size: String): Observable<Orders> =
        unsafeOrders(cursor,size)
            .doOnError {
                crashReporter.reportNonFatal(it)
            }
            .onErrorReturnItem(Orders.EMPTY_INSTANCE)

    private fun unsafeOrders(cursor: String, size: String): Observable<Orders> =
        Observable.defer {
            // The lookup runs at each subscription through defer, and it also records the page
            // identifier in idSet.
            val cache = getOrdersFromCache(cursor)
            if (cache != null) {
                return@defer Observable.just(cache)
            }

            RxJavaInterop.toV3Observable(apiService.session.getOrders(cursor,size))
                .observeOn(scheduler)
                .map { parser.parse(dataCore, ordersId(cursor), it) }
        }

    fun getOrder(orderId: String): Observable<OrderDetails> =
        unsafeOrder(orderId)
            .doOnError {
                crashReporter.reportNonFatal(it)
            }
            .onErrorReturnItem(OrderDetails.EMPTY_INSTANCE)

    private fun unsafeOrder(orderId: String): Observable<OrderDetails> =
        Observable.defer {
            val cache = getOrderFromCache(orderId)
            if (cache != null) {
                return@defer Observable.just(cache)
            }

            RxJavaInterop.toV3Observable(apiService.session.getOrderDetails(orderId))
                .observeOn(scheduler)
                .map { detailParser.parse(dataCore, it) }
        }

    // Merges all cached pages, starting at cursor "0", into the first page.
    fun getCompleteOrders(): Orders? {
        // Worked example: page "0" has nextCursor 20 and page "20" has nextCursor null. The loop
        // loads "20", appends its list onto the first page's list and copies null into nextCursor,
        // so the loop stops with both pages in one result. If page "20" were missing, break
        // returns the first page still holding nextCursor 20.
        var cursor = "0"
        var cache = getOrdersFromCache(cursor)
        while (cache?.nextCursor != null) {
            cursor = cache.nextCursor.toString()
            val anotherCache = getOrdersFromCache(cursor)
            anotherCache?.let {
                cache?.apply {
                    list += it.list
                    nextCursor = it.nextCursor
                }
            } ?: break
        }

        return cache
    }

    fun updateDataCore(orders: Orders) {
        // The old entry under the same identifier is removed before the given orders are put.
        dataCore.remove(orders.identifier)
        dataCore.putEntity(orders)
    }

    fun getOrdersFromCache(cursor: String): Orders? {
        val id = ordersIdentifier(cursor)
        // The identifier is recorded even when the lookup misses, so clearOrderHistory also
        // removes keys that were never stored.
        idSet.add(id)
        return dataCore.getEntity(id)
    }

    fun getOrderFromCache(id: String): OrderDetails? {
        val identifier = orderDetailsIdentifier(id)
        idSet.add(identifier)
        return dataCore.getEntity(identifier)
    }

    private fun ordersIdentifier(cursor:String): Orders.Identifier {
        return Orders.Identifier(ordersId(cursor))
    }

    private fun orderDetailsIdentifier(id:String): OrderDetails.Identifier {
        return OrderDetails.Identifier(id)
    }

    /**
     * Only identifiers recorded by earlier cache lookups are removed. idSet itself is kept, so a
     * repeated call removes the same keys again.
     */
    fun clearOrderHistory() {
        for (identifier in idSet) {
            dataCore.remove(identifier)
        }
    }

    companion object {
        val ORDERS_IDENTIFIER = "__orders_identifier_"

        /**
         * For example, cursor "0" gives "__orders_identifier_0".
         */
        fun ordersId(cursor: String) = ORDERS_IDENTIFIER +cursor
    }
}
