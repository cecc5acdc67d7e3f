/*
 * Shows the user's favorite products as a list fragment whose view model is built lazily from an
 * injected factory. newInstance stores a back-button flag in the arguments, and onCreateView reads
 * it to decide on the toolbar's back arrow. onViewCreated binds the cart button, the optional back
 * clicks and the child product lists to the view model, then publishes the view model through a
 * behavior subject. onDestroyView drops those bindings and publishes null.
 */
package com.solletix.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.productselections.RecommendedProductDetails
import com.solletix.core.library.reactive.bindings.RxToolbar
import com.solletix.core.ui.Toolbar
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.FavoritesViewModel
import com.solletix.core.viewmodels.HasFragmentViewModel
import com.solletix.core.views.CartButton
import javax.inject.Inject
import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription

class FavoritesFragment : LoadableProductListFragment(), HasFragmentViewModel,
    NavigationControllerFragmentInterface {
    @Inject
    lateinit var vmFactory: FavoritesViewModel.Factory

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Replays the latest value to late subscribers. It holds the view model while a view exists
     * and null after onDestroyView.
     */
    private val viewModelSubject: BehaviorSubject<FavoritesViewModel?> = BehaviorSubject.create()
    private var subscriptions = CompositeSubscription()
    /**
     * The view model is created on first access, so vmFactory must already be injected by then.
     */
    private val viewModelLazy: Lazy<FavoritesViewModel> =
        lazy { vmFactory.create("favorite") }
    override val viewModel: FavoritesViewModel
        get() = viewModelLazy.value
    override val recommendedProductDetails: RecommendedProductDetails? = null
    private var showBackButton = false
    private lateinit var toolbar: Toolbar
    private var bottomInsetPixels: Int = 0

    init {
        // Injection runs in the constructor, so vmFactory and analyticsTracker are set before any
        // lifecycle callback reads them.
        SolletixApplication.getComponent()
            .inject(this)
    }

    companion object {
        const val SHOW_BACK_BUTTON = "show_back_button"

        fun newInstance(showBackButton: Boolean): FavoritesFragment {
            val fragment = FavoritesFragment()
            val bundle = Bundle()
            bundle.putBoolean(SHOW_BACK_BUTTON, showBackButton)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun forcedLayoutType(): String = "two"

    override fun showFavoriteButton(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_favorites, container, false)

        val startBundle = arguments
        // A fragment created without arguments, or without this key, gets no back button.
        showBackButton = startBundle?.getBoolean(SHOW_BACK_BUTTON) ?: false

        toolbar = view.findViewById(R.id.toolbar)
        toolbar.inflateMenu(R.menu.essentials_menu)

        if (showBackButton) {
            context?.resources?.getDrawable(R.drawable.back_arrow, null)?.let { backButton ->
                toolbar.navigationIcon = backButton
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // set toolbar title
        toolbar.title = viewModel.title

        val cartOpenCartButton = view.findViewById<CartButton>(R.id.cart_open_cart_button)

        val backButtonClicks: Observable<Any> = if (showBackButton) {
            RxToolbar.navigationItemClicks(toolbar)
        } else {
            // An empty stream completes at once, so the view model receives no back-navigation
            // clicks.
            Observable.empty()
        }
        subscriptions.add(
            viewModel.bindNavigationRequests(
                cartOpenCartButton.navigationRequests(),
                backButtonClicks
            )
        )

        subscriptions.add(viewModel.bind(getProductListFragments()))
        super.onViewCreated(view, savedInstanceState)
        // Replays the inset stored by applyBottomInset, so an inset passed in before this view
        // existed still takes effect here.
        applyBottomInsetToNoResultsState(bottomInsetPixels)
        // Subscribers see the view model only after all bindings above are in place.
        viewModelSubject.onNext(viewModel)
    }

    override fun onResume() {
        analyticsTracker.viewFavorites()
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        viewModel.onSaveInstanceState()
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() unsubscribes everything but keeps the CompositeSubscription usable for the next
        // onViewCreated.
        subscriptions.clear()
        viewModelSubject.onNext(null)
    }

    override fun getFragmentViewModel(): Observable<FavoritesViewModel?> = viewModelSubject

    override fun asFragment(): Fragment {
        return this
    }

    override fun applyBottomInset(bottomPixels: Int) {
        // Only stores the value. It is applied to the no-results state at the next onViewCreated.
        bottomInsetPixels = bottomPixels
    }

    override fun bottomAccessoryViewHeight(): Observable<Optional<Int>> {
        return Observable.just(Optional.empty())
    }

    override fun applyBottomNavigationTranslationY(translationY: Float) {}
}
