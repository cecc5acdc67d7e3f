/*
 * Builds a vertical, themed block with three children in a fixed order: a horizontal product list
 * whose height comes from the screen width, a 1 dp divider, and a "more products" title label.
 * Each of the four constructors repeats the same setup (injection, theming, then the children), so
 * any layout change has to be made in all four. bindViewModel hands the list a spec, an analytics
 * context and saved scroll state, and returns a subscription the caller owns. The companion turns
 * the same screen-width formula into a list height in pixels and a total block offset in dp.
 */
package com.solletix.core.views

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.library.util.addTo
import com.solletix.core.models.home.GridTileEntry
import com.solletix.core.ui.DividerView
import com.solletix.core.viewmodels.CategoryRecommendationsListViewModel
import com.solletix.core.viewmodels.HorizontalProductListViewModel
import com.solletix.core.views.util.ViewUtils
import javax.inject.Inject
import rx.Subscription
import rx.subscriptions.CompositeSubscription

class CategoryRecommendationsListView : LinearLayout, Viewable<CategoryRecommendationsListView> {
    constructor(context: Context) : super(context) {
        // Injection must come first, because the title text below reads the injected resources
        // field; reading that lateinit property before injection throws
        // UninitializedPropertyAccessException.
        SolletixApplication.getComponent().inject(this)
        ThemingUtils.style(this)
                .c(R.string.theme_identifier_class_category_recommendations_list)
        orientation = VERTICAL
        // A z of 2 sets elevation, so this block draws above lower-z siblings in the same parent
        // and can cast a shadow.
        z = 2f
        recommendedListView = HorizontalProductListView.create(getContext(), null, HorizontalProductListView.MarginSpec(0, 0))
        // The list gets a fixed pixel height from heightOfProductList instead of wrap_content, so
        // its height depends only on screen width and not on the items loaded later.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, heightOfProductList(getContext()))

        recommendedListView.layoutParams = params
        // These 30 dp top and 8 dp bottom paddings are also added up in recommendationsOffset, so
        // changing them here means that total changes as well.
        recommendedListView.setPadding(0, ViewUtils.dpToPx(LIST_TOP_PADDING), 0, ViewUtils.dpToPx(LIST_BOTTOM_EXTRA_PADDING))
        addView(recommendedListView)

        dividerView = DividerView(context).also {
            val height = ViewUtils.dpToPx(DIVIDER_HEIGHT)
            it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height)
            ThemingUtils.style(it).c(R.string.theme_identifier_class_divider)
        }
        addView(dividerView)

        productsListTitle = TextView(context).apply {
            val height = ViewUtils.dpToPx(MORE_PRODUCTS_TITLE_HEIGHT)
            // The margin params are set first so that the cast on the next line succeeds;
            // setMargins then applies a start margin of HorizontalProductListView.DEFAULT_MARGIN
            // and a 20 dp top margin.
            layoutParams = ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, height)
            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(HorizontalProductListView.DEFAULT_MARGIN, ViewUtils.dpToPx(MORE_PRODUCTS_TITLE_TOP_PADDING), 0, 0)
            gravity = Gravity.START
            // This resources is the injected Resources property, which shadows the view's own
            // getResources() inside this class.
            text = this@CategoryRecommendationsListView.resources.getString(R.string.category_view_more_products_title)
            ThemingUtils.style(this).c(R.string.theme_identifier_class_card_header, R.string.theme_identifier_class_product_list_title_label)
        }
        addView(productsListTitle)
    }

    /**
     * Same setup as the one-argument constructor; attrs is only passed to super and is never
     * applied to the child views.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        SolletixApplication.getComponent().inject(this)
        ThemingUtils.style(this)
                .c(R.string.theme_identifier_class_category_recommendations_list)
        orientation = VERTICAL
        z = 2f
        recommendedListView = HorizontalProductListView.create(getContext(), null, HorizontalProductListView.MarginSpec(0, 0))
        val params = LayoutParams(LayoutParams.MATCH_PARENT, heightOfProductList(getContext()))

        recommendedListView.layoutParams = params
        recommendedListView.setPadding(0, ViewUtils.dpToPx(LIST_TOP_PADDING), 0, ViewUtils.dpToPx(LIST_BOTTOM_EXTRA_PADDING))
        addView(recommendedListView)

        dividerView = DividerView(context).also {
            val height = ViewUtils.dpToPx(DIVIDER_HEIGHT)
            it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height)
            ThemingUtils.style(it).c(R.string.theme_identifier_class_divider)
        }
        addView(dividerView)

        productsListTitle = TextView(context).apply {
            val height = ViewUtils.dpToPx(MORE_PRODUCTS_TITLE_HEIGHT)
            layoutParams = ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, height)
            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(HorizontalProductListView.DEFAULT_MARGIN, ViewUtils.dpToPx(MORE_PRODUCTS_TITLE_TOP_PADDING), 0, 0)
            gravity = Gravity.START
            text = this@CategoryRecommendationsListView.resources.getString(R.string.category_view_more_products_title)
            ThemingUtils.style(this).c(R.string.theme_identifier_class_card_header, R.string.theme_identifier_class_product_list_title_label)
        }
        addView(productsListTitle)
    }

    /**
     * Same setup again; defStyleAttr only reaches super.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        SolletixApplication.getComponent().inject(this)
        ThemingUtils.style(this)
                .c(R.string.theme_identifier_class_category_recommendations_list)
        orientation = VERTICAL
        z = 2f
        recommendedListView = HorizontalProductListView.create(getContext(), null, HorizontalProductListView.MarginSpec(0, 0))
        val params = LayoutParams(LayoutParams.MATCH_PARENT, heightOfProductList(getContext()))

        recommendedListView.layoutParams = params
        recommendedListView.setPadding(0, ViewUtils.dpToPx(LIST_TOP_PADDING), 0, ViewUtils.dpToPx(LIST_BOTTOM_EXTRA_PADDING))
        addView(recommendedListView)

        dividerView = DividerView(context).also {
            val height = ViewUtils.dpToPx(DIVIDER_HEIGHT)
            it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height)
            ThemingUtils.style(it).c(R.string.theme_identifier_class_divider)
        }
        addView(dividerView)

        productsListTitle = TextView(context).apply {
            val height = ViewUtils.dpToPx(MORE_PRODUCTS_TITLE_HEIGHT)
            layoutParams = ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, height)
            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(HorizontalProductListView.DEFAULT_MARGIN, ViewUtils.dpToPx(MORE_PRODUCTS_TITLE_TOP_PADDING), 0, 0)
            gravity = Gravity.START
            text = this@CategoryRecommendationsListView.resources.getString(R.string.category_view_more_products_title)
            ThemingUtils.style(this).c(R.string.theme_identifier_class_card_header, R.string.theme_identifier_class_product_list_title_label)
        }
        addView(productsListTitle)
    }

    /**
     * Same setup again; both style arguments only reach super.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        SolletixApplication.getComponent().inject(this)
        ThemingUtils.style(this)
                .c(R.string.theme_identifier_class_category_recommendations_list)
        orientation = VERTICAL
        z = 2f
        recommendedListView = HorizontalProductListView.create(getContext(), null, HorizontalProductListView.MarginSpec(0, 0))
        val params = LayoutParams(LayoutParams.MATCH_PARENT, heightOfProductList(getContext()))

        recommendedListView.layoutParams = params
        recommendedListView.setPadding(0, ViewUtils.dpToPx(LIST_TOP_PADDING), 0, ViewUtils.dpToPx(LIST_BOTTOM_EXTRA_PADDING))
        addView(recommendedListView)

        dividerView = DividerView(context).also {
            val height = ViewUtils.dpToPx(DIVIDER_HEIGHT)
            it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height)
            ThemingUtils.style(it).c(R.string.theme_identifier_class_divider)
        }
        addView(dividerView)

        productsListTitle = TextView(context).apply {
            val height = ViewUtils.dpToPx(MORE_PRODUCTS_TITLE_HEIGHT)
            layoutParams = ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, height)
            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(HorizontalProductListView.DEFAULT_MARGIN, ViewUtils.dpToPx(MORE_PRODUCTS_TITLE_TOP_PADDING), 0, 0)
            gravity = Gravity.START
            text = this@CategoryRecommendationsListView.resources.getString(R.string.category_view_more_products_title)
            ThemingUtils.style(this).c(R.string.theme_identifier_class_card_header, R.string.theme_identifier_class_product_list_title_label)
        }
        addView(productsListTitle)
    }

    /**
     * Shadows View.getResources() by name everywhere in this class, including the constructors'
     * apply blocks.
     */
    @Inject
    lateinit var resources: Resources

    /**
     * Public and assigned in every constructor, so callers can reach the list directly once
     * construction is done.
     */
    lateinit var recommendedListView: HorizontalProductListView
    private lateinit var dividerView: DividerView
    private lateinit var productsListTitle: TextView

    /**
     * Each call builds a new CompositeSubscription and does not touch the one from any earlier
     * call. Unsubscribing the result is what releases this binding.
     */
    fun bindViewModel(viewModel: CategoryRecommendationsListViewModel): Subscription {
        val rv = CompositeSubscription()
        // A null title falls back to the generic recommendations title string.
        val title = viewModel.title ?: resources.getString(R.string.horizontal_product_list_recommendations_title)
        val listViewModelResources = viewModel.horizontalProductListViewModel.resources
        // The list id "recommended_products" and the analytics context "category" are fixed for
        // every binding.
        val listSpec = HorizontalProductListViewModel.ProductListSpec("recommended_products", title, listViewModelResources)
        val listAnalyticsContext = HorizontalProductListViewModel.ProductListAnalyticsContext(listSpec, "category")
        recommendedListView.bind(listSpec, listAnalyticsContext, viewModel.recyclerViewSavedState, viewModel.horizontalProductListViewModel).addTo(rv)
        return rv
    }

    /**
     * Every size constant here is in dp and is converted with ViewUtils.dpToPx where it is used.
     */
    companion object {
        const val LIST_TOP_PADDING = 30f

        const val MORE_PRODUCTS_TITLE_HEIGHT = 30f
        const val MORE_PRODUCTS_TITLE_TOP_PADDING = 20f

        const val LIST_BOTTOM_EXTRA_PADDING = 8f

        const val DEFAULT_PADDING = 16f

        const val DIVIDER_HEIGHT = 1f

        fun heightOfProductList(context: Context): Int {
            // The value is screen width divided by 12, times the aspect ratio, rounded, then times
            // 20. For example, at 1080 px width and an aspect ratio of 1.5, that is 90, then 135,
            // then 2700 px. The rounding happens before the multiplication by 20.
            val itemHeight = Math.rint(ViewUtils.getDeviceScreenWidthInPixels(context) / 12 * GridTileEntry.ASPECT_RATIO).toInt() * 20
            // The 54 dp extra is added only to the pixel height and is not part of
            // recommendationsOffset.
            val extraPadding = ViewUtils.dpToPx(54f)
            return itemHeight + extraPadding
        }

        /**
         * The list's dp height plus 30 + 8 + 20 + 16 + 30 + 1 = 105 dp of padding, title and
         * divider. Here the multiplication by 20 happens before the rounding, so the result can
         * differ slightly from heightOfProductList converted to dp.
         */
        fun recommendationsOffset(context: Context): Float = ViewUtils.pxToDp(Math.rint(ViewUtils.getDeviceScreenWidthInPixels(context) / 12 * 20 * GridTileEntry.ASPECT_RATIO).toInt()) + LIST_TOP_PADDING + LIST_BOTTOM_EXTRA_PADDING + MORE_PRODUCTS_TITLE_TOP_PADDING + DEFAULT_PADDING + MORE_PRODUCTS_TITLE_HEIGHT + DIVIDER_HEIGHT
    }

    val listViewSavedInstanceState: Parcelable?
        get() = recommendedListView.linearLayoutManager.onSaveInstanceState()

    /**
     * Returns this view itself to satisfy Viewable.
     */
    override fun asView(): CategoryRecommendationsListView = this
}
