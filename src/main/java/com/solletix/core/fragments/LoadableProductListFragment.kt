/*
 * Hosts a product list in a child container and switches between loading, results,
 * filtered-no-results and empty views as the bound view model emits state changes. onViewCreated
 * maps each view model State to a container view. It then subscribes to the loading texts, the
 * state changes and the load requests, and onDestroyView clears those subscriptions. Each load
 * request either reuses the current child ProductListFragment or replaces it. The chosen fragment
 * is published through a BehaviorSubject, so the latest one receives bottom insets and reset
 * calls. A bottom inset that arrives before the view exists is stored and applied when the view is
 * created.
 */
package com.solletix.core.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.solletix.core.R
import com.solletix.core.library.datasources.ProductDatasourceFactory
import com.solletix.core.library.presentation.DefaultAnimators
import com.solletix.core.library.presentation.TransitionCoordinator
import com.solletix.core.library.productselections.RecommendedProductDetails
import com.solletix.core.viewmodels.filters.LoadableProductListViewModel
import com.solletix.core.viewmodels.helpers.Change
import com.solletix.core.views.util.AnimationUtil
import com.jakewharton.rxbinding.widget.RxTextView
import rx.Observable
import rx.subscriptions.CompositeSubscription

abstract class LoadableProductListFragment : Fragment(), BottomNavigationFragmentInterface {

    /**
     * Animation kinds a StateChange can ask for on one state view; handleStateChange turns each
     * into an animator in the current set or an immediate visibility change through AnimationUtil.
     */
    enum class Animation {
        FADE_OUT,
        FADE_IN,
        SLIDE_IN_UP,
        HIDE,
        SHOW
    }

    /**
     * Spec of the last load request that produced a fragment; the next request is compared against
     * it to decide whether the current child fragment can be reused.
     */
    protected var lastDatasourceSpec: ProductDatasourceFactory.Spec? = null

    /**
     * Replays the most recent ProductListFragment to new subscribers, and its hasValue/value are
     * what handleReset and applyBottomInset use.
     */
    private val productListFragments = rx.subjects.BehaviorSubject.create<ProductListFragment>()
    private val subs: CompositeSubscription = CompositeSubscription()
    /**
     * Last value passed to applyBottomInset, kept so onViewCreated can apply it when the inset
     * arrived before the view existed.
     */
    private var bottomInsetPixels = 0
    /**
     * Filled by bindSubViews; applyBottomInsetToNoResultsState dereferences two entries with !!,
     * so it must only run after binding.
     */
    private val viewForState: MutableMap<LoadableProductListViewModel.State, ViewGroup> = HashMap()

    private lateinit var loadingTextPrimary: TextView
    private lateinit var loadingTextSecondary: TextView

    /**
     * Ended before a new batch of state animations starts, so a batch still running jumps to its
     * end values instead of overlapping the next one.
     */
    private var stateAnimatorSet: AnimatorSet? = null
    private var transitionCoordinator: TransitionCoordinator.Impl? = null

    /**
     * While true, handleLoadRequest skips the fragment transaction but still records the spec and
     * publishes the new fragment.
     */
    protected var instanceStateSaved = false

    abstract val viewModel: LoadableProductListViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.assertBound()

        bindSubViews()
        // Must follow bindSubViews, because it reads the state views from viewForState.
        applyBottomInsetToNoResultsState(bottomInsetPixels)

        subs.add(viewModel.getLoadingTitle().subscribe(RxTextView.text(loadingTextPrimary)))
        subs.add(viewModel.getLoadingSubtitle().subscribe(RxTextView.text(loadingTextSecondary)))

        subs.add(viewModel.stateChanges.subscribe { handleStateChange(it) })
        subs.add(viewModel.datasourceSpecs.subscribe { handleLoadRequest(it) })

        // Because the subject replays its last value, a fragment published before this view was
        // created also gets the stored inset here.
        subs.add(productListFragments.subscribe { it.applyBottomInset(bottomInsetPixels) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() unsubscribes the current subscriptions but leaves the CompositeSubscription
        // usable, so a later onViewCreated can add to it again.
        subs.clear()
    }

    protected fun getViewForState(state: LoadableProductListViewModel.State): ViewGroup? {
        return viewForState[state]
    }

    protected fun getProductListFragments(): rx.Observable<ProductListFragment> {
        return productListFragments
    }

    abstract fun forcedLayoutType(): String

    abstract val recommendedProductDetails: RecommendedProductDetails?

    abstract fun showFavoriteButton(): Boolean

    private fun handleStateChange(changes: List<LoadableProductListViewModel.StateChange>) {
        // end() runs the previous set's end listeners, such as FADE_OUT's scale reset and GONE
        // visibility, before it is replaced.
        stateAnimatorSet?.let { it.end(); stateAnimatorSet = null }
        stateAnimatorSet = AnimatorSet()

        for (change in changes) {
            val state = change.state
            val animation = change.animation
            // States with no mapped view are skipped silently.
            viewForState.get(state)?.let { stateView ->
                when (animation) {
                    Animation.FADE_OUT -> {
                        stateAnimatorSet!!.play(DefaultAnimators.grow(stateView))
                        stateAnimatorSet!!.play(fadeOut(stateView))
                        // The listener is on the whole set, so the scale is reset to 1 only after
                        // every animation in this batch has finished.
                        stateAnimatorSet!!.addListener(object : android.animation.AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                stateView.scaleX = 1.0f
                                stateView.scaleY = 1.0f
                            }
                        })
                    }
                    Animation.FADE_IN -> stateAnimatorSet!!.play(fadeIn(stateView))

                    Animation.SLIDE_IN_UP -> {
                        // A view hidden by an earlier FADE_OUT was left GONE, so it is shown and
                        // made opaque before it slides in.
                        stateView.visibility = View.VISIBLE
                        stateView.alpha = 1.0f
                        stateAnimatorSet!!.play(DefaultAnimators.slideInUp(stateView).setDuration(600))
                    }
                    Animation.SHOW -> AnimationUtil.changeVisible(stateView, Change(true, false))
                    Animation.HIDE -> AnimationUtil.changeVisible(stateView, Change(false, false))
                }
            }
        }
        // The set is started even when no change matched a view; it then contains no animations.
        stateAnimatorSet!!.start()
    }

    private fun bindSubViews() {
        // view!! means this only works once the fragment's view exists, as it does from
        // onViewCreated.
        val loadingView: ViewGroup = view!!.findViewById(R.id.filterable_state_loading)
        val noResultsView: ViewGroup = view!!.findViewById(R.id.filterable_state_no_results)
        val resultsView: ViewGroup = view!!.findViewById(R.id.result_container)
        val emptyView: ViewGroup = view!!.findViewById(R.id.empty_message)
        // The empty view starts hidden; the other state views keep their layout visibility until a
        // state change.
        emptyView.visibility = View.GONE

        viewForState[LoadableProductListViewModel.State.LOADING] = loadingView
        viewForState[LoadableProductListViewModel.State.RESULTS] = resultsView
        viewForState[LoadableProductListViewModel.State.NO_FILTERED_RESULTS] = noResultsView
        viewForState[LoadableProductListViewModel.State.NO_RESULTS] = emptyView

        loadingTextPrimary = loadingView.findViewById(R.id.loading_text_primary)
        loadingTextSecondary = loadingView.findViewById(R.id.loading_text_secondary)

        val noResultsTitle: TextView = noResultsView.findViewById(R.id.no_results_text_primary)
        noResultsTitle.setText(viewModel.getNoResultsTitle())

        val noResultsSubTitle: TextView = noResultsView.findViewById(R.id.no_results_text_secondary)
        noResultsSubTitle.setText(viewModel.noResultsSubTitle)

        val emptyStateTitle: TextView = emptyView.findViewById(R.id.empty_text_primary)
        emptyStateTitle.text = viewModel.resources.getString(R.string.empty_state_title_default)

        val emptyStateDescription: TextView = emptyView.findViewById(R.id.empty_text_secondary)
        emptyStateDescription.text = viewModel.resources.getString(R.string.empty_state_description_default)

        val emptyStateImage: ImageView = emptyView.findViewById(R.id.empty_icon)
        emptyStateImage.setImageDrawable(viewModel.resources.getDrawable(R.string.asset_search_48dp))
    }

    protected fun applyBottomInsetToNoResultsState(bottomPixels: Int) {
        // A negative translation lifts both no-results views by the inset; for example, an inset
        // of 56 px moves them up by 56 px.
        viewForState[LoadableProductListViewModel.State.NO_FILTERED_RESULTS]!!.translationY = -bottomPixels.toFloat()
        viewForState[LoadableProductListViewModel.State.NO_RESULTS]!!.translationY = -bottomPixels.toFloat()
    }

    private fun handleLoadRequest(loadRequest: LoadableProductListViewModel.LoadRequest) {
        val currentFragment = childFragmentManager.findFragmentById(R.id.result_container)
        // Reuse needs all three conditions: the container already holds a ProductListFragment, the
        // request is not forced, and its spec equals the last one. Two unforced requests with the
        // same spec therefore republish the existing fragment without a transaction.
        if (currentFragment is ProductListFragment &&
                !loadRequest.forced &&
                loadRequest.spec == lastDatasourceSpec) {
            productListFragments.onNext(currentFragment)
            return
        }

        val fragment = ProductListFragment.newInstance(
                loadRequest.spec,
                forcedLayoutType(),
                showFavoriteButton(), recommendedProductDetails)

        if (!instanceStateSaved) {
            childFragmentManager.beginTransaction()
                    .replace(R.id.result_container, fragment)
                    .setReorderingAllowed(true)
                    .commit()
        }

        // The spec is recorded even when the transaction was skipped, so a later equal request
        // compares against this spec.
        lastDatasourceSpec = loadRequest.spec
        productListFragments.onNext(fragment)
    }

    override fun handleReset(): Observable<Boolean> {
        // Before any load request has published a fragment, a reset reports false.
        return if (productListFragments.hasValue()) {
            productListFragments.value.handleReset()
        } else {
            rx.Observable.just<Boolean>(false)
        }
    }

    override fun applyBottomInset(bottomPixels: Int) {
        bottomInsetPixels = bottomPixels
        // Without a view, the inset is only stored; onViewCreated applies it later.
        if (view != null) {
            applyBottomInsetToNoResultsState(bottomPixels)
            if (productListFragments.hasValue()) productListFragments.value.applyBottomInset(bottomPixels)
        }
    }

    private fun fadeIn(view: View): Animator {
        val anim = DefaultAnimators.fadeIn(view)
        anim.addListener(object : AnimatorListenerAdapter() {
            // The view is made visible at the start so a fade from GONE can be seen.
            override fun onAnimationStart(animation: Animator) {
                view.visibility = View.VISIBLE
            }
        })
        return anim
    }

    private fun fadeOut(view: View): Animator {
        val anim = DefaultAnimators.fadeOut(view)
        anim.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                view.visibility = View.VISIBLE
            }
            // At the end, GONE also removes the faded view from layout, not only from sight.
            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.GONE
            }
        })
        return anim
    }


}
