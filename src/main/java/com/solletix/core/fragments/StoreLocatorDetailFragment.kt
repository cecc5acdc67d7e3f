/*
 * Shows one store's details in a fragment. It builds a StoreDetailViewModel from the store id and
 * optional distance in its arguments, then attaches it to click and app bar scroll streams from
 * the inflated layout. It then subscribes to the view model's streams to fill texts, visibilities,
 * the header image and the open or closed label. When the view model reports a map spec, a child
 * SupportMapFragment is added; once the map is ready it gets a marker with a shadowed icon, and
 * after loading, a snapshot replaces the shimmer placeholder as a tappable image. Every
 * subscription made in onViewCreated goes into one CompositeDisposable that onDestroyView clears
 * before detaching the view model, so the create, attach and detach cycle repeats with each new
 * view.
 */
package com.solletix.core.fragments

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding.view.RxView
import com.solletix.core.R
import com.solletix.core.SolletixApplication
import com.solletix.core.library.reactive3.helpers.O
import com.solletix.core.library.reactive3.helpers.filterPresent
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.ui.Button
import com.solletix.core.ui.DividerView
import com.solletix.core.ui.Toolbar
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.HasFragmentViewModel
import com.solletix.core.viewmodels.StoreDetailViewModel
import com.solletix.core.viewmodels.base.AnyAttachable
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.base.VarAttachable
import com.solletix.core.viewmodels.helpers.Change
import com.solletix.core.views.OpeningTimesListView
import com.solletix.core.views.util.AnimationUtil
import com.solletix.core.views.util.ViewUtils

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject

import javax.inject.Inject
import javax.inject.Provider

import kotlin.math.abs

import rx.Observable
import rx.functions.Action1

class StoreLocatorDetailFragment : Fragment(), NavigationControllerFragmentInterface, HasFragmentViewModel, OnMapReadyCallback {

    /**
     * Assigned in onViewCreated from the attach result and read later by the subscriptions and
     * onMapReady, so it must not be touched before the view exists.
     */
    lateinit var viewModel: StoreDetailViewModel
    private lateinit var mapShimmerFrameLayout: ShimmerFrameLayout
    private lateinit var mapClickLayout: ImageView
    /**
     * Held only while the view exists: onMapReady sets it and onDestroyView resets it to null.
     */
    private var map: GoogleMap? = null

    /**
     * Filled by the map spec subscription right before getMapAsync, so onMapReady can read the
     * location and the official flag.
     */
    private lateinit var mapSpec: StoreDetailViewModel.MapSpec

    @Inject
    internal lateinit var viewModelDependenciesProvider: Provider<StoreDetailViewModel.Dependencies>

    /**
     * Drives the view model life cycle: created in onCreateView, attached with view bindings in
     * onViewCreated, detached in onDestroyView.
     */
    var viewModelAttachable: VarAttachable<StoreDetailViewModel> = VarAttachable()

    /**
     * Collects the view's subscriptions; it is cleared rather than disposed in onDestroyView, so a
     * later view can add to it again.
     */
    val subs = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fills the @Inject fields, including the dependencies provider used in onCreateView,
        // before any view is built.
        SolletixApplication.getComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing store id, including a null passed to newInstance, stops view creation with an
        // exception; the distance may be null.
        val storeId = arguments?.getString(STORE_ID) ?: throw IllegalStateException("Required value was null.")
        val distance = arguments?.getString(DISTANCE)

        // A new detached view model is created for every new view, with fresh dependencies from
        // the provider and the id and distance as its model.
        viewModelAttachable.create(
                AnyAttachable.Detached(
                        viewModelDependenciesProvider.get(),
                        StoreDetailViewModel.Model(storeId, distance),
                        ::StoreDetailViewModel))

        return LayoutInflater
                .from(activity)
                .inflate(R.layout.fragment_store_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val storeNameTextView = view.findViewById<TextView>(R.id.store_name)
        val collapsingToolbar = view.findViewById<Toolbar>(R.id.collapsing_toolbar)
        val toolbarTitle = view.findViewById<TextView>(R.id.toolbar_title)
        val appBarLayout = view.findViewById<AppBarLayout>(R.id.app_bar_layout)
        val topDividerView = view.findViewById<DividerView>(R.id.top_divider_view)
        val openingTextView = view.findViewById<TextView>(R.id.opening)
        val directionsButton = view.findViewById<Button>(R.id.directions_button)
        val addressTextView = view.findViewById<TextView>(R.id.address)
        val distanceTextView = view.findViewById<TextView>(R.id.distance)
        val emailTitle = view.findViewById<TextView>(R.id.email_title)
        val emailTextView = view.findViewById<TextView>(R.id.email)
        val phoneNumberTitle = view.findViewById<TextView>(R.id.phone_number_title)
        val contactsTitle = view.findViewById<TextView>(R.id.contacts_title)
        val openingHoursTitle = view.findViewById<TextView>(R.id.opening_hours_title)
        val phoneNumberTextView = view.findViewById<TextView>(R.id.phone_number)
        val dot = view.findViewById<ImageView>(R.id.dot)
        val toolbarBackground = view.findViewById<ImageView>(R.id.toolbar_background)
        val container_overlay = view.findViewById<FrameLayout>(R.id.transparent_layer)
        val mapContainer = view.findViewById<FrameLayout>(R.id.map_container)

        val contacts_container = view.findViewById<LinearLayout>(R.id.contacts_container)
        val email_container = view.findViewById<LinearLayout>(R.id.email_container)
        val phone_container = view.findViewById<LinearLayout>(R.id.phone_container)
        val opening_hours_container = view.findViewById<LinearLayout>(R.id.opening_hours_container)
        val primary_info_container = view.findViewById<LinearLayout>(R.id.primary_info_container)
        val opening_times_list_view = view.findViewById<OpeningTimesListView>(R.id.opening_hours_list_view)
        mapShimmerFrameLayout = view.findViewById(R.id.shimmer_map)
        mapClickLayout = view.findViewById(R.id.map_clicks)

        toolbarTitle.setTextColor(collapsingToolbar.titleTextColors)
        collapsingToolbar.setTextViewGravity(Gravity.LEFT)

        val backButton = view.findViewById<FrameLayout>(R.id.back_button)
        val back = view.findViewById<ImageView>(R.id.back_button_icon)
        back.setImageDrawable(context!!.resources.getDrawable(R.drawable.back_arrow, null))
        val backBackground = view.findViewById<View>(R.id.back_button_background)
        // Tints the back button's background drawable white while keeping its shape's alpha
        // (SRC_IN).
        backBackground.background.setColorFilter(PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN))
        // Elevation 24 plus translationZ 6 gives the back button a total Z of 30.
        ViewCompat.setElevation(backBackground, 24f)
        backBackground.translationZ = 6f

        // RxBinding streams are RxJava 1, so each is converted to RxJava 3. Map clicks are merged
        // with the directions button, so tapping the map snapshot acts like the button. The view
        // model is the first element of the attach result, and a null result throws.
        viewModel = viewModelAttachable.attach(
                StoreDetailViewModel.Bindings(
                        backButtonClicks = RxJavaInterop.toV3Observable(RxView.clicks(backButton)),
                        directionButtonClick = RxJavaInterop.toV3Observable(Observable.merge(RxView.clicks(directionsButton), RxView.clicks(mapClickLayout))),
                        offsetChangesToolbar = RxJavaInterop.toV3Observable(com.solletix.core.library.reactive.bindings.RxView.offsetChanges(appBarLayout)),
                        phoneContactClick = RxJavaInterop.toV3Observable(RxView.clicks(phone_container)),
                        emailContactClick = RxJavaInterop.toV3Observable(RxView.clicks(email_container))
                ))!!.first

        // Button and section labels come from the view model's resources rather than the layout.
        directionsButton.text = viewModel.dependencies.resources.getString(R.string.store_locator_store_directions_button_title)
        emailTitle.text = viewModel.dependencies.resources.getString(R.string.store_locator_store_email_label)
        phoneNumberTitle.text = viewModel.dependencies.resources.getString(R.string.store_locator_store_phone_label)
        contactsTitle.text = viewModel.dependencies.resources.getString(R.string.store_locator_store_contact_info_section_title)
        openingHoursTitle.text = viewModel.dependencies.resources.getString(R.string.store_locator_opening_hours_section_title)
        // scrimAlpha is treated as a fraction and scaled to 0 to 255; for example 0.4 gives 102, a
        // black overlay at about 40% opacity. The scroll handler later changes the overlay view's
        // own alpha on top of this.
        container_overlay.setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, (viewModel.dependencies.storeTheme.scrimAlpha * 255).toInt()))

        // Publishes the view model so getFragmentViewModel subscribers, including ones that
        // subscribe later, receive it from the BehaviorSubject.
        fragmentViewModel.onNext(Optional.of(viewModel))
        // Starts loading the store; tied to subs, so it is dropped together with the view.
        viewModel.getStore().addTo(subs)

        viewModel.mapSpec
                .subscribe { mapSpec ->
                    if (mapSpec.isPresent) {
                        // Stored before getMapAsync so that onMapReady, which reads this field,
                        // finds it set.
                        this.mapSpec = mapSpec.get()
                        val fragment = SupportMapFragment()
                        fragment.getMapAsync(this)

                        // Each present spec replaces whatever is in the map container with a new
                        // map fragment, so repeated emissions do not stack maps.
                        childFragmentManager
                                .beginTransaction()
                                .replace(R.id.map_container, fragment)
                                .commit()
                    } else {
                        // Without a map spec the whole map area is hidden.
                        mapContainer.visibility = View.GONE
                    }
                }.addTo(subs)


        // The same name fills both the large title and the collapsed toolbar title.
        viewModel.storeName.filterPresent().subscribe { name ->
            storeNameTextView.text = name
            toolbarTitle.text = name
        }.addTo(subs)

        // The image stream is RxJava 1, so its subscription is wrapped as an RxJava 3 disposable.
        // Null bitmaps are skipped, and errors are reported as non-fatal instead of being thrown.
        RxJavaInterop.toV3Disposable(viewModel.image.subscribe(Action1 { bitmap ->
            bitmap?.let { toolbarBackground.setImageBitmap(it) }
        }, Action1 { error ->
            error?.let {
                viewModel.dependencies.crashReporter.reportNonFatal(it)
            }
        })).addTo(subs)

        viewModel.isOpen.subscribe { it ->
            if (!it.isPresent) return@subscribe
            // An empty value returned above and leaves the label unchanged; true picks the open
            // text and false the closed text.
            openingTextView.text = viewModel.dependencies.resources.getString(when (it.get()) {
                true -> R.string.store_locator_store_open_label
                false -> R.string.store_locator_store_closed_label
            })
            // Style classes are swapped in pairs: open adds the open class and removes the closed
            // one, and closed does the reverse. themeIfNeeded then restyles the label with the
            // current classes.
            val removeId = if (it.get()) R.string.theme_identifier_id_view_store_locator_close_label
            else R.string.theme_identifier_id_view_store_locator_open_label

            val addId = if (it.get())
                R.string.theme_identifier_id_view_store_locator_open_label
            else R.string.theme_identifier_id_view_store_locator_close_label
            ThemingUtils.addStyleClass(openingTextView, viewModel.dependencies.resources.getString(addId))
            ThemingUtils.removeStyleClass(openingTextView, viewModel.dependencies.resources.getString(removeId))
            ThemingUtils.themeIfNeeded(viewModel.dependencies.themingEngine, openingTextView)
        }.addTo(subs)

        viewModel.dotVisible().subscribe {
            dot.visibility = if (it) View.VISIBLE else View.GONE
        }.addTo(subs)


        viewModel.openingHours.subscribe {
            if (it.isPresent) {
                opening_times_list_view.visibility = View.VISIBLE
                opening_times_list_view.setOpeningHours(it.get(), 1)
            } else {
                opening_times_list_view.visibility = View.GONE
            }
        }.addTo(subs)

        viewModel.storeAddress.subscribe { addressText ->
            addressTextView.text = addressText
        }.addTo(subs)

        viewModel.email.filterPresent().subscribe {
            emailTextView.text = it
        }.addTo(subs)

        viewModel.phoneNumber.filterPresent().subscribe {
            phoneNumberTextView.text = it
        }.addTo(subs)

        viewModel.contactsVisibility().subscribe {
            contacts_container.visibility = if (it) View.VISIBLE else View.GONE
        }.addTo(subs)
        viewModel.primaryInfoVisibility().subscribe {
            primary_info_container.visibility = if (it) View.VISIBLE else View.GONE
        }.addTo(subs)
        viewModel.openingHoursContainerVisibility().subscribe {
            opening_hours_container.visibility = if (it) View.VISIBLE else View.GONE
        }.addTo(subs)

        viewModel.distance().filterPresent().subscribe {
            distanceTextView.text = it
        }.addTo(subs)

        // Starting offset of the collapsing toolbar; the scroll handler resets to it and measures
        // fading against it.
        val initialToolbarTranslation = viewModel.initialTranslationForToolbar()
        collapsingToolbar.translationY = initialToolbarTranslation.toFloat()

        viewModel.appBarLayoutOffsetChange.subscribe {
            val previousOffset = it.first
            val currentOffset = it.second
            // alpha is the absolute current offset divided by the app bar height plus the initial
            // translation, and the toolbar only starts sliding above 0.7 of that travel.
            val thresholdForFading = 0.7
            val appBarAnimationTotalLength = appBarLayout.height.toFloat() + viewModel.initialTranslationForToolbar()
            val alpha = abs(currentOffset / appBarAnimationTotalLength)
            if (alpha > thresholdForFading) {
                // The toolbar moves by the offset change and is capped at 0. Example: height 400
                // and initial translation -100 give a travel of 300. Offsets -230 then -240 give
                // alpha 0.8, so translation goes from -100 to -90 and the ratio becomes 0.9,
                // fading the divider and name to 90%.
                collapsingToolbar.translationY = (collapsingToolbar.translationY + (previousOffset - currentOffset)).coerceAtMost(0f)
                val ratio = collapsingToolbar.translationY  / viewModel.initialTranslationForToolbar()
                topDividerView.alpha = ratio
                storeNameTextView.alpha = ratio
            } else {
                // Below the threshold everything is reset, so scrolling back restores the starting
                // state.
                collapsingToolbar.translationY = viewModel.initialTranslationForToolbar().toFloat()
                storeNameTextView.alpha = 1f
                topDividerView.alpha = 1f
            }

            // The scrim follows the scroll fraction on every change, in both branches.
            container_overlay.alpha = alpha

        }.addTo(subs)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Ends all view subscriptions before the view model is detached.
        subs.clear()
        // Drops the map so no reference to it outlives the view.
        map = null
        viewModelAttachable.detach()
    }

    override fun asFragment(): Fragment {
        return this
    }

    /**
     * Only present view models pass. The RxJava 3 stream becomes RxJava 1 with DROP backpressure,
     * and the BehaviorSubject replays the latest value to new subscribers.
     */
    override fun getFragmentViewModel(): rx.Observable<out FragmentViewModel> {
        return RxJavaInterop.toV1Observable(O.filterPresent(fragmentViewModel), BackpressureStrategy.DROP)
    }

    private val fragmentViewModel: BehaviorSubject<Optional<StoreDetailViewModel>> = BehaviorSubject.create()

    /**
     * Bottom navigation always stays visible on this screen.
     */
    override fun shouldDisplayBottomNavigation(): rx.Observable<Boolean> {
        return rx.Observable.just(true)
    }

    /**
     * There is no accessory view, so the height is reported as empty.
     */
    override fun bottomAccessoryViewHeight(): rx.Observable<Optional<Int>> {
        return rx.Observable.just(Optional.empty())
    }

    override fun applyBottomNavigationTranslationY(translationY: Float) {
        // no-op
    }

    /**
     * Uses the mapSpec stored before getMapAsync: it places one marker at the store and moves the
     * camera there at zoom 16.2.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        map?.run {
            val location = LatLng(mapSpec.location.latitude, mapSpec.location.longitude)

            // Official stores get the standard marker with a shadow size of 8dp and offsets of 8
            // on both axes; resellers get their own marker with half of each value.
            val markerIcon = if (mapSpec.isOfficial) {
                bitmapDescriptorFromVectorDrawable(
                        vectorResId = R.string.asset_store_locator_map_marker,
                        resources = viewModel.dependencies.resources,
                        shadowSpecs = ShadowSpecs(
                                size = ViewUtils.dpToPx(8f),
                                dx = 8f,
                                dy = 8f
                        )
                )
            } else {
                bitmapDescriptorFromVectorDrawable(
                        vectorResId = R.string.asset_store_locator_map_marker_reseller,
                        resources = viewModel.dependencies.resources,
                        shadowSpecs = ShadowSpecs(
                                size = ViewUtils.dpToPx(4f),
                                dx = 4f,
                                dy = 4f
                        )
                )
            }

            addMarker(MarkerOptions().position(location).icon(markerIcon))

            moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16.2f))
            // After the map loads, a snapshot becomes the image of mapClickLayout, whose clicks
            // feed the directions stream. The shimmer placeholder is stopped and its visibility is
            // changed through AnimationUtil.
            setOnMapLoadedCallback {
                snapshot {
                    mapClickLayout.setImageBitmap(it)
                }
                mapShimmerFrameLayout.stopShimmer()
                AnimationUtil.changeVisible(mapShimmerFrameLayout, Change(false, true))

            }

        }
    }

    companion object {
        const val STORE_ID = "_store_id"
        const val DISTANCE = "_distance"

        /**
         * Both values go into the arguments bundle that onCreateView reads back; a null storeId is
         * accepted here but makes onCreateView throw.
         */
        fun newInstance(storeId: String?, distance: String?): StoreLocatorDetailFragment {
            val b = Bundle()

            b.putString(STORE_ID, storeId)
            b.putString(DISTANCE, distance)

            val fragment = StoreLocatorDetailFragment()
            fragment.arguments = b

            return fragment
        }
    }
}

/**
 * Renders the drawable at its intrinsic size into an ARGB_8888 bitmap, adds a dark gray shadow
 * through ViewUtils and wraps the result as a marker icon. It returns null when the resource
 * lookup gives no drawable.
 */
fun GoogleMap.bitmapDescriptorFromVectorDrawable(vectorResId: Int, resources: Resources, shadowSpecs: ShadowSpecs): BitmapDescriptor? {
    val drawable = resources.getDrawable(vectorResId)
    return drawable?.run {
        // Drawing happens within these bounds, starting at the bitmap's top-left corner.
        bounds = Rect(0, 0, minimumWidth, minimumHeight)
        var bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        bitmap = ViewUtils.addShadowToBitmap(bitmap, minimumWidth, minimumHeight, Color.DKGRAY, shadowSpecs.size, shadowSpecs.dx, shadowSpecs.dy)
        // Draws the drawable again onto the shadowed bitmap, so the icon is painted over its
        // shadow.
        draw(Canvas(bitmap))
        BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
