/*
 * Shows store search results as markers on a Google map, or an empty-state panel when a search
 * finds nothing. onFinishInflate attaches a map fragment and binds the views, and onMapReady
 * pushes the ready map into a subject. bind combines that map with item-list changes and the saved
 * camera position, and redraws every marker on each emission. Each view-model state is passed to
 * the item list. Marker taps and the action button both report through mapTaps, and
 * onDetachedFromWindow writes the camera position back to the model before unbinding.
 */
package com.solletix.core.fragments

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.solletix.core.R
import com.solletix.core.R2
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent
import com.solletix.core.library.reactive3.helpers.toV3Observable
import com.solletix.core.library.reactive3.helpers.withPrevious
import com.solletix.core.library.util.Tuple
import com.solletix.core.ui.Button
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.StoreItemViewModel
import com.solletix.core.viewmodels.StoreLocatorItemViewModel
import com.solletix.core.viewmodels.StoreNoResultsItemViewModel
import com.solletix.core.viewmodels.helpers.Change
import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel
import com.solletix.core.views.StoreLocatorItemsViewModel
import com.solletix.core.views.util.AnimationUtil
import com.solletix.core.views.util.ViewUtils
import com.jakewharton.rxbinding.view.RxView

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.HashMap

class StoreLocatorMapPageView(context: Context, attributeSet: AttributeSet?) :
    StoreLocatorPageView(context, attributeSet), OnMapReadyCallback {
    @BindView(R2.id.map_container)
    lateinit var mapContainer: FrameLayout

    @BindView(R2.id.empty_state_container)
    lateinit var emptyStateContainer: FrameLayout

    @BindView(R2.id.empty_text_primary)
    lateinit var emptyTextPrimary: TextView

    @BindView(R2.id.empty_text_secondary)
    lateinit var emptyTextSecondary: TextView

    @BindView(R2.id.action_button)
    lateinit var actionButton: Button
    lateinit var unbinder: Unbinder
    lateinit var viewModel: StoreLocatorViewModel
    var subs: CompositeDisposable = CompositeDisposable()
    @JvmField
    val storeLocatorItemsViewModels: StoreLocatorItemsViewModel = StoreLocatorItemsViewModel()
    /**
     * Being a BehaviorSubject, it replays the latest map, so combineLatest in bind still gets it
     * if onMapReady ran before bind; onDetachedFromWindow also reads its current value.
     */
    private val mapObservable: BehaviorSubject<GoogleMap> = BehaviorSubject.create()
    /**
     * Receives a marker's StoreItemViewModel 500 ms after that marker is tapped, or a
     * StoreNoResultsItemViewModel built with null when the action button is clicked.
     */
    val mapTaps: PublishSubject<StoreLocatorItemViewModel> = PublishSubject.create()

    override fun handleStateChange(state: StoreLocatorViewModel.State) {
        // Only the section state and the executed query reach the item list; the rest of the state
        // is ignored here.
        val listUpdateParams = StoreLocatorItemsViewModel.ListUpdateParams(
            state.sectionsState,
            state.searchState.executedQuery
        )
        storeLocatorItemsViewModels.updateList(listUpdateParams)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The fragment is only added when the context is an AppCompatActivity; otherwise
        // fragmentManager is null and no transaction is committed.
        val mapFragment = SupportMapFragment()
        val fragmentManager: FragmentManager? =
            (context as? AppCompatActivity)?.supportFragmentManager
        val transaction = fragmentManager?.beginTransaction()
        transaction?.replace(R.id.map_container, mapFragment)?.commit()
        mapFragment.getMapAsync(this)
        // The lateinit views exist only after this bind, so bind() must run after inflation
        // finishes.
        unbinder = ButterKnife.bind(this, this)
    }

    /**
     * The returned v1 Subscription wraps subs, so disposing it ends all three subscriptions made
     * below.
     */
    override fun bind(viewModel: StoreLocatorViewModel): rx.Subscription {
        this.viewModel = viewModel

        actionButton.text =
            viewModel.dependencies.resources.getString(R.string.web_component_error_button)
        emptyTextPrimary.text =
            viewModel.dependencies.resources.getString(R.string.search_no_results_title_text)

        // Nothing is drawn until a map, at least one collection change and a camera value have all
        // arrived; take(2) stops camera input after two values, so later emissions reuse the last
        // one.
        Observable.combineLatest(
            mapObservable,
            RxJavaInterop.toV3Observable(storeLocatorItemsViewModels.collectionChanges()),
            viewModel.model.cameraSavedState.take(2),
            Function3<GoogleMap, CollectionChangeEvent, Optional<CameraPosition>, Tuple<GoogleMap, Optional<CameraPosition>>> { map, _, appliedCameraPosition ->
                Tuple.create(map, appliedCameraPosition)
            }
        ).withPrevious().doOnError { }.subscribe { result ->
            // The views may not be bound yet when the first update arrives
            val showNoSearchResultsMessage =
                storeLocatorItemsViewModels.isMapNoResultsActive() && this::emptyStateContainer.isInitialized && this::mapContainer.isInitialized
            // This branch returns before map.clear(), so markers from the previous emission stay
            // on the hidden map.
            if (showNoSearchResultsMessage) {
                emptyTextSecondary.text =
                    viewModel.dependencies.resources.getString(R.string.store_locator_no_search_results_title_with_query,
                        storeLocatorItemsViewModels.noResultsQueryString)
                AnimationUtil.crossFade(mapContainer, emptyStateContainer)
                return@subscribe
            } else if (this::emptyStateContainer.isInitialized && this::mapContainer.isInitialized) {
                // With no map items, neither container is cross-faded in; both go through
                // changeVisible with Change(false, false).
                if (storeLocatorItemsViewModels.mapViewModels.isEmpty()) {
                    AnimationUtil.changeVisible(mapContainer, Change(false, false))
                    AnimationUtil.changeVisible(emptyStateContainer, Change(false, false))
                } else {
                    AnimationUtil.crossFade(emptyStateContainer, mapContainer)
                }
            }
            val currentViewData = result.second
            val map = currentViewData.first
            val camera = currentViewData.second
            // The saved camera position is only restored on the first emission
            val hasPreviouslyRun = result.first?.second != null
            // The camera is moved now and again in the map-loaded callback below.
            if (camera.isPresent && !hasPreviouslyRun) {
                map.moveCamera(CameraUpdateFactory.newCameraPosition(camera.get()))
            }
            // Markers are rebuilt from scratch on every emission, together with the marker-to-item
            // lookup used by the click listener.
            map.clear()
            val markers = HashMap<Marker, StoreItemViewModel>()
            storeLocatorItemsViewModels.mapViewModels.forEach { item ->
                if (item is StoreItemViewModel && map != null) {
                    item.coordinates?.let { coordinates ->
                        val latitude: Double = coordinates.latitude
                        val longitude: Double = coordinates.longitude
                        val latLng = LatLng(latitude, longitude)
                        // Official stores and resellers get different marker assets; official ones
                        // use a larger shadow (8 dp, offsets 8) than resellers (4 dp, offsets 4).
                        val icon = if (item.isOfficialStore) {
                            map.bitmapDescriptorFromVectorDrawable(
                                R.string.asset_store_locator_map_marker,
                                this.viewModel.dependencies.resources, ShadowSpecs(ViewUtils.dpToPx(8f), 8f, 8f)
                            )
                        } else {
                            map.bitmapDescriptorFromVectorDrawable(
                                R.string.asset_store_locator_map_marker_reseller,
                                this.viewModel.dependencies.resources, ShadowSpecs(ViewUtils.dpToPx(4f), 4f, 4f)
                            )
                        }
                        // The Marker returned by addMarker is the key, so a tapped marker leads
                        // back to its item.
                        markers[map.addMarker(
                            MarkerOptions().position(latLng).icon(icon).title(
                                item.storeName
                            )
                        )] = item
                    }
                }
            }
            // Listeners are only installed when at least one marker was added, which also keeps
            // LatLngBounds.Builder.build() below from running with no points.
            if (markers.isNotEmpty()) {
                map.setOnMarkerClickListener { marker ->
                    marker.showInfoWindow()
                    // Give the info window time to show before reporting the tap
                    Handler().postDelayed({
                        mapTaps.onNext(markers[marker]!!)
                    }, 500)
                    // Returning false lets the map run its default marker-click behaviour after
                    // the info window is shown.
                    false
                }
                // On the first emission with a saved camera, the saved position is applied once
                // more after load; otherwise the camera animates to include every marker with 55
                // dp of padding.
                map.setOnMapLoadedCallback {
                    if (camera.isPresent && !hasPreviouslyRun) {
                        map.moveCamera(CameraUpdateFactory.newCameraPosition(camera.get()))
                    } else {
                        val bounds = LatLngBounds.Builder().apply {
                            markers.keys.forEach {
                                include(it.position)
                            }
                        }.build()
                        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, ViewUtils.dpToPx(55f))
                        map.animateCamera(cameraUpdate)
                    }
                }
            }
        }.addTo(subs)

        // The empty error handler drops state errors, which also ends this subscription.
        viewModel.state.subscribe({
            handleStateChange(it)
        }, { }).addTo(subs)

        // The action button reports a no-results item through the same mapTaps stream as marker
        // taps.
        RxView.clicks(actionButton).toV3Observable().subscribe {
            mapTaps.onNext(
                StoreNoResultsItemViewModel(
                    null
                )
            )
        }.addTo(subs)

        return RxJavaInterop.toV1Subscription(subs)
    }

    override fun onMapReady(map: GoogleMap) {
        mapObservable.onNext(map)
    }

    override fun onDetachedFromWindow() {
        // The value is null if the map never became ready, and then no position is saved.
        val cameraPosition = mapObservable.value?.cameraPosition
        if (cameraPosition != null) {
            viewModel.model?.mapCameraViewStateSavedState?.onNext(Optional.of(cameraPosition))
        }
        // Unbinding follows the camera save; viewModel must already be set by bind, or the
        // lateinit access above throws.
        unbinder.unbind()
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * Inflates without attaching to root; the cast needs the layout's root view to be this
         * class.
         */
        fun newInstance(context: Context, root: ViewGroup?): StoreLocatorMapPageView {
            return LayoutInflater.from(context)
                .inflate(R.layout.store_locator_map, root, false) as StoreLocatorMapPageView
        }
    }
}
