/*
 * Lays out a row of product item views side by side at equal widths and turns their clicks into a
 * stream of item indexes. Each list the bound view model emits goes to updateItems. updateItems
 * reuses the existing item views in order, creates new ones only when the list grows, and removes
 * the ones left over. Every emission first clears the previous item and click bindings, so only
 * the latest list drives the children. onMeasure splits the width among the items, and onLayout
 * places them left to right with fixed spacing, centred vertically.
 */
package com.solletix.core.views.lookbooks

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.solletix.core.adapters.LookDetailProductPageViewModel
import com.solletix.core.viewmodels.ProductItemViewModel
import com.solletix.core.views.ProductItemView
import com.solletix.core.views.Viewable
import com.solletix.core.views.util.ViewUtils
import com.jakewharton.rxbinding4.view.clicks
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlin.math.max

class LookDetailProductPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0): ViewGroup(context, attrs, defStyleAttr, defStyleRes), Viewable<LookDetailProductPageView> {

    var itemViews: List<ProductItemView> = listOf()
    private val childClickSubject = PublishSubject.create<Int>()
    val childClickIndexes: Observable<Int>
        get() = childClickSubject

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (childCount < 1) return

        // Example: a 1000 px width spec, two items, no padding and 50 px spacing (25 dp at density
        // 2) gives (1000 - 50) / 2 = 475 px per item. Integer division drops any remainder.
        val itemWidth = (
            MeasureSpec.getSize(widthMeasureSpec)
            - (childCount - 1) * horizontalSpacing
            - paddingStart
            - paddingEnd
        ) / childCount

        itemViews.forEach { view ->
            view.measure(
                MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.AT_MOST)
            )
        }

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var startX = paddingLeft
        val maxHeight = itemViews.fold(0) { maxH, view -> max(maxH, view.measuredHeight) }
        val usableHeight = height
        // Every child gets the tallest child's height and the same top, which centres the row
        // within this view's height.
        val childTop = (usableHeight - maxHeight) / 2
        itemViews.forEach { view ->
            view.layout(startX, childTop, startX + view.measuredWidth, childTop + maxHeight)
            startX += view.measuredWidth + horizontalSpacing
        }
    }

    /**
     * Returns the number of item views rather than the attached children, so the childCount checks
     * in onMeasure count items.
     */
    override fun getChildCount() = itemViews.size

    fun bindViewModel(viewModel: LookDetailProductPageViewModel): Disposable = CompositeDisposable().apply {
        // Clearing this inner container on each emission disposes the previous item and click
        // subscriptions, while the outer container keeps the list subscription alive.
        val items = CompositeDisposable().also { add(it) }
        viewModel.getViewModels().subscribe { vms ->
            items.clear()
            updateItems(vms, items)
        }.addTo(this)
    }

    fun updateItems(items: List<ProductItemViewModel>, disposables: CompositeDisposable) {
        var views = itemViews
        val newViews = items.withIndex().map { (idx, vm) ->
            (if (views.isNotEmpty()) views.first().also { views = views.drop(1) } else ProductItemView(context, ProductItemView.LOOK_DETAIL, "two", false).also { this.addView(it) }).apply {
                RxJavaInterop.toV3Disposable(this.bindViewModel(vm)).addTo(disposables)
                this.clicks().subscribe {
                    // idx is the item's position in the list that created this subscription.
                    childClickSubject.onNext(idx)
                }.addTo(disposables)
            }
        }

        // By now views holds only the old views that were not reused.
        views.forEach { removeView(it) }
        itemViews = newViews
    }

    companion object {
        val horizontalSpacing = ViewUtils.dpToPx(25f)
    }

    override fun asView() = this
}
