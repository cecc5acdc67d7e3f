/*
 * Shows one look in detail: a horizontal list of looks placed by a spring-driven layout manager,
 * with a paged horizontal list of products and a page indicator below it. onCreate injects
 * dependencies and builds the view model from the fragment arguments, and onCreateView inflates
 * and styles the toolbar and back button. onViewCreated then wires the adapters, binds clicks and
 * product scrolling to the view model, and collects every subscription in one CompositeDisposable.
 * onDestroyView clears them and publishes an empty value, so getFragmentViewModel hands out the
 * view model only while a view exists.
 */
package com.solletix.core.fragments.lookbooks

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.adapters.LookDetailLooksAdapter
import com.solletix.core.adapters.LookDetailProductPagesAdapter
import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.library.reactive3.bindings.RxView
import com.solletix.core.library.reactive3.helpers.filterPresent
import com.solletix.core.library.reactive3.helpers.WithIndex
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.library.util.getArgumentsOrEmpty
import com.solletix.core.library.util.Tuple
import com.solletix.core.ui.LinearLayoutManager
import com.solletix.core.ui.Toolbar
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.HasFragmentViewModel
import com.solletix.core.viewmodels.lookbooks.LookDetailViewModel
import com.solletix.core.viewmodels.lookbooks.LookEvent
import com.solletix.core.views.CartButton
import com.solletix.core.views.lookbooks.LookDetailLookLayoutManager
import com.solletix.core.views.util.ViewUtils
import com.jakewharton.rxbinding4.view.clicks
import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.subjects.BehaviorSubject

import javax.inject.Inject

import rx.Observable

class LookDetailFragment : Fragment(), HasFragmentViewModel, NavigationControllerFragmentInterface {
    @Inject
    internal lateinit var viewModelFactory: LookDetailViewModel.Factory
    @Inject
    internal lateinit var resources: Resources
    private lateinit var viewModel: LookDetailViewModel
    /**
     * BehaviorSubject replays its latest value to new subscribers, so a late subscriber still
     * receives the view model if the view is already set up, and sees nothing while the subject
     * holds empty.
     */
    private val viewModelSubject: BehaviorSubject<Optional<LookDetailViewModel>> = BehaviorSubject.create()
    /**
     * Cleared rather than disposed in onDestroyView, so the same container can take new
     * subscriptions when the view is created again.
     */
    private val compositeDisposable = CompositeDisposable()
    private lateinit var lookRecyclerView: RecyclerView
    private lateinit var productsRecyclerView: RecyclerView
    private lateinit var productsPageIndicator: TextView
    private lateinit var toolbar: Toolbar
    private lateinit var menuBackButton: FrameLayout
    private lateinit var menuBackImageView: AppCompatImageView
    private lateinit var backButtonBackground: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the factory is used a few lines below, or the lateinit factory
        // throws.
        SolletixApplication.getComponent().inject(this)

        // Bundle.getInt returns 0 for a missing key, so a fragment without arguments starts with
        // id 0 and both indices at 0.
        val lookStartId = getArgumentsOrEmpty().getInt("key_id")
        val lookStartIndex = getArgumentsOrEmpty().getInt("key_initial_look_index")
        val hotspotStartIndex = getArgumentsOrEmpty().getInt("key_initial_hotspot_index")
        viewModel = viewModelFactory.create(lookStartId, lookStartIndex, hotspotStartIndex)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = LayoutInflater.from(activity)
                .inflate(R.layout.fragment_look_detail, container, false)
        lookRecyclerView = view.findViewById<RecyclerView>(R.id.look_recycler)
        productsRecyclerView = view.findViewById<RecyclerView>(R.id.products_recycler)
        productsPageIndicator = view.findViewById<TextView>(R.id.products_page_indicator)
        toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        ThemingUtils.style(toolbar)
                .c(R.string.theme_identifier_class_transparent_toolbar)
        toolbar.inflateMenu(R.menu.essentials_menu)
        menuBackButton = view.findViewById<FrameLayout>(R.id.back_button)
        menuBackImageView = view.findViewById<AppCompatImageView>(R.id.back_button_icon)
        menuBackImageView.setImageDrawable(context?.resources?.getDrawable(R.drawable.back_arrow, null))
        backButtonBackground = view.findViewById<View>(R.id.back_button_background)
        // SRC_IN keeps the drawable's shape and alpha but replaces its colour, giving a white
        // backdrop behind the back arrow.
        backButtonBackground.background.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        // Lifts the background by 6dp, converted to pixels so the elevation stays the same across
        // screen densities.
        backButtonBackground.translationZ = ViewUtils.dpToPx(6f).toFloat()
        menuBackButton.setContentDescription(resources.getString(R.string.action_back))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cartOpenCartButton = view.findViewById<CartButton>(R.id.cart_open_cart_button)
        cartOpenCartButton.backgroundEnabled(true)
        cartOpenCartButton.setCartHeight()
        //
        // Adapters
        //
        val layoutManager = LookDetailLookLayoutManager(view.context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        // Children go back to the recycler's pool when the manager is detached, rather than being
        // kept attached to it.
        layoutManager.setRecycleChildrenOnDetach(true)
        lookRecyclerView.layoutManager = layoutManager
        lookRecyclerView.setHasFixedSize(true)
        val lookRecyclerAdapter = LookDetailLooksAdapter(view.context)
        // The adapter binding returns an RxJava 1 subscription, converted here so clearing the
        // composite also ends it.
        compositeDisposable.add(RxJavaInterop.toV3Disposable(lookRecyclerAdapter.bindViewModel(viewModel.looksViewModel)))
        lookRecyclerView.adapter = lookRecyclerAdapter

        val productsLayoutManager = LinearLayoutManager(view.context)
        productsLayoutManager.orientation = RecyclerView.HORIZONTAL
        productsLayoutManager.setRecycleChildrenOnDetach(true)
        productsRecyclerView.layoutManager = productsLayoutManager
        productsRecyclerView.setHasFixedSize(true)
        val productsSnapHelper = PagerSnapHelper()
        // Snaps the product list so it settles on one page at a time after a fling.
        productsSnapHelper.attachToRecyclerView(productsRecyclerView)

        val productAdapter = LookDetailProductPagesAdapter(view.context)
        productsRecyclerView.adapter = productAdapter

        //
        // Binding
        //
        val backButtonClicks = menuBackButton.clicks()
        val cartOpenCartButtonClicks = RxJavaInterop.toV3Observable(cartOpenCartButton.navigationRequests())
        // The view model gets the raw clicks and the recycler views plus the product layout
        // manager, and returns one disposable for the whole binding.
        val viewModelBinding = viewModel
                .bind(backButtonClicks,
                        cartOpenCartButtonClicks,
                        productsRecyclerView,
                        productAdapter,
                        productsLayoutManager,
                        lookRecyclerView)

        compositeDisposable.add(viewModelBinding)
        compositeDisposable.add(
                viewModel.pageIndicatorText(productsRecyclerView, productsLayoutManager)
                        .subscribe { s -> productsPageIndicator.setText(s) }
        )
        //
        // Springs
        //
        val layoutEventsObservable = RxView.layoutChanges(lookRecyclerView)
                .map { it.newRect.width() }
                .filter { it > 0 }
                .firstElement()
                .toObservable()

        // layoutEventsObservable emits only the first non-zero width of the look list, so
        // combineLatest holds back look changes until layout has happened and then pairs every
        // change with that same width. WithIndex numbers each combined emission, which lets the
        // first one alone set up the spring.
        compositeDisposable.add(
                io.reactivex.rxjava3.core.Observable.combineLatest(
                        viewModel.changeLookEvents(productsRecyclerView, productsLayoutManager),
                        layoutEventsObservable,
                        BiFunction { t1: LookEvent.ChangeLook, t2: Int -> Tuple.create(t1, t2) })
                        .lift(WithIndex<Tuple<LookEvent.ChangeLook, Int>>())
                        .subscribe { tuple ->
                            val fractionPage = tuple.second.first.indexFraction.toDouble()
                            // Elvis binds tighter than ==, so a null index counts as -1 and never
                            // starts the spring. Only emission 0 initializes it, with the current
                            // fraction and the measured width, for example 0.0 and 1080. Later
                            // changes only move the spring target.
                            if (tuple.first?:-1 == 0) layoutManager.initializeSpring(fractionPage, tuple.second.second)
                            layoutManager.setSpringForPosition(fractionPage)
                        })

        //
        // Sizing
        //
        compositeDisposable.add(
                RxView.layoutChanges(view)
                        .subscribe { change -> layoutManager.extraSpace = (change.newRect.width() * 0.2).toInt() })

        // Published last, so observers of getFragmentViewModel get the view model only after all
        // the bindings above are in place.
        viewModelSubject.onNext(Optional.of(viewModel))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the adapter lets the look list drop its view holders before the view hierarchy
        // goes away.
        lookRecyclerView.adapter = null
        compositeDisposable.clear()
        // filterPresent drops the empty value, so existing subscribers see nothing new, while new
        // subscribers wait until the next onViewCreated.
        viewModelSubject.onNext(Optional.empty())
    }

    /**
     * DROP discards values the RxJava 1 subscriber has not requested instead of buffering them.
     */
    override fun getFragmentViewModel(): Observable<LookDetailViewModel> = RxJavaInterop.toV1Observable(viewModelSubject.filterPresent(), BackpressureStrategy.DROP)

    override fun asFragment(): Fragment = this

    /**
     * This screen always hides the bottom navigation and has no accessory view height, so the
     * translation callback below has nothing to move.
     */
    override fun shouldDisplayBottomNavigation(): Observable<Boolean> = Observable.just(false)

    override fun bottomAccessoryViewHeight(): Observable<Optional<Int>> = Observable.just(Optional.empty())

    override fun applyBottomNavigationTranslationY(translationY: Float) {
    }

    companion object {
        /**
         * Arguments are packed by LookDetailViewModel.bundle and read back in onCreate, so
         * fragments made through this method carry the id and both start indices.
         */
        fun newInstance(id: Int, initialLookIndex: Int, initialHotspotIndex: Int): LookDetailFragment {
            val args = LookDetailViewModel.bundle(id, initialLookIndex, initialHotspotIndex)
            val lookDetailFragment = LookDetailFragment()
            lookDetailFragment.arguments = args
            return lookDetailFragment
        }
    }
}
