/*
 * Builds a vertical row with a themed title above a horizontally scrolling product list, for use
 * in a product description stack. The init block creates and styles both views once, and
 * bindViewModel fills them for each view model. Binding sets the title, attaches a new adapter
 * bound to the view model's product list, hands the recycler, adapter and layout manager to the
 * view model, and then restores any saved scroll state. Both subscriptions go into one
 * CompositeSubscription, so unsubscribing the returned value releases both bindings.
 */
package com.solletix.core.views.productdescription

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solletix.core.R
import com.solletix.core.adapters.ProductListAdapter
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.ui.HorizontalSpaceItemDecoration
import com.solletix.core.ui.WrapContentLinearLayoutManager
import com.solletix.core.viewmodels.base.CollectionViewModel
import com.solletix.core.viewmodels.productdescription.PDVDescriptionProductListViewModel
import com.solletix.core.views.HorizontalProductListView
import com.solletix.core.views.util.ViewUtils

import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * View wrapper around PDVDescriptionProductListViewModel allowing for the use in LinearLayouts
 */
class PDVDescriptionProductListViewable
constructor(
    context: Context,
    attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet), ProductDescriptionItemViewable<PDVDescriptionProductListViewModel> {

    constructor(context: Context) : this(context, null)

    val recyclerView = RecyclerView(context)
    val titleText: AppCompatTextView = AppCompatTextView(context)

    init {
        orientation = VERTICAL
        ViewUtils.dpToPx(24f).let {
            setPadding(0, it, 0, it)
        }

        this.addView(titleText)
        titleText.layoutParams = titleText.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        ThemingUtils.style(titleText).c(R.string.theme_identifier_class_description_row_text)
        titleText.setPadding(0, 0, 0, ViewUtils.dpToPx(12f))

        // The list scrolls horizontally, but the row's height wraps the list's content.
        recyclerView.layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.addItemDecoration(HorizontalSpaceItemDecoration(ViewUtils.dpToPx(32f)))
        recyclerView.addOnItemTouchListener(HorizontalProductListView.NestedOnItemTouchListener())

        this.addView(recyclerView)
        recyclerView.layoutParams = recyclerView.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // Turning off clipping lets children draw outside their bounds and into the 24dp top and
        // bottom padding.
        setClipChildren(false)
        setClipToPadding(false)
    }

    override fun bindViewModel(itemViewModel: PDVDescriptionProductListViewModel): Subscription {
        titleText.text = itemViewModel.title

        return CompositeSubscription().apply {
            // A fresh adapter is made on every bind, so a rebound row never keeps the previous
            // view model's items.
            val productsAdapter = ProductListAdapter(context, 0, "one", false)
            productsAdapter.bindViewModel(itemViewModel.productListFragmentVM.productListFragmentViewModel).let { add(it) }
            recyclerView.adapter = productsAdapter

            itemViewModel.bind(
                recyclerView,
                productsAdapter,
                recyclerView.layoutManager as LinearLayoutManager
            ).let {
                add(it)
            }

            // This runs after the adapter is attached and bound. A null saved state leaves the
            // list at its starting position.
            itemViewModel.recyclerViewInstanceState?.let { state ->
                (recyclerView.layoutManager as LinearLayoutManager).onRestoreInstanceState(state)
            }
        }
    }
    override fun forceBottomDivider() = false

    override fun asView() = this

}
