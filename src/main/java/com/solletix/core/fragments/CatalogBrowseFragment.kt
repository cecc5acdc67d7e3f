/*
 * Hosts a catalog browsing screen whose pages are child fragments in a nested
 * NavigationController. A detached view model is made in onCreate, views are bound in
 * onCreateView, and onViewCreated attaches the view model with streams of tab, filter, cart,
 * back-button, system-back and top-fragment input. Each emitted state goes through
 * handleStateChange, which sets a transition type on the transitioning client and then pushes,
 * replaces or pops pages before updating the category bar, toolbar and filter button. latestState
 * is shared by handleStateChange, onInterceptBackPressed and loadingSucceeded. Navigation state is
 * saved under NAV_BUNDLE_KEY and read back in onViewCreated, and onDestroyView clears
 * subscriptions and detaches the view model.
 */
package com.solletix.core.fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.google.android.material.appbar.AppBarLayout
import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.library.catalog.AnalyticsKind
import com.solletix.core.library.catalog.CatalogBrowseSpec
import com.solletix.core.library.preferences.Preferences
import com.solletix.core.library.presentation.CatalogBrowseTransition
import com.solletix.core.library.presentation.CatalogBrowseTransitioningClient
import com.solletix.core.library.presentation.NavigationController
import com.solletix.core.library.reactive3.bindings.RxToolbar
import com.solletix.core.library.reactive3.helpers.toV1Observable
import com.solletix.core.library.reactive3.helpers.toV3Disposable
import com.solletix.core.library.reactive3.helpers.toV3Observable
import com.solletix.core.library.theming.ThemingEngine
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.ui.FilterButton
import com.solletix.core.ui.Toolbar
import com.solletix.core.ui.behaviors.SnappyAppBarLayoutBehavior
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.CatalogBrowseViewModel
import com.solletix.core.viewmodels.HasCatalogBrowsePageFragmentViewModel
import com.solletix.core.viewmodels.base.AnyAttachable
import com.solletix.core.viewmodels.base.VarAttachable
import com.solletix.core.viewmodels.helpers.Change
import com.solletix.core.viewmodels.helpers.navigationrequests.CatalogBrowseTabRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequestHandler
import com.solletix.core.views.BottomCategoryNavigationBar
import com.solletix.core.views.CartButton
import com.solletix.core.views.CatalogBrowseView
import com.solletix.core.views.util.AnimationUtil
import com.solletix.core.views.util.ViewUtils
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.withLatestFrom
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Provider

/**
 * This fragment holds a view to render [CatalogBrowseViewModel]s.
 */
class CatalogBrowseFragment : Fragment(), NavigationControllerFragmentInterface, LoadableFragment, NavigationRequestHandler {

    // -- [Lifecycle Vars] ---------------------------------------------------------------- //

    private var unbinder: Unbinder? =null
    /**
     * Created in onViewCreated only while null, so the same controller is kept when the view is
     * recreated for this fragment instance.
     */
    private var navigationController: NavigationController? = null
    @Inject internal lateinit var viewModelDependenciesProvider: Provider<CatalogBrowseViewModel.Dependencies>
    @Inject internal lateinit var preferences: Preferences
    @Inject internal lateinit var themingEngine: ThemingEngine

    /**
     * The state that last caused navigation, not the last one emitted; null until the first
     * navigation, which makes every comparison against it count as a change.
     */
    private var latestState: CatalogBrowseViewModel.State? = null
    /**
     * Remembered so that a category bar rebuilt in onCreateView starts at the last offset the host
     * applied.
     */
    private var latestBottomNavigationTranslationY: Float = 0.toFloat()


    // -- [Outlets] ------------------------------------------------------------------------ //

    @BindView(R.id.fragment_container) lateinit var fragmentContainer: FrameLayout
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.logo_image) lateinit var logoImage: ImageView
    @BindView(R.id.catalog_browse_view) lateinit var mainView: CatalogBrowseView
    @BindView(R.id.filter_button) lateinit var filterButton: FilterButton
    /**
     * Built in code rather than bound, recreated with each view and set to null in onDestroyView.
     */
    internal var bottomCategoryNavigationBar: BottomCategoryNavigationBar? = null


    // -- [Bindings] ----------------------------------------------------------------------- //

    internal var viewModel: CatalogBrowseViewModel? = null
    /**
     * Created in onCreate, attached in onViewCreated and detached in onDestroyView; its viewModel
     * stream is what getFragmentViewModel and bottomAccessoryViewHeight observe.
     */
    var viewModelAttachable = VarAttachable<CatalogBrowseViewModel>()


    // -- [Functionality] ------------------------------------------------------------------ //

    private val subscriptions = CompositeDisposable()
    /**
     * True only while handleStateChange pushes a state into the category bar, so tab clicks raised
     * by that update are dropped instead of reaching the view model.
     */
    private val updatingBottomCategoryNavigationBar = BehaviorSubject.createDefault(false)
    /**
     * Mirrors the controller's top fragment; it exists from construction, so loadingSucceeded can
     * be subscribed before any view exists and still receives the latest value.
     */
    private val topFragmentSubject: rx.subjects.BehaviorSubject<NavigationControllerFragmentInterface> = rx.subjects.BehaviorSubject.create()
    /**
     * Fed by onInterceptBackPressed and passed to the view model as its systemBackPress binding.
     */
    private val systemBackPress = PublishSubject.create<Any?>()
    /**
     * Set in onViewCreated; handleStateChange assigns its transitionType before each push, replace
     * or pop so the controller animates that step accordingly.
     */
    lateinit var transitioningClient: CatalogBrowseTransitioningClient
    /**
     * Reset to true in onCreateView and set to false at the end of every handleStateChange.
     */
    var firstLayout = true

    /**
     * Reads the arguments set by newInstance; the cast throws if the fragment has no arguments.
     */
    val rootItemIdentifier: String?
        get() = CatalogBrowseViewModel.rootItemIdentifier(arguments as Bundle)


    // ** [Fragment Lifecycle] *********************************************************************

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must happen first, because the next lines read viewModelDependenciesProvider.
        SolletixApplication.getComponent().inject(this@CatalogBrowseFragment)
        val model = CatalogBrowseViewModel.Model(null)
        // Only prepares the view model in a detached form; it is not bound to any UI until attach
        // in onViewCreated.
        viewModelAttachable.create(AnyAttachable.Detached(viewModelDependenciesProvider.get(), model, ::CatalogBrowseViewModel))
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(activity).inflate(R.layout.new_fragment_catalog_browse, container, false)
        // Binding must happen before mainView, toolbar and the other outlets are touched below.
        unbinder = ButterKnife.bind(this@CatalogBrowseFragment, view)

        val context = requireContext()
        // A new bar is made per view and given the last applied translation so it does not jump
        // when the view is recreated.
        bottomCategoryNavigationBar = BottomCategoryNavigationBar(context)
        bottomCategoryNavigationBar?.translationY = latestBottomNavigationTranslationY
        mainView.addView(bottomCategoryNavigationBar)

        createToolbar(toolbar)
        toolbar.setTextViewGravity(Gravity.CENTER_HORIZONTAL)
        toolbar.titleText.setPadding(0, 0, 0, 0)

        // The app bar gets a snapping behavior whose drag callback always refuses, so it cannot be
        // dragged by touching the app bar itself.
        val rootView = view.findViewById<View>(R.id.app_bar_layout)
        val params = (rootView as AppBarLayout).layoutParams as CoordinatorLayout.LayoutParams
        val behavior: AppBarLayout.Behavior = SnappyAppBarLayoutBehavior()
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return false
            }
        })
        params.behavior = behavior

        // Marks the next state handled as the first for this view.
        firstLayout = true

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cartButton = view.findViewById<View>(R.id.cart_open_cart_button) as CartButton
        val iconDrawable: Drawable? = null
        // Only used when a new controller is built; it holds what onSaveInstanceState stored under
        // NAV_BUNDLE_KEY.
        val navigationState = savedInstanceState?.getBundle(NAV_BUNDLE_KEY)

        if (navigationController == null) {
            navigationController = NavigationController(
                (view.findViewById<View>(R.id.product_list_container) as ViewGroup),
                childFragmentManager,
                navigationState)
        }

        // A fresh client per view, handed to the controller so transition types set in
        // handleStateChange apply to its navigation.
        transitioningClient = CatalogBrowseTransitioningClient()
        navigationController?.setTransitioningClient(transitioningClient)

        // Tab clicks that happen while the bar is being updated programmatically are ignored
        val tabReselects = bottomCategoryNavigationBar?.tabClicks?.switchMap { tabClicks ->
            tabClicks.withLatestFrom(updatingBottomCategoryNavigationBar) { tap, updating -> Pair(tap, updating) }
                .filter { !it.second }
                .map { it.first }
        } ?: Observable.empty()

        // Only top fragments that carry a page view model reach the view model; the v1 controller
        // stream is converted to v3 here.
        val bindings = CatalogBrowseViewModel.Bindings(
            topFragment = navigationController?.topFragment
                ?.filter { it is HasCatalogBrowsePageFragmentViewModel }
                ?.toV3Observable(),

            arguments = requireArguments(),

            tabEvents = tabReselects,

            filterButtonClicks = filterButton.clicks(),

            cartButtonNavigationRequests = cartButton.navigationRequests().toV3Observable(),

            filterButtonResetClicks = filterButton.resetClicks().toV3Observable(),

            toolBarBackButtonClicks = RxToolbar.navigationItemClicks(toolbar).map<Any?> { it },

            categoryBarBackButtonClicks = bottomCategoryNavigationBar!!.backButton.clicks(),

            systemBackPress = systemBackPress
        )

        // attach returns a tuple whose first item is the live view model; a null result throws
        // here.
        val attachedTuple = checkNotNull(viewModelAttachable.attach(bindings))
        viewModel = attachedTuple.first

        // Initial chrome: the back button at toolbar child 3 starts hidden and the filter button
        // stays gone until a state offers filters.
        logoImage.setImageDrawable(viewModel?.brandLogo)
        toolbar.setNavigationIcon(viewModel?.navigationIcon)
        AnimationUtil.changeVisible(toolbar.getChildAt(3), Change(false, false))
        filterButton.setResetIcon(viewModel?.filterButtonResetIcon ?: iconDrawable)
        filterButton.visibility = View.GONE

        // Every state emission is routed to handleStateChange; the subscription is cleared in
        // onDestroyView.
        viewModel?.state?.doOnError { error -> error.printStackTrace() }
            ?.subscribe { state -> handleStateChange(state) }
            ?.addTo(subscriptions)

        // The v1 subscription is wrapped as a v3 disposable so it is cleared together with the
        // other subscriptions.
        navigationController?.topFragment?.subscribe { ncfi -> topFragmentSubject.onNext(ncfi) }
            ?.toV3Disposable()?.addTo(subscriptions)

        ThemingUtils.setNeedsTheme(toolbar)
        ThemingUtils.themeIfNeeded(themingEngine, toolbar)
    }


    /**
     * Compares the new state with latestState to choose a navigation step and animation, then
     * updates the category bar, back button, filter button and title. isNew is true when the
     * selected page id differs; notSeenBefore is true when the page is absent from the previous
     * state's previousItems (or there is no previous state), meaning forward navigation, while a
     * match means going back. latestState is only updated when navigation is performed.
     */
    private fun handleStateChange(state: CatalogBrowseViewModel.State) {
        val isNew = state.currentItem.selectedPageViewModel?.id != latestState?.currentItem?.selectedPageViewModel?.id
        val previousFiltersAndSort = latestState?.filtersAndSort
        val newSpec = state.currentItem.spec != latestState?.currentItem?.spec
        // null when there is no previous state, -1 when the page is not among its previous items;
        // both count as not seen.
        val previousIndex = latestState?.previousItems?.indexOfFirst { it.selectedPageViewModel?.id == state.currentItem.selectedPageViewModel?.id }
        val notSeenBefore = previousIndex == null || previousIndex == -1
        val homeWallOnTop = navigationController?.currentTopFragment is HomeWallFragment
        val isHomeItem = state.currentItem.selectedPageViewModel?.id == "menu_item_home"
        val oldWasRootOfCatalog = latestState?.currentItem?.spec?.isRootOfCatalog ?: false
        val newIsRootOfCatalog = state.currentItem.spec.isRootOfCatalog
        // Example: previous selectedIndex 1 and the tab layout still at 3 gives 1 < 3, so Right;
        // equal or larger gives Left.
        val incomingIndex = latestState?.currentItem?.selectedIndex ?: -1
        val outgoingIndex = bottomCategoryNavigationBar?.tabLayout?.selectedTabPosition ?: -1
        val siblingTransition = when {
            incomingIndex < outgoingIndex -> CatalogBrowseTransition.TransitionType.SiblingTransition(CatalogBrowseTransition.Direction.Right)
            else -> CatalogBrowseTransition.TransitionType.SiblingTransition(CatalogBrowseTransition.Direction.Left)
        }

        if (isNew) {
            if (notSeenBefore) {
                // The order decides the winner: a home wall on top always gets a push, then a
                // changed spec, then the home item, and otherwise a sibling move.
                when {
                    homeWallOnTop -> transitioningClient.transitionType = CatalogBrowseTransition.TransitionType.PushTransition()
                    // With a new spec, the home item pushes back, leaving a root spec moves
                    // sideways, and anything else is a child transition.
                    newSpec -> transitioningClient.transitionType = when {
                        homeWallOnTop -> CatalogBrowseTransition.TransitionType.SiblingTransition(CatalogBrowseTransition.Direction.Left)
                        isHomeItem -> CatalogBrowseTransition.TransitionType.PushBackTransition()
                        oldWasRootOfCatalog -> siblingTransition
                        else -> CatalogBrowseTransition.TransitionType.ChildTransition()
                    }
                    isHomeItem -> transitioningClient.transitionType = CatalogBrowseTransition.TransitionType.PushBackTransition()
                    else -> transitioningClient.transitionType = siblingTransition
                }

                val page = state.currentItem.selectedPageViewModel

                if (page != null) {
                    // The page is already shown, so the method returns without updating
                    // latestState, the bar, the toolbar or the filter button.
                    if (page.pageFragment == navigationController?.currentTopFragment) {
                        return
                    } else {
                        // Analytics are only sent for category and all-products pages.
                        when (page.page.analyticsKind) {
                            AnalyticsKind.CATEGORY -> viewModel?.dependencies?.analyticsTracker?.viewCategory(page.page)
                            AnalyticsKind.PRODUCT_LIST_ALL_PRODUCTS -> viewModel?.dependencies?.analyticsTracker?.viewProductListAllProducts(page.page.title)
                            else -> {
                                /* no analytics */
                            }
                        }
                        // Within the same spec the top page is replaced, unless the stack is empty
                        // or the home wall is on top, which push; a different spec always pushes.
                        val event = if (latestState?.currentItem?.spec == state.currentItem.spec) {
                            if (navigationController!!.currentNavigationItems.isEmpty() || homeWallOnTop) {
                                NavigationController.NavigationEvent.push(page.pageFragment as NavigationControllerFragmentInterface)
                            } else {
                                NavigationController.NavigationEvent.replaceTop(navigationController!!, page.pageFragment as NavigationControllerFragmentInterface)
                            }
                        } else {
                            NavigationController.NavigationEvent.push(page.pageFragment as NavigationControllerFragmentInterface)
                        }

                        // The home item with pages on the stack pops to the root instead of
                        // applying the event.
                        if (navigationController?.currentNavigationItems?.isNotEmpty() == true && isHomeItem) {
                            navigationController?.popToRootFragment(true)
                        } else {
                            navigationController?.apply(event, true)
                        }

                        latestState = state
                    }
                }
            } else {
                // Going back to a page already seen: home pops to root, a root-of-catalog spec
                // replaces the top with a sibling move, and anything else pops one level.
                when {
                    isHomeItem -> {
                        transitioningClient.transitionType = CatalogBrowseTransition.TransitionType.PushBackTransition()
                        navigationController?.popToRootFragment(true)
                    }
                    newIsRootOfCatalog -> {
                        transitioningClient.transitionType = siblingTransition
                        navigationController?.apply(NavigationController.NavigationEvent.replaceTop(navigationController!!, state.currentItem.selectedPageViewModel!!.pageFragment as NavigationControllerFragmentInterface), true)
                    }
                    else -> {
                        transitioningClient.transitionType = CatalogBrowseTransition.TransitionType.ParentTransition()
                        navigationController?.popFragment(true)
                    }
                }
                latestState = state
            }
        }

        // The flag is raised only around the bar update so tab clicks it causes are filtered out;
        // a hidden bar is only set to gone here.
        if (state.categoryBarVisibility) {
            updatingBottomCategoryNavigationBar.onNext(true)
            bottomCategoryNavigationBar?.handleStateChange(state, notSeenBefore)
            updatingBottomCategoryNavigationBar.onNext(false)
        } else {
            bottomCategoryNavigationBar?.visibility = View.GONE
        }

        val showBackButton = state.backButtonVisibility
        // Toolbar child 3 is the back button hidden in onViewCreated.
        AnimationUtil.changeVisible(toolbar.getChildAt(3), Change(showBackButton, true))

        // latestState is only replaced when a navigation happens above. The comparison is against
        // the value stored before this call, so it is the state from the last navigation, not the
        // last emission.
        if (state.filtersAndSort != previousFiltersAndSort) {
            // The toolbar is themed again whenever the filter and sort options change.
            ThemingUtils.setNeedsTheme(toolbar)
            ThemingUtils.themeIfNeeded(themingEngine, toolbar)
            // Shown for Available, hidden otherwise, after a 150 ms delay with a 100 ms animation;
            // the isInitialized check avoids an exception if the outlet was never bound.
            if (state.filtersAndSort is CatalogBrowseViewModel.State.FilterAndSortState.Available) {
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        if (::filterButton.isInitialized) {
                            AnimationUtil.changeVisible(filterButton, Change(true, !firstLayout), 0f, 100L)
                        }
                    }
                }, 150L)
            } else {
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        if (::filterButton.isInitialized) {
                            AnimationUtil.changeVisible(filterButton, Change(false, !firstLayout), 0f, 100L)
                        }
                    }
                }, 150L)
            }
            // Refreshes the label and filtered look only on a change of filtersAndSort.
            handleFilterableUpdate(state.filtersAndSort.isActive)
        }

        // The home page shows the logo instead of a title.
        if (state.currentItem.selectedPageViewModel?.id == "menu_item_home") {
            AnimationUtil.changeVisible(toolbar.titleText, Change(false, false))
            AnimationUtil.changeVisible(logoImage, Change(true, true))
        } else {
            // The title is only replaced when it differs or is hidden: both views are hidden, the
            // text set, then the title is shown.
            if (state.currentItem.selectedPageViewModel?.title != toolbar.title || toolbar.titleText.visibility == View.GONE) {
                AnimationUtil.changeVisible(logoImage, Change(false, false))
                AnimationUtil.changeVisible(toolbar.titleText, Change(false, false))
                toolbar.title = state.currentItem.selectedPageViewModel?.title
                AnimationUtil.changeVisible(toolbar.titleText, Change(true, true))
            }
        }

        // From here on, later states are no longer the first for this view.
        firstLayout = false
    }


    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val navigationState = Bundle()
        // The controller writes into a separate bundle, read back in onViewCreated under the same
        // key.
        navigationController?.onSaveInstanceState(navigationState)
        outState.putBundle(NAV_BUNDLE_KEY, navigationState)
        // The view model receives OnPause when state is saved, not from onPause.
        viewModel?.externalEvents?.onNext(CatalogBrowseViewModel.Event.OnPause())
    }


    override fun onResume() {
        super.onResume()
        // The nested controller follows this fragment's resume and pause.
        navigationController?.onResume()
    }


    override fun onPause() {
        super.onPause()
        navigationController?.onPause()
    }


    /**
     * Outlets are unbound, subscriptions cleared and the view model detached; the navigation
     * controller and latestState stay for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        subscriptions.clear()
        viewModelAttachable.detach()
        bottomCategoryNavigationBar = null
    }


    override fun onDestroy() {
        super.onDestroy()
        // Both the fragment and its last view model are handed to the object watcher once
        // destroyed.
        SolletixApplication.getObjectWatcher().watch(this)
        viewModel?.let { SolletixApplication.getObjectWatcher().watch(it) }
    }


    // -- [NavigationControllerFragmentInterface] ------------------------------------------ //

    override fun getFragmentViewModel(): rx.Observable<out CatalogBrowseViewModel> {
        // Follows the attachable, so it changes as the view model is attached and detached.
        return viewModelAttachable.viewModel
    }


    override fun asFragment(): Fragment? {
        return this
    }


    /**
     * Inside a non-root spec the press goes to the view model and is consumed; otherwise, unless
     * the home wall is on top, a Reset event is sent and the press consumed; only with the home
     * wall on top is it left to the host.
     */
    override fun onInterceptBackPressed(): Boolean {
        if (latestState != null && latestState?.currentItem != null && latestState?.currentItem?.spec != null && latestState?.currentItem?.spec?.isRootOfCatalog == false) {
            systemBackPress.onNext(Any())
            return true
        } else if (navigationController?.currentTopFragment !is HomeWallFragment) {
            viewModel?.externalEvents?.onNext(CatalogBrowseViewModel.Event.Reset)
            return true
        } else {
            return false
        }
    }


    override fun onAppearTransitionStart() {
        // Transition starts are forwarded to the view model as events; the matching ends do
        // nothing.
        viewModel?.externalEvents?.onNext(CatalogBrowseViewModel.Event.OnAppearTransitionStart())
    }


    override fun onAppearTransitionEnd() {

    }


    override fun onDisappearTransitionStart() {
        viewModel?.externalEvents?.onNext(CatalogBrowseViewModel.Event.OnDisappearTransitionStart())
    }


    override fun onDisappearTransitionEnd(willBeDestroyed: Boolean) {

    }


    // -- [Bottom Navigation] -------------------------------------------------------------- //

    override fun shouldDisplayBottomNavigation(): rx.Observable<Boolean> {
        // The host's bottom navigation is always shown for this fragment.
        return rx.Observable.just(true)
    }


    override fun applyBottomInset(bottomPixels: Int) {

    }


    /**
     * Reports a 64 dp accessory while the state shows the category bar and empty otherwise;
     * switchMap drops the old view model's states when a new one is attached.
     */
    override fun bottomAccessoryViewHeight(): rx.Observable<Optional<Int>> {
        val height = ViewUtils.dpToPx(64f)
        return viewModelAttachable.viewModel.switchMap { viewModel ->
            // While detached there is no view model, and so no category bar.
            viewModel?.state?.toV1Observable()?.map { state ->
                if (state.categoryBarVisibility) Optional.of(height) else Optional.empty<Int>()
            } ?: rx.Observable.just(Optional.empty<Int>())
        }
    }


    /**
     * Applied to the current bar and stored so a recreated bar can start at the same offset.
     */
    override fun applyBottomNavigationTranslationY(translationY: Float) {
        bottomCategoryNavigationBar?.translationY = translationY
        latestBottomNavigationTranslationY = translationY
    }


    // -- [Internal Functions] ------------------------------------------------------------- //

    private fun handleFilterableUpdate(isFiltered: Boolean) {
        // Resets the filter label from resources and passes the filtered flag to the button before
        // asking for a new layout.
        this.filterButton.animateText(viewModel?.dependencies?.resources?.getString(R.string.filter_title))
        this.filterButton.handleUpdate(isFiltered)
        filterButton.requestLayout()
    }


    /**
     * Inflates the menu and content description and marks the toolbar for theming; theming itself
     * happens in onViewCreated.
     */
    private fun createToolbar(toolbar: androidx.appcompat.widget.Toolbar) {
        toolbar.inflateMenu(R.menu.essentials_menu)
        toolbar.setNavigationContentDescription(R.string.content_pages_root_default_title)
        ThemingUtils.setNeedsTheme(toolbar)
    }


    // ** [Loadable] ********************************************************************** //

    override fun loadingSucceeded(): rx.Observable<Boolean> {
        // Only tops with a page view model count. A top that is itself loadable supplies its own
        // result; otherwise the current spec's loadingSucceeded is used, or true when there is
        // none. switchMap drops the previous page's stream, and each result re-themes the toolbar.
        return topFragmentSubject
            .filter { it is HasCatalogBrowsePageFragmentViewModel }
            .map { it as HasCatalogBrowsePageFragmentViewModel }
            .switchMap { fragmentViewModel ->
                (if (fragmentViewModel is LoadableFragment) {
                    fragmentViewModel.loadingSucceeded()
                } else {
                    val spec = latestState?.currentItem?.spec
                    spec?.loadingSucceeded ?: rx.Observable.just(true)
                })
            }
            .doOnNext { ThemingUtils.themeIfNeeded(themingEngine, toolbar) }
    }


    // -- [NavigationRequestHandler] ------------------------------------------------------- //

    override fun handle(request: NavigationRequest): rx.Observable<Boolean> {
        // Tab requests are claimed with true without navigating; every other request is declined.
        if (request is CatalogBrowseTabRequest) {
            return rx.Observable.just(true)
        }
        return rx.Observable.just(false)
    }


    override fun handleReset(): rx.Observable<Boolean> {
        // Delegates to the view model's reset; without an attached view model the answer is false.
        return viewModel
            ?.handleReset()
            ?.toV1Observable()
            ?.map { it }
            ?: rx.Observable.just(false)
    }


    // -- [Static Functions] --------------------------------------------------------------- //

    companion object {

        /**
         * Key under which the nested controller's state is saved and restored.
         */
        const val NAV_BUNDLE_KEY = "NAV_BUNDLE_KEY"


        /**
         * The spec is stored in the arguments, where rootItemIdentifier and the view model
         * bindings read it.
         */
        fun newInstance(page: CatalogBrowseSpec): CatalogBrowseFragment {
            val fragment = CatalogBrowseFragment()
            fragment.arguments = CatalogBrowseViewModel.bundle(page)
            return fragment
        }
    }
}
