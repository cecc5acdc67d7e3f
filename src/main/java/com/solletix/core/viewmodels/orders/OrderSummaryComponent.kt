/*
 * Builds a clickable card that summarizes one order in the order history. The card holds a
 * horizontal row with an optional thumbnail and a text column of three rows: the order code, the
 * status with a tinted dot, and a footer with the item count and creation date. create assembles
 * this tree with the component DSL and puts the order id into the identifiers of the card, the
 * outer row and the thumbnail. statusThemeSelector maps the order's status to the theming class
 * used to tint the dot.
 */
package com.solletix.core.viewmodels.orders

import android.content.Context
import android.text.format.DateFormat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.solletix.core.R
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.card
import com.solletix.core.library.components.classSelector
import com.solletix.core.library.components.clickable
import com.solletix.core.library.components.component
import com.solletix.core.library.components.loadableImage
import com.solletix.core.library.components.space
import com.solletix.core.library.components.stack
import com.solletix.core.library.components.text
import com.solletix.core.library.components.tintingImage
import com.solletix.core.library.components.specs.StackLayoutComponent
import com.solletix.core.library.components.specs.composite.CardComponent
import com.solletix.core.library.components.specs.composite.ClickableComponent
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.theming.selectors.Selector
import com.solletix.core.library.theming.selectors.SimpleSelector
import com.solletix.core.models.orders.Order
import com.solletix.core.util.DateHelper
import com.solletix.core.viewmodels.helpers.DrawableChange

class OrderSummaryComponent {
    companion object {
        /**
         * Each prefix is joined directly to order.id with no separator, so an order with id 42
         * gives the card identifier "OrderSummaryComponent::cardId42".
         */
        const val orderSummaryLayoutPrefix = "OrderSummaryComponent::layoutId"
        const val orderSummaryImagePrefix = "OrderSummaryComponent::imageId"
        const val orderSummaryCardPrefix = "OrderSummaryComponent::cardId"

        /**
         * These are passed as the thumbnail's width (66) and height (88), so the image is taller
         * than it is wide.
         */
        const val imageDrawableHeight = 88
        const val imageDrawableWidth = 66

        /**
         * Both footer icons share this layout: centered, with a single nonzero margin entry of 6
         * in the third position.
         */
        internal val assetLayout = ComponentLayout(WRAP_CONTENT, WRAP_CONTENT,
                gravity = Gravity.CENTER,
                margins = intArrayOf(0, 0, 6, 0)
        )

        /**
         * Returns a factory rather than a selector. The Context is supplied only when the lambda
         * is invoked, and each call builds a fresh selector from that context and the given
         * theming string resource.
         */
        internal fun classSelector(themingClass: Int): ((Context) -> SimpleSelector<out View>) = { c ->
            Selector.Builder.sel()
                    .c(c, themingClass)
                    .build()
        }

        /**
         * A thumbnail is added only when shouldShowThumbnails is true and drawableChange is
         * non-null. In every other case drawableChange is ignored.
         */
        fun create(resources: Resources, order: Order, drawableChange: DrawableChange?, shouldShowThumbnails: Boolean): ClickableComponent<StackLayoutComponent, LinearLayout> = component {
            clickable<CardComponent, FrameLayout> {
                card(
                        identifier = orderSummaryCardPrefix + order.id,
                        layout = ComponentLayout(width = MATCH_PARENT, height = WRAP_CONTENT, gravity = Gravity.START, margins = intArrayOf(16, 10, 16, 6))) {
                    stack(identifier = orderSummaryLayoutPrefix + order.id,
                            layout = ComponentLayout(width = MATCH_PARENT, height = WRAP_CONTENT, gravity = Gravity.START, margins = intArrayOf(12, 0, 0, 0)),
                            themingSelector = classSelector(R.string.theme_identifier_order_summary_card),
                            orientation = LinearLayout.HORIZONTAL) {

                        // Without a thumbnail, the text column gets vertical margins instead
                        val verticalMargin: Int
                        // Both conditions are required. If shouldShowThumbnails is true but
                        // drawableChange is null, no image is added and the text column takes the
                        // 19 margin.
                        if (shouldShowThumbnails && drawableChange != null) {
                            loadableImage(
                                    identifier = orderSummaryImagePrefix + order.id,
                                    layout = ComponentLayout(
                                            width = imageDrawableWidth,
                                            height = imageDrawableHeight,
                                            margins = intArrayOf(0, 8, 12, 8)),
                                    drawableChange = drawableChange
                            )
                            // The image's own layout already sets 8 in the second and fourth
                            // margin positions, so the text column adds no vertical margin of its
                            // own.
                            verticalMargin = 0
                        } else {
                            verticalMargin = 19
                        }

                        // The text column has three rows (code, status, items and date footer),
                        // separated by a spacing of 8.
                        stack(layout = ComponentLayout(width = WRAP_CONTENT, height = WRAP_CONTENT, margins = intArrayOf(0, verticalMargin, 0, verticalMargin)), gravity = Gravity.START, spacing = 8) {
                            stack(
                                    orientation = LinearLayout.HORIZONTAL,
                                    layout = ComponentLayout.WRAP_CONTENT) {
                                // The label and the value are separate text views, so each gets
                                // its own theming modifier (key versus value), and ": " is
                                // appended to the label. These two-argument classSelector calls
                                // cannot resolve to the one-argument companion function above.
                                text(text = resources.getString(R.string.order_history_label_title_code).plus(": "),
                                        themingSelector = classSelector(R.string.theme_identifier_class_h3, R.string.theme_identifier_modifier_key_label))
                                // The as-cast throws ClassCastException if order.number is not a
                                // CharSequence at runtime. lines = 1 keeps the value on a single
                                // line.
                                text(text = order.number as CharSequence,
                                        lines = 1,
                                        themingSelector = classSelector(R.string.theme_identifier_class_h3, R.string.theme_identifier_modifier_value_label))
                            }
                            stack(
                                    orientation = LinearLayout.HORIZONTAL,
                                    gravity = Gravity.CENTER_VERTICAL,
                                    layout = ComponentLayout.WRAP_CONTENT) {
                                text(text = resources.getString(R.string.order_history_label_title_status).plus(": "),
                                        themingSelector = classSelector(R.string.theme_identifier_class_footnote, R.string.theme_identifier_modifier_key_label))
                                // The status text comes from Order.Status.toString(resources), not
                                // from the enum constant's name.
                                text(text = order.orderStatus.toString(resources),
                                        lines = 1,
                                        themingSelector = classSelector(R.string.theme_identifier_class_footnote, R.string.theme_identifier_modifier_value_label))
                                // This 6x6 dot takes its tint from statusThemeSelector, so its
                                // color follows the status group; for example, SHIPPED uses the
                                // active class.
                                tintingImage(
                                        layout = ComponentLayout(width = 6, height = 6, margins = intArrayOf(4, 1, 0, 0)),
                                        drawable = R.drawable.filter_dot_active,
                                        themingSelector = statusThemeSelector(order.orderStatus)
                                )
                            }
                            // Unlike the two rows above, this footer row takes no layout argument
                            // and instead carries a theming class of its own.
                            stack(
                                    orientation = LinearLayout.HORIZONTAL,
                                    gravity = Gravity.CENTER_VERTICAL,
                                    themingSelector = classSelector(R.string.theme_identifier_order_summary_bottom_stack))
                            {
                                tintingImage(
                                        layout = assetLayout,
                                        drawable = R.drawable.order_history_item_icon,
                                        themingSelector = classSelector(R.string.theme_identifier_class_tinting_view))
                                // The singular string is used only when there is exactly one item;
                                // 0 or 2 and more take the other resource. Both receive the count
                                // as a format argument, so 3 items gives
                                // order_history_number_of_items formatted with 3.
                                val itemsText = if (order.items.size == 1)
                                    resources.getString(R.string.order_history_number_of_items_singular, order.items.size) else resources.getString(R.string.order_history_number_of_items, order.items.size)
                                text(text = itemsText,
                                        themingSelector = classSelector(R.string.theme_identifier_class_footnote))
                                // This empty spacer's only nonzero margin is 16, which separates
                                // the item count from the date icon.
                                space(ComponentLayout(WRAP_CONTENT, WRAP_CONTENT, margins = intArrayOf(0, 0, 16, 0)))
                                tintingImage(
                                        layout = assetLayout,
                                        drawable = R.drawable.order_history_date_icon,
                                        themingSelector = classSelector(R.string.theme_identifier_class_tinting_view))
                                // DateHelper first converts the integer creationDate to a Date.
                                // The fixed pattern then prints a two-digit day and month and a
                                // four-digit year, separated by dashes, whatever the device
                                // locale's usual date order.
                                text(text = DateFormat.format("dd-MM-yyyy", DateHelper.convertIntegerToDate(order.creationDate)),
                                        themingSelector = classSelector(R.string.theme_identifier_class_footnote))
                            }
                        }
                    }
                }
            }
        }

        /**
         * The ten statuses are grouped into five theming classes. OPEN, CREATED, CONFIRMED and
         * SHIPPED share "active"; DELIVERED and COMPLETED share "completed"; FAILED and CANCELLED
         * share "failed"; RETURNED and UNKNOWN each have their own. Because the when is an
         * expression with no else branch, adding a new Order.Status value will not compile until
         * it gets a branch here.
         */
        fun statusThemeSelector(status: Order.Status): ((Context) -> SimpleSelector<out View>) = classSelector(
                when (status) {
                    Order.Status.OPEN -> {
                        R.string.theme_identifier_order_history_status_active
                    }
                    Order.Status.CREATED -> {
                        R.string.theme_identifier_order_history_status_active
                    }
                    Order.Status.CONFIRMED -> {
                        R.string.theme_identifier_order_history_status_active
                    }
                    Order.Status.SHIPPED -> {
                        R.string.theme_identifier_order_history_status_active
                    }
                    Order.Status.DELIVERED -> {
                        R.string.theme_identifier_order_history_status_completed
                    }
                    Order.Status.COMPLETED -> {
                        R.string.theme_identifier_order_history_status_completed
                    }
                    Order.Status.FAILED -> {
                        R.string.theme_identifier_order_history_status_failed
                    }
                    Order.Status.RETURNED -> {
                        R.string.theme_identifier_order_history_status_returned
                    }
                    Order.Status.CANCELLED -> {
                        R.string.theme_identifier_order_history_status_failed
                    }
                    Order.Status.UNKNOWN -> {
                        R.string.theme_identifier_order_history_status_unknown
                    }
                }
        )
    }
}
