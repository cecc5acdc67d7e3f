package com.solletix.core.views

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import com.solletix.core.models.navigation.MenuItem
import com.solletix.core.viewmodels.search.CategoryNavigationTreeListItemViewModel
import com.solletix.core.views.util.ViewUtils
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.merge

/**
 * Vertical scroll list with one row per menu item, followed by a 56 dp spacer. The initial scroll
 * offset is applied after the first layout.
 */
class CategoryNavigationTreeListView : ScrollView {
    private var itemList: List<CategoryNavigationTreeListItemView> = emptyList()
    private var linearLayout: LinearLayout = LinearLayout(context)
    private var bottomPadding = View(context)

    /**
     * This constructor adds no children and leaves itemList empty, so getClicks emits nothing and
     * areListItemsClickable reads false.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, menuItemList: List<MenuItem>, initialScrollY: Int?) : super(context) {
        itemList = menuItemList.map {
            CategoryNavigationTreeListItemView(context)
        }
        // Row indices match menuItemList indices; getClicks reports clicks by this position.
        itemList.forEachIndexed { index, categoryNavigationTreeListItemView ->
            categoryNavigationTreeListItemView.bind(CategoryNavigationTreeListItemViewModel(menuItemList[index]))
        }
        linearLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        addView(linearLayout)
        itemList.forEach {
            linearLayout.addView(it)
        }
        bottomPadding.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            ViewUtils.dpToPx(56f)
        )
        linearLayout.addView(bottomPadding)
        // Apply the initial scroll offset once, after the first layout pass
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed before scrolling so later layout passes do not reset the user's scroll
                // position.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                // A null offset starts at the top.
                scrollTo(0, initialScrollY ?: 0)

            }
        })
        isVerticalScrollBarEnabled = false
    }


    /**
     * Whether the list items respond to clicks; read from the first item, applied to all items.
     */
    var areListItemsClickable: Boolean
        get() = itemList.firstOrNull()?.isClickable ?: false
        set(value) {
            itemList.forEach {
                it.isClickable = value
            }
        }


    /**
     * Emits clicked item index when an item is clicked
     * @return Observable<Int>
     */
    val clicks: Observable<Int> get() {
        // With no items this merges zero sources and completes at once.
        return itemList.mapIndexed { index, categoryNavigationTreeListItemView ->
            categoryNavigationTreeListItemView.clicks().map { index }
        }.merge()

    }

    /**
     * scrollY for startWithItem is read when this property is read, not on subscribe. The
     * tree-wide listener also fires for other scrolls in the tree, so values can repeat.
     */
    val scrollPosition: Observable<Int> get() {
        return Observable.create<Int> { emitter ->
            val listener = ViewTreeObserver.OnScrollChangedListener {
                emitter.onNext(scrollY)
            }
            viewTreeObserver.addOnScrollChangedListener(listener)
            emitter.setDisposable(object : MainThreadDisposable() {
                override fun onDispose() {
                    viewTreeObserver.removeOnScrollChangedListener(listener)
                }

            })
        }.startWithItem(scrollY)

    }
}
