/*
 * Drives a store locator screen with a list page and a map page by folding actions into a single
 * stream of State objects. Inputs from the bound views, the nested StoreSearchViewModel, location
 * services and the store repository are each mapped to an Action, merged, and reduced by
 * updateState, starting from the model's saved state. Every result is written back to
 * Model.latestState, so unbind can hand it to a later instance. State then derives which view,
 * spinner and button is visible from its section, search and permission fields. Location access
 * goes through tryToGetLocationAndNearbyStores, whose callback feeds a LocationReceived action
 * back into the same stream to load nearby stores.
 */
package com.solletix.core.viewmodels.navigation

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.model.CameraPosition
import com.solletix.core.library.preferences.Preferences
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.library.stores.StoreTheme
import com.solletix.core.library.stores.StorefrontApiController
import com.solletix.core.library.util.Tuple
import com.solletix.core.library.util.UserPermissions
import com.solletix.core.repositories.StoreRepository
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.StoreItemViewModel
import com.solletix.core.viewmodels.StoreLocatorItemViewModel
import com.solletix.core.viewmodels.base.BaseViewModel
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.helpers.Change
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.viewmodels.search.StoreSearchViewModel
import com.solletix.core.views.util.ViewUtils
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.text.DecimalFormat
import javax.inject.Inject
import javax.inject.Provider
import rx.Subscription

/**
 * The subscriptions callback is not used by this class itself; it is only passed on to the nested
 * StoreSearchViewModel built in init.
 */
class StoreLocatorViewModel(
    dependencies: Dependencies,
    model: Model,
    bindings: Bindings,
    subscriptions: (Subscription) -> Unit
) : BaseViewModel<StoreLocatorViewModel.Dependencies, StoreLocatorViewModel.Model, StoreLocatorViewModel.Bindings>(dependencies, model, bindings), FragmentViewModel {

    companion object {
        /**
         * Preference key for whether the location popover was shown. It is only read here, and
         * while it is false the permission starts as UNKNOWN whatever the system grants.
         */
        const val POPOVER_SHOWN_TO_USER = "popover_shown_to_user"
        /**
         * Preference key set to true once a system-level denial arrives through the location
         * permission binding; init reads it to start as DENIED_ON_SYSTEM_LEVEL instead of DENIED.
         */
        const val LOCATION_PERMISSION_DENIED_ON_SYSTEM_LEVEL = "location_permission_denied_on_system_level"
    }

    // ----------------------------------------------------------------------------------
    // region State
    // ----------------------------------------------------------------------------------

    /** A state object which defines the view for the UI. */
    data class State(
        var sectionsState: SectionsState,
        var searchState: StoresSearchState,
        var locationPermission: LocationPermission,
        var locationsEnabled: Boolean?,
        var previousState: State?,
        var recyclerViewSavedState: Parcelable?,
        var currentPage: Page
    ) {
        /**
         * The visibility values below are plain vals computed once when the State is constructed,
         * so updates must go through copy() as updateState does; assigning one of the var fields
         * afterwards does not recompute them. On the list page, a search waiting for results shows
         * this loading view.
         */
        val loadingVisibility: Int =
            isViewVisible(visibleView == VisibleView.RESULT_LOADING && currentPage == Page.LIST)

        /**
         * On the map page, results stay visible whatever is loading, while on the list page they
         * show only for VisibleView.RESULT.
         */
        val resultVisibility: Int =
            isViewVisible(visibleView == VisibleView.RESULT || currentPage == Page.MAP)

        /**
         * On the map page, the clear button and the search bar progress bar are complementary:
         * while a search result is loading there, the clear button is hidden and the progress bar
         * is shown.
         */
        val clearButtonVisibility: Int =
            isViewVisible(searchState.shouldShowClearQueryButton && (currentPage != Page.MAP || visibleView != VisibleView.RESULT_LOADING))

        val searchBarProgressBarVisibility: Int =
            isViewVisible(currentPage == Page.MAP && visibleView == VisibleView.RESULT_LOADING)

        /**
         * True only when the state this one was derived from was already showing the skeleton and
         * the list page is current; it is the second argument to the Change below.
         */
        private val shouldAnimateSkeletonView: Boolean =
            previousState?.visibleView == VisibleView.SKELETON_LOADING && currentPage == Page.LIST

        val skeletonLayoutAnimationChange: Change<Boolean> =
            Change(visibleView == VisibleView.SKELETON_LOADING && currentPage != Page.MAP, shouldAnimateSkeletonView)

        /**
         * GONE rather than INVISIBLE, so hidden views take no layout space.
         */
        private fun isViewVisible(condition: Boolean): Int {
            return if (condition) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        val loadingFailedVisibility: Int =
            isViewVisible(visibleView == VisibleView.LOADING_FAILED)

        /**
         * The page switch button is hidden while the search field is being edited or while the
         * location popup is shown.
         */
        val switchButtonVisibility: Int =
            isViewVisible(!searchState.isEditing && !showLocationPopup)

        /**
         * The popup applies only while permission is UNKNOWN or REQUESTED and location settings
         * were reported enabled; a null locationsEnabled, before any settings answer, counts as
         * not enabled.
         */
        val showLocationPopup: Boolean get() = (locationPermission == LocationPermission.UNKNOWN || locationPermission == LocationPermission.REQUESTED)
                && locationsEnabled == true

        /**
         * True when the sections changed together with the search result query, or when the nearby
         * list has just gone from null to loaded. For example, results for "pizza" replacing
         * results for "pasta" count, but a new all-stores list under the same query does not.
         */
        val hasNewItems: Boolean get() {
            return (sectionsState != previousState?.sectionsState && sectionsState.searchResultsQuery != previousState?.sectionsState?.searchResultsQuery) || (previousState?.sectionsState?.nearbyStoresSection?.listOfStores == null && sectionsState.nearbyStoresSection.listOfStores != null)
        }

        // Loading states

        private val sectionsToShow: List<Section>
            get() {
                // All stores always form a section. Nearby stores join only with granted
                // permission and enabled location settings, and search results join only once a
                // query has been executed.
                val sectionsToShow = mutableListOf<Section>()
                sectionsToShow.add(Section.ALL_STORES)
                if (locationPermission == LocationPermission.GRANTED && locationsEnabled == true) {
                    sectionsToShow.add(Section.NEARBY_STORES)
                }
                if (searchState.executedQuery != "") {
                    sectionsToShow.add(Section.SEARCH_RESULT)
                }
                return sectionsToShow
            }

        private val allStoresIsLoading: Boolean get() = sectionsState.allStoresSection.listOfStores == null

        private fun sectionHasLoaded(section: Section): Boolean {
            return when (section) {
                Section.ALL_STORES -> sectionsState.allStoresSection.listOfStores != null
                Section.NEARBY_STORES -> sectionsState.nearbyStoresSection.listOfStores != null
                // Search results count as loaded only when they belong to the executed query, so
                // results still held for an older query keep the section loading.
                Section.SEARCH_RESULT -> sectionsState.searchResultsSection.listOfStores != null && sectionsState.searchResultsQuery == searchState.executedQuery
            }
        }

        private fun sectionHasResults(section: Section): Boolean {
            return when (section) {
                // Unlike sectionHasLoaded, an empty list counts as having no results here.
                Section.ALL_STORES -> !sectionsState.allStoresSection.listOfStores.isNullOrEmpty()
                Section.NEARBY_STORES -> !sectionsState.nearbyStoresSection.listOfStores.isNullOrEmpty()
                Section.SEARCH_RESULT -> !sectionsState.searchResultsSection.listOfStores.isNullOrEmpty() && sectionsState.searchResultsQuery == searchState.executedQuery
            }
        }

        /**
         * Picks one of four views in order: skeleton until the base sections load, result loading
         * while a search is pending, results when everything shown has loaded and something has
         * stores, and loading failed when nothing has stores. For example, with permission granted
         * and locations enabled, all stores loaded with 10 entries but nearby still null gives
         * SKELETON_LOADING. Once nearby loads with 0 stores, the result is RESULT because all
         * stores has entries.
         */
        private val visibleView: VisibleView
            get() {
                // Show skeleton loading view on start-up until all and nearby stores have loaded
                val allStoresLoaded = sectionHasLoaded(Section.ALL_STORES)
                val allStoresOrNearbyStoresHasntLoaded =
                    !allStoresLoaded || (sectionsToShow.contains(Section.NEARBY_STORES)
                            && !sectionHasLoaded(Section.NEARBY_STORES))
                if (allStoresIsLoading || allStoresOrNearbyStoresHasntLoaded) return VisibleView.SKELETON_LOADING

                // Show regular loading view at search completion until search result has loaded
                if (sectionsToShow.contains(Section.SEARCH_RESULT)
                    && !sectionHasLoaded(Section.SEARCH_RESULT)
                ) return VisibleView.RESULT_LOADING

                // Return result view if we have results to show
                val allSectionsHaveLoaded = sectionsToShow.all { sectionHasLoaded(it) }
                if (allSectionsHaveLoaded && sectionsToShow.any { sectionHasResults(it) }) {
                    return VisibleView.RESULT
                }

                // Show loading failed view if no section has results
                if (sectionsToShow.none { sectionHasResults(it) }) {
                    // Reached when every shown section has loaded but each list is empty, such as
                    // an all-stores response of zero stores with no search or nearby section.
                    return VisibleView.LOADING_FAILED
                }

                // Otherwise show the result view
                return VisibleView.RESULT
            }
    }

    // endregion

    // ----------------------------------------------------------------------------------
    // region Model
    // ----------------------------------------------------------------------------------

    class Model(var latestState: State) {
        /**
         * Keeps only the latest camera position handed to it, for any later subscriber.
         */
        val mapCameraViewStateSavedState = BehaviorSubject.create<Optional<CameraPosition>>()
        val recyclerViewSavedState = BehaviorSubject.create<Optional<Parcelable>>()
        /**
         * Emits an empty Optional first, then the subject's stored camera position if there is
         * one, and any later ones. A subscriber therefore always gets an initial value, even
         * before anything was saved.
         */
        val cameraSavedState = mapCameraViewStateSavedState.startWith(Observable.just(Optional.empty<CameraPosition>()))
    }

    // endregion

    // ----------------------------------------------------------------------------------
    // region Action
    // ----------------------------------------------------------------------------------

    sealed class Action {

        /**
         * Permission actions arrive through Bindings.locationPermission, except LocationReceived,
         * which only the location callback pushes into actionsSubject.
         */
        sealed class LocationPermissionAction : Action() {
            object LocationPermissionRequested : LocationPermissionAction()
            object LocationPermissionGranted : LocationPermissionAction()
            object LocationPermissionDenied : LocationPermissionAction()
            object LocationPermissionDeniedOnSystemLevel : LocationPermissionAction()
            object RequestLocation : LocationPermissionAction()

            data class LocationReceived(val location: Location) : LocationPermissionAction()
        }

        data class SearchFocus(val focus: Boolean) : Action()
        data class SearchQueryChanged(val query: CharSequence) : Action()
        data class SearchInitiated(val query: String) : Action()
        object SearchCleared : Action()
        data class LocationsEnabled(val enabled: Boolean) : Action()
        data class UpdateSectionState(val sectionState: SectionsState) : Action()
        object NewSearchRequested : Action()
        /**
         * currentPage is a page index; updateState treats 0 as LIST and any other value as MAP.
         */
        data class PageSelected(val currentPage: Int) : Action()
    }

    // endregion

    // ----------------------------------------------------------------------------------
    // region Bindings
    // ----------------------------------------------------------------------------------

    private var actionsSubject: PublishSubject<Action> = PublishSubject.create()

    /**
     * Assigned once in init. Shared through replay(1).refCount(), so a late subscriber gets the
     * latest state and all subscribers share one reduction.
     */
    var state: Observable<State>

    /**
     * Built in init from a freshly provided dependency set and the search bindings; its query,
     * focus, clear and new-search streams feed the action stream.
     */
    var storeSearchViewModel: StoreSearchViewModel

    // LocationSettings

    private val locationRequest = LocationRequest()
        .apply {
            // Balanced power accuracy, with the fastest interval in milliseconds. The callback
            // stops updates after the first fix, so the interval only matters until one arrives.
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            fastestInterval = 1_000
        }
    /**
     * Assigned first thing in init; unbind and the location callback both depend on it.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
    val client: SettingsClient = LocationServices.getSettingsClient(dependencies.context)

    // endregion

    // ----------------------------------------------------------------------------------
    // region Lifecycle
    // ----------------------------------------------------------------------------------

    override fun onCreate(fragment: Fragment, savedInstanceState: Bundle?) {
        super.onCreate(fragment, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun unbind(): Model {
        // This view model is discarded here, so location updates still waiting for a fix end too.
        fusedLocationClient.removeLocationUpdates(locationCallback)
        // An all-stores response that loaded but was empty is reset to unloaded, so a view model
        // built later from this model starts at the skeleton view instead of loading failed. The
        // section is replaced in place on the current SectionsState.
        if (model.latestState.sectionsState.allStoresSection.listOfStores?.isEmpty() == true) {
            model.latestState.sectionsState.allStoresSection = SectionSpec.INITIAL_STATE_ALL
        }
        return model
    }

    // endregion

    // ----------------------------------------------------------------------------------
    // region Init
    // ----------------------------------------------------------------------------------

    private var locationCallback: LocationCallback = (object : LocationCallback() {
        // Each non-null location in the batch is sent as a LocationReceived action, and the
        // callback unregisters itself, so one request yields one fix. The requestedLocation stream
        // in init then turns it into a nearby stores query.
        override fun onLocationResult(locationResult: LocationResult?) {
            locationResult ?: return
            for (location in locationResult.locations) {
                location?.let {
                    actionsSubject.onNext(Action.LocationPermissionAction.LocationReceived(location))
                    fusedLocationClient.removeLocationUpdates(this)
                }
            }
        }
    })

    val searchHint: CharSequence
        get() = storeSearchViewModel.searchHint

    fun initialTranslationForEmptyScreen(): Int {
        // -56 dp converted to pixels by ViewUtils.
        return ViewUtils.dpToPx(-56f)
    }

    init {
        // Created before anything else in init, because the location callback and
        // tryToGetLocationAndNearbyStores use it.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(dependencies.context)
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val client: SettingsClient = LocationServices.getSettingsClient(dependencies.context)
        // Asks whether the request can be met with current settings. Only a resolvable failure
        // reports locations as disabled; any other failure emits nothing, leaving locationsEnabled
        // null so the popup and nearby section stay off. Answers arrive asynchronously through
        // actionsSubject, a PublishSubject, so they reach the state only if state has a subscriber
        // by then.
        client.checkLocationSettings(builder.build()).run {
            addOnFailureListener { e ->
                if (e is ResolvableApiException) {
                    actionsSubject.onNext(Action.LocationsEnabled(false))
                }
            }
            addOnSuccessListener {
                actionsSubject.onNext(Action.LocationsEnabled(true))
            }
        }
        val popoverShownToUser = dependencies.preferences.getBoolean(POPOVER_SHOWN_TO_USER, false)
        val locationPermissionDeniedOnSystemLevel = dependencies.preferences.getBoolean(LOCATION_PERMISSION_DENIED_ON_SYSTEM_LEVEL, false)

        // Order matters: a granted system permission wins over the saved denial flag, and an
        // unshown popover overrides both. For example, permission granted but popover flag false
        // gives UNKNOWN, so the popup shows once locations are reported enabled.
        var currentPermissionState = if (UserPermissions.isLocationPermissionGranted(dependencies.context)) LocationPermission.GRANTED
        else if (locationPermissionDeniedOnSystemLevel) LocationPermission.DENIED_ON_SYSTEM_LEVEL
        else LocationPermission.DENIED
        if (!popoverShownToUser) currentPermissionState = LocationPermission.UNKNOWN

        // Written into the model before the scan below reads it as its seed, so the first state
        // already carries this permission.
        model.latestState = model.latestState.copy(locationPermission = currentPermissionState)

        val searchViewModelDependencies = dependencies.searchViewModelDependenciesProvider.get()
        val searchViewModelModel = StoreSearchViewModel.Model()
        val searchViewModelBindings = bindings.searchViewModelBindings
        storeSearchViewModel = StoreSearchViewModel(
            searchViewModelDependencies, searchViewModelModel, searchViewModelBindings, subscriptions)

        // The observable that emits the latest search query.
        val search = storeSearchViewModel.searchQueries().share()

        val searchFocus = storeSearchViewModel.onFocus().map { focus ->
            Action.SearchFocus(focus) }

        // search is shared, so this mapping and searchResults below use a single subscription to
        // the search view model's queries.
        val userRequestedSearch = search.map { query ->
            Action.SearchInitiated(query.toString()) }

        // Raw text changes only update the field and the clear button; they don't start a search.
        val searchQuery = storeSearchViewModel.rawQuery().map { query ->
            Action.SearchQueryChanged(query) }

        val userClearedSearch = storeSearchViewModel.onClear().map { Action.SearchCleared }

        val userRequestedNewSearch = storeSearchViewModel.bindings
            .onNewSearch.map { Action.NewSearchRequested }

        // Tapping outside the search field or hiding the keyboard ends editing
        val endSearchMode = Observable.merge(
            bindings.transparentLayoutClicks,
            bindings.keyboardVisibilityChanges.filter { isVisible -> !isVisible }
        ).map { Action.SearchFocus(false) }

        // The location button only sets the permission state to REQUESTED; granted or denied
        // results arrive through bindings.locationPermission.
        val searchButtonAction = bindings.locationButtonClicks.map { Action.LocationPermissionAction.LocationPermissionRequested }

        // Location Permission

        val locationPermissionGranted =
            bindings.locationPermission
                .filter { locationPermission ->
                    locationPermission == Action.LocationPermissionAction.LocationPermissionGranted
                }

        // Granting permission starts a location request. This side effect runs only because the
        // stream is part of the merge that state subscribes to, and the same is true for the
        // denial stream below.
        val locationPermissionGrantedActions = locationPermissionGranted.doOnNext {
            tryToGetLocationAndNearbyStores()}

        val locationPermissionDeniedOnSystemLevelActions =
            bindings.locationPermission
                .filter { locationPermission ->
                    locationPermission == Action.LocationPermissionAction.LocationPermissionDeniedOnSystemLevel
                }.doOnNext {
                    // Persisted so the next view model starts as DENIED_ON_SYSTEM_LEVEL.
                    dependencies.preferences.setBoolean(LOCATION_PERMISSION_DENIED_ON_SYSTEM_LEVEL, true)
                }

        // switchMap drops a pending nearby request when a newer location arrives. Coordinates are
        // passed longitude first, with the configured maximum distance and a limit of 25.
        val requestedLocation =
            actionsSubject
                .filter { action ->
                    action is Action.LocationPermissionAction.LocationReceived
                }
                .switchMap { action ->
                    val nearbyStoreParams =
                        NearbyStoreParams(
                            roundCoordinate((action as Action.LocationPermissionAction.LocationReceived).location.longitude),
                            roundCoordinate(action.location.latitude),
                            dependencies.storeConfiguration.nearbyStoresMaxDistance,
                            25
                        )
                    getNearbyStores(nearbyStoreParams)
                }.map { stores -> Optional.ofNullable(stores) }

        // Each new query cancels the previous search through switchMap. Results are paired with
        // the query that produced them, so sectionHasLoaded can reject results from an older
        // query.
        val searchResults: Observable<Optional<Tuple<List<StoreItemViewModel>, String?>>> = search.switchMap {
            getStores(it.toString()).map { stores: List<StoreItemViewModel> ->
                val searchResultQuery = it.toString()
                Optional.ofNullable(Tuple<List<StoreItemViewModel>, String?>(stores, searchResultQuery))
            }
        }

        // All stores are fetched for the current storefront's country, which may be null. Each
        // result also tries to get a location, so nearby stores follow once permission exists.
        val allStores = getStores(dependencies.storefrontApiController.currentStorefront?.locale?.country).doOnNext {
            tryToGetLocationAndNearbyStores()
        }

        // Starts with the nearby list saved in the model, an empty Optional when none was loaded,
        // so combineLatest has a value before any location arrives.
        val nearbyStores: Observable<Optional<List<StoreItemViewModel>>> =
            requestedLocation.startWith(
                Observable.just(
                    Optional.ofNullable(model.latestState.sectionsState.nearbyStoresSection.listOfStores)
                )
            )

        // Restores a saved search result together with its query; an unloaded section becomes an
        // empty Optional.
        val searchResultsStores: Optional<Tuple<List<StoreItemViewModel>, String?>> =
            if (model.latestState.sectionsState.searchResultsSection.listOfStores == null) {
                Optional.empty()
            } else {
                Optional.ofNullable(
                    Tuple<List<StoreItemViewModel>, String?>(
                        model.latestState.sectionsState.searchResultsSection.listOfStores!!,
                        model.latestState.sectionsState.searchResultsQuery
                    )
                )
            }

        // combineLatest emits nothing until allStores has emitted once, since the other two start
        // with saved values; until then the state keeps the sections the model held. Each emission
        // rebuilds all three sections, and a missing search result also sets the query to null.
        val storeListSectionsState =
            Observable.combineLatest(
                allStores,
                nearbyStores,
                searchResults.startWith(
                    Observable.just(searchResultsStores)
                ),
                Function3 <List<StoreItemViewModel>, Optional<List<StoreItemViewModel>>, Optional<Tuple<List<StoreItemViewModel>, String?>>, SectionsState>
                { allStores, nearbyStores, searchResults ->
                    val searchResult = searchResults.orElse(null)
                    SectionsState(
                        SectionSpec(Section.ALL_STORES, allStores),
                        SectionSpec(Section.NEARBY_STORES, nearbyStores.orElse(null)),
                        SectionSpec(Section.SEARCH_RESULT, searchResult?.first),
                        searchResult?.second
                    )
                }
            ).map{ combinedStores ->
                Action.UpdateSectionState(combinedStores)
            }

        val pageSelectedAction = bindings.pageSelected.map { currentPage ->
            Action.PageSelected(currentPage)
        }

        // Every action, from the views, the search view model, the repository or actionsSubject,
        // is reduced by updateState in arrival order. The scan seed is the state read here at
        // construction, and each result is saved to the model so unbind returns the latest one.
        // replay(1).refCount() runs one reduction for all subscribers and disconnects when the
        // last one leaves; a later subscription restarts the scan from that seed.
        state =
            Observable
                .merge<Action>(
                    listOf(
                        searchFocus,
                        searchQuery,
                        endSearchMode,
                        userRequestedSearch,
                        userClearedSearch,
                        searchButtonAction,
                        bindings.locationPermission,
                        locationPermissionGrantedActions,
                        locationPermissionDeniedOnSystemLevelActions,
                        storeListSectionsState,
                        userRequestedNewSearch,
                        pageSelectedAction,
                        actionsSubject
                    )
                )
                .scan(model.latestState, this::updateState)
                .doOnNext { model.latestState = it }
                .replay(1).refCount()
    }

    private fun roundCoordinate(value: Double): String {
        // Always four decimals; for example, 4.899431 becomes "4.8994".
        val decimalFormat = DecimalFormat("0.0000")
        // The default locale may use a comma as decimal separator
        return decimalFormat.format(value).replace(",", ".")
    }

    private fun tryToGetLocationAndNearbyStores() {
        // Fine or coarse permission is enough. Without either, nothing happens and the nearby
        // section keeps its current value.
        if (ActivityCompat.checkSelfPermission(
                dependencies.context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                dependencies.context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Updates are delivered on the calling thread's looper, and the callback ends them
            // after the first fix.
            fusedLocationClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.myLooper()
            )
            val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
            val client: SettingsClient = LocationServices.getSettingsClient(dependencies.context)
            // Unlike the check in init, any failure here marks locations disabled, whether
            // resolvable or not, and success sends nothing.
            client.checkLocationSettings(builder.build()).run {
                addOnFailureListener {
                    actionsSubject.onNext(Action.LocationsEnabled(false))
                }
            }
        }
    }

    // endregion

    // ----------------------------------------------------------------------------------
    // region Methods
    // ----------------------------------------------------------------------------------

    private fun getStores(query: String?): Observable<List<StoreItemViewModel>> {
        // Repository lookup by text or country with no nearby params; each store is wrapped
        // together with its official flag.
        return dependencies.storeRepository.getStores(query, null).map { stores ->
            stores.map { store -> StoreItemViewModel(store, store.isOfficial) }
        }
    }

    private fun getNearbyStores(nearbyStoreParams: NearbyStoreParams): Observable<List<StoreItemViewModel>> {
        // The same repository call, with no query and the nearby params instead.
        return dependencies.storeRepository.getStores(null, nearbyStoreParams).map { stores ->
            stores.map { store -> StoreItemViewModel(store, store.isOfficial) }
        }
    }

    /**
     * Reducer that returns a new State for each action with no side effects. Most branches set
     * previousState to the incoming state so hasNewItems and the skeleton animation can compare
     * against it. SearchCleared, NewSearchRequested, LocationsEnabled and PageSelected leave
     * previousState unchanged.
     */
    private fun updateState(state: State, action: Action): State {
        return when (action) {
            is Action.SearchFocus -> {
                state.copy(searchState = state.searchState.copy(isEditing = action.focus), previousState = state)
            }
            is Action.SearchQueryChanged -> {
                val areSearchResultsVisible = action.query.isNotEmpty()
                // The clear button follows whether the field has text: "a" shows it and "" hides
                // it.
                state.copy(searchState = state.searchState.copy(query = action.query.toString(), shouldShowClearQueryButton = areSearchResultsVisible), previousState = state)
            }
            is Action.SearchInitiated -> {
                // Submitting ends editing and sets executedQuery, which adds the search section
                // and shows result loading until results for that query arrive.
                state.copy(searchState = state.searchState.copy(query = action.query, isEditing = false, executedQuery = action.query), previousState = state)
            }
            Action.SearchCleared -> {
                // Resetting the search section and setting executedQuery to "" removes the search
                // section from sectionsToShow.
                state.copy(sectionsState = state.sectionsState.copy(searchResultsSection = SectionSpec.INITIAL_STATE_SEARCH),
                    searchState = state.searchState.copy(query = "", shouldShowClearQueryButton = false, executedQuery = ""))
            }
            Action.NewSearchRequested -> {
                // Same reset as SearchCleared, but editing is reopened for a fresh query.
                state.copy(
                    sectionsState = state.sectionsState.copy(
                        searchResultsSection = SectionSpec.INITIAL_STATE_SEARCH
                    ),
                    searchState = state.searchState.copy(
                        query = "",
                        isEditing = true,
                        shouldShowClearQueryButton = false,
                        executedQuery = ""
                    )
                )
            }
            is Action.UpdateSectionState -> {
                // New sections from the repository also end editing. The saved list scroll
                // position is kept unless the new sections equal those of the state before the
                // current one, in which case it is dropped.
                state.copy(
                    sectionsState = action.sectionState,
                    searchState = state.searchState.copy(isEditing = false),
                    previousState = state,
                    recyclerViewSavedState = if (action.sectionState == state.previousState?.sectionsState) null else state.recyclerViewSavedState)
            }
            is Action.LocationsEnabled -> {
                state.copy(locationsEnabled = action.enabled)
            }
            Action.LocationPermissionAction.LocationPermissionGranted -> state.copy(locationPermission = LocationPermission.GRANTED, previousState = state)
            Action.LocationPermissionAction.LocationPermissionDenied -> state.copy(locationPermission = LocationPermission.DENIED, previousState = state)
            Action.LocationPermissionAction.LocationPermissionDeniedOnSystemLevel -> state.copy(locationPermission = LocationPermission.DENIED_ON_SYSTEM_LEVEL, previousState = state)
            Action.LocationPermissionAction.LocationPermissionRequested -> state.copy(locationPermission = LocationPermission.REQUESTED, previousState = state)
            // These change nothing here; LocationReceived is consumed by the requestedLocation
            // stream instead.
            Action.LocationPermissionAction.RequestLocation, is Action.LocationPermissionAction.LocationReceived -> {
                state
            }
            is Action.PageSelected -> {
                state.copy(currentPage = if (action.currentPage == 0) Page.LIST else Page.MAP)
            }
        }
    }

    override fun navigationRequests(): rx.Observable<NavigationRequest> {
        // Only taps whose item carries a navigation request are forwarded.
        val toNavigationRequests = bindings.successfulTaps
            .filter { it.navigationRequest != null }
            .map { it.navigationRequest!! }

        val backNavigationRequest = bindings.backButtonTaps.map { BackRequest }

        // Taps are converted to an RxJava 1 observable that drops items a slow subscriber can't
        // take, and are merged with back taps mapped to BackRequest.
        return rx.Observable.merge(RxJavaInterop.toV1Observable(toNavigationRequests, BackpressureStrategy.DROP), backNavigationRequest)
    }

    // endregion

    // ----------------------------------------------------------------------------------
    // region Supplementary
    // ----------------------------------------------------------------------------------

    class Dependencies @Inject constructor(
        val storeTheme: StoreTheme,
        val context: Context,
        val storeRepository: StoreRepository,
        val searchViewModelDependenciesProvider: Provider<StoreSearchViewModel.Dependencies>,
        val storeConfiguration: StoreConfiguration,
        val preferences: Preferences,
        val resources: Resources,
        val storefrontApiController: StorefrontApiController,
        val application: Application
    )

    /**
     * Holds the three section lists and the query the search results belong to; INITIAL has all
     * three unloaded and no query.
     */
    data class SectionsState(var allStoresSection: SectionSpec, var nearbyStoresSection: SectionSpec, var searchResultsSection: SectionSpec, var searchResultsQuery: String?) {
        companion object {
            val INITIAL = SectionsState(
                SectionSpec.INITIAL_STATE_ALL,
                SectionSpec.INITIAL_STATE_NEARBY,
                SectionSpec.INITIAL_STATE_SEARCH,
                null,
            )
        }
    }

    /**
     * A null listOfStores means not loaded yet, while an empty list means loaded with no stores.
     */
    data class SectionSpec(var section: Section, var listOfStores: List<StoreItemViewModel>?) {
        // Sections whose stores have not loaded yet never equal each other
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false
            other as SectionSpec
            return section == other.section && listOfStores?.equals(other.listOfStores) == true
        }

        override fun hashCode(): Int {
            // Consistent with equals: the section and the list decide the hash, with a null list
            // counting as 0.
            return section.hashCode() * 31 + (listOfStores?.hashCode() ?: 0)
        }

        companion object {
            val INITIAL_STATE_ALL = SectionSpec(Section.ALL_STORES, null)
            val INITIAL_STATE_NEARBY = SectionSpec(Section.NEARBY_STORES, null)
            val INITIAL_STATE_SEARCH = SectionSpec(Section.SEARCH_RESULT, null)
        }
    }

    /**
     * View streams feed the action stream in init, except successfulTaps and backButtonTaps, which
     * only feed navigationRequests. backButtonTaps is an RxJava 1 observable; the others are
     * RxJava 3.
     */
    class Bindings(
        val locationPermission: Observable<Action.LocationPermissionAction>,
        val locationButtonClicks: Observable<Any>,
        val transparentLayoutClicks: Observable<Any>,
        val keyboardVisibilityChanges: Observable<Boolean>,
        val successfulTaps: Observable<StoreLocatorItemViewModel>,
        val backButtonTaps: rx.Observable<Any>,
        val searchViewModelBindings: StoreSearchViewModel.Bindings,
        val pageSelected: Observable<Int>
    )

    /**
     * query is the text in the field, and executedQuery is the last submitted one; an empty
     * executedQuery means no search section.
     */
    data class StoresSearchState(
        var query: String = "",
        var isEditing: Boolean = false,
        var shouldShowClearQueryButton: Boolean = false,
        var shouldShowUserLocationButton: Boolean = false,
        var executedQuery: String = "",
        var tags: Any? = null,
        var activeTags: Any? = null
    )

    /**
     * Coordinates are strings produced by roundCoordinate; maxDistance comes from the store
     * configuration, and init always passes 25 as the limit.
     */
    data class NearbyStoreParams(
        val long: String,
        val lat: String,
        val maxDistance: Int,
        val limit: Int
    )

    enum class Section {
        ALL_STORES, NEARBY_STORES, SEARCH_RESULT
    }

    /**
     * UNKNOWN and REQUESTED are the states that let the location popup show.
     */
    enum class LocationPermission {
        UNKNOWN, REQUESTED, DENIED, DENIED_ON_SYSTEM_LEVEL, GRANTED
    }

    enum class Page {
        LIST, MAP
    }

    /**
     * Chosen by State.visibleView; only SKELETON_LOADING feeds the skeleton animation change.
     */
    enum class VisibleView {
        SKELETON_LOADING, RESULT_LOADING, RESULT, LOADING_FAILED
    }

    // endregion
}
