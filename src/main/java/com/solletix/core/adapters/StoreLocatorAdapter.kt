/*
 * Shows a list of store-locator items and picks each row's view from its item's view type: header
 * and no-results items get their own views, and every other type gets a StoreRowView built in
 * code. A tap on a row position calls handleTap on the item at that position. The holder binding
 * then forwards each of the item's successfulTaps to listViewTaps. Each binding lasts as long as
 * the RxJava 1 Subscription the holder returns, which wraps the RxJava 3 disposables.
 */
package com.solletix.core.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.solletix.core.R
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.models.storelocator.formattedAddress
import com.solletix.core.viewmodels.StoreItemViewModel
import com.solletix.core.viewmodels.StoreLocatorItemViewModel
import com.solletix.core.views.StoreHeaderItemView
import com.solletix.core.views.StoreLocatorItemView
import com.solletix.core.views.StoreNoResultsItemView
import com.solletix.core.views.util.ViewUtils

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject

import rx.Subscription
import rx.subscriptions.Subscriptions

/**
 * Rows of the store list: section headers, stores and the no-results row. Taps on a row, and the
 * taps its item reports itself, come out of listViewTaps as the row's item.
 */
class StoreLocatorAdapter(context: Context) : RecyclerViewAdapter<StoreLocatorItemViewModel, StoreLocatorItemView<*>>() {

    private val inflater = LayoutInflater.from(context)

    val listViewTaps: PublishSubject<StoreLocatorItemViewModel> = PublishSubject.create()

    init {
        // This runs for the adapter's whole life. It looks the item up when the tap happens, so it
        // always reaches the item that is at that position now.
        clickEvents().subscribe { position -> viewModel.getObject(position).handleTap() }
    }

    /**
     * The item decides its own type, and doOnCreateViewHolder turns that type back into a view.
     */
    override fun getItemViewType(position: Int): Int = viewModel.getObject(position).getViewType()

    override fun doOnCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<StoreLocatorItemViewModel, StoreLocatorItemView<*>> =
            ItemViewHolder(when (viewType) {
                StoreLocatorItemViewModel.HEADER -> StoreHeaderItemView.newInstance(inflater, parent)
                StoreLocatorItemViewModel.NO_RESULTS -> StoreNoResultsItemView.newInstance(inflater, parent)
                else -> StoreRowView(parent.context)
            })

    inner class ItemViewHolder(itemView: StoreLocatorItemView<*>) : ViewHolder<StoreLocatorItemViewModel, StoreLocatorItemView<*>>(itemView) {
        override fun bindViewModel(): Subscription {
            // A holder without a model binds nothing and returns an empty subscription.
            val item = model ?: return Subscriptions.empty()
            val disposables = CompositeDisposable()
            // The cast is unchecked. It relies on getItemViewType giving each item a view that
            // accepts that item's class.
            @Suppress("UNCHECKED_CAST")
            disposables.add((getItemView() as StoreLocatorItemView<StoreLocatorItemViewModel>).bindViewModel(item))
            // Only taps the item reports as successful reach listViewTaps, and each one emits the
            // item itself.
            disposables.add(item.successfulTaps().subscribe { listViewTaps.onNext(item) })
            // Disposing the returned subscription ends both the view binding and the tap
            // forwarding.
            return RxJavaInterop.toV1Subscription(disposables)
        }
    }

    /** A store: its name, its address on one line and, when known, its distance. */
    class StoreRowView(context: Context) : LinearLayout(context), StoreLocatorItemView<StoreItemViewModel> {
        private val nameText = TextView(context)
        private val addressText = TextView(context)
        private val distanceText = TextView(context)

        init {
            orientation = VERTICAL
            // For example, 16dp of horizontal padding gives 8dp of vertical padding, half as much.
            val padding = ViewUtils.dpToPx(16f)
            setPadding(padding, padding / 2, padding, padding / 2)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            ThemingUtils.style(nameText).c(R.string.theme_identifier_class_view_store_locator_store_name)
            ThemingUtils.style(addressText).c(R.string.theme_identifier_class_paragraph)
            ThemingUtils.style(distanceText).c(R.string.theme_identifier_class_footnote)
            addView(nameText)
            addView(addressText)
            addView(distanceText)
        }

        override fun bindViewModel(viewModel: StoreItemViewModel): CompositeDisposable {
            nameText.text = viewModel.storeName
            addressText.text = viewModel.address.formattedAddress(false)
            distanceText.text = viewModel.calculatedDistance
            // GONE rather than INVISIBLE, so a store with no distance takes no space for that
            // line.
            distanceText.visibility = if (viewModel.calculatedDistance == null) View.GONE else View.VISIBLE
            // There is nothing to dispose, because the row only copies the values once.
            return CompositeDisposable()
        }

        override fun asView(): View = this
    }
}
