/*
 * Builds the order detail body as a component tree. invoke reads the order data from the
 * CreateDetailLambda reached through the parent chain and adds components to the given collector
 * in display order. The private section helper adds each heading-and-paragraph pair. The totals
 * stack is filled by OrderHistoryTotalsLambda, which gets this lambda as its parent so it can
 * reach the same data.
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
import com.solletix.core.viewmodels.helpers.DrawableChange
import kotlin.jvm.internal.Lambda

/**
 * The body of the order detail's scrolling stack: logo, greeting, one tappable row per item, the
 * totals (OrderHistoryTotalsLambda), the order code, then the first shipment's address and method
 * and the first payment. Sections whose data is missing are left out. The order data is read from
 * CreateDetailLambda, three parents up.
 */
internal class CreateDetailContentLambda internal constructor(
    internal val parent: OrderHistoryScrollLambda
) : Lambda<Unit>(1), Function1<ContainerComponentCollector, Unit> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(receiver: ContainerComponentCollector) {
    // parent is the scroll lambda; two more parent steps reach the CreateDetailLambda that holds
    // resources, details and the other inputs.
    val data = parent.parent.parent
    val resources = data.resources
    val details = data.details
    with(receiver) {
      tintingImage(identifier = "OrderHistoryDetailComponent::merchantLogoId", layout = OrderHistoryDetailComponent.logoLayout,
          drawable = resources.getDrawableId(R.string.asset_order_history_merchant_logo))
      // With a first name, the greeting formats it into the thank-you string; a null name switches
      // to the variant without one.
      text(identifier = "OrderHistoryDetailComponent::greetingsLabelId",
          text = data.firstName?.let { resources.getString(R.string.order_history_thank_you_message, it) }
              ?: resources.getString(R.string.order_history_thank_you_message_no_name),
          layout = ComponentLayout(ComponentLayout.MATCH_PARENT_SIZE, ComponentLayout.WRAP_CONTENT_SIZE, Gravity.CENTER, margins = intArrayOf(0, 13, 0, 0)),
          themingSelector = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_class_paragraph))
      divider(identifier = "OrderHistoryDetailComponent::greetingsDividerId", layout = OrderHistoryDetailComponent.greetingsDividerLayout)
      // A null items list adds no rows; the dividers before and after the rows are added either
      // way.
      details.items?.forEach { item ->
        clickable(component = OrderHistoryItemRow(item, data.shouldShowThumbnails, data.changeMap as Map<String, DrawableChange>,
            data.loadableItems as List<String>, resources, data.currencyFormat))
      }
      divider(layout = ComponentLayout(ComponentLayout.MATCH_PARENT_SIZE, 1, Gravity.CENTER, margins = intArrayOf(0, 5, 0, 0)))
      // Passing this lets the totals lambda reach the order data through the same parent chain.
      stack(layout = ComponentLayout(ComponentLayout.MATCH_PARENT_SIZE, ComponentLayout.WRAP_CONTENT_SIZE, margins = intArrayOf(0, 16, 0, 0)), children = OrderHistoryTotalsLambda(this@CreateDetailContentLambda))
      divider(layout = ComponentLayout(ComponentLayout.MATCH_PARENT_SIZE, 1, Gravity.CENTER, margins = intArrayOf(0, 14, 0, 0)))
      section(resources.getString(R.string.order_history_label_title_code), details.id)
      // Only the first shipment is shown. Without shipments both of its sections are left out, and
      // a shipment without a name still shows its address.
      details.shipments?.firstOrNull()?.let { shipment ->
        section(resources.getString(R.string.order_history_shipping_address), AddressUtil.addressSummary(shipment.address, data.countries))
        shipment.name?.let { section(resources.getString(R.string.NativeCheckout_Overview_Item_Shipping), it) }
      }
      // Only the first payment's name is shown; a missing list, payment or name leaves the section
      // out.
      details.payments?.firstOrNull()?.name?.let { section(resources.getString(R.string.NativeCheckout_Overview_Item_Payment), it) }
    }
  }

  /**
   * Each section is an h3-themed title 25 units below the previous component, then a paragraph
   * body with the shared start layout.
   */
  private fun ContainerComponentCollector.section(title: String, body: String) {
    text(text = title, layout = ComponentLayout(ComponentLayout.MATCH_PARENT_SIZE, ComponentLayout.WRAP_CONTENT_SIZE, Gravity.START, margins = intArrayOf(0, 25, 0, 0)),
        themingSelector = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_class_h3))
    text(text = body, layout = OrderHistoryDetailComponent.startLayout,
        themingSelector = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_class_paragraph))
  }
}
