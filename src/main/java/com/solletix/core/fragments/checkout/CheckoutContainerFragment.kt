/*
 * Hosts the checkout flow in a child navigation stack plus a bottom slide-over panel, both driven
 * by a CheckoutContainerViewModel. The view model is created detached in onCreate and attached in
 * onViewCreated, with bindings built from the checkout view model of the stack's top fragment,
 * confirmation dialog view models, the slide-over's presented fragment and the view context.
 * onViewModelAttached then subscribes to the view model's streams and turns them into dialogs,
 * stack changes, slide-over presentations and external URL launches. Stack and slide-over state
 * are saved into nested bundles and restored when the view is rebuilt, and onDestroyView detaches
 * the view model and drops the slide-over context.
 */
package com.solletix.core.fragments.checkout

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.fragments.FragmentInterface
import com.solletix.core.fragments.InAppBrowserFragment
import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.SecureFragment
import com.solletix.core.fragments.accounts.AccountLoginFragment
import com.solletix.core.fragments.accounts.AccountPasswordRecoveryFragment
import com.solletix.core.library.presentation.NativeCheckoutTransitioningClient
import com.solletix.core.library.presentation.NavigationController
import com.solletix.core.library.presentation.NavigationController.NavigationEvent
import com.solletix.core.library.presentation.PresentationContext
import com.solletix.core.library.util.mapAndFilterNulls
import com.solletix.core.library.util.withPrevious
import com.solletix.core.util.ExternalUrlHelper
import com.solletix.core.viewmodels.ConfirmationDialogViewModel
import com.solletix.core.viewmodels.base.AnyAttachable
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.base.VarAttachable
import com.solletix.core.viewmodels.checkout.CheckoutContainerViewModel
import com.solletix.core.viewmodels.checkout.Screen
import com.solletix.core.viewmodels.checkout.CheckoutFragmentViewModel
import com.solletix.core.viewmodels.checkout.CheckoutSelectMethodViewModel

import javax.inject.Inject
import javax.inject.Provider

import rx.Observable
import rx.Subscription
import rx.lang.kotlin.filterNotNull
import rx.subjects.PublishSubject
import rx.subscriptions.Subscriptions

class CheckoutContainerFragment : SecureFragment(), FragmentInterface, InAppBrowserFragment.InAppBrowserFragmentHost {
    @Inject
    lateinit var viewModelDependenciesProvider: Provider<CheckoutContainerViewModel.Dependencies>
    /**
     * Each confirmation dialog shown by onViewModelAttached has its view model emitted here, and
     * the attached view model receives them through its bindings.
     */
    private val dialogViewModelSubject = PublishSubject.create<ConfirmationDialogViewModel>()
    private var navigationController: NavigationController? = null
    private var slideOverPresentationContext: PresentationContext<FragmentInterface>? = null

    override var isSecure = true

    /**
     * The view model is created once per fragment in onCreate, attached for each new view in
     * onViewCreated and detached in onDestroyView, so it survives view recreation.
     */
    private val viewModel = VarAttachable<CheckoutContainerViewModel>()

    init {
        // Injection runs at construction, before onCreate, so viewModelDependenciesProvider is
        // already set when onCreateViewModel calls get().
        SolletixApplication.getComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.create(onCreateViewModel(savedInstanceState))
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_checkout_container, container, false)
        // This bundle is null on first creation; after recreation it holds the stack written by
        // onSaveInstanceState under the same key.
        val bundle = savedInstanceState?.getBundle(NAV_BUNDLE_KEY)
        navigationController = NavigationController(
                view.findViewById(R.id.content_item_frame),
                childFragmentManager,
                bundle
        )

        navigationController?.setTransitioningClient(NativeCheckoutTransitioningClient())
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // switchMap drops the previous top fragment's stream whenever the top changes; view models
        // that are not CheckoutFragmentViewModel become null and are removed later by
        // filterNotNull, and a top fragment without a view model stream contributes nothing.
        val fragmentsWithContextScreen: Observable<CheckoutFragmentViewModel?> = navigationController!!
                .topFragment.switchMap { navigationControllerFragmentInterface: NavigationControllerFragmentInterface? ->
                    navigationControllerFragmentInterface?.fragmentViewModel
                            ?.map { vm: FragmentViewModel? ->
                                if (vm is CheckoutFragmentViewModel) vm else null
                            } ?: Observable.empty()
                }
        slideOverPresentationContext = PresentationContext.createBottomSlideOver(view.findViewById(R.id.slide_over_container), childFragmentManager)
        // The key literal must match the one written in onSaveInstanceState, or the slide-over
        // starts empty after recreation.
        slideOverPresentationContext?.onRestoreInstanceState(savedInstanceState?.getBundle("SLIDE_OVER_BUNDLE_KEY"))

        val sub = viewModel.attach(
                CheckoutContainerViewModel.Bindings(
                        fragmentsWithContextScreen.filterNotNull(),
                        dialogViewModelSubject,
                        slideOverPresentationContext!!.presentedFragment(),
                        view.context
                ))
        // The first component of the attach result is the attached view model, whose streams are
        // then wired to the UI.
        onViewModelAttached(sub!!.component1())
    }

    override fun onResume() {
        super.onResume()

        navigationController?.onResume()
        // The navigation controller is resumed before the view model.
        viewModel.value?.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.detach()
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(view?.windowToken, 0)
        slideOverPresentationContext = null
    }

    /**
     * The detached holder pairs fresh dependencies with a model restored from savedInstanceState
     * and the view model constructor, and is handed to viewModel.create.
     */
    private fun onCreateViewModel(savedInstanceState: Bundle?) =
            AnyAttachable.Detached(
                    viewModelDependenciesProvider.get(),
                    CheckoutContainerViewModel.Model(savedInstanceState),
                    ::CheckoutContainerViewModel
            )

    /**
     * All four subscriptions are combined into one Subscription, so unsubscribing it stops
     * dialogs, navigation, slide-over and URL handling together; distinctUntilChanged on topScreen
     * means emitting the same screen twice yields no second navigation event.
     */
    fun onViewModelAttached(viewModel: CheckoutContainerViewModel): Subscription =
            Subscriptions.from(
                    Observable.merge(viewModel.onShowConfirmationDialog(), viewModel.onShowFatalErrorDialog()).subscribe({ request ->
                        val fragment = request.fragment
                        // The dialog is shown on the parent fragment manager; its view model is
                        // emitted only after show is called.
                        fragment.show(fragmentManager!!, CONFIRMATION_DIALOG_TAG)
                        dialogViewModelSubject.onNext(fragment.viewModel)
                    }),

                    // Turns each change of the top screen into a navigation event, depending on the previous screen
                    viewModel.topScreen().distinctUntilChanged().doOnNext { viewModel.dependencies.analytics.showScreen(it) }.withPrevious().map { (previous, current) ->
                        when (current) {
                            // LOADING always replaces the whole stack with a single loading
                            // fragment.
                            Screen.LOADING -> NavigationEvent.set(CheckoutLoadingFragment())
                            Screen.OVERVIEW -> when (previous) {
                                // Only the first OVERVIEW after LOADING sets a new root; coming
                                // back from any other screen, for example ADDRESSES, pops to the
                                // existing root.
                                Screen.LOADING -> NavigationEvent.set(CheckoutOverviewFragment())
                                else -> NavigationEvent.POP_TO_ROOT
                            }
                            // Returning from PASSWORD_RECOVERY pops that screen to reveal the
                            // login below it, whereas any other previous screen pushes a new login
                            // fragment.
                            Screen.LOGIN -> when (previous) {
                                is Screen.PASSWORD_RECOVERY -> NavigationEvent.POP
                                else -> NavigationEvent.push(AccountLoginFragment())
                            }
                            is Screen.PASSWORD_RECOVERY -> NavigationEvent.push(
                                    AccountPasswordRecoveryFragment.newInstance(current.handle)
                            )
                            is Screen.ADDRESSES -> NavigationEvent.push(
                                    CheckoutAddressesFragment.create(
                                            current.scrollToShipping,
                                            current.showErrorsForUneditedFields
                                    )
                            )
                            // Shipping method selection is pushed only when coming from OVERVIEW;
                            // from any other previous screen, such as PICKUP_POINTS, the stack is
                            // popped instead.
                            Screen.SHIPPING_METHOD -> when (previous) {
                                Screen.OVERVIEW -> NavigationEvent.push(CheckoutSelectMethodFragment.create(CheckoutSelectMethodViewModel.METHOD_SHIPPING))
                                else -> NavigationEvent.POP
                            }
                            // Payment selection is pushed regardless of the previous screen.
                            Screen.PAYMENT_METHOD -> NavigationEvent.push(CheckoutSelectMethodFragment.create(CheckoutSelectMethodViewModel.METHOD_PAYMENT))
                            is Screen.PICKUP_POINTS -> NavigationEvent.push(
                                    CheckoutPickupPointsFragment.create(
                                            current.checkoutMethodCode,
                                            current.fragmentReference
                                    )
                            )
                            else -> throw NotImplementedError("Cannot handle $current")
                        }
                    }.subscribe {
                        // Each event is applied to the child stack created in onCreateView.
                        navigationController!!.apply(it, true)
                    },
                    viewModel.slideOverFragments().subscribe { fragment ->
                        if (fragment != null) {
                            // A non-null fragment is presented over the current content; a null
                            // emission dismisses whatever is presented.
                            slideOverPresentationContext!!.present(fragment, true)
                        } else {
                            slideOverPresentationContext!!.dismiss(true)
                        }
                    },
                    viewModel.onOpenPaymentUrl().mapAndFilterNulls { Uri.parse(it) }.subscribe { url ->
                        val context = context
                        // Without a context the URL is dropped.
                        if (context != null) {
                            try {
                                // If the package-specific intent throws when started, the URL is
                                // opened again with an intent built without a package.
                                startActivity(ExternalUrlHelper(context).intentForOpeningUrl(url))
                            } catch (ex: Exception) {
                                startActivity(ExternalUrlHelper(context).intentForOpeningUrlWithoutPackage(url))
                            }
                        }
                    }
            )


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The nav bundle is written even when no navigation controller exists, in which case it is
        // empty.
        val navBundle = Bundle()
        navigationController?.onSaveInstanceState(navBundle)
        outState.putBundle(NAV_BUNDLE_KEY, navBundle)

        // The slide-over is saved only while a view exists, since onDestroyView clears the
        // reference.
        if (slideOverPresentationContext != null) {
            val slideOverBundle = Bundle()
            slideOverPresentationContext!!.onSaveInstanceState(slideOverBundle)
            outState.putBundle("SLIDE_OVER_BUNDLE_KEY", slideOverBundle)
        }
    }

    override fun onPause() {
        super.onPause()
        navigationController?.onPause()
        // The slide-over is paused after the navigation controller.
        slideOverPresentationContext?.onPause()
    }

    /**
     * The view model must have been created, otherwise value!! throws.
     */
    override fun getWebViewClient(fragment: InAppBrowserFragment): Observable<WebViewClient> =
            viewModel.value!!.inAppBrowserWebViewClient(fragment)

    override fun asFragment(): Fragment = this

    override fun onDestroy() {
        super.onDestroy()
        // The view model holder is handed to the application's object watcher once the fragment is
        // destroyed.
        SolletixApplication.getObjectWatcher().watch(viewModel)
    }

    override fun getFragmentViewModel() = viewModel.viewModel

    override fun onInterceptBackPressed(): Boolean {
        // Elvis binds tighter than ||, so the presented slide-over fragment is asked first and the
        // view model only when it does not consume the press; with neither present the result is
        // false.
        return slideOverPresentationContext?.currentPresentedFragment()?.onInterceptBackPressed() ?: false
                || viewModel.value?.onInterceptBackPressed() ?: false
    }

    companion object {
        /**
         * Bundle key for the navigation stack state, shared by onCreateView and
         * onSaveInstanceState.
         */
        const val NAV_BUNDLE_KEY = "nav_bundle_key"
        /**
         * Tag under which confirmation and fatal error dialogs are shown.
         */
        const val CONFIRMATION_DIALOG_TAG = "confirmation_dialog_tag"
    }
}
