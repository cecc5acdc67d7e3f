/*
 * Specializes the user product list view model for favorites, using favorites strings for the
 * title and empty state. It also merges the inherited navigation requests with cart and back
 * requests bound from outside. bindNavigationRequests must run before navigationRequests() is
 * called for those extra requests to be included.
 */
package com.solletix.core.viewmodels

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.solletix.core.R
import com.solletix.core.library.resources.Resources
import com.solletix.core.repositories.UserProductListRepository
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.subscriptions.BooleanSubscription

class FavoritesViewModel(resources: Resources,
                                              @Named("mainThread") scheduler: Scheduler,
                                              favoritesRepository: UserProductListRepository, listName: String) : UserProductListViewModel(resources, scheduler, favoritesRepository, listName), FragmentViewModel {
    override fun onCreate(fragment: Fragment, savedInstanceState: Bundle?) {
        // super<FragmentViewModel> picks that interface's implementation explicitly; onResume and
        // onPause below do the same.
        super<FragmentViewModel>.onCreate(fragment, savedInstanceState)
    }

    override fun onResume() {
        super<FragmentViewModel>.onResume()
    }

    override fun onPause() {
        super<FragmentViewModel>.onPause()
    }

    /**
     * Read once at construction and not refreshed afterwards.
     */
    val title: String = resources.getString(R.string.favorites_title)
    override fun getNoResultsTitle(): String {
        return resources.getString(R.string.favorites_empty_primary_text)
    }

    override val noResultsSubTitle: String get() {
        // The placeholder embeds the icon string's integer resource ID, not its text, as [img
        // src=<id>/].
        return resources.getString(R.string.favorites_empty_secondary_text, "[img src=" + R.string.asset_favorites_empty_state_icon + "/]")
    }

    /**
     * Stays null until bound and again after unbinding; navigationRequests() reads it at call
     * time.
     */
    private var navigationRequests: Observable<NavigationRequest>? = null
    fun bindNavigationRequests(cartNavigationRequests: Observable<NavigationRequest>, backClicks: Observable<Any>): Subscription {
        val backNavigationRequests = backClicks.map { BackRequest }
        navigationRequests = Observable.merge(cartNavigationRequests, backNavigationRequests)
        // Unsubscribing only clears the field, so streams already returned keep the merged
        // sources; a second bind replaces the first.
        return BooleanSubscription.create { navigationRequests = null }
    }

    override fun navigationRequests(): Observable<NavigationRequest> {
        // With nothing bound, this merges with an empty stream, which leaves only the inherited
        // requests.
        return Observable.merge(super.navigationRequests(), navigationRequests ?: Observable.empty<NavigationRequest>())
    }

    class Factory @Inject constructor(private val resources: Resources,
                                                        private val favoritesRepository: UserProductListRepository,
                                                        @Named("mainThread") private val scheduler: Scheduler) {
        fun create(listName: String): FavoritesViewModel {
            return FavoritesViewModel(resources, scheduler, favoritesRepository, listName)
        }
    }
}
