/*
 * Shows a lookbook as a vertical list of tiles and wires a LookbookViewModel, built from the
 * fragment arguments, to the list adapter, the toolbar and the cart button. The view model is
 * created in onCreate and bound in onViewCreated. The subscriptions tied to the view are kept in a
 * CompositeDisposable that onDestroyView clears. A BehaviorSubject shares the view model with
 * outside observers while the view exists and holds an empty Optional after the view is destroyed.
 * An inner scroll listener sets a parallax value on each visible LookItemView from its distance to
 * the list's vertical centre.
 */
package com.solletix.core.fragments.lookbooks

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.adapters.LookbookAdapter
import com.solletix.core.fragments.CatalogBrowsePageFragment
import com.solletix.core.library.reactive3.bindings.RxToolbar
import com.solletix.core.library.reactive3.bindings.RxView
import com.solletix.core.library.reactive3.helpers.filterPresent
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.util.argumentsOrEmpty
import com.solletix.core.ui.LinearLayoutManager
import com.solletix.core.ui.Toolbar
import com.solletix.core.ui.VerticalSpaceItemDecoration
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.HasCatalogBrowsePageFragmentViewModel
import com.solletix.core.viewmodels.lookbooks.LookbookViewModel
import com.solletix.core.views.CartButton
import com.solletix.core.views.lookbooks.LookItemView
import com.solletix.core.views.util.BottomNavigationUtils

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import javax.inject.Inject

import rx.Observable

class LookbookFragment : Fragment(), HasCatalogBrowsePageFragmentViewModel, CatalogBrowsePageFragment {
    @Inject
    internal lateinit var viewModelFactory: LookbookViewModel.Factory
    @Inject
    internal lateinit var resources: Resources

    private lateinit var recyclerView: RecyclerView
    private lateinit var toolbar: Toolbar
    private lateinit var viewModel: LookbookViewModel

    /**
     * Being a BehaviorSubject, it replays its latest value, so a late subscriber to
     * getFragmentViewModel gets the current state at once.
     */
    private val viewModelSubject = BehaviorSubject.create<Optional<LookbookViewModel>>()

    private val compositeDisposable = CompositeDisposable()

    companion object {
        // The arguments come from LookbookViewModel.bundle, and onCreate hands them back to the
        // factory; showToolbar defaults to true.
        fun newInstance(lookbookId: Int, showToolbar: Boolean = true): LookbookFragment {
            return LookbookFragment().apply {
                arguments = LookbookViewModel.bundle(lookbookId, showToolbar)
            }
        }
    }

    init {
        // Injecting in the constructor sets viewModelFactory and resources before any lifecycle
        // callback, which onCreate and onViewCreated rely on.
        SolletixApplication.getComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onCreateView, which reads viewModel.showToolbar.
        viewModel = viewModelFactory.create(argumentsOrEmpty)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_lookbook, container, false)
        recyclerView = view.findViewById(R.id.lookbook_tiles)
        toolbar = view.findViewById(R.id.toolbar)
        // The key defaults to true when absent. The icon is set only if the drawable also
        // resolves; otherwise the toolbar keeps its layout default.
        val showBackArrow = argumentsOrEmpty.getBoolean("show_back_arrow", true)
        val backArrow= context?.resources?.getDrawable(R.drawable.back_arrow, null)
        if (backArrow != null && showBackArrow) {
            toolbar.navigationIcon = backArrow
        }
        toolbar.inflateMenu(R.menu.essentials_menu)
        // Hiding the app bar layout removes the whole bar, not just the toolbar.
        if (!viewModel.showToolbar) {
            view.findViewById<View>(R.id.app_bar_layout).visibility = View.GONE
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.title = viewModel.title()
        val context = view.context
        val layoutManager = LinearLayoutManager(context).apply {
            setRecycleChildrenOnDetach(true)
        }
        recyclerView.layoutManager = layoutManager
        val divider = VerticalSpaceItemDecoration(resources.dpToPx(2f))
        recyclerView.addItemDecoration(divider)

        // On every layout change, extraSpace becomes 20% of the new height, truncated; for
        // example, a 1000 px tall view gives 200.
        compositeDisposable.add(RxView.layoutChanges(view).subscribe { layoutChange ->
            layoutManager.extraSpace = (layoutChange.newRect.height() * .2).toInt()
        })

        val adapter = LookbookAdapter(context = context)
        // The adapter returns an RxJava 1 subscription, which is wrapped so clear() in
        // onDestroyView disposes it with the rest.
        compositeDisposable.add(RxJavaInterop.toV3Disposable(adapter.bindViewModel(viewModel)))

        val cartButton = view.findViewById<CartButton>(R.id.cart_open_cart_button)

        // The view model takes three inputs here: tile clicks, toolbar navigation clicks and cart
        // button navigation requests.
        compositeDisposable.add(viewModel.bind(
            RxJavaInterop.toV3Observable(adapter.clickEvents()),
            RxToolbar.navigationItemClicks(toolbar),
            RxJavaInterop.toV3Observable(cartButton.navigationRequests()))
        )

        // The view model is published only after binding, so observers receive one already bound
        // to this view.
        viewModelSubject.onNext(Optional.of(viewModel))

        recyclerView.adapter = adapter

        recyclerView.addOnScrollListener(ParallaxScrollListener(layoutManager))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter drops its hold on the list. clear(), unlike dispose(), leaves the
        // composite usable for the next onViewCreated.
        recyclerView.adapter = null
        compositeDisposable.clear()
        // Emitting empty replaces the subject's latest value, so the detached view model is no
        // longer replayed to new subscribers.
        viewModelSubject.onNext(Optional.empty())
    }

    override fun getFragmentViewModel(): rx.Observable<LookbookViewModel> =
        RxJavaInterop.toV1Observable(viewModelSubject.filterPresent(), BackpressureStrategy.DROP)

    override fun asFragment() = this

    override fun handleReset(): Observable<Boolean> {
        return BottomNavigationUtils.handleReset(recyclerView)
    }

    /**
     * Emits one empty Optional and completes, so this page has no bottom accessory height.
     */
    override fun bottomAccessoryViewHeight() = Observable.just(Optional.empty<Int>())

    /**
     * The translation is ignored; nothing in this view moves with the bottom navigation.
     */
    override fun applyBottomNavigationTranslationY(translationY: Float) {
    }


    /**
     * Fields are reused across children and scroll events instead of being allocated on each call.
     */
    private inner class ParallaxScrollListener(private val layoutManager: RecyclerView.LayoutManager) : RecyclerView.OnScrollListener() {
        private var view: LookItemView? = null
        private var centerY: Int = 0
        private var parentCenterY: Int = 0
        private var offset: Int = 0
        private var parallax: Float = 0f
        private var halfRange: Double = 0.toDouble()

        private val parentGlobalVisibleRect = Rect()
        private val childGlobalVisibleRect = Rect()

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            recyclerView.getGlobalVisibleRect(parentGlobalVisibleRect)
            // Only children that are LookItemView get a parallax value; other children are
            // skipped.
            layoutManager.childCount.let { childCount ->
                (0 until childCount).map { layoutManager.getChildAt(it) }
                    .forEach { child ->
                        if (child is LookItemView) {
                            view = child
                            view!!.getGlobalVisibleRect(childGlobalVisibleRect)

                            // Both centres come from global visible rects, so a partly clipped
                            // child is measured by its visible part only.
                            centerY = childGlobalVisibleRect.centerY()
                            parentCenterY = parentGlobalVisibleRect.centerY()

                            // For example, a 400 px child in a 1600 px list gives halfRange 1000.
                            // If the child's centre is 300 px below the list's centre, offset is
                            // 300 and parallax is -0.3. A centred child gets 0, and one above the
                            // centre gets a positive value.
                            halfRange = (view!!.height + parentGlobalVisibleRect.height()) * .5
                            offset = centerY - parentCenterY
                            // The guard avoids dividing by zero when both heights are 0.
                            parallax = if (halfRange > 0) ((offset / halfRange) * -1).toFloat() else 0f
                            view!!.setParallax(parallax)
                        }
                    }
            }
        }
    }
}
