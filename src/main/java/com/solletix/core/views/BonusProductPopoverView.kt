/*
 * Shows a popover offering bonus products in a horizontal product list. The constructor injects
 * dependencies, inflates the shared popover layout and prepares a detached view model.
 * onFinishInflate then builds the product list and hides the popover parts it doesn't use.
 * bindViewModel attaches the view model, forwards its navigation requests to the controller and
 * binds the list, adding both subscriptions to subs, which it returns.
 */
package com.solletix.core.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.fragments.BonusProductPopoverFragment
import com.solletix.core.fragments.PopoverFragment
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.library.util.addTo
import com.solletix.core.ui.IconButton
import com.solletix.core.viewmodels.HorizontalProductListViewModel
import com.solletix.core.viewmodels.base.AnyAttachable
import com.solletix.core.viewmodels.base.VarAttachable
import com.solletix.core.viewmodels.cart.BonusProductPopoverViewModel
import com.solletix.core.views.util.ViewUtils

import io.reactivex.rxjava3.core.Observable

import javax.inject.Inject
import javax.inject.Provider

import rx.Subscription

class BonusProductPopoverView( context: Context, attrs: AttributeSet?) : PopoverView(context, attrs) {

    @Inject lateinit var storeConfiguration: StoreConfiguration
    @Inject lateinit var productListViewModelProvider: Provider<HorizontalProductListViewModel>

    lateinit var viewModel: BonusProductPopoverViewModel
    /**
     * Holds the view model in detached form from init until bindViewModel attaches it with
     * bindings.
     */
    var viewModelAttachable = VarAttachable<BonusProductPopoverViewModel>()
    lateinit var productListView: HorizontalProductListView

    init {
        SolletixApplication.getComponent().inject(this)

        LayoutInflater.from(context).inflate(R.layout.popover_view, this, true)

        // The view model isn't built here: the attachable keeps these dependencies, an empty Model
        // and the constructor reference until attach supplies bindings.
        val dependencies = BonusProductPopoverViewModel.Dependencies(context, resources, analyticsTracker, productListViewModelProvider)
        val model = BonusProductPopoverViewModel.Model()
        viewModelAttachable.create(AnyAttachable.Detached(dependencies, model, ::BonusProductPopoverViewModel))
    }

    /**
     * Must run after onFinishInflate, because it uses productListView, a lateinit that setupUi
     * assigns; reading it earlier throws UninitializedPropertyAccessException. If attach returns
     * null, nothing is bound and subs is returned unchanged.
     */
    override fun bindViewModel(popOverController: PopoverController, arguments: PopoverFragment.Arguments): Subscription {
        // The cast throws ClassCastException for any other Arguments type; the first binding is an
        // empty Observable.
        val bindings = BonusProductPopoverViewModel.Bindings(Observable.empty(), arguments as BonusProductPopoverFragment.Arguments)
        viewModelAttachable.attach(bindings)?.let {
            viewModel = it.first
            popoverViewModel = viewModel
            val title = resources.getString(R.string.promotional_products_title)
            // This local shadows the view's resources for the rest of the block, so the spec gets
            // the product list view model's resources while the title above came from the view's
            // own.
            val resources = viewModel.productListViewModel.resources
            val productListSpec = HorizontalProductListViewModel.ProductListSpec("bonus_products", title, resources)
            val analyticsContext = HorizontalProductListViewModel.ProductListAnalyticsContext(productListSpec, "bonus_products")

            // Each navigation request from the view model is passed to the controller; the
            // subscription stays in subs until subs is unsubscribed.
            viewModel.navigationRequests()
                    .subscribe { popOverController.popoverNavigationRequest(it) }
                    .addTo(subs)

            productListView.bind(productListSpec, analyticsContext, viewModel.recyclerViewSavedState, viewModel.productListViewModel)
                    .addTo(subs)
        }
        return subs
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setupUi()
    }

    private fun setupUi() {
        iconImageView.setImageDrawable(resources.getDrawable(R.string.asset_bonus_product_popover_icon))
        iconImageView.setPadding(0, 0, 0, ViewUtils.dpToPx(15f))
        val paddingHorizontal = ViewUtils.dpToPx(0f)
        val paddingVertical = ViewUtils.dpToPx(30f)
        val paddingBottom = ViewUtils.dpToPx(10f)
        container.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingBottom)
        ThemingUtils.style(container).c(R.string.theme_identifier_bonus_product_popover)
        titleView.text = resources.getString(R.string.promotional_products_title)
        // The body string takes the store's app display name as its format argument.
        descriptionView.text = resources.getString(R.string.promotional_products_body, storeConfiguration.appDisplayName)

        // Setup product list view
        productListView = HorizontalProductListView.create(context!!, null, HorizontalProductListView.MarginSpec(0, 0))
        // The list is fixed at 320dp tall and as wide as its content, centred within the
        // container.
        productListView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.dpToPx(320f)).apply {
            gravity = Gravity.CENTER
        }
        productListView.setPadding(0, ViewUtils.dpToPx(10f), 0, 0)
        // The list starts fully transparent, so it can't be seen until its alpha is raised.
        productListView.alpha = 0f

        container.addView(productListView)
        val close = findViewById<IconButton>(R.id.popover_close_button)
        // SRC_IN tints only the background's drawn pixels white, so the button keeps its shape.
        close.background.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        close.setIcon(resources.getDrawable(R.string.asset_close_button))
        close.setIconColor(Color.BLACK)

        // Hides the popover's extra text and both action buttons, plus the list's own title,
        // view-all button and container view.
        disabledInfoView.visibility = View.GONE
        secondaryDescriptionView.visibility = View.GONE
        positiveButton.visibility = View.GONE
        noThanksButton.visibility = View.GONE
        productListView.viewAllButton.visibility = View.GONE
        productListView.titleTextView.visibility = View.GONE
        productListView.containerView.visibility = View.GONE

        // Replaces this view's layout params so it wraps its content in both directions.
        layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
