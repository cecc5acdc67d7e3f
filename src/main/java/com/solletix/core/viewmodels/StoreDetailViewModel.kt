/*
 * Drives a store detail screen from one store record. getStore loads the record by the model id
 * and pushes it into the store BehaviorSubject, and every display stream (name, address, hours,
 * contacts, image, map, visibility flags) maps or switches over that subject, so they stay silent
 * until a store arrives. navigationRequests turns back, directions, phone and email clicks into
 * RxJava 1 navigation requests, pairing each contact or directions click with the latest store.
 * RxJava 3 streams are bridged to RxJava 1 where the base contract or the image service needs it.
 */
package com.solletix.core.viewmodels

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.location.LocationServices
import com.solletix.core.jsonmodels.Coordinates
import com.solletix.core.jsonmodels.Opening_hours
import com.solletix.core.library.api.ImageService
import com.solletix.core.library.reactive3.helpers.WithPrevious
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StoreTheme
import com.solletix.core.library.theming.ThemingEngine
import com.solletix.core.library.util.Tuple
import com.solletix.core.models.storelocator.Store
import com.solletix.core.models.storelocator.formattedAddress
import com.solletix.core.repositories.StoreRepository
import com.solletix.core.util.CrashReporter
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.base.BaseViewModel
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.IntentNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.views.util.ViewUtils
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import rx.Observable
import rx.Subscription
import rx.functions.Action1
import rx.functions.Func1

class StoreDetailViewModel(
    dependencies: Dependencies,
    model: Model,
    bindings: Bindings,
    subscriptions: (Subscription) -> Unit
) : BaseViewModel<
        StoreDetailViewModel.Dependencies,
        StoreDetailViewModel.Model,
        StoreDetailViewModel.Bindings>(
    dependencies,
    model,
    bindings
), FragmentViewModel {

    /**
     * BehaviorSubject replays the latest store to late subscribers, so views bound after loading
     * still get it; before the first onNext, every derived stream is silent.
     */
    var store: BehaviorSubject<Store> = BehaviorSubject.create<Store>()

    /**
     * Map input: emitted only when the store has coordinates.
     */
    data class MapSpec(
            var storeName: String,
            var location: Coordinates,
            var isOfficial: Boolean
    )

    /**
     * The id selects the store to load; distance is shown as given and never recomputed here.
     */
    class Model(
            var id: String,
            val distance: String?
    )

    class Bindings(
            var backButtonClicks: io.reactivex.rxjava3.core.Observable<Any>,
            var directionButtonClick: io.reactivex.rxjava3.core.Observable<Any>,
            var offsetChangesToolbar: io.reactivex.rxjava3.core.Observable<Int>,
            val phoneContactClick: io.reactivex.rxjava3.core.Observable<Any>,
            val emailContactClick: io.reactivex.rxjava3.core.Observable<Any>
    )


    class Dependencies
    @Inject constructor(
            val context: Context,
            val storeRepository: StoreRepository,
            val imageService: ImageService,
            val resources: Resources,
            val storeTheme: StoreTheme,
            val themingEngine: ThemingEngine,
            val crashReporter: CrashReporter
    )

    /**
     * The qualified super picks the FragmentViewModel implementation of each lifecycle call.
     */
    override fun onCreate(fragment: Fragment, savedInstanceState: Bundle?) {
        super<FragmentViewModel>.onCreate(fragment, savedInstanceState)
    }

    override fun onResume() {
        super<FragmentViewModel>.onResume()
    }

    override fun onPause() {
        super<FragmentViewModel>.onPause()
    }

    /**
     * Each source is bridged to RxJava 1 with DROP, so clicks that arrive while downstream has no
     * demand are discarded rather than buffered.
     */
    override fun navigationRequests(): Observable<NavigationRequest> {
        val backPress = RxJavaInterop.toV1Observable(
            bindings.backButtonClicks.map { BackRequest }, BackpressureStrategy.DROP)
        // withLatestFrom drops clicks that come before the first store, so no directions request
        // can be built without data.
        val directionsClick = bindings.directionButtonClick.withLatestFrom(
            store,
            BiFunction<Any, Store, Store> { _, t2 -> t2 })

        val directionsNavigation = RxJavaInterop.toV1Observable(directionsClick.map {
            // The destination label is city, street and house number joined by spaces, e.g.
            // "Berlin Mainstrasse 5".
            IntentNavigationRequest.createDirectionsIntentNavigationRequest(it.coordinates,
                "${it.address.city} ${it.address.street} ${it.address.house_number}")
        }, BackpressureStrategy.DROP)

        val phoneNavigation = RxJavaInterop.toV1Observable(bindings.phoneContactClick.withLatestFrom(
            store,
            BiFunction<Any, Store, Store> { _, t2 -> t2 }).map {
            // The telephone may be null here when the store has no contacts; the value is passed
            // on as is.
            IntentNavigationRequest.createDialIntentNavigationRequest(it.contacts?.telephone)
        }, BackpressureStrategy.DROP)

        val emailNavigation = RxJavaInterop.toV1Observable(bindings.emailContactClick.withLatestFrom(
            store,
            BiFunction<Any, Store, Store> { _, t2 -> t2 }).map {
            IntentNavigationRequest.createEmailIntent(it.contacts?.email)
        }, BackpressureStrategy.DROP)

        // All four click sources share one stream; order follows click timing.
        return Observable.merge(backPress, directionsNavigation, phoneNavigation, emailNavigation)
    }

    /**
     * Must be called for the screen to fill; the caller owns the returned Disposable. An empty
     * Optional is ignored, so the subject keeps any earlier store or stays empty.
     */
    fun getStore(): Disposable {
        return dependencies.storeRepository
                .getStore(model.id)
                .subscribe {
                    if (it.isPresent) store.onNext(it.get())
        }
    }

    override fun unbind(): StoreDetailViewModel.Model = model

    /**
     * Each property read builds a new mapped stream over the same subject.
     */
    val storeName: io.reactivex.rxjava3.core.Observable<Optional<String>>
        get() = this.store.map { store -> Optional.ofNullable(store.name) }

    val storeAddress: io.reactivex.rxjava3.core.Observable<String>
        get() = this.store.map { it.address.formattedAddress(true) }

    val isOpen: io.reactivex.rxjava3.core.Observable<Optional<Boolean>>
        get() = this.store.switchMap<Optional<Boolean>> {
            if (it.openingHours != null && !isEmpty(it.openingHours!!)) {
                io.reactivex.rxjava3.core.Observable.just(Optional.of(isOpenNow(it.openingHours!!)))
            } else {
                io.reactivex.rxjava3.core.Observable.just(Optional.empty())
            }
        }

    // True only with location permission, a known last location and opening hours to show
    fun dotVisible():io.reactivex.rxjava3.core.Observable<Boolean> {
        // Permission is sampled once, when this method is called, not when the stream emits.
        val locationPermission = ActivityCompat.checkSelfPermission(dependencies.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(dependencies.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        val currentLocationObservable = PublishSubject.create<Boolean>()

        val client = LocationServices.getFusedLocationProviderClient(dependencies.context);
        // A null last location counts the same as a failed lookup: both emit false.
        client.getLastLocation()
            .addOnSuccessListener { currentLocationObservable.onNext(it != null) }
            .addOnFailureListener { currentLocationObservable.onNext(false) }


        // combineLatest emits only after both the store check and the location result have
        // emitted, then again on each new store.
        return io.reactivex.rxjava3.core.Observable.combineLatest(
            this.store.map { it.openingHours != null && !isEmpty(it.openingHours!!) },
            currentLocationObservable,
            BiFunction<Boolean, Boolean, Boolean> {
                    openingTimesVisible, isCurrLocAvailable -> return@BiFunction locationPermission && openingTimesVisible && isCurrLocAvailable
                })

    }

    /**
     * Emits once and completes; a null distance becomes an empty Optional.
     */
    fun distance(): io.reactivex.rxjava3.core.Observable<Optional<String>> =
        io.reactivex.rxjava3.core.Observable.just(Optional.ofNullable(model.distance))

    /**
     * The toolbar starts 56 dp above its place, e.g. -168 px on a density-3 screen.
     */
    fun initialTranslationForToolbar(): Int = ViewUtils.dpToPx(-56f)

    /**
     * Offsets are lifted through WithPrevious into Tuple pairs; distinctUntilChanged drops a tuple
     * equal to the one just before it.
     */
    val appBarLayoutOffsetChange: io.reactivex.rxjava3.core.Observable<Tuple<Int, Int>>
        get() = this.bindings.offsetChangesToolbar
                .lift(WithPrevious<Int>())
                .distinctUntilChanged()

    val image: Observable<Bitmap>
        get() {
            return RxJavaInterop
                    .toV1Subject(this.store)
                    .doOnError(object : Action1<Throwable> {
                        override fun call(error: Throwable) {
                            dependencies.crashReporter.reportNonFatal(error)
                        }
                    })
                    .switchMap(object : Func1<Store, Observable<Bitmap>> {
                        // switchMap abandons a pending bitmap load when a newer store arrives; no
                        // image URL yields an empty stream, so no bitmap is emitted.
                        override fun call(store: Store): Observable<Bitmap> = if (store.imageUrl != null) {
                            dependencies.imageService.simpleBitmap(store.imageUrl!!)
                        } else {
                            Observable.empty()
                        }
                    })
        }

    val  mapSpec: io.reactivex.rxjava3.core.Observable<Optional<MapSpec>>
    get() {
        return this.store.map { store: Store ->
            if(store.coordinates != null) {
                // The MapSpec combines name, coordinates and the official flag.
                return@map Optional.of(MapSpec(store.name,
                        store.coordinates!!, store.isOfficial))
            } else {
                return@map Optional.empty<MapSpec>()
            }
        }
    }

    /**
     * Uses the same null-and-isEmpty check as isOpen, dotVisible and openingHours, so the
     * container shows exactly when hours are emitted.
     */
    fun openingHoursContainerVisibility(): io.reactivex.rxjava3.core.Observable<Boolean> =
        this.store
                .map { store ->
                    if (store.openingHours != null) !isEmpty(store.openingHours!!)
                    else false
                }

    /**
     * True if either telephone or email is non-empty, e.g. telephone "" and email null gives
     * false.
     */
    fun contactsVisibility(): io.reactivex.rxjava3.core.Observable<Boolean> =
        this.store
                .map { store -> store.contacts != null && (!store.contacts?.telephone.isNullOrEmpty() || !store.contacts?.email.isNullOrEmpty()) }

    /**
     * Shown when there are usable hours or a non-empty model distance, even if the other is
     * absent.
     */
    fun primaryInfoVisibility(): io.reactivex.rxjava3.core.Observable<Boolean> =
        this.store
                .map { store -> (store.openingHours != null && !isEmpty(store.openingHours!!)) || !model.distance.isNullOrEmpty() }

    val phoneNumber: io.reactivex.rxjava3.core.Observable<Optional<String>>
        get() = this.store.map { store: Store -> store.contacts?.telephone?.let { Optional.of(it) } ?: Optional.empty<String>() }

    val email: io.reactivex.rxjava3.core.Observable<Optional<String>>
        get() = this.store.map { store: Store -> store.contacts?.email?.let { Optional.of(it) } ?: Optional.empty<String>() }

    /**
     * Empty Optional when hours are null or fail the isEmpty check, matching the container
     * visibility.
     */
    val openingHours: io.reactivex.rxjava3.core.Observable<Optional<Opening_hours>>
        get() = this.store.map { store: Store -> if (store.openingHours != null && !isEmpty(store.openingHours!!)) Optional.of(store.openingHours!!) else Optional.empty<Opening_hours>() }
}
