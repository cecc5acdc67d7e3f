/*
 * Loads loyalty vouchers for a cart through the session scope, turning the returned stream into an
 * RxJava 3 Observable and keeping only vouchers valid at the moment of the call, and separately
 * keeps a map of account vouchers by id.
 */
package com.solletix.core.library.datasources

import com.solletix.core.library.api.SessionScope
import com.solletix.core.library.util.F
import com.solletix.core.models.loyalty.Voucher
import com.solletix.core.util.SystemUtilProvider

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.Observable

import java.util.Date

class VouchersDatasource(
    var scope: SessionScope,
    var systemUtilProvider: SystemUtilProvider) {
    var accountVouchers: MutableMap<String, Voucher> = HashMap()

    fun getVouchers(cartId: String?): Observable<List<Voucher>> {
        // The time comes from systemUtilProvider and is read once per call, so an emission that
        // arrives later is still checked against this moment.
        val now = Date()
        now.time = systemUtilProvider.currentTimeMillis()
        return RxJavaInterop.toV3Observable(scope.getLoyaltyVouchers(cartId))
            .map { vouchers: List<Voucher> ->
                F.filter(vouchers
                ) { voucher: Voucher -> voucher.isValid(now) }
            }
    }

    fun mergeAccountVouchers(newVouchers: List<Voucher>) {
        for (voucher in newVouchers) {
            // A later voucher with the same id replaces the earlier one.
            accountVouchers[voucher.id] = voucher
        }
    }

    companion object {
        fun create(
            scope: SessionScope,
            systemUtilProvider: SystemUtilProvider
        ): VouchersDatasource {
            return VouchersDatasource(scope, systemUtilProvider)
        }
    }
}
