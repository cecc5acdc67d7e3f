/*
 * Builds the look detail screen's view model from cached looks and links its looks and products
 * child view models. bind must run before navigationRequests(). bind connects the products list's
 * scroll events to the looks side and reports each newly viewed look to analytics. It also merges
 * back clicks, cart navigation and product navigation into one stream. The returned disposable
 * owns the three subscriptions made in bind.
 */
package com.solletix.core.viewmodels.lookbooks

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.solletix.core.adapters.LookDetailProductPagesAdapter
import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.api.ImageService
import com.solletix.core.library.resources.Resources
import com.solletix.core.models.lookbooks.Looks
import com.solletix.core.repositories.LookbookRepository
import com.solletix.core.repositories.ProductRepository
import com.solletix.core.ui.LinearLayoutManager
import com.solletix.core.viewmodels.ProductItemViewModel
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

import javax.inject.Inject

class LookDetailViewModel(
	val looksViewModel: LookDetailLooksViewModel,
	val productsViewModel: LookDetailProductsViewModel,
	val resources: Resources,
	val imageService: ImageService,
	val analyticsTracker: AnalyticsTracker,
	val lookbookId: Int
) : FragmentViewModel {
	companion object {
		val VIEWPORT_MIN_SCALE = 1.2f
		/**
		 * Stores the arguments under the KEY_ constants below, so whoever reads the Bundle must
		 * use the same keys.
		 */
		fun bundle(id: Int, initialLookIndex: Int, initialHotspotIndex: Int): Bundle {
			val bundle = Bundle()
			bundle.putInt(KEY_ID, id)
			bundle.putInt(KEY_INITIAL_LOOK_INDEX, initialLookIndex)
			bundle.putInt(KEY_INITIAL_HOTSPOT_INDEX, initialHotspotIndex)
			return bundle
		}

		const val KEY_ID = "key_id"
		const val KEY_INITIAL_LOOK_INDEX = "key_initial_look_index"
		const val KEY_INITIAL_HOTSPOT_INDEX = "key_initial_hotspot_index"
	}

	class Factory @Inject constructor(
		private val lookbookRepository: LookbookRepository,
		private val productRepository: ProductRepository,
		private val lookItemFactory: LookDetailItemLookViewModel.Factory,
		private val productItemFactory: ProductItemViewModel.Factory,
		private val analyticsTracker: AnalyticsTracker,
		private val resources: Resources,
		private val imageService: ImageService
	) {

		fun create(lookbookId: Int, lookId: Int, initialHotspotIndex: Int): LookDetailViewModel {
			// The !! throws NullPointerException when no looks are cached for lookbookId, so the
			// looks must be loaded before this runs.
			val looks = lookbookRepository.getLooksFromCache(lookbookId)!!
			val looksViewModel = LookDetailLooksViewModel(looks, lookItemFactory)
			val productsViewModel = LookDetailProductsViewModel(
				looks, getLookIndex(looks, lookId), initialHotspotIndex, productRepository, productItemFactory, resources)
			return LookDetailViewModel(looksViewModel, productsViewModel, resources, imageService, analyticsTracker, lookbookId)
		}

		/**
		 * Keeps the last matching index, so ids [7, 9, 7] with lookId 7 give 2. With no match it
		 * returns 0, the first look.
		 */
		fun getLookIndex(looks: Looks, lookId: Int): Int {
			var lookIndex = 0
			for (i in 0 until looks.looks.size) {
				if (looks.looks[i].id == lookId) {
					lookIndex = i
				}
			}
			return lookIndex
		}
	}

	private var navigationRequests: Observable<NavigationRequest>? = null

	fun bind(
		backClicks: Observable<Unit>,
		cartButtonNavRequests: Observable<NavigationRequest>,
		productsRecyclerView: RecyclerView,
		productListAdapter: LookDetailProductPagesAdapter,
		productsLayoutManager: LinearLayoutManager,
		lookScrollInterceptView: View
	): Disposable {

		// Passed to both child bindings so the products and looks view models can exchange hotspot
		// streams without holding each other.
		val showInLookProducts: PublishSubject<Observable<LookDetailLooksViewModel.HotspotInLook>> = PublishSubject.create()
		val productsBinding = this.productsViewModel.bind(productsRecyclerView, productListAdapter, productsLayoutManager, lookScrollInterceptView, showInLookProducts)
		val events = this.productsViewModel.lookEvents(productsRecyclerView, productsLayoutManager)
		val looksBinding = looksViewModel.bind(events, showInLookProducts)
		// Truncating indexFraction gives the current look, so 1.3 and 1.9 both map to look 1 and
		// are reported once. viewLook fires only when scrolling crosses into another look.
		val pushLoodAnalytics = events.ofType(LookEvent.ChangeLook::class.java)
			.map { it.indexFraction.toInt() }
			.distinctUntilChanged()
			.subscribe {
				this.analyticsTracker.viewLook(lookbookId, productsViewModel.looks[it].id)
			}

		// Stored rather than subscribed, so it is not part of the returned disposable;
		// navigationRequests() reads it.
		navigationRequests = Observable.merge(
			backClicks.map { BackRequest },
			cartButtonNavRequests,
			this.productsViewModel.navigationRequests()
		)

		return CompositeDisposable().apply {
			addAll(productsBinding, looksBinding, pushLoodAnalytics)
		}
	}

	/**
	 * distinctUntilChanged uses ChangeLook equality, which treats positions within 0.0001 as
	 * equal, so tiny scroll jitter is filtered out.
	 */
	fun changeLookEvents(productsRecyclerView: RecyclerView, productsLayoutManager: androidx.recyclerview.widget.LinearLayoutManager): Observable<LookEvent.ChangeLook> =
		productsViewModel.lookEvents(productsRecyclerView, productsLayoutManager).ofType(LookEvent.ChangeLook::class.java).distinctUntilChanged()

	/**
	 * Throws NullPointerException if called before bind. The stream is bridged to RxJava 1,
	 * dropping items a slow subscriber cannot take.
	 */
	override fun navigationRequests(): rx.Observable<NavigationRequest> = RxJavaInterop.toV1Observable(navigationRequests!!, BackpressureStrategy.DROP)

	fun pageIndicatorText(recyclerView: RecyclerView, layoutManager: androidx.recyclerview.widget.LinearLayoutManager): Observable<String> =
		productsViewModel.pageIndicatorText(recyclerView, layoutManager)
}
