package com.solletix.core.viewmodels.navigation

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import com.solletix.core.fragments.LoadableFragment
import com.solletix.core.fragments.navigation.ContentItemContainerFragment
import com.solletix.core.library.reactive.bindings.RxActivity
import com.solletix.core.library.reactive.bindings.RxTabLayout
import com.solletix.core.library.reactive.helpers.WithIndex
import com.solletix.core.library.reactive.helpers.WithPrevious
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.util.Tuple
import com.solletix.core.viewmodels.LoadableViewModel
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.helpers.Change
import com.solletix.core.viewmodels.helpers.navigationrequests.AnnotatedRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.ContentExtensionRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.SelectTabNavigationRequest
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import javax.inject.Inject
import javax.inject.Singleton
import rx.Observable
import rx.Subscription
import rx.lang.kotlin.filterNotNull
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.BooleanSubscription
import rx.subscriptions.Subscriptions

/**
 *  It is solely responsible for switching between
 *  the correct TabFragments
 */

class ContentViewModel(
    bottomTabProvider: BottomTabProvider,
    val resources: Resources
) : FragmentViewModel, LoadableViewModel {
    /**
     * The position of the latest active tab
     */
    var latestTabPosition: Int? = null
        private set

    private val fragments = HashMap<String, ContentItemContainerFragment>()

    private var attachedFragment: Observable<ContentItemContainerFragment?>? = null

    /**
     * A stream of tab events in the form of
     *
     * Tuple<position, event>
     */
    private var tabEvents: Observable<Tuple<Int, RxTabLayout.Event>>? = null

    /**
     * Internal tab event stream used to programatically
     * trigger tab selections
     */
    private val internalTabEvents = PublishSubject.create<Tuple<Int, RxTabLayout.Event>>()

    /**
     * The tab specs used for populating the tab layout
     */
    val tabSpecs = bottomTabProvider.items.replay(1).refCount()

    /**
     * The active tab specs
     */
    private var activeTabSpecs: Observable<BottomTabSpec>? = null

    /**
     * A subject for requesting specific tab spec
     */
    internal val requestTabSpecs = BehaviorSubject.create<BottomTabSpec>()

    /**
     * The tab spec of latest selected tab
     */
    private var latestTabSpec: BottomTabSpec? = null

    override fun onCreate(fragment: Fragment, bundle: Bundle?) {
        super<FragmentViewModel>.onCreate(fragment, bundle)
    }

    override fun onResume() {
        super<FragmentViewModel>.onResume()
    }

    /**
     * Must run before navigationRequests, handle or the other stream methods, which read the
     * streams set here. A reselect fails if the fragments map has no container for that spec.
     */
    fun bind(tabEvents: Observable<Tuple<TabLayout.Tab, RxTabLayout.Event>>, attachedFragment: Observable<ContentItemContainerFragment?>): Subscription {
        this.tabEvents = Observable.merge(
                tabEvents.map { tabEvent -> Tuple.create(tabEvent.first.position, tabEvent.second) },
                internalTabEvents
        )

        this.attachedFragment = attachedFragment

        return Subscriptions.from(
                // handling the reset of fragments
                Observable.switchOnNext(
                        this.tabEvents!!.filter { it.second == RxTabLayout.Event.RESELECTED }.withLatestFrom(
                                tabSpecs
                        ) { tabEvent, specs ->
                            fragments[specs[tabEvent.first].id]!!.handleReset()

                        })
                        .subscribe(),

                BooleanSubscription.create {
                    // Cleared so that the next bind builds fresh streams instead of reusing ones
                    // tied to the old tab layout.
                    this.tabEvents = null
                    this.attachedFragment = null
                    activeTabSpecs = null
                }
        )
    }

    override fun navigationRequests(): Observable<NavigationRequest> {
        // Follows the active container and its current view model. It is empty while either is
        // missing.
        return contentItemContainerFragments(false)
                .switchMap { fragment -> fragment.fragmentViewModel?.switchMap { it?.navigationRequests() ?: Observable.empty() } ?: Observable.empty() }
    }

    /**
     * Returns all active content item container fragments discarding
     * <null> values
     *
     * You can specify whether or not you want to skip the
     * initial fragment value.
     */
    fun contentItemContainerFragments(skipInitial: Boolean): Observable<ContentItemContainerFragment> {
        // skip(1) drops the container already shown when subscribing, so only later switches are
        // seen.
        return activeTabSpecs()
                .distinctUntilChanged()
                .map { fragments[it.id] }
                .filter { it != null }
                .map { it!! }
                .skip(if (skipInitial) 1 else 0)
    }


    fun shouldDisplayBottomBar(activity: Activity): Observable<Change<Boolean>> {
        return Observable.combineLatest(
                contentItemContainerFragments(false)
                        .switchMap { fragment -> fragment.shouldDisplayBottomNavigation() ?: Observable.empty() },

                RxActivity.keyboardVisibilityChanges(activity)
        ) { x1, x2 ->
            Tuple.create(x1, x2)
        }.lift(
                WithPrevious<Tuple<Boolean, Boolean>>()
        ).map { pair ->

            val current = pair.second

            // Display the bottom bar if the current tuple indicates that
            // the keyboard is hidden. Otherwise don't display the bar.
            val shouldDisplay = current.first && !current.second

            // Animate only when the keyboard visibility stayed the same
            val animated = pair.first?.second == current.second

            // On the first emission there is no previous tuple, so the change is not animated.
            Change(shouldDisplay, animated)
        }
    }

    /**
     * Returns the active tab positions discarding <null> values
     */
    fun activeTabPositions(): Observable<Int> {
        // Emits -1 when the active spec is missing from the current tab specs.
        return activeTabSpecs().withLatestFrom(tabSpecs) { activeSpec, currentSpecs ->
            currentSpecs.forEachIndexed { i, tabSpec ->
                if (tabSpec.id == activeSpec.id)
                    return@withLatestFrom i
            }

            -1
        }
    }

    /**
     * Returns the active tab specs discarding <null> values
     */
    private fun activeTabSpecs(): Observable<BottomTabSpec> {
        // Built once per bind and shared by all callers; unbinding clears it so the next bind
        // rebuilds it on the new tab events. Calling this before bind fails on tabEvents.
        if (activeTabSpecs != null)
            return activeTabSpecs!!

        // potential starting point for a hot tab events observable
        val startWith = latestTabPosition?.let { Observable.just(it) } ?: Observable.empty()

        // The stored position re-selects the restored tab first. switchOnNext drops a selection
        // still waiting on its fragment when a newer tab event arrives, and failed or refused
        // selections emit nothing.
        val tabSwitches = Observable.concat(
                startWith,
                tabEvents!!.filter { it.second == RxTabLayout.Event.SELECTED }.map { it.first }
        ).withLatestFrom(tabSpecs) { position, specs ->
            handleSpecRequest(specs[position], null)
                    .filter { it != null }
                    .cast(BottomTabSpec::class.java)
        }

        // Buffer the spec requests made until the first tab specs arrive,
        // then pass the remaining requests through
        val tabSpecRequests = requestTabSpecs.buffer(tabSpecs.first()).first().switchMap {
            // Here it is the list of specs requested before the first tab specs arrived, not the
            // tab specs themselves; it may be empty.
            val bufferedTabSpecRequests = it

            val initialTabRequests = Observable.from(bufferedTabSpecRequests)
            // The BehaviorSubject replays its latest value on subscribe, and that value is already
            // the last buffered request, so it is skipped. With requests A and B buffered, A and B
            // are emitted once and the replayed B is dropped.
            val remainingTabRequests = if (requestTabSpecs.hasValue() && bufferedTabSpecRequests.size > 0) {
                requestTabSpecs.skip(1)
            } else
                requestTabSpecs

            Observable.concat(initialTabRequests, remainingTabRequests)
        }

        val onTabTransform = Observable.merge(
                Observable.switchOnNext(tabSwitches),
                tabSpecRequests
        )

        // Returning only unique and <null> removed values
        // since the instance meaning of the current tab specs is not that useful here.
        // (the implementation of the selected spec is more important)
        activeTabSpecs = Observable.combineLatest(
                tabSpecs,
                onTabTransform.lift(
                        WithIndex<BottomTabSpec>()
                )
        ) { specs, x ->
            latestTabPosition = specs.indexOfFirst { it.id == x.second.id }
            // Each request carries its own index, so dropping repeats of the index ignores
            // emissions caused only by a new tab specs list. latestTabPosition is -1 if the spec
            // is not in that list.
            latestTabSpec = x.second
            x
        }.distinctUntilChanged { x: Tuple<Int, BottomTabSpec> -> x.first }
                .map { it.second }
                .distinctUntilChanged()
                .replay(1).refCount()

        return activeTabSpecs!!
    }

    /**
     *  Handles tab specs and emits the proposed tab spec if the tab can be switched
     *  Emits null if the proposed tab spec cannot be switched to
     */
    private fun handleSpecRequest(spec: BottomTabSpec, request: AnnotatedRequest?): Observable<BottomTabSpec?> {
        val requestToUse: NavigationRequest = request ?: SelectTabNavigationRequest

        // selectTab publishes the spec before the fragment handles the request. Errors become
        // null, which the callers filter out.
        return selectTab(spec)
                .flatMap { fragment -> fragment.handle(requestToUse) }
                .map { handled ->
                    if (handled) spec else null
                }.onErrorReturn { null }
    }

    override fun onPause() {
        // Every container is paused, not just the selected one.
        for (fragment in fragments.values) {
            fragment.onPause()
        }
    }

    fun onResetAppState() {
        for (fragment in fragments.values) {
            fragment.onResetAppState()
        }
    }

    fun onInterceptBackPressed(): Boolean {
        val selectedTab = latestTabSpec?.let { fragments[it.id] } ?: return false

        if (selectedTab.onInterceptBackPressed()) {
            return true
        }

        // if the tab position is home and the fragment didn't intercept
        // the backpress then return false
        // we didn't intercept on this level, but the containing activity should
        val position = latestTabPosition

        // Position 0 is home. A null position is treated as not home, so back goes to home.
        if (position != null && position == 0) {
            return false
        }

        // the selected tab may have changed to something other
        // than home. default back to home
        // publish a tab event
        internalTabEvents.onNext(Tuple.create(0, RxTabLayout.Event.SELECTED))

        // we intercepted the currently selected tab
        // tab went to home
        return true
    }

    fun onCreate(fragment: Fragment, fragmentManager: FragmentManager, savedInstanceState: Bundle?) {
        super<FragmentViewModel>.onCreate(fragment, savedInstanceState)
        if (savedInstanceState != null) {
            // Bundle.getInt returns 0 when the key is missing, so a null position at save time
            // restores as the home tab.
            latestTabPosition = savedInstanceState.getInt(KEY_LATEST_TAB_POSITION)

            val tabSpecIds = savedInstanceState.getStringArray(KEY_TAB_SPEC_IDS)

            if (tabSpecIds != null) {
                for (tabSpecId in tabSpecIds) {
                    // Ids of fragments that were not stored come back as null and are skipped.
                    val fragmentForSpec = fragmentManager.getFragment(savedInstanceState, keyForFragmentOf(tabSpecId))

                    if (fragmentForSpec is ContentItemContainerFragment) {
                        fragments[tabSpecId] = fragmentForSpec
                    }
                }
            }
        }
    }

    fun onSaveInstanceState(outState: Bundle, fragmentManager: FragmentManager) {
        val latestTabPos = this.latestTabPosition

        if (latestTabPos != null) {
            outState.putInt(KEY_LATEST_TAB_POSITION, latestTabPos)
        }

        outState.putStringArray(KEY_TAB_SPEC_IDS, fragments.keys.toTypedArray())

        for ((key, value) in fragments) {
            // Only fragments the FragmentManager currently holds can be stored; the others are
            // rebuilt from their spec when selected.
            if (!value.isAdded && !value.isDetached)
                continue

            fragmentManager.putFragment(outState, keyForFragmentOf(key), value)
        }
    }

    /**
     * Selects the BottomNavSpec and return the corresponding ContentItemContainerFragment
     * This changes the tab UI
     */
    internal fun selectTab(spec: BottomTabSpec): Observable<ContentItemContainerFragment> {
        // might have been initialized before
        var fragment: ContentItemContainerFragment? = fragments[spec.id]

        // One container per spec id, created on first selection and reused afterwards.
        if (fragment == null) {
            // Create fragment for tab
            fragment = spec.containerFragment()
            fragments[spec.id] = fragment
        }

        // publishing the spec
        requestTabSpecs.onNext(spec)

        // Emits only once the attached fragment stream shows this container, then completes.
        // Before bind it errors instead.
        return attachedFragment?.let {
            it.first { it == fragment }.map { it!! }
        } ?: Observable.error(NullPointerException("attachedFragment is null"))
    }

    /**
     * Passes the request vertically down the chain
     * I.e it goes down the tab layout to the containing tab-specs for handling
     */
    fun handle(request: NavigationRequest): Observable<Boolean> {
        if (attachedFragment == null) {
            throw IllegalStateException("attachedFragment was null when calling handle. Call bind first ")
        }

        // The first spec that can handle the unwrapped request wins. fallbackSpec is tried next,
        // and with no match the result is false with no tab change.
        return tabSpecs.first().flatMap { tabSpecs ->
            val latestTabPosition = this.latestTabPosition
            val selectable = tabSpecs.firstOrNull { spec ->
                spec.canHandle(AnnotatedRequest.fromNavigationRequest(request).request)
            } ?: fallbackSpec(request, tabSpecs, this.latestTabPosition) ?: return@flatMap Observable.just(false)

            // if the selected spec can handle the request 
            // go to the selected spec
            // else stay on the current spec

            // this is the action to perform if handling wasn't successful
            val onFailure = { requestTabSpecs.onNext(tabSpecs[latestTabPosition ?: 0]) }

            // latestTabPosition was read before selectTab, which may change it, so onFailure
            // returns to the tab shown before the request, or tab 0 if there was none.
            selectTab(selectable).flatMap { fragment ->
                fragment.handle(request)
            }.doOnNext { successful ->
                if (successful == false)
                    onFailure()
            }.onErrorReturn {
                onFailure()
                false
            }
        }
    }

    /**
     * Returns a fallback spec if the given navigation request was nested in an AnnotatedRequest
     * or needs special handling
     */
    internal fun fallbackSpec(
            request: NavigationRequest,
            specs: List<BottomTabSpec>,
            lastSelectedPosition: Int?
    ): BottomTabSpec? {
        return when (AnnotatedRequest.unwrap(request)) {
            // Select tab follows basic tab switching practice
            // Uses the first spec if there's no latest position
            is SelectTabNavigationRequest -> {
                specs[lastSelectedPosition ?: 0]
            }

            is LookbookNavigationRequest, is ContentExtensionRequest -> {
                // Default to spec[0]
                specs[0]
            }

            else -> {
                // Unhandled request
                null
            }
        }
    }

    override fun loadingSucceeded(): io.reactivex.rxjava3.core.Observable<Boolean> {
        return attachedFragment?.let {
            // Follows the latest non-null attached fragment. Fragments that are not loadable count
            // as loaded, and before bind the result is false.
            RxJavaInterop.toV3Observable(it.filterNotNull()).switchMap { fragment ->
                if (fragment is LoadableFragment) {
                    RxJavaInterop.toV3Observable(fragment.loadingSucceeded())
                } else {
                    io.reactivex.rxjava3.core.Observable.just(true)
                }
            }
        } ?: io.reactivex.rxjava3.core.Observable.just(false)
    }

    @Singleton
    class Factory @Inject constructor(val resources: Resources, private val bottomTabProvider: BottomTabProvider) {
        /**
         * The factory is a singleton, but each call returns a new view model with its own
         * fragments map.
         */
        fun create() = ContentViewModel(bottomTabProvider, resources)
    }

    companion object {
        const val KEY_TAB_SPEC_IDS = "key_tab_spec_ids"
        const val KEY_LATEST_TAB_POSITION = "key_latest_tab_position"

        /**
         * A spec id "home" gives the key "key_fragment_home".
         */
        fun keyForFragmentOf(specId: String) =
                "key_fragment_$specId"
    }
}
