package com.solletix.core.viewmodels.orders

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.solletix.core.R
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ContainerComponentCollector
import com.solletix.core.library.components.SingleComponentCollector
import com.solletix.core.library.components.classSelector
import com.solletix.core.library.components.clickable
import com.solletix.core.library.components.divider
import com.solletix.core.library.components.space
import com.solletix.core.library.components.specs.StackLayoutComponent
import com.solletix.core.library.components.stack
import com.solletix.core.library.components.text
import com.solletix.core.library.components.tintingImage
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.util.AddressUtil
import com.solletix.core.viewmodels.helpers.DrawableChange
import kotlin.jvm.internal.Lambda

/**
 * The scrolling body of the order detail: logo, greeting, one tappable row per item, the totals,
 * the order code, then the first shipment's address and method and the first payment. Sections
 * whose data is missing are left out. The order data is read from CreateDetailLambda, two parents
 * up.
 */
internal class CreateDetailContentLambda internal constructor(
    internal val parent: CreateDetailScrollLambda
) : Lambda<Unit>(1), Function1<SingleComponentCollector<StackLayoutComponent, LinearLayout>, Unit> {
  override fun invoke(receiver: SingleComponentCollector<StackLayoutComponent, LinearLayout>) {
    val data = parent.parent
    val resources = data.resources
    val details = data.details
    receiver.stack(identifier = "OrderHistoryDetailComponent::scrollComponentId",
        layout = ComponentLayout(-1, -1, Gravity.START, margins = intArrayOf(16, 0, 16, 16)),
        themingSelector = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_order_history_detail_view)) {
      tintingImage(identifier = "OrderHistoryDetailComponent::merchantLogoId", layout = OrderHistoryDetailComponent.logoLayout,
          drawable = resources.getDrawableId(R.string.asset_order_history_merchant_logo))
      text(identifier = "OrderHistoryDetailComponent::greetingsLabelId",
          text = data.firstName?.let { resources.getString(R.string.order_history_thank_you_message, it) }
              ?: resources.getString(R.string.order_history_thank_you_message_no_name),
          layout = ComponentLayout(-1, -2, Gravity.CENTER, margins = intArrayOf(0, 13, 0, 0)),
          themingSelector = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_class_paragraph))
      divider(identifier = "OrderHistoryDetailComponent::greetingsDividerId", layout = OrderHistoryDetailComponent.greetingsDividerLayout)
      details.items?.forEach { item ->
        clickable<OrderHistoryDetailItemComponent, RelativeLayout> {
          orderHistoryDetailItem(item, data.shouldShowThumbnails, data.changeMap[item.id] as DrawableChange?,
              data.loadableItems.contains(item.id), resources, data.currencyFormat)
        }
      }
      details.totals?.let { totals ->
        divider(layout = ComponentLayout(-1, 1, Gravity.CENTER, margins = intArrayOf(0, 5, 0, 0)))
        stack(layout = ComponentLayout(-1, -2, margins = intArrayOf(0, 16, 0, 0))) {
          totalsLine("subtotal", R.string.cart_totals_subtotal, totals.subTotal, R.string.theme_identifier_modifier_cart_secondary_lines)
          totalsLine("shipping", R.string.cart_totals_shipping, totals.shipping, R.string.theme_identifier_modifier_cart_secondary_lines)
          totalsLine("grand_total", R.string.cart_totals_grand_total, totals.grandTotal, R.string.theme_identifier_modifier_cart_primary_lines)
        }
      }
      divider(layout = ComponentLayout(-1, 1, Gravity.CENTER, margins = intArrayOf(0, 14, 0, 0)))
      section(resources.getString(R.string.order_history_label_title_code), details.id)
      details.shipments?.firstOrNull()?.let { shipment ->
        section(resources.getString(R.string.order_history_shipping_address), AddressUtil.addressSummary(shipment.address, data.countries))
        shipment.name?.let { section(resources.getString(R.string.NativeCheckout_Overview_Item_Shipping), it) }
      }
      details.payments?.firstOrNull()?.name?.let { section(resources.getString(R.string.NativeCheckout_Overview_Item_Payment), it) }
    }
  }

  /**
   * A label on the left and the formatted amount on the right, styled as the cart totals line of
   * the same name.
   */
  private fun ContainerComponentCollector.totalsLine(line: String, label: Int, amount: Double, modifier: Int) {
    stack(orientation = LinearLayout.HORIZONTAL, layout = ComponentLayout(-1, -2, Gravity.START, margins = intArrayOf(0, 2, 0, 0)),
        themingSelector = classSelector(ThemingUtils.cartTotalsStyleNameforLine(line), modifier)) {
      text(text = parent.parent.resources.getString(label), layout = ComponentLayout(-2, -2, Gravity.START),
          themingSelector = classSelector(R.string.theme_identifier_class_list_item_label, R.string.theme_identifier_class_attribute_key_label))
      space()
      text(text = parent.parent.currencyFormat.format(amount), layout = OrderHistoryDetailComponent.endLayout,
          themingSelector = classSelector(R.string.theme_identifier_class_list_item_label, R.string.theme_identifier_class_attribute_value_label))
    }
  }

  private fun ContainerComponentCollector.section(title: String, body: String) {
    text(text = title, layout = ComponentLayout(-1, -2, Gravity.START, margins = intArrayOf(0, 25, 0, 0)),
        themingSelector = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_class_h3))
    text(text = body, layout = OrderHistoryDetailComponent.startLayout,
        themingSelector = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_class_paragraph))
  }
}
