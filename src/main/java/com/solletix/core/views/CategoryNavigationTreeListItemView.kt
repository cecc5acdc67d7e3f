/*
 * Draws one row of a category navigation tree: a themed title over a 1dp divider pinned to the
 * bottom edge, with the whole row indented 40dp from the left. Binding only sets the title text,
 * so it returns an empty subscription.
 */
package com.solletix.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

import com.solletix.core.R
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.ui.DividerView
import com.solletix.core.viewmodels.search.CategoryNavigationTreeListItemViewModel
import com.solletix.core.views.util.ViewUtils

import rx.Subscription
import rx.subscriptions.Subscriptions

class CategoryNavigationTreeListItemView : FrameLayout, Viewable<CategoryNavigationTreeListItemView> {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Assigned in init, which runs for every constructor, so these need no lateinit.
     */
    private var titleText: TextView
    private var divider: DividerView

    init {
        setPadding(ViewUtils.dpToPx(40f), 0, 0, 0)
        // Padding 23dp above and below the title, which with the text size sets the row height.
        val titlePadding = ViewUtils.dpToPx(23f)
        titleText = TextView(context).also {
            it.setPadding(0, titlePadding, 0, titlePadding)
            ThemingUtils.style(it).c(R.string.theme_identifier_class_list_item_label)
        }
        divider = DividerView(context).also {
            it.setSize(LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(1f))
            ThemingUtils.style(it).c(R.string.theme_identifier_class_divider)
        }

        addView(titleText)
        titleText.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // The cast holds because FrameLayout.addView converts any child params that aren't
        // FrameLayout.LayoutParams; bottom gravity keeps the divider on the row's lower edge.
        addView(divider)
        (divider.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.BOTTOM
    }

    /**
     * Nothing is observed here, so Subscriptions.empty() gives callers a subscription whose
     * unsubscribe does nothing.
     */
    fun bind(model: CategoryNavigationTreeListItemViewModel): Subscription {
        titleText.text = model.title
        return Subscriptions.empty()
    }

    override fun asView(): CategoryNavigationTreeListItemView = this
}
