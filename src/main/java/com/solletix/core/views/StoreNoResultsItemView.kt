/*
 * Shows the "no results" row in the store locator list, built from an empty-state layout.
 * `newInstance` inflates it, `onFinishInflate` caches the child views, and `bindViewModel` sets
 * the title and button text, hides the icon, fills the description from the current query, and
 * forwards button taps to the view model. Both subscriptions are held in the returned
 * CompositeDisposable, so disposing it stops the query updates and the tap forwarding.
 */
package com.solletix.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solletix.core.R
import com.solletix.core.ui.Button
import com.solletix.core.viewmodels.StoreNoResultsItemViewModel
import com.jakewharton.rxbinding.view.RxView
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.disposables.CompositeDisposable

class StoreNoResultsItemView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet), StoreLocatorItemView<StoreNoResultsItemViewModel> {

    lateinit var noResultLayout: LinearLayout
    lateinit var actionButton: Button
    lateinit var emptyStateDescription: TextView

    companion object {
        /**
         * The cast only succeeds when the layout's root element is this class. Passing false
         * leaves attaching the row to the parent, such as a list adapter.
         */
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup?): StoreNoResultsItemView {
            return inflater.inflate(R.layout.store_no_results_item, parent, false) as StoreNoResultsItemView
        }
    }

    /**
     * The lateinit children are set only here, so `bindViewModel` works only on an instance
     * created by inflation, not on one constructed directly.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        noResultLayout = findViewById(R.id.state_empty_with_action)
        actionButton = noResultLayout.findViewById(R.id.default_action_button)
        emptyStateDescription = noResultLayout.findViewById(R.id.empty_text_secondary)
    }

    override fun asView(): View = this

    override fun bindViewModel(viewModel: StoreNoResultsItemViewModel): CompositeDisposable {
        val compositeDisposable = CompositeDisposable()

        actionButton.text = viewModel.resources.getString(R.string.web_component_error_button)
        val title = noResultLayout.findViewById<TextView>(R.id.empty_text_primary)
        title.text = viewModel.resources.getString(R.string.search_no_results_title_text)
        noResultLayout.findViewById<ImageView>(R.id.empty_icon).visibility = View.GONE

        // An empty Optional is filtered out, so the description keeps whatever text it already
        // had; a present query is passed into the formatted string.
        compositeDisposable.add(viewModel.getQueryOptional()
                .filter { it.isPresent }
                .subscribe {
                    emptyStateDescription.text = viewModel.resources
                            .getString(R.string.store_locator_no_search_results_title_with_query, it.get())
                })

        // `RxView` comes from the RxJava 1 binding, so its subscription is wrapped as an RxJava 3
        // Disposable to fit the composite.
        compositeDisposable.add(RxJavaInterop.toV3Disposable(
                RxView.clicks(actionButton)
                        .subscribe {
                            viewModel.handleTap()
                        }
        ))
        return compositeDisposable
    }
}
