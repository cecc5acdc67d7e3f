/*
 * Fills a container collector with the order-history detail content, top to bottom in call order:
 * merchant logo, greeting, shipment summary, one clickable row per order item, a totals stack,
 * then order code, shipping address, shipping method and payment sections, separated by dividers.
 * Every value comes from the object three parent hops up, which supplies resources, firstName,
 * details, localizedStrings, metadata and countries. Optional sections are left out when their
 * list is null or empty or the needed field is null, so the layout shrinks instead of showing
 * empty headings.
 */
package com.solletix.core.viewmodels.orders

import android.view.Gravity
import com.solletix.core.R
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ContainerComponentCollector
import com.solletix.core.library.components.clickable
import com.solletix.core.library.components.divider
import com.solletix.core.library.components.stack
import com.solletix.core.library.components.text
import com.solletix.core.library.components.tintingImage
import com.solletix.core.util.AddressUtil

class OrderHistoryContentLambda(val parent: OrderHistoryScrollLambda): (ContainerComponentCollector) -> Unit {
    override fun invoke(collector: ContainerComponentCollector) {
        // The logo's drawable id is looked up through a string resource that names the asset, not
        // through a direct drawable reference.
        collector.tintingImage(key = "OrderHistoryDetailComponent::merchantLogoId", layout = OrderHistoryDetailComponent.logoLayout, resId = parent.parent.parent.resources.getDrawableId(com.solletix.core.R.string.asset_order_history_merchant_logo))
        // A non-null firstName is passed as the format argument to the personalised thank-you
        // string. A null firstName switches to the variant with no placeholder, so the greeting
        // never shows a literal null.
        collector.text(key = "OrderHistoryDetailComponent::greetingsLabelId", string = if (parent.parent.parent.firstName != null) {
            parent.parent.parent.resources.getString(com.solletix.core.R.string.order_history_thank_you_message, parent.parent.parent.firstName)
        } else {
            parent.parent.parent.resources.getString(com.solletix.core.R.string.order_history_thank_you_message_no_name)
        },
        layout = ComponentLayout(width = -1, height = -2, gravity = Gravity.CENTER, padding = intArrayOf(0, 13, 0, 0)),
        classNames = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_class_paragraph)
        )
        collector.divider(key = "OrderHistoryDetailComponent::greetingsDividerId", layout = OrderHistoryDetailComponent.greetingsDividerLayout)
        // Orientation 0 matches LinearLayout.HORIZONTAL.
        collector.stack(
            orientation = 0,
            layout = ComponentLayout(width = -1, height = -2, gravity = Gravity.START, padding = intArrayOf(0, 14, 0, 0))
        ) {
            // run yields null for a null or empty items list, so the let block is skipped and the
            // stack stays empty. Otherwise shipmentSummary builds a list from the items,
            // localizedStrings and resources.
            parent.parent.parent.details.items?.run {
                if (isNotEmpty()) {
                    AddressUtil.shipmentSummary(
                        items = this,
                        localizedStrings = parent.parent.parent.localizedStrings,
                        resources = parent.parent.parent.resources
                    )
                } else null
            }?.let {
                // Reads indices 0 and 1 of the summary, so shipmentSummary must return at least
                // two entries or this block throws. Entry 0 follows a fixed carrier prefix.
                text(string = "DHL: ${it[0]}", layout = ComponentLayout(width = -1, height = -2, gravity = Gravity.START, padding = intArrayOf(0, 0, 0, 4)))
                // Entry 1 is substituted into the delivery_time text from metadata, which carries
                // its own placement for the value.
                text(string = parent.parent.parent.metadata.text.delivery_time.format(it[1]), layout = OrderHistoryDetailComponent.shippingTimeLayout)
            }
        }
        collector.divider(layout = ComponentLayout(width = -1, height = 1, gravity = Gravity.CENTER, padding = intArrayOf(0, 14, 0, 4)))


        // Both null and empty lists skip the loop. Each item gets its own clickable row in list
        // order, so a repeated item shows twice; each OrderHistoryItemLambda receives this lambda
        // and its item.
        if(parent.parent.parent.details.items != null && parent.parent.parent.details.items!!.isNotEmpty()) {
            for(orderItem in parent.parent.parent.details.items!!) {
                collector.clickable(clicker = OrderHistoryItemLambda(this, orderItem))
            }
        }

        collector.divider(layout = ComponentLayout(width = -1, height = 1, gravity = Gravity.CENTER, padding = intArrayOf(0, 5, 0, 0)))
        // Orientation 1 stacks the totals rows vertically. OrderHistoryTotalsLambda asserts that
        // details.totals is non-null, so this call throws when an order has no totals.
        collector.stack(
            orientation = 1,
            layout = ComponentLayout(width = -1, height = -2, padding = intArrayOf(0, 16, 0, 0)),
            block = OrderHistoryTotalsLambda(this)
        )
        collector.divider(layout = ComponentLayout(width = -1, height = 1, gravity = Gravity.CENTER, padding = intArrayOf(0, 14, 0, 0)))

        collector.text(
            string = parent.parent.parent.resources.getString(com.solletix.core.R.string.order_history_label_title_code),
            layout = ComponentLayout(width = -1, height = -2, gravity = Gravity.START, padding = intArrayOf(0, 25, 0, 0)),
            classNames = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_class_h3)
        )
        // The raw order id appears under the code heading added just above.
        collector.text(string = parent.parent.parent.details.id,
            layout = OrderHistoryDetailComponent.startLayout,
            classNames = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_class_paragraph)
        )

        // Only the first shipment is read, even when there are several. The heading and the
        // address are added together, and only when that address is non-null.
        if(parent.parent.parent.details.shipments != null && parent.parent.parent.details.shipments!!.isNotEmpty()) {
            val address = parent.parent.parent.details.shipments?.first()?.address
            if(address != null) {
                collector.text(
                    string = parent.parent.parent.resources.getString(com.solletix.core.R.string.order_history_shipping_address),
                    layout = ComponentLayout(width = -1, height = -2, gravity = Gravity.START, padding = intArrayOf(0, 25, 0, 0)),
                    classNames = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_class_h3)
                )
                // The address is read again through shipments!!.first() instead of the local
                // address. It is the same value checked above, formatted with the countries data.
                collector.text(
                    string = AddressUtil.addressSummary(parent.parent.parent.details.shipments!!.first().address, parent.parent.parent.countries),
                    layout = OrderHistoryDetailComponent.startLayout,
                    classNames = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_class_paragraph)
                )
            }
        }

        // Same first-shipment rule as the address block: a null name drops both the heading and
        // the value.
        if(parent.parent.parent.details.shipments != null && parent.parent.parent.details.shipments!!.isNotEmpty()) {
            val name = parent.parent.parent.details.shipments!!.first().name
            if(name != null) {
                collector.text(
                    string = parent.parent.parent.resources.getString(com.solletix.core.R.string.NativeCheckout_Overview_Item_Shipping),
                    layout = ComponentLayout(width = -1, height = -2, gravity = Gravity.START, padding = intArrayOf(0, 25, 0, 0)),
                    classNames = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_class_h3)
                )
                collector.text(
                    string = parent.parent.parent.details.shipments!!.first().name!!,
                    layout = OrderHistoryDetailComponent.startLayout,
                    classNames = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_class_paragraph)
                )
            }
        }

        // Only the first payment's name is shown. A null name omits the payment section entirely,
        // even when payments exist.
        if(parent.parent.parent.details.payments != null && parent.parent.parent.details.payments!!.isNotEmpty()) {
            val payment = parent.parent.parent.details.payments!!.first().name
            if(payment != null) {
                collector.text(
                    string = parent.parent.parent.resources.getString(com.solletix.core.R.string.NativeCheckout_Overview_Item_Payment),
                    layout = ComponentLayout(width = -1, height = -2, gravity = Gravity.START, padding = intArrayOf(0, 25, 0, 0)),
                    classNames = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_class_h3)
                )
                collector.text(
                    string = parent.parent.parent.details.payments!!.first().name!!,
                    layout = OrderHistoryDetailComponent.startLayout,
                    classNames = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_class_paragraph)
                )
            }
        }
    }
}
