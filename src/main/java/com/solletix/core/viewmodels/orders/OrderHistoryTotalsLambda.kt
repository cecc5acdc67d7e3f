/*
 * Adds three rows to the collector in a fixed order: subtotal, shipping and grand total. The
 * amounts are formatted by the page's currencyFormat. Each row's theming selector pairs a per-line
 * style name from ThemingUtils with a modifier: secondary-lines for the first two rows and
 * primary-lines for the grand total. No row is conditional, so all three always appear once totals
 * is present.
 */
package com.solletix.core.viewmodels.orders

import android.view.Gravity
import android.widget.LinearLayout
import com.solletix.core.R
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ContainerComponentCollector
import com.solletix.core.library.components.classSelector
import com.solletix.core.library.components.space
import com.solletix.core.library.components.stack
import com.solletix.core.library.components.text
import com.solletix.core.library.theming.utils.ThemingUtils

// Builds the subtotal, shipping and grand total rows; each row is a horizontal stack of label, space and value.
internal class OrderHistoryTotalsLambda(private val parent: CreateDetailContentLambda): (ContainerComponentCollector) -> Unit {
    /**
     * Four parent hops reach the same object CreateDetailContentLambda reaches with three, which
     * supplies resources, currencyFormat and details. Every value line asserts details.totals
     * non-null, so a null totals throws here.
     */
    override fun invoke(collector: ContainerComponentCollector) {
        // The line key "subtotal" is turned into a style name by cartTotalsStyleNameforLine. Each
        // row gets 2 units of top padding, which spaces the rows evenly.
        collector.stack(
            orientation = LinearLayout.HORIZONTAL,
            layout = ComponentLayout(width = ComponentLayout.MATCH_PARENT_SIZE, height = ComponentLayout.WRAP_CONTENT_SIZE, gravity = Gravity.START, padding = intArrayOf(0, 2, 0, 0)),
            themingSelector = classSelector(ThemingUtils.cartTotalsStyleNameforLine("subtotal"), R.string.theme_identifier_modifier_cart_secondary_lines)
        ) {
            // The label wraps its content at START gravity. It is tagged with the key-label class,
            // while the value below gets the value-label class, so themes can style the two sides
            // differently.
            text(
                text = parent.parent.parent.parent.resources.getString(com.solletix.core.R.string.cart_totals_subtotal),
                layout = ComponentLayout(width = ComponentLayout.WRAP_CONTENT_SIZE, height = ComponentLayout.WRAP_CONTENT_SIZE, gravity = Gravity.START),
                themingSelector = classSelector(R.string.theme_identifier_class_list_item_label, R.string.theme_identifier_class_attribute_key_label)
            )
            space()
            // This value uses an inline layout with END gravity, while the shipping and
            // grand-total values use OrderHistoryDetailComponent.endLayout.
            text(
                text = parent.parent.parent.parent.currencyFormat.format(
                    parent.parent.parent.parent.details.totals!!.subTotal
                ),
                layout = ComponentLayout(width = ComponentLayout.WRAP_CONTENT_SIZE, height = ComponentLayout.WRAP_CONTENT_SIZE, gravity = Gravity.END),
                themingSelector = classSelector(R.string.theme_identifier_class_list_item_label, R.string.theme_identifier_class_attribute_value_label)
            )
        }
        // The shipping row shares the secondary-lines modifier with subtotal, so the two rows
        // style alike and differ only by their line style name.
        collector.stack(
            orientation = LinearLayout.HORIZONTAL,
            layout = ComponentLayout(width = ComponentLayout.MATCH_PARENT_SIZE, height = ComponentLayout.WRAP_CONTENT_SIZE, gravity = Gravity.START, padding = intArrayOf(0, 2, 0, 0)),
            themingSelector = classSelector(ThemingUtils.cartTotalsStyleNameforLine("shipping"), R.string.theme_identifier_modifier_cart_secondary_lines)
        ) {
            text(
                text = parent.parent.parent.parent.resources.getString(com.solletix.core.R.string.cart_totals_shipping),
                layout = ComponentLayout(width = ComponentLayout.WRAP_CONTENT_SIZE, height = ComponentLayout.WRAP_CONTENT_SIZE, gravity = Gravity.START),
                themingSelector = classSelector(R.string.theme_identifier_class_list_item_label, R.string.theme_identifier_class_attribute_key_label)
            )
            space()
            // Shipping is formatted unconditionally, so a zero amount still shows as a formatted
            // zero rather than hiding the row.
            text(
                text = parent.parent.parent.parent.currencyFormat.format(
                    parent.parent.parent.parent.details.totals!!.shipping
                ),
                layout = OrderHistoryDetailComponent.endLayout,
                themingSelector = classSelector(R.string.theme_identifier_class_list_item_label, R.string.theme_identifier_class_attribute_value_label)
            )
        }
        // The primary-lines modifier is what sets the grand-total row apart from the two secondary
        // rows above.
        collector.stack(
            orientation = LinearLayout.HORIZONTAL,
            layout = ComponentLayout(width = ComponentLayout.MATCH_PARENT_SIZE, height = ComponentLayout.WRAP_CONTENT_SIZE, gravity = Gravity.START, padding = intArrayOf(0, 2, 0, 0)),
            themingSelector = classSelector(ThemingUtils.cartTotalsStyleNameforLine("grand_total"), R.string.theme_identifier_modifier_cart_primary_lines)
        ) {
            text(
                text = parent.parent.parent.parent.resources.getString(com.solletix.core.R.string.cart_totals_grand_total),
                layout = ComponentLayout(width = ComponentLayout.WRAP_CONTENT_SIZE, height = ComponentLayout.WRAP_CONTENT_SIZE, gravity = Gravity.START),
                themingSelector = classSelector(R.string.theme_identifier_class_list_item_label, R.string.theme_identifier_class_attribute_key_label)
            )
            space()
            // grandTotal is displayed as stored. It is not recomputed from subTotal plus shipping,
            // so the rows show whatever the order data holds, even if they disagree.
            text(
                text = parent.parent.parent.parent.currencyFormat.format(
                    parent.parent.parent.parent.details.totals!!.grandTotal
                ),
                layout = OrderHistoryDetailComponent.endLayout,
                themingSelector = classSelector(R.string.theme_identifier_class_list_item_label, R.string.theme_identifier_class_attribute_value_label)
            )
        }
    }
}
