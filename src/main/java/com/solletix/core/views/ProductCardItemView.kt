/*
 * Shows a product as a home-wall tile. A padded frame stacks a skeleton, an error view and the
 * product item view, and handleState keeps exactly one of them visible. bindViewModel first resets
 * the tile to loading and binds the inner product view. It then waits for the first image event
 * that is no longer loading, with a 10-second timeout, and switches to loaded or error. onMeasure
 * derives the card width from cardAspectRatio when the height is bounded. It then measures twice,
 * so the image gets whatever height the product info leaves. Touches on the root are exposed as
 * tile motion events.
 */
package com.solletix.core.views

import android.content.Context
import android.graphics.Color
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.annotation.LongDef
import androidx.recyclerview.widget.RecyclerView

import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.ui.HomeWallTileView
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.ProductCardItemViewModel
import com.solletix.core.views.util.ViewUtils
import com.jakewharton.rxbinding4.view.touches

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlin.annotation.AnnotationRetention

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil

class ProductCardItemView(context: Context, attrs: AttributeSet?) : HomeWallTileView<ProductCardItemViewModel>(context, attrs) {

    var productItemView: ProductItemView = ProductItemView.newInstance(context, this, ProductItemView.HORIZONTAL_LIST, null, true)
    val root = RelativeLayout(context)
    private val container = FrameLayout(context)
    /**
     * Replaced by updateAspectRatio; onMeasure divides the bounded height by it to get the card
     * width.
     */
    private var cardAspectRatio = 0.686
    /**
     * Applied to all four sides of the container, which is why onMeasure subtracts padding * 2
     * from both the width and the height.
     */
    private val padding = UIUtil.convertDpToPx(context, 12f).toInt()
    private var skeletonView: ProductSkeletonView
    private var errorView: ProductLoadingErrorView
    private var viewModel: ProductCardItemViewModel? = null
    /**
     * Assigned on each bindViewModel call and disposed through the composite that method returns.
     */
    private lateinit var imageLoaded: Disposable

    init {
        SolletixApplication.getComponent().inject(this)

        skeletonView = ProductSkeletonView.newInstance(LayoutInflater.from(context), container)

        errorView = ProductLoadingErrorView.newInstance(LayoutInflater.from(context), container)
        ThemingUtils.addStyleClass(this, resources.getString(R.string.theme_identifier_class_context_product_card))
        // Starts in the loading state without a transition, because the views are not yet laid
        // out.
        handleState(LOADING, false)

        addView(root)
        setBackgroundColor(Color.WHITE)
        root.clipToOutline = true

        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        container.setPadding(padding, padding, padding, padding)
        root.addView(container)
        // Children added later are drawn on top, so the product item view sits above the skeleton
        // and error views.
        container.addView(skeletonView)
        container.addView(errorView)
        container.addView(productItemView, layoutParams)
    }

    override fun bindViewModel(viewModel: ProductCardItemViewModel): Disposable {
        // Resets to loading on every bind, so a reused tile does not keep showing the previous
        // product's loaded or error state.
        handleState(LOADING, false)
        this.viewModel = viewModel
        val productItemViewSubscription = productItemView.bindViewModel(viewModel.productItemViewModel)

        // takeFirst skips events whose image is still loading, emits the first finished one and
        // completes. If none arrives within 10 seconds, the timeout raises an error on the main
        // thread, which the error handler turns into the ERROR state.
        imageLoaded = RxJavaInterop.toV3Observable(productItemView.imageLoaded()
                .takeFirst { !it.productImageDrawable.imageIsLoading() })
                .timeout(10L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(
                        { it ->
                            if (it.productImageDrawable.imageLoaded()) {
                                handleState(LOADED, true)
                            } else {
                                handleState(ERROR, true)
                            }
                        },
                        {
                            handleState(ERROR, true)
                        }
                )

        // Disposing the returned composite cancels the inner view's RxJava 1 subscription (wrapped
        // as a v3 disposable), the image wait and the base class binding together.
        return CompositeDisposable(
                RxJavaInterop.toV3Disposable(productItemViewSubscription),
                imageLoaded,
                super.bindViewModel(viewModel)
        )
    }

    private fun handleState(@State state: Long, animated: Boolean) {
        // Starting the transition before the visibility changes lets the framework animate the
        // switch between views.
        if (animated) TransitionManager.beginDelayedTransition(root)
        // Values other than the three states fall through and leave every visibility unchanged.
        when (state) {
            LOADING -> {
                skeletonView.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the hidden views taking part in measurement and
                // layout.
                productItemView.visibility = View.INVISIBLE
                errorView.visibility = View.INVISIBLE
            }

            ERROR -> {
                skeletonView.visibility = View.INVISIBLE
                errorView.visibility = View.VISIBLE
                productItemView.visibility = View.INVISIBLE
            }

            LOADED -> {
                productItemView.visibility = View.VISIBLE
                skeletonView.visibility = View.INVISIBLE
                errorView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Example with inheritedHorizontalMargin 24: the first item gets start 24 and end 0, a middle
     * item gets start 16 dp and end 0, and the last item gets start 16 dp and end 24. An inherited
     * value of 0 falls back to 16 dp.
     */
    fun updateAspectRatio(imageAspectRatio: Double, isFirstItem: Boolean, isLastItem: Boolean, inheritedHorizontalMargin: Int) {
        this.cardAspectRatio = imageAspectRatio
        val defaultMarginPx = ViewUtils.dpToPx(16f)
        val itemMarginPx = if (inheritedHorizontalMargin == 0) defaultMarginPx else inheritedHorizontalMargin
        val horizontalMargin = if (isFirstItem) itemMarginPx else defaultMarginPx
        val endMargin = if (isLastItem) itemMarginPx else 0
        val verticalMarginPx = defaultMarginPx

        val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.apply {
            topMargin = verticalMarginPx
            bottomMargin = verticalMarginPx
            marginStart = horizontalMargin
            marginEnd = endMargin
        }

        this.clipToOutline = false
        // Assigning new layout params requests a layout, so onMeasure runs again with the new
        // cardAspectRatio.
        this.layoutParams = params
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val parentHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        var desiredWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        var desiredHeight = View.MeasureSpec.getSize(heightMeasureSpec)

        // With a bounded height, the card width follows from the aspect ratio
        if (heightMode == View.MeasureSpec.AT_MOST) {
            // Example with parentHeight 686, ratio 0.686 and padding 36 px: the card width is 1000
            // - 72 = 928, and the product item view then gets 928 - 72 = 856. With any other
            // height mode, the spec sizes are used as they are.
            desiredWidth = Math.round(parentHeight.toFloat() / cardAspectRatio).toInt() - (padding * 2)
            desiredHeight = parentHeight
        }

        val layoutParams = productItemView.layoutParams

        layoutParams.width = desiredWidth - padding * 2
        productItemView.layoutParams = layoutParams
        // The image frame's height is zeroed so the first pass measures the product info without
        // any image height.
        productItemView.aspectFrameLayout.layoutParams = productItemView.aspectFrameLayout.layoutParams.apply { height = 0 }

        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(desiredHeight, View.MeasureSpec.EXACTLY)
        )

        // Second pass: the image gets the height left after the product info has been measured
        layoutParams.width = desiredWidth - padding * 2
        productItemView.layoutParams = layoutParams
        val aspectRatioLayoutParams = productItemView.aspectFrameLayout.layoutParams
        // Example with desiredHeight 686, padding 36 px, 8 dp as 24 px and info height 200: the
        // image frame gets 686 - 72 - 24 - 200 = 390.
        aspectRatioLayoutParams.height = desiredHeight - padding * 2 - ViewUtils.dpToPx(8f) - productItemView.productInfoView.measuredHeight
        productItemView.aspectFrameLayout.layoutParams = aspectRatioLayoutParams

        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(desiredHeight, View.MeasureSpec.EXACTLY)
        )
    }

    override fun asView(): ProductCardItemView {
        return this
    }

    override fun shouldApplyBackground(): Boolean {
        return true
    }

    override fun tileTouches(): Observable<Optional<HomeWallTileView.OnTileMotionEvent>> {
        // share() lets several subscribers use one touch listener on the root. Each event is
        // wrapped in an Optional and then again in an OnTileMotionEvent.
        return root.touches()
                        .share()
                        .map {
                            val event = Optional.of(it)
                            Optional.of(HomeWallTileView.OnTileMotionEvent(event))
                        }
    }

    fun itemClick(): Observable<Any>? {
        // Returns null until bindViewModel has stored a view model.
        return viewModel?.itemClick()
    }

    companion object {
        const val LOADING = 1L
        const val ERROR = 2L
        const val LOADED = 3L

        fun newInstance(context: Context): ProductCardItemView {
            return ProductCardItemView(context, null)
        }

        @LongDef(value = [LOADING, ERROR, LOADED])
        @Retention(AnnotationRetention.SOURCE)
        annotation class State
    }
}
