package com.solletix.core.fragments.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.fragments.LoadableFragment
import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.library.presentation.NavigationController
import com.solletix.core.library.presentation.TransitioningClient
import com.solletix.core.library.resources.Resources
import com.solletix.core.util.CrashReporter
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequestHandler
import com.solletix.core.viewmodels.navigation.ContentItemContainerViewModel

import javax.inject.Inject

import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription

/**
 * The content of one bottom tab: a stack of fragments in a NavigationController, driven by the
 * tab's ContentItemContainerViewModel. Requests from outside (handle) and from the top fragment's
 * view model become stack events there; the rest goes up through getFragmentViewModel.
 */
abstract class ContentItemContainerFragment : Fragment(), NavigationControllerFragmentInterface,
        NavigationRequestHandler, LoadableFragment {

    @Inject
    internal lateinit var crashReporter: CrashReporter

    @Inject
    internal lateinit var resources: Resources

    /**
     * Built with the first view and kept while the fragment lives, so the stack outlives the
     * detach and attach of tab switches.
     */
    private var navigationController: NavigationController? = null
    private val topFragmentSubject = BehaviorSubject.create<NavigationControllerFragmentInterface?>()
    /**
     * Holds the view model only while a view is bound to it, and null otherwise.
     */
    private val viewModelSubject = BehaviorSubject.create<ContentItemContainerViewModel?>()
    private val subs = CompositeSubscription()
    private var bottomInset = 0
    private var bottomNavigationTranslationY = 0f

    init {
        SolletixApplication.getComponent().inject(this)
    }

    abstract fun getOrCreateVM(): ContentItemContainerViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_content_item_container, container, false)
        if (navigationController == null) {
            navigationController = NavigationController(
                    view.findViewById(R.id.content_item_frame),
                    childFragmentManager,
                    savedInstanceState?.getBundle(NAV_BUNDLE_KEY))
            navigationController?.setTransitioningClient(TransitioningClient())
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navigationController = navigationController!!
        val viewModel = getOrCreateVM()

        subs.add(viewModel.bind(navigationController.navigationItems))
        subs.add(viewModel.navigationEvents(false).subscribe { navigationController.apply(it, true) })
        subs.add(navigationController.topFragment.subscribe { top ->
            // A fragment that comes on top gets the insets the container was given.
            top?.applyBottomInset(bottomInset)
            top?.applyBottomNavigationTranslationY(bottomNavigationTranslationY)
            topFragmentSubject.onNext(top)
        })
        onRestoreInstanceState(savedInstanceState)

        // Published last, so navigationRequests() is only read from a bound view model.
        viewModelSubject.onNext(viewModel)
    }

    /**
     * Called at the end of onViewCreated with the state saved by onSaveInstanceState, for what
     * subclasses keep next to the stack.
     */
    open fun onRestoreInstanceState(savedInstanceState: Bundle?) {}

    override fun onResume() {
        super.onResume()
        navigationController?.onResume()
    }

    override fun onPause() {
        super.onPause()
        navigationController?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        navigationController?.let {
            val navigationState = Bundle()
            it.onSaveInstanceState(navigationState)
            outState.putBundle(NAV_BUNDLE_KEY, navigationState)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModelSubject.onNext(null)
        // clear() keeps subs usable for the next view.
        subs.clear()
    }

    /**
     * The app state is reset (e.g. after a storefront change): the stack is emptied. A detached tab's child
     * fragments are stopped and take no transaction; its stack goes with the content fragment that the relaunch
     * replaces.
     */
    fun onResetAppState() {
        if (!childFragmentManager.isStateSaved) {
            navigationController?.reset()
        }
    }

    override fun handle(request: NavigationRequest): Observable<Boolean> =
            getOrCreateVM().handleExternalRequest(request, navigationController?.currentNavigationItems ?: emptyList())

    /**
     * The top fragment gets the first chance; otherwise one fragment is popped, if there is one
     * below it.
     */
    override fun onInterceptBackPressed(): Boolean {
        val navigationController = navigationController ?: return false
        return navigationController.currentTopFragment?.onInterceptBackPressed() == true ||
                navigationController.popFragment(true) != null
    }

    /**
     * A tapped active tab: the top fragment resets itself, or else the stack goes back to its root.
     */
    override fun handleReset(): Observable<Boolean> {
        val navigationController = navigationController ?: return Observable.just(false)
        val top = navigationController.currentTopFragment ?: return Observable.just(false)
        return top.handleReset().map { handled -> handled || navigationController.popToRootFragment(true) != null }
    }

    override fun loadingSucceeded(): Observable<Boolean> =
            topFragmentSubject.filter { it != null }.switchMap { (it as? LoadableFragment)?.loadingSucceeded() ?: Observable.just(true) }

    override fun shouldDisplayBottomNavigation(): Observable<Boolean> =
            topFragmentSubject.switchMap { it?.shouldDisplayBottomNavigation() ?: Observable.just(true) }

    override fun bottomAccessoryViewHeight(): Observable<Optional<Int>> =
            topFragmentSubject.switchMap { it?.bottomAccessoryViewHeight() ?: Observable.just(Optional.empty()) }

    override fun applyBottomInset(bottomPixels: Int) {
        bottomInset = bottomPixels
        navigationController?.currentTopFragment?.applyBottomInset(bottomPixels)
    }

    override fun applyBottomNavigationTranslationY(translationY: Float) {
        bottomNavigationTranslationY = translationY
        navigationController?.currentTopFragment?.applyBottomNavigationTranslationY(translationY)
    }

    override fun onAppearTransitionStart() {
        navigationController?.currentTopFragment?.onAppearTransitionStart()
    }

    override fun onDisappearTransitionStart() {
        navigationController?.currentTopFragment?.onDisappearTransitionStart()
    }

    override fun asFragment(): Fragment = this

    override fun getFragmentViewModel(): Observable<out FragmentViewModel?> = viewModelSubject

    companion object {
        const val NAV_BUNDLE_KEY = "nav_bundle_key"
    }
}
