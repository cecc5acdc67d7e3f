/*
 * Keeps the visitor id in step with the effective account. startSession subscribes to
 * accountManager.effectiveAccount() and resolves an id for each account through getVisitorId. It
 * saves that id in accountStore, emits it on visitorIdSub, and writes it onto the stored record
 * for that account's id. pauseSession ends the subscription. startSession calls pauseSession
 * first, so a restart drops the earlier subscription. getVisitorIdObs replays the latest id to
 * each new subscriber, and getLatestVisitorId falls back to the stored id until the first
 * emission.
 */
package com.solletix.core.library.accounts

import com.solletix.core.jsonmodels.Visitor_id
import com.solletix.core.library.api.ApiService
import com.solletix.core.library.api.StorefrontScope
import com.solletix.core.models.accounts.Account
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.subjects.BehaviorSubject

@Singleton
class VisitorManager @Inject constructor(private val accountManager:AccountManager, private val accountStore: AccountStore, apiService: ApiService,
                                         @Named("mainThread")private val mainThread:Scheduler)
{

    private val storefrontScope: StorefrontScope = apiService.storefront


    /**
     * Holds no value until the first onNext, so a subscriber that joins before then waits for the
     * first id.
     */
    private val visitorIdSub:BehaviorSubject<String> = BehaviorSubject.create<String>()

    fun startSession() {
        pauseSession()

        // The account id is captured before the lookup and paired with the result, so the record
        // update lands on the account that asked.
        subscription = accountManager.effectiveAccount().flatMap { account: Account ->
            val id = account.id
            getVisitorId(account)
                    .map {a:String->a to id}
        }
                .subscribe {
                    val s = it.first
                    val id = it.second
                    // The id is saved to the store before it is emitted, so getLatestVisitorId and
                    // subscribers see the same value.
                    accountStore.visitorId = s
                    visitorIdSub.onNext(s)
                    accountStore.getOrCreateAccount(id) {realmAccount->
                        realmAccount.visitorId = s
                    }
                }
    }

    fun pauseSession() {
        // When no session is running, the null check makes this a no-op, so repeated calls do no
        // harm.
        subscription?.let {
            it.unsubscribe()
            subscription = null
        }
    }

    var subscription:Subscription? = null

    // Uses the account's visitor id, else the stored one (registered with the storefront for
    // non-guest accounts), else requests a new one from the storefront.
    fun getVisitorId(account: Account): Observable<String> {
        // defer reads account.visitorId and the store when the result is subscribed, not when this
        // method is called.
        return Observable.defer {
            val visitorId = account.visitorId

            visitorId?.let {
                Observable.just(it)
            } ?: (if (accountManager.store.visitorId != null)
        if(account.isGuest) Observable.just(accountManager.store.visitorId)
        else  storefrontScope.postVisitorId(accountManager.store.visitorId).onErrorResumeNext { _: Throwable -> Observable.empty<Visitor_id>() }.map { it.visitor_id }.observeOn(mainThread)
    else storefrontScope.postVisitorId(null).onErrorResumeNext { _: Throwable ->
        Observable.empty<Visitor_id>() }.map { it.visitor_id }.observeOn(mainThread) )


            }

    }


    fun getVisitorIdObs(): Observable<String> =visitorIdSub


    /**
     * Before the first emission, this returns the id kept in accountStore, which may be null.
     */
    fun getLatestVisitorId():String? {return visitorIdSub.value?:accountStore.visitorId }


}
