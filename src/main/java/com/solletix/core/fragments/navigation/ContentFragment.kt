/*
 * Hosts a bottom tab bar above one content container and swaps the child container fragments as
 * the view model emits them. Tab selections flow into the view model through bind, and the view
 * model answers with a container fragment that is detached, attached or added through the child
 * fragment manager. The fragment that ends up shown is recorded in attachedFragment, which also
 * feeds the bottom bar's translation callbacks. BottomNavigationBehavior keeps the bar's hiding,
 * scrolling and height in step with the view model and the current child. Every view-bound
 * subscription goes into subs and is cleared in onDestroyView, while the view model itself is
 * built during construction, after injection.
 */
package com.solletix.core.fragments.navigation

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.fragments.FragmentInterface
import com.solletix.core.fragments.LoadableFragment
import com.solletix.core.library.reactive.bindings.RxTabLayout
import com.solletix.core.library.reactive.helpers.O
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.util.ColorStateListUtils
import com.solletix.core.library.util.Tuple
import com.solletix.core.library.util.addTo
import com.solletix.core.ui.behaviors.BottomNavigationBehavior
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequestHandler
import com.solletix.core.viewmodels.navigation.BottomTabSpec
import com.solletix.core.viewmodels.navigation.ContentViewModel
import com.solletix.core.viewmodels.navigation.viewId
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.core.BackpressureStrategy
import javax.inject.Inject
import rx.Observable
import rx.functions.Func2
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

/**
 * Acts as the fragment for tab navigation, as a navigation request handler and as a loadable
 * fragment, delegating most of the work to ContentViewModel.
 */
class ContentFragment : Fragment(),
        FragmentInterface, NavigationRequestHandler, LoadableFragment {

    @Inject
    internal lateinit var resources: Resources

    @Inject
    internal lateinit var viewModelFactory: ContentViewModel.Factory

    /**
     * Holds the subscriptions made in onViewCreated; clear() in onDestroyView unsubscribes them
     * but leaves the composite usable for the next view.
     */
    val subs = CompositeSubscription()

    // built at construction time, right after injection
    internal val viewModel: ContentViewModel
    /**
     * Replays the latest view model, but it is only fed at the end of onViewCreated, so observers
     * of getFragmentViewModel and loadingSucceeded get nothing until a view exists.
     */
    private val viewModelSubject: BehaviorSubject<ContentViewModel> = BehaviorSubject.create()
    /**
     * A PublishSubject keeps nothing, so transition events sent while no view is bound are lost.
     */
    private val visibilitySubject = PublishSubject.create<VisibilityEvent>()

    private lateinit var mainContent: ViewGroup
    private lateinit var bottomTabLayout: TabLayout

    /**
     * Holds the container fragment currently shown; set on restore in onCreate and after each
     * committed transaction.
     */
    private val attachedFragment = BehaviorSubject.create<ContentItemContainerFragment>()

    /**
     * Runs during construction: injection must fill viewModelFactory before create() reads it.
     */
    init {
        SolletixApplication.getComponent().inject(this)
        viewModel = viewModelFactory.create()
    }

    ///////////////////////////////
    // region Lifecycle Management
    ///////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.onCreate(this, childFragmentManager, savedInstanceState)

        // restore the manually managed `attachedFragment`, if it exists.
        (childFragmentManager.findFragmentById(R.id.main_content_container) as? ContentItemContainerFragment)?.let {
            // After recreation the fragment manager has already re-added the child, so the subject
            // is refilled from whatever sits in the container.
            attachedFragment.onNext(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            LayoutInflater.from(activity).inflate(R.layout.fragment_content, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Find my content and tab layout
        mainContent = view.findViewById(R.id.main_content_container) as ViewGroup
        bottomTabLayout = view.findViewById(R.id.bottom_tab_layout) as TabLayout

        // Apply to the container a navigation behavior
        val bottomNavigationContainer = view.findViewById(R.id.bottom_tab_container) as AppBarLayout
        val params = bottomNavigationContainer.layoutParams as CoordinatorLayout.LayoutParams
        val bottomNavigationBehavior = BottomNavigationBehavior<View>(context)
        bottomNavigationBehavior.setTranslationChangeListener {
            // Forwards each bar translation to the current child; with no child attached yet,
            // nothing happens.
            attachedFragment.value?.applyBottomNavigationTranslationY(it)
        }
        params.behavior = bottomNavigationBehavior
        // Reassigning the params applies the new behavior to the container.
        bottomNavigationContainer.layoutParams = params

        // Add a subject to lock selection changes when we create tabs
        val tabsEnabledSubject = PublishSubject.create<Boolean>()
        // Emitting false drops the tab event stream so tabs selected in code are not reported
        // back; true resubscribes. No tab events reach the view model until the first true.
        val tabEvents = tabsEnabledSubject.switchMap { if (it) RxTabLayout.tabEvents(bottomTabLayout) else Observable.empty() }

        // We notify the viewmodel the tab selection event we got
        subs.add(viewModel.bind(tabEvents, attachedFragment))

        // Observe the view model changes
        subs.add(viewModel.contentItemContainerFragments(savedInstanceState != null)
                .subscribe { containerFragment ->
                    val lastItemFragment = childFragmentManager.findFragmentById(R.id.main_content_container)
                    // Detaching the previous child keeps it in the manager, so returning to it
                    // later finds it detached and attaches it instead of adding a second copy. For
                    // example, going A to B detaches A and adds B, and going back detaches B and
                    // attaches A.
                    val transaction = childFragmentManager.beginTransaction()
                    if (lastItemFragment != null) {
                        transaction.detach(lastItemFragment)
                    }

                    val fragment = containerFragment.asFragment()

                    // commitNow runs before attachedFragment is updated, so the next emission's
                    // findFragmentById sees this child as the one to detach.
                    if (fragment.isDetached) {
                        transaction.attach(fragment)
                    } else {
                        transaction.add(R.id.main_content_container, fragment)
                    }

                    // commit synchronously
                    transaction.commitNow()

                    // remember this for future use
                    attachedFragment.onNext(containerFragment)
                })

        subs.add(viewModel.contentItemContainerFragments(false)
                .subscribe {
                    // Each new child gets the bar height as its inset and the bar's current
                    // translation, so its content lines up even when the bar is partly scrolled
                    // away.
                    it.applyBottomInset(resources.getDimension(R.dimen.bottom_navigation_height).toInt()) // Tell the child fragments to apply this as a bottom inset.
                    it.applyBottomNavigationTranslationY(bottomNavigationBehavior.getTranslationY(bottomTabLayout)) // Tell the child fragments to apply this as a bottom translationY.
                })

        // If the child fragment changes, update the bottom behavior
        val dimensionPixelSize = requireNotNull(context).resources.getDimensionPixelSize(R.dimen.bottom_navigation_height)
        // switchMap follows only the newest child's accessory height, dropping the previous
        // child's stream.
        viewModel.contentItemContainerFragments(false)
                .switchMap { it.bottomAccessoryViewHeight() }
                .subscribe {
                    // With a 56 px bar and a 40 px accessory this gives 96 px; an empty value
                    // gives 56 px.
                    val bottomLayoutHeightPx = dimensionPixelSize + it.orElse(0)
                    bottomNavigationBehavior.setBottomLayoutHeight(bottomNavigationContainer, bottomLayoutHeightPx)
                }
                .addTo(subs)


        // Also, observe collected visibility events, and do some stuff when ones we care about happen.
        subs.add(visibilitySubject.withLatestFrom(
                 viewModel.contentItemContainerFragments(false), Func2 { event: VisibilityEvent, fragment: ContentItemContainerFragment -> Tuple(event, fragment) })
                .subscribe {
                    // withLatestFrom pairs each event with the current child; events sent before
                    // any child has been emitted are dropped.
                    when (it.first) {
                        VisibilityEvent.APPEAR_START -> it.second.onAppearTransitionStart()
                        VisibilityEvent.DISAPPEAR_START -> it.second.onDisappearTransitionStart()
                        else -> throw IllegalArgumentException("Can't handle $it")
                    }
                })

        // Also, observe bottom tabs configuration
        subs.add(viewModel.tabSpecs.subscribe {
            // Tabs are locked while rebuilt and reselected, so removeAllTabs and select() do not
            // send tab events to the view model.
            tabsEnabledSubject.onNext(false)
            createTabs(bottomTabLayout, it)
            // Rebuilding clears the selection, so the view model's last position is selected
            // again; an out-of-range position selects nothing.
            viewModel.latestTabPosition?.let { bottomTabLayout.getTabAt(it)?.select() }
            tabsEnabledSubject.onNext(true)
        })
        // Only tabs not already selected are selected, and the stream is locked around select() so
        // the change is not echoed back.
        subs.add(viewModel.activeTabPositions().subscribe {
            val tab = bottomTabLayout.getTabAt(it)
            if (tab != null && !tab.isSelected) {
                tabsEnabledSubject.onNext(false)
                tab.select()
                tabsEnabledSubject.onNext(true)
            }
        })

        // Bottom bar hide event management
        subs.add(viewModel.shouldDisplayBottomBar(requireActivity()).subscribe {
            // A false value hides the bar and also turns off scroll-driven hiding.
            bottomNavigationBehavior.setHidden(bottomNavigationContainer, !it.value, it.animated)
            bottomNavigationBehavior.setScrollingEnabled(it.value)
        })

        // Emitted last, so loading observers see the view model only after every binding above
        // exists.
        viewModelSubject.onNext(viewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subs.clear()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.onSaveInstanceState(outState, childFragmentManager)
    }

    /**
     * The observer in onViewCreated handles only APPEAR_START and DISAPPEAR_START.
     */
    sealed class VisibilityEvent {
        object APPEAR_START : VisibilityEvent()
        object DISAPPEAR_START : VisibilityEvent()
        class DISAPPEAR_END(val willBeDestroyed: Boolean)
    }

    /**
     * Handled only while a view is bound, as the subject keeps no events.
     */
    fun onAppearTransitionStart() {
        visibilitySubject.onNext(VisibilityEvent.APPEAR_START)
    }

    fun onDisappearTransitionStart() {
        visibilitySubject.onNext(VisibilityEvent.DISAPPEAR_START)
    }

    fun onResetAppState() {
        viewModel.onResetAppState()
    }

    override fun onInterceptBackPressed(): Boolean =
            viewModel.onInterceptBackPressed()
    // endregion


    ////////////////////
    // region Handling navigation requests
    ////////////////////
    override fun handle(request: NavigationRequest): Observable<Boolean> =
            viewModel.handle(request)
    // endregion


    private fun createTabs(tabLayout: TabLayout, items: List<BottomTabSpec>) {
        // Each spec gets a new tab, added before its text, icon and custom view are set.
        val inflater = LayoutInflater.from(tabLayout.context)
        tabLayout.removeAllTabs()
        items.forEach {
            val tab = tabLayout.newTab()
            tabLayout.addTab(tab)

            // Apply the title and the icon states to the tab
            it.tabAssets.let {
                tab.text = it.text(resources)
                tab.icon = tabStateListDrawable(
                        it.selectedDrawable(resources),
                        it.deSelectedDrawable(resources))
            }

            // Inflated with no parent; the view id comes from the spec's viewId().
            tab.customView = inflater.inflate(R.layout.bottom_menu_item_tab, null).apply { id = it.viewId() }
        }
    }

    private fun tabStateListDrawable(checked: Drawable, unchecked: Drawable): StateListDrawable =
            StateListDrawable().apply {
                // StateListDrawable picks the first matching state, and the empty set matches
                // anything, so the selected state has to be added first.
                addState(ColorStateListUtils.SELECTED_STATE_SET, checked)
                addState(ColorStateListUtils.EMPTY_STATE_SET, unchecked)
            }

    override fun asFragment(): Fragment = this

    override fun getFragmentViewModel(): Observable<out FragmentViewModel> = viewModelSubject

    override fun loadingSucceeded(): Observable<Boolean> {
        // Skips null view models, switches to the newest one's loading result and converts it to
        // an RxJava 1 observable, dropping values under backpressure.
        return O.nullSkippingSwitchMap(viewModelSubject) { RxJavaInterop.toV1Observable(it.loadingSucceeded(), BackpressureStrategy.DROP) }
    }
}
