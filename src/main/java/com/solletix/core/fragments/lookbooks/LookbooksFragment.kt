/*
 * Shows a vertical list of lookbook tiles, with an optional toolbar and cart button, and passes
 * tile clicks and cart requests into a view model. onCreate injects dependencies and builds the
 * view model. onCreateView reads the toolbar flag from the arguments. onViewCreated uses that flag
 * to set up the list, bind the adapter and view model, and then publish the model on a behavior
 * subject. onDestroyView clears the view-lifetime subscriptions and publishes an empty value, so
 * getFragmentViewModel emits the model only while a view exists. RxJava 1 and 3 streams are
 * bridged with the interop helpers.
 */
package com.solletix.core.fragments.lookbooks

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.adapters.LookbooksAdapter
import com.solletix.core.fragments.CatalogBrowsePageFragment
import com.solletix.core.library.reactive3.bindings.RxView
import com.solletix.core.library.reactive3.helpers.filterPresent
import com.solletix.core.library.resources.Resources
import com.solletix.core.ui.LinearLayoutManager
import com.solletix.core.ui.Toolbar
import com.solletix.core.ui.VerticalSpaceItemDecoration
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.HasCatalogBrowsePageFragmentViewModel
import com.solletix.core.viewmodels.lookbooks.LookbooksViewModel
import com.solletix.core.views.CartButton
import com.solletix.core.views.lookbooks.LookbookItemView
import com.solletix.core.views.util.BottomNavigationUtils

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import javax.inject.Inject

import rx.Observable

class LookbooksFragment : Fragment(), HasCatalogBrowsePageFragmentViewModel, CatalogBrowsePageFragment {

    @Inject
    internal lateinit var resources: Resources

    @Inject
    internal lateinit var vieModelFactory : LookbooksViewModel.Factory

    internal lateinit var recyclerView: RecyclerView
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarContainer: FrameLayout

    /**
     * Built in onCreate. The `!!` uses in onCreateView and onViewCreated depend on onCreate having
     * run first.
     */
    private var viewModel: LookbooksViewModel? = null

    /**
     * Replays the latest value to new subscribers. It holds a present value from the end of
     * onViewCreated until onDestroyView.
     */
    private val viewModelSubject = BehaviorSubject.create<Optional<LookbooksViewModel>>()
    /**
     * Collects subscriptions that live as long as the view. They are cleared rather than disposed,
     * so the container can be reused when the view is recreated.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Overwritten in onCreateView before onViewCreated reads it, so the initial true is never used
     * while a view exists.
     */
    private var showToolbar = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SolletixApplication.getComponent().inject(this)
        viewModel = vieModelFactory.createViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_lookbook, container, false)

        this.recyclerView = view.findViewById(R.id.lookbook_tiles)
        this.toolbar = view.findViewById(R.id.toolbar)
        this.toolbarContainer = view.findViewById(R.id.toolbar_container)

        val args = arguments
        // A missing bundle or key gives false, so a fragment built without newInstance hides the
        // toolbar.
        showToolbar = args?.getBoolean(KEY_SHOW_TOOLBAR) ?: false
        if (!showToolbar) {
            toolbarContainer.visibility = View.GONE
        }
        else {
            toolbar.inflateMenu(R.menu.essentials_menu)
            toolbar.setTitle(viewModel!!.title())
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With the toolbar hidden, the cart button is not looked up, and the empty stream means
        // the view model never receives cart requests.
        val handleCart = if (showToolbar) {
            val cartButton = view.findViewById<CartButton>(R.id.cart_open_cart_button)
            RxJavaInterop.toV3Observable(cartButton.navigationRequests())
        }
        else {
            io.reactivex.rxjava3.core.Observable.empty()
        }

        val context = view.context
        val llm = LinearLayoutManager(context)

        llm.setRecycleChildrenOnDetach(true)
        recyclerView.setLayoutManager(llm)

        // Puts a 2dp vertical gap between tiles.
        val tileSpacing = resources.dpToPx(2f)
        val spacingDecoration = VerticalSpaceItemDecoration(tileSpacing)
        recyclerView.addItemDecoration(spacingDecoration)

        // Lay out an extra fifth of the view's height beyond the viewport
        compositeDisposable.add(
            RxView.layoutChanges(view)
                .subscribe { change ->
                    val offset = change.newRect.height() * 0.2
                    // For example, a view 1000 px tall gives 1000 × 0.2 = 200 px of extra layout
                    // space.
                    llm.extraSpace = offset.toInt()
                }
        )

        val adapter = LookbooksAdapter(getContext())
        // Converted to an RxJava 3 disposable so it is cleared together with the other view
        // subscriptions.
        compositeDisposable.add(RxJavaInterop.toV3Disposable(adapter.bindViewModel(viewModel)))

        compositeDisposable.add(viewModel!!.bind(RxJavaInterop.toV3Observable(adapter.clickEvents()), handleCart))
        // Published only after the adapter and the view model are bound, so observers never see a
        // model that has no inputs.
        this.viewModelSubject.onNext(Optional.of(viewModel))

        recyclerView.adapter = adapter

        // A new listener is attached on each view creation, because every recreated view brings a
        // new RecyclerView.
        recyclerView.addOnScrollListener(ParallaxScrollListener(llm))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the adapter from this view's list before the subscriptions that feed it are
        // cleared.
        recyclerView.adapter = null
        compositeDisposable.clear()
        // filterPresent discards this empty value, so subscribers receive nothing until the next
        // view publishes the model again.
        this.viewModelSubject.onNext(Optional.empty())
    }

    /**
     * With the DROP strategy, values are discarded while the RxJava 1 subscriber cannot take them.
     */
    override fun getFragmentViewModel(): Observable<LookbooksViewModel> = RxJavaInterop.toV1Observable(viewModelSubject.filterPresent(), BackpressureStrategy.DROP)

    override fun asFragment(): Fragment = this

    override fun applyBottomNavigationTranslationY(translationY: Float) = Unit

    /**
     * Reads the lateinit recyclerView, so it needs a view to have been created.
     */
    override fun handleReset(): Observable<Boolean> = BottomNavigationUtils.handleReset(recyclerView)


    /**
     * Emits a single empty value because this screen has no bottom accessory.
     */
    override fun bottomAccessoryViewHeight(): Observable<Optional<Int>> = Observable.just(Optional.empty())


    // Gives each visible lookbook tile a parallax value from its distance to the list's vertical center
    private inner class ParallaxScrollListener(private val layoutManager: RecyclerView.LayoutManager) : RecyclerView.OnScrollListener() {

        // These fields are reused on every scroll callback, so no new Rects are allocated per
        // frame.
        private val parentGlobalVisibleRect: Rect = Rect()
        private val childGlobalVisibleRect: Rect = Rect()
        private var parentCenterY: Int = 0
        private var centerY: Int = 0
        private var offset: Int = 0
        private var halfRange: Double = 0.toDouble()
        private var parallax: Float = 0.toFloat()
        private var view: LookbookItemView? = null

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            recyclerView.getGlobalVisibleRect(parentGlobalVisibleRect)
            val childCount = layoutManager.childCount
            var i = 0

            while (i < childCount) {
                // Children of any other type are skipped and get no parallax.
                if (layoutManager.getChildAt(i) is LookbookItemView) {
                    view = layoutManager.getChildAt(i) as LookbookItemView
                    view!!.getGlobalVisibleRect(childGlobalVisibleRect)
                    centerY = childGlobalVisibleRect.centerY()
                    parentCenterY = parentGlobalVisibleRect.centerY()
                    // Example: a parent visible rect 1000 px tall centred at 500 and a 400 px
                    // child give halfRange 700. A child centred at 850 has offset 350, so parallax
                    // is -0.5. A centred child gives 0, and a child just past an edge gives about
                    // ±1.
                    halfRange = (parentGlobalVisibleRect.height() + view!!.height) * .5
                    offset = centerY - parentCenterY
                    // The guard avoids dividing by zero. Negation makes tiles below the centre get
                    // negative values.
                    parallax = if (halfRange > 0) (offset / halfRange).toFloat() * -1f else 0f
                    view!!.setParallax(parallax)
                }
                i++
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The safe call skips the resume when no view model has been created.
        this.viewModel?.onResume()
    }

    companion object {
        const val KEY_SHOW_TOOLBAR = "key_show_toolbar"

        /**
         * Stores the toolbar flag in the arguments, where onCreateView reads it.
         */
        fun newInstance(showToolbar: Boolean) : LookbooksFragment {
            val fragment = LookbooksFragment()

            val args = Bundle()
            args.putBoolean(KEY_SHOW_TOOLBAR, showToolbar)
            fragment.arguments = args

            return fragment
        }
    }
}
