/*
 * Runs the store locator screen. It shows a search bar above a two-page pager, where page 0 is the
 * list and page 1 is the map, and a StoreLocatorViewModel drives all of it. onCreate creates the
 * view model detached, with a starting state. onViewCreated attaches it to Rx streams from the
 * bound views and then redraws the screen from every State it emits. Permission results, adapter
 * taps and page selections go back to the view model through subjects that the fragment owns.
 * onDestroyView clears the subscriptions, detaches the view model and publishes an empty Optional.
 */
package com.solletix.core.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.IntDef
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.facebook.shimmer.ShimmerFrameLayout
import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.R2
import com.solletix.core.adapters.StoreLocatorPageAdapter
import com.solletix.core.library.reactive.bindings.RxActivity
import com.solletix.core.library.reactive.bindings.RxToolbar
import com.solletix.core.library.stores.StoreTheme
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.library.util.UserPermissions
import com.solletix.core.ui.IconButton
import com.solletix.core.ui.Toolbar
import com.solletix.core.ui.ViewPager
import com.solletix.core.ui.behaviors.BottomNavigationBehavior
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.HasFragmentViewModel
import com.solletix.core.viewmodels.StoreLocatorItemViewModel
import com.solletix.core.viewmodels.StoreNoResultsItemViewModel
import com.solletix.core.viewmodels.base.AnyAttachable
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.base.VarAttachable
import com.solletix.core.viewmodels.helpers.Change
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel
import com.solletix.core.viewmodels.search.StoreSearchViewModel
import com.solletix.core.views.PopoverView
import com.solletix.core.views.StoreLocatorSwitchNavigationView
import com.solletix.core.views.util.AnimationUtil
import com.solletix.core.views.util.ViewUtils
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Provider

import kotlin.annotation.AnnotationRetention

import rx.Observable

class StoreLocatorOverviewFragment : Fragment(), NavigationControllerFragmentInterface, HasFragmentViewModel, PopoverView.PopoverController {
    /**
     * Created on the first popup request and set to null in onDestroyView, so each new view gets a
     * fresh popover instance.
     */
    private var locationPermissionFragment: LocationPermissionPopoverFragment? = null

    lateinit var viewModel: StoreLocatorViewModel

    /**
     * onCreate calls create on it, onViewCreated calls attach and onDestroyView calls detach, so
     * it outlives individual views.
     */
    var viewModelAttachable = VarAttachable<StoreLocatorViewModel>()
    /**
     * Holds subscriptions tied to the current view. onDestroyView calls clear rather than dispose,
     * so the same container can take the next view's subscriptions.
     */
    var subs = CompositeDisposable()

    /**
     * ButterKnife fills these in onCreateView. They may only be touched between that bind and the
     * unbind in onDestroyView.
     */
    @BindView(R2.id.bypassTouchLayer) lateinit var transparentLayer: FrameLayout
    @BindView(R2.id.searchEditText) lateinit var searchEditText: EditText
    @BindView(R2.id.clearSearchButton) lateinit var clearSearchButton: IconButton
    @BindView(R2.id.locationButton) lateinit var locationButton: IconButton
    @BindView(R2.id.viewPager) lateinit var viewPager: ViewPager
    @BindView(R2.id.loadingFailedLayout) lateinit var loadingFailedLayout: LinearLayout
    @BindView(R2.id.loadingLayout) lateinit var loadingLayout: RelativeLayout
    @BindView(R2.id.searchBarProgressBar) lateinit var searchProgressBar: ProgressBar
    @BindView(R2.id.storeLocatorSwitchNavigationView) lateinit var storeLocatorSwitchNavigationView: StoreLocatorSwitchNavigationView
    @BindView(R2.id.shimmerLayout) lateinit var shimmerLayout: ShimmerFrameLayout

    @Inject
    internal lateinit var storeTheme: StoreTheme
    @Inject
    internal lateinit var viewModelDependenciesProvider: Provider<StoreLocatorViewModel.Dependencies>

    /**
     * Carries permission outcomes from onRequestPermissionsResult and onClosePopover into the view
     * model's bindings.
     */
    private var locationPermissions: PublishSubject<StoreLocatorViewModel.Action.LocationPermissionAction> = PublishSubject.create()
    /**
     * A BehaviorSubject replays its latest value, so a late subscriber to getFragmentViewModel
     * still receives the current view model, or the empty Optional after onDestroyView.
     */
    private var fragmentViewModel: BehaviorSubject<Optional<StoreLocatorViewModel>> = BehaviorSubject.create()

    /**
     * Receives every tap from the page adapter. A filtered copy, keeping only no-results items
     * mapped to Any, also feeds the search bindings.
     */
    private var succesfulStoreTaps: PublishSubject<StoreLocatorItemViewModel> = PublishSubject.create()
    /**
     * Emits the pager position on each onPageSelected call. The starting page is never emitted,
     * because the pager does not report it.
     */
    private var currentPage: PublishSubject<Int> = PublishSubject.create()

    private var inputMethodManager: InputMethodManager? = null

    /**
     * Runs the delayed page switches on the main thread. onDestroyView removes its pending
     * callbacks so none of them reach an unbound pager.
     */
    private val pageSwitchHandler = Handler(Looper.getMainLooper())

    private lateinit var unbinder: Unbinder

    companion object {

        const val STORE_LOCATOR_TITLE = "store_locator_title"
        const val STORE_LOCATOR_CONTEXT = "store_locator_context"

        /**
         * title may be null. In that case getString returns null in onViewCreated and the default
         * title stays.
         */
        fun newInstance(title: String?, @StoreLocatorContext storeLocatorContext: Int, ): StoreLocatorOverviewFragment {
            val fragment = StoreLocatorOverviewFragment()

            val arguments = Bundle()
            arguments.putString(STORE_LOCATOR_TITLE, title)
            arguments.putInt(STORE_LOCATOR_CONTEXT, storeLocatorContext)
            fragment.arguments = arguments

            return fragment
        }

        /**
         * Values for STORE_LOCATOR_CONTEXT. TAB_ITEM is 0, which is also what getInt returns when
         * the argument is missing.
         */
        const val TAB_ITEM = 0
        const val HOME = 1
        const val ACCOUNT = 2

        /**
         * SOURCE retention means IntDef only lets lint check callers; nothing of it remains at
         * runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(TAB_ITEM, HOME, ACCOUNT)
        annotation class StoreLocatorContext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, because the next steps read viewModelDependenciesProvider.
        SolletixApplication.getComponent().inject(this)
        // onCreate runs after onAttach, so activity is already set here.
        inputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Pairs freshly provided dependencies with a starting Model. Its State is
        // SectionsState.INITIAL, an empty StoresSearchState, permission UNKNOWN, three nulls and
        // Page.LIST. The constructor reference is passed along with them.
        viewModelAttachable.create(AnyAttachable.Detached(viewModelDependenciesProvider.get(), StoreLocatorViewModel.Model(StoreLocatorViewModel.State(StoreLocatorViewModel.SectionsState.INITIAL, StoreLocatorViewModel.StoresSearchState(), StoreLocatorViewModel.LocationPermission.UNKNOWN, null, null, null, StoreLocatorViewModel.Page.LIST)), ::StoreLocatorViewModel))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the activity's inflater instead of the one passed in.
        val layoutInflater = LayoutInflater.from(activity)
        val view = layoutInflater.inflate(R.layout.fragment_store_locator, container, false)

        // Keeps the Unbinder so onDestroyView can release the bound view references.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val params = storeLocatorSwitchNavigationView.layoutParams as CoordinatorLayout.LayoutParams
        // This is the default behaviour for the switch view. The HOME context below removes it
        // again.
        params.behavior = BottomNavigationBehavior<View>(context)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // Sets the default title first. A title argument, when present, overwrites it.
        toolbar.setTitle(resources.getString(R.string.store_locator_title))

        arguments?.getString(STORE_LOCATOR_TITLE)?.let{
            toolbar.setTitle(it)
        }

        // getInt returns 0 when the key is missing, which is TAB_ITEM. That value matches no
        // branch, so the toolbar icon and the switch behaviour stay as they are.
        arguments?.getInt(STORE_LOCATOR_CONTEXT)?.let{
            when(it){
                // HOME shows a close icon and gives the switch a fixed 8dp bottom margin. It also
                // removes the behaviour, so the switch no longer follows BottomNavigationBehavior.
                HOME ->{
                    toolbar.navigationIcon = context?.resources?.getDrawable(R.drawable.close_button, null)
                    val params = storeLocatorSwitchNavigationView.layoutParams as CoordinatorLayout.LayoutParams
                    params.setMargins(0, 0, 0, ViewUtils.dpToPx(8f))
                    params.behavior = null
                }
                ACCOUNT -> toolbar.navigationIcon = context?.resources?.getDrawable(R.drawable.back_arrow, null)
            }
        }

        ThemingUtils.setNeedsTheme(toolbar)

        // RxBinding emits RxJava 1 streams, so each is converted to v3 before it goes into the
        // bindings. checkNotNull throws if attach returns null, and first is the attached view
        // model.
        viewModel = checkNotNull(viewModelAttachable.attach(StoreLocatorViewModel.Bindings(locationPermissions,
                RxJavaInterop.toV3Observable(RxView.clicks(locationButton)),
                RxJavaInterop.toV3Observable(RxView.clicks(transparentLayer)),
                RxJavaInterop.toV3Observable(RxActivity.keyboardVisibilityChanges(requireActivity())),
                succesfulStoreTaps,
                RxToolbar.navigationItemClicks(toolbar),
                StoreSearchViewModel.Bindings(
                        RxJavaInterop.toV3Observable(RxTextView.textChanges(searchEditText)),
                        RxJavaInterop.toV3Observable(RxView.focusChangeEvents(searchEditText).filter { it.hasFocus() }),
                        RxJavaInterop.toV3Observable(RxTextView.editorActionEvents(searchEditText).filter { it != null }),
                        RxJavaInterop.toV3Observable(RxView.clicks(clearSearchButton)),
                        succesfulStoreTaps.filter{ it is StoreNoResultsItemViewModel }.map { Any() }
                ),
                currentPage
        ))?.first)
        // Published only after attach succeeds, so observers never see a view model that has not
        // been attached.
        fragmentViewModel.onNext(Optional.of(viewModel))

        searchEditText.hint = viewModel.searchHint
        clearSearchButton.setIcon(viewModel.storeSearchViewModel.clearIcon)
        locationButton.setIcon(viewModel.storeSearchViewModel.locationIcon)

        loadingFailedLayout.findViewById<TextView>(R.id.empty_text_primary).setText(viewModel.storeSearchViewModel.dependencies.resources.getString(R.string.empty_state_title_default))
        loadingFailedLayout.findViewById<TextView>(R.id.empty_text_secondary).setText(viewModel.storeSearchViewModel.dependencies.resources.getString(R.string.empty_state_description_default))
        loadingFailedLayout.findViewById<ImageView>(R.id.empty_icon).setImageDrawable(viewModel.storeSearchViewModel.dependencies.resources.getDrawable(R.string.asset_search_48dp))

        // The failure layout starts offset by a distance that the view model computes.
        val initialTranslation = viewModel.initialTranslationForEmptyScreen()
        loadingFailedLayout.setTranslationY(initialTranslation.toFloat())

        val storeTheme = viewModel.dependencies.storeTheme
        // scrimAlpha is a fraction scaled to 0–255. For example, 0.5 × 255 = 127.5, which toInt
        // truncates to 127.
        transparentLayer.setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, (storeTheme.scrimAlpha * 255).toInt()))

        val adapter = StoreLocatorPageAdapter(requireContext(), viewModel)
        viewPager.adapter = adapter
        // Forwards adapter taps into succesfulStoreTaps, which reaches both the view model and the
        // search bindings.
        adapter.adapterTaps()
                .subscribe { succesfulStoreTaps.onNext(it) }
                .addTo(subs)

        // Each click posts the matching pager index after 100 ms: MAP selects 1 and LIST selects
        // 0.
        storeLocatorSwitchNavigationView.clicks().subscribe{
            when (it) {
                StoreLocatorViewModel.Page.MAP -> pageSwitchHandler.postDelayed({ viewPager.currentItem = 1 }, 100L)
                StoreLocatorViewModel.Page.LIST -> pageSwitchHandler.postDelayed({ viewPager.currentItem = 0 }, 100L)
            }
        }

        viewPager.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The map page keeps its layout when the keyboard opens; the list page resizes
                if (position == 1) {
                    (context as AppCompatActivity).window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                } else {
                    (context as AppCompatActivity).window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                }
                // Tells the view model which page is selected after the soft-input mode has been
                // set.
                currentPage.onNext(position)
            }
        })
        // Each time the pager calls the transformer, the page is reset to fully transparent and
        // faded back in over the platform's short animation time.
        viewPager.setPageTransformer(false, androidx.viewpager.widget.ViewPager.PageTransformer { page, _ ->
            page.alpha = 0f
            page.visibility = View.VISIBLE
            page.animate()
                    .alpha(1f)
                    .setDuration(page.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
        })

        // Each emitted State redraws the whole screen through handleStateChange.
        viewModel.state.subscribe({ handleStateChange(it) }, {})
                .addTo(subs)
    }

    @SuppressLint("SwitchIntDef")
    private fun handleStateChange(state: StoreLocatorViewModel.State) {
        // While the user is editing, the scrim covers the content and its clicks go to the view
        // model. When editing stops, focus moves to the pager and the keyboard is hidden.
        if (state.searchState.isEditing) {
            transparentLayer.visibility = View.VISIBLE
        } else {
            transparentLayer.visibility = View.GONE
            viewPager.requestFocus()
            closeKeyBoard()
        }
        clearSearchButton.visibility = state.clearButtonVisibility
        searchProgressBar.visibility = state.searchBarProgressBarVisibility
        loadingLayout.visibility = state.loadingVisibility
        storeLocatorSwitchNavigationView.visibility = state.switchButtonVisibility
        // The selected state of the two switch buttons follows state.currentPage.
        storeLocatorSwitchNavigationView.mapViewButton.isSelected = state.currentPage == StoreLocatorViewModel.Page.MAP
        storeLocatorSwitchNavigationView.listViewButton.isSelected = state.currentPage == StoreLocatorViewModel.Page.LIST
        AnimationUtil.changeVisible(shimmerLayout, state.skeletonLayoutAnimationChange)
        viewPager.visibility = state.resultVisibility
        viewPager.setTouchEnabled(false)
        clearSearchButton.visibility = state.clearButtonVisibility
        loadingFailedLayout.visibility = state.loadingFailedVisibility
        // If locationsEnabled is null, the location button is always hidden and no popup is shown.
        // Otherwise the button is visible only when permission is neither GRANTED nor
        // DENIED_ON_SYSTEM_LEVEL, search is idle with an empty query, and locationsEnabled is
        // true. For example, UNKNOWN with an empty query and not editing gives VISIBLE; typing "a"
        // changes it to GONE.
        state.locationsEnabled?.let{
            if (state.showLocationPopup) {
                requestLocationPermission()
            }
            val visible = (state.locationPermission != StoreLocatorViewModel.LocationPermission.GRANTED
                    && !state.searchState.isEditing
                    && state.searchState.query.isEmpty()
                    && (state.locationPermission != StoreLocatorViewModel.LocationPermission.DENIED_ON_SYSTEM_LEVEL)
                    && it)

            locationButton.visibility = if (visible) { View.VISIBLE } else { View.GONE }
        } ?: run{
            locationButton.visibility = View.GONE
        }
        // Writes the text only when it differs. setText feeds textChanges, so unconditional writes
        // would send the same query back to the view model.
        if (state.searchState.query != searchEditText.text.toString()) {
            searchEditText.setText(state.searchState.query)
        }
        // Runs after the hide branch above, so focus and the keyboard end up on the search field
        // whenever the user is editing.
        if (state.searchState.isEditing) {
            searchEditText.requestFocus()
            inputMethodManager?.showSoftInput(searchEditText, 0)
        }
    }

    private fun closeKeyBoard() {
        inputMethodManager?.hideSoftInputFromWindow(searchEditText.windowToken, 0)
    }

    /**
     * Returns early while the popover is already visible. Otherwise it hides the keyboard and the
     * switch, places the popover in overlay_container and records in preferences that it was
     * shown.
     */
    private fun requestLocationPermission() {
        if (locationPermissionFragment == null) {
            locationPermissionFragment = LocationPermissionPopoverFragment.newInstance()
        } else {
            if(locationPermissionFragment!!.isVisible) {
                return
            }
        }

        locationPermissionFragment?.let {
            if (!it.isVisible) {
                closeKeyBoard()
                storeLocatorSwitchNavigationView.visibility = View.GONE
                childFragmentManager.beginTransaction().replace(R.id.overlay_container, locationPermissionFragment!!).commit()
            }
            // Sets "popover_shown_to_user" to true each time this point is reached with a popover
            // instance.
            viewModel.dependencies.preferences.putBoolean("popover_shown_to_user", true)
        }
    }

    override fun asFragment(): Fragment {
        return this
    }

    override fun getFragmentViewModel(): rx.Observable<out FragmentViewModel?> {
        // Drops emissions under backpressure and maps an empty Optional to null. RxJava 1
        // subscribers therefore receive null once the view is destroyed.
        return RxJavaInterop.toV1Observable(fragmentViewModel, BackpressureStrategy.DROP).map { t -> if(t.isPresent) t.get() else null }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending page switches are removed before unbind, so a delayed switch cannot touch an
        // unbound viewPager.
        pageSwitchHandler.removeCallbacksAndMessages(null)
        unbinder.unbind()

        locationPermissionFragment = null

        // Subscriptions are cleared before the view model is detached, so no state change arrives
        // for views that are going away.
        subs.clear()
        viewModelAttachable.detach()
        fragmentViewModel.onNext(Optional.empty())
    }

    override fun onError() {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == UserPermissions.LOCATION_PERMISSION_REQUEST_CODE) {
            // An empty result array is ignored, since Android returns one when the permission
            // interaction is interrupted.
            if (grantResults.isEmpty()) return
            // Only the first entry is read, because this request code stands for one location
            // permission.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationPermissions.onNext(StoreLocatorViewModel.Action.LocationPermissionAction.LocationPermissionGranted)
            } else {
                locationPermissions.onNext(StoreLocatorViewModel.Action.LocationPermissionAction.LocationPermissionDeniedOnSystemLevel)
            }
        } else {
            // Other request codes go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun applyBottomNavigationTranslationY(translationY: Float) {
    }
    override fun bottomAccessoryViewHeight(): Observable<Optional<Int>> {
        // This screen has no bottom accessory view, so it always reports empty.
        return Observable.just(Optional.empty())
    }
    override fun removePopoverFragment(popoverFragment: Fragment) {
        childFragmentManager.beginTransaction().remove(popoverFragment).commit()
    }
    /**
     * A positive click starts the system permission request, and its result arrives in
     * onRequestPermissionsResult. A negative click sends LocationPermissionDenied right away. In
     * both cases the switch is set to GONE and then passed to AnimationUtil.changeVisible with
     * Change(true, true).
     */
    override fun onClosePopover(positiveClick: Boolean) {
        if(positiveClick) {
            UserPermissions.requestPermission(UserPermissions.LOCATION_PERMISSION_REQUEST_CODE, this)
        } else {
            locationPermissions.onNext(StoreLocatorViewModel.Action.LocationPermissionAction.LocationPermissionDenied)
        }
        storeLocatorSwitchNavigationView.visibility = View.GONE
        AnimationUtil.changeVisible(storeLocatorSwitchNavigationView, Change(true, true))
    }
    override fun popoverNavigationRequest(navigationRequest: NavigationRequest) {
    }
    /**
     * On the map page, back returns to the list and consumes the press. On the list page, the
     * default handling decides.
     */
    override fun onInterceptBackPressed(): Boolean {
        if(viewPager.getCurrentItem() == 1) {
            viewPager.currentItem = 0
            return true
        }
        return super.onInterceptBackPressed()
    }

    /**
     * This mode applies until onPageSelected first runs, since the pager does not report its
     * initial page: the list page's mode, which the keyboard visibility listener of onViewCreated
     * requires (it refuses a window that is not resized).
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as AppCompatActivity).window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
    /**
     * Leaves the host window in resize mode, even if the map page last set it to adjust nothing.
     */
    override fun onDetach() {
        super.onDetach()
        (context as AppCompatActivity).window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
