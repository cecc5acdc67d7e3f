/*
 * Loads in-app messages for the session and keeps only those for one placement, newest first. The
 * RxJava 1 stream from the scope is bridged to RxJava 3, filtered against a single timestamp, and
 * sorted in place on each emission.
 */
package com.solletix.core.library.datasources

import com.solletix.core.library.accounts.AccountManager
import com.solletix.core.library.api.SessionScope
import com.solletix.core.library.util.F
import com.solletix.core.models.cart.InAppMessage
import com.solletix.core.util.SystemUtilProvider

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.Observable

import java.util.Date

import rx.functions.Func1

class InAppMessagesDatasource (
    var accountManager: AccountManager,
    var scope: SessionScope,
    var systemUtilProvider: SystemUtilProvider

) {

    companion object {
        /**
         * Forwards the three dependencies unchanged to the constructor.
         */
        fun create(
            accountManager: AccountManager,
            scope: SessionScope,
            systemUtilProvider: SystemUtilProvider
        ): InAppMessagesDatasource {
            return InAppMessagesDatasource(
                accountManager,
                scope,
                systemUtilProvider)
        }
    }

    fun getInAppMessages(placement: String): Observable<List<InAppMessage>> {
        // The time is read once per call, so every later emission of the stream is checked against
        // this same moment.
        val date = Date()
        date.time = systemUtilProvider.currentTimeMillis()
        return RxJavaInterop.toV3Observable(scope.getInAppMessages())
            .map { messages ->
               F.filter(messages, object : Func1<InAppMessage, Boolean> {
                    override fun call(message: InAppMessage): Boolean {
                        return message.isValid(date) && message.placements.contains(placement)
                    }

                })
            }
            .doOnNext { list ->
                list.sortWith(Comparator { m1: InAppMessage, m2: InAppMessage ->
                    m2.publishDate.compareTo(m1.publishDate)
                })
            }
    }
}
