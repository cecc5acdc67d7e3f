/*
 * Shows store locator results as a vertical RecyclerView page. bind stores the view model and
 * connects the adapter to a shared StoreLocatorItemsViewModel. It also passes each state to
 * handleStateChange, restores a saved scroll position once and relays adapter taps. All of this
 * lives in one CompositeDisposable that is returned as an RxJava 1 Subscription. When the view
 * leaves the window, it writes the layout manager state back to the view model, and the next bind
 * restores it.
 */
package com.solletix.core.fragments

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solletix.core.R
import com.solletix.core.adapters.StoreLocatorAdapter
import com.solletix.core.util.MarginItemDecoration
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.StoreLocatorItemViewModel
import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel
import com.solletix.core.views.StoreLocatorItemsViewModel
import com.solletix.core.views.util.ViewUtils

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject

import rx.Subscription

class StoreLocatorListPageView(context: Context, attributeSet: AttributeSet?) : StoreLocatorPageView(context, attributeSet) {
    /**
     * Holds the list items; the adapter observes it after bind, and handleStateChange updates it.
     */
    private val storeLocatorItemViewModels = StoreLocatorItemsViewModel()
    /**
     * Re-emits item taps from the adapter, so callers can subscribe here without reaching the
     * adapter.
     */
    val listViewTaps = PublishSubject.create<StoreLocatorItemViewModel>()
    var viewModel: StoreLocatorViewModel? = null
    var subs = CompositeDisposable()

    /**
     * Both are set in onFinishInflate and stay null before inflation finishes, so every use goes
     * through a safe call.
     */
    var recyclerView: RecyclerView? = null
    var adapter: StoreLocatorAdapter? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        recyclerView = findViewById(R.id.recycler_view)
        adapter = StoreLocatorAdapter(context)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        // Margins of 12dp and 16dp are converted to pixels for the item decoration.
        val topHeight = ViewUtils.dpToPx(12f)
        val bottomHeight = ViewUtils.dpToPx(16f)
        recyclerView?.addItemDecoration(MarginItemDecoration(topHeight, bottomHeight))
        recyclerView?.itemAnimator = DefaultItemAnimator()
    }

    companion object {
        fun newInstance(context: Context, root: ViewGroup?): StoreLocatorListPageView {
            val view = LayoutInflater.from(context).inflate(R.layout.store_locator_list, root, false)
            // The layout's root must be this class, or the cast throws.
            return view as StoreLocatorListPageView
        }
    }


    override fun bind(viewModel: StoreLocatorViewModel): Subscription {
        this.viewModel = viewModel
        // The adapter binding shares the subscription set, so unsubscribing the returned
        // Subscription ends it too.
        RxJavaInterop.toV3Disposable(adapter?.bindViewModel(storeLocatorItemViewModels)).addTo(subs)
        viewModel.state
                .subscribe({ state -> handleStateChange(state) },
                        { error -> Log.e("ListPageView", "${error.message}${error.cause}${error.stackTrace}") })
                .addTo(subs)
        // Only the first present saved state is applied, so later saves do not move the list while
        // it is shown.
        viewModel.model.recyclerViewSavedState.filter { it.isPresent }.take(1).subscribe {
            recyclerView?.layoutManager?.onRestoreInstanceState(it.get())
        }.addTo(subs)
        adapter?.listViewTaps?.subscribe { listViewTaps.onNext(it) }?.addTo(subs)
        // The caller owns this subscription; unsubscribing it disposes everything added above.
        return RxJavaInterop.toV1Subscription(subs)
    }

    override fun handleStateChange(state: StoreLocatorViewModel.State) {
        // Builds update params from the sections and the executed query; on new items the list
        // jumps to the top before its contents are replaced.
        val params = StoreLocatorItemsViewModel.ListUpdateParams(state.sectionsState, state.searchState.executedQuery)
        //FIXME: This may be not ideal way to set scroll to first position
        if (state.hasNewItems) {
            recyclerView?.scrollToPosition(0)
        }
        storeLocatorItemViewModels.updateList(params)
    }

    override fun onDetachedFromWindow() {
        // Saves the scroll position into the view model before detaching; Optional.ofNullable
        // covers a missing recycler or layout manager.
        val savedState = recyclerView?.layoutManager?.onSaveInstanceState()
        viewModel?.model?.recyclerViewSavedState?.onNext(Optional.ofNullable(savedState))
        super.onDetachedFromWindow()
    }
}
