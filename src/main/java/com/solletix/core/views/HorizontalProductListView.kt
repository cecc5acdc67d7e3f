/*
 * Builds a vertical row with a themed header (a title and a chevron button) over a horizontal
 * RecyclerView of product cards. Construction goes through create, which supplies the MarginSpec;
 * init injects the dependencies, lays out the header and the list, and applies the margins. bind
 * then sets the title, makes a fresh card adapter, hands the button, list and adapter to the view
 * model, restores a saved scroll position, logs the display and applies theming. It returns one
 * subscription that ends all of this. NestedOnItemTouchListener watches the list's touches to
 * settle horizontal drags against vertical ones.
 */
package com.solletix.core.views

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solletix.core.R
import com.solletix.core.SolletixApplication
import com.solletix.core.adapters.ProductCardListAdapter
import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StorefrontApiController
import com.solletix.core.library.theming.ThemingEngine
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.ui.IconButton
import com.solletix.core.viewmodels.HorizontalProductListViewModel
import com.solletix.core.viewmodels.ProductCardItemViewModel
import com.solletix.core.views.util.ViewUtils

import javax.inject.Inject

import rx.Observable
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * A titled, horizontally scrolling row of product cards with a "view all" button. Build it with
 * create and fill it with bind.
 */
class HorizontalProductListView private constructor(context: Context, attrs: AttributeSet?, private val marginSpec: MarginSpec)
    : LinearLayout(context, attrs) {

    /** Margins in pixels around the cards; null or 0 keeps the defaults. */
    class MarginSpec(val horizontal: Int?, val vertical: Int?)

    @Inject
    lateinit var themingEngine: ThemingEngine

    // internal keeps the getter apart from View.getResources; the injector sets the field.
    @Inject
    internal lateinit var resources: Resources

    @Inject
    lateinit var storefrontApiController: StorefrontApiController

    @Inject
    lateinit var vmFactory: ProductCardItemViewModel.Factory

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /** The header row holding the title and the view-all button. */
    val containerView = LinearLayout(context)
    val titleTextView: TextView = AppCompatTextView(context)
    val viewAllButton = IconButton(context)
    val recyclerView = RecyclerView(context)
    val linearLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

    init {
        // Must run first: resources is used below to load the chevron, and reading a lateinit
        // field before injection throws.
        SolletixApplication.getComponent().inject(this)
        orientation = VERTICAL
        // Children are not clipped to the row's bounds or padding, so they can draw past them.
        clipChildren = false
        clipToPadding = false

        // Null or 0 falls back to DEFAULT_MARGIN. For example, horizontal = 24 pads the header by
        // 24 px on both sides.
        val headerMargin = marginSpec.horizontal?.takeIf { it != 0 } ?: DEFAULT_MARGIN
        containerView.orientation = HORIZONTAL
        containerView.setPadding(headerMargin, 0, headerMargin, 0)
        // Zero width with weight 1 lets the title take all the space the button leaves, which
        // keeps the button at the end.
        containerView.addView(titleTextView, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
            gravity = android.view.Gravity.CENTER_VERTICAL
        })
        ThemingUtils.style(titleTextView).c(R.string.theme_identifier_class_card_header, R.string.theme_identifier_class_product_list_title_label)
        viewAllButton.setIcon(resources.getDrawable(R.string.asset_chevron_right_small))
        containerView.addView(viewAllButton, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(containerView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        recyclerView.layoutManager = linearLayoutManager
        recyclerView.clipToPadding = false
        recyclerView.addOnItemTouchListener(NestedOnItemTouchListener())
        addView(recyclerView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // The row is padded top and bottom only when a vertical value is given; null leaves the
        // padding unchanged.
        marginSpec.vertical?.let { setPadding(0, it, 0, it) }
    }

    /**
     * Shows the products of the view model under the spec's title. The first saved scroll state
     * that arrives is restored. Unsubscribing ends the binding.
     */
    fun bind(productListSpec: HorizontalProductListViewModel.ProductListSpec,
             analyticsContext: HorizontalProductListViewModel.ProductListAnalyticsContext,
             recyclerViewSavedState: Observable<out Parcelable?>,
             viewModel: HorizontalProductListViewModel): Subscription {
        titleTextView.text = productListSpec.title
        viewAllButton.contentDescription = context.getString(R.string.subcategory_panel_all_products_in_parent_item_label, productListSpec.title)

        // Null when any link of the chain is missing; the adapter receives it as it is.
        val imageAspectRatio = storefrontApiController.currentStorefront?.configuration?.categoryViewParameters?.image_aspect_ratio
        // A new adapter is made on each bind. Unlike the header, a null horizontal margin reaches
        // the adapter as 0, not as DEFAULT_MARGIN.
        val adapter = ProductCardListAdapter(context, imageAspectRatio, marginSpec.horizontal ?: 0)
        recyclerView.adapter = adapter

        val subscriptions = CompositeSubscription()
        subscriptions.add(adapter.bindViewModel(viewModel))
        subscriptions.add(viewModel.bind(HorizontalProductListViewModel.Bindings(viewAllButton), recyclerView, adapter,
                linearLayoutManager, analyticsContext, productListSpec))
        // Only the first non-null saved state is applied; later emissions are ignored.
        subscriptions.add(recyclerViewSavedState.filter { it != null }.take(1)
                .subscribe { linearLayoutManager.onRestoreInstanceState(it) })
        // Logged on every bind, not on scroll or attach.
        analyticsTracker.eventDidDisplayProductList(analyticsContext)
        ThemingUtils.themeIfNeeded(themingEngine, this)
        return subscriptions
    }

    /**
     * Keeps the lists this row sits in from taking over a gesture that is mainly horizontal, so
     * the row scrolls sideways while vertical drags still scroll the outer list.
     */
    class NestedOnItemTouchListener : RecyclerView.SimpleOnItemTouchListener() {
        private var startX = 0f
        private var startY = 0f

        /**
         * Never consumes the event, since it always returns false; it only controls whether the
         * parents may intercept.
         */
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    startX = e.x
                    startY = e.y
                }
                // The comparison is strict. With dx 30 and dy 10 the parents may not intercept, so
                // the row scrolls. With dx 5 and dy 20, or with equal values, they may intercept
                // and the outer list scrolls. ViewGroup passes the request on up through its
                // parents.
                MotionEvent.ACTION_MOVE ->
                    rv.parent?.requestDisallowInterceptTouchEvent(Math.abs(e.x - startX) > Math.abs(e.y - startY))
            }
            return false
        }
    }

    companion object {
        /** Start margin of the title, in pixels (16dp). */
        @JvmField
        val DEFAULT_MARGIN = ViewUtils.dpToPx(16f)

        /**
         * The only way to build the row, since the constructor is private.
         */
        fun create(context: Context, attrs: AttributeSet?, marginSpec: MarginSpec): HorizontalProductListView =
                HorizontalProductListView(context, attrs, marginSpec)
    }
}
