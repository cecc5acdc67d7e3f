/*
 * Builds the toolbar layer of the order detail screen: invoking it adds a full-size logo toolbar
 * with a back button. Its body is a scroll component built by CreateDetailScrollLambda, which
 * keeps this instance as its parent so deeper content can read the order data held here.
 */
package com.solletix.core.viewmodels.orders

import android.widget.LinearLayout
import com.solletix.core.R
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.SingleComponentCollector
import com.solletix.core.library.components.specs.ToolbarLayoutComponent
import com.solletix.core.library.components.toolbarWithLogo
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.Countries
import com.solletix.core.models.orders.OrderDetails
import java.text.NumberFormat
import kotlin.jvm.internal.Lambda

/**
 * Only resources is read in this class. The other values are held for nested lambdas that reach
 * back through their parent chain.
 */
internal class CreateDetailLambda internal constructor(
    internal val resources: Resources,
    internal val firstName: String?,
    internal val details: OrderDetails,
    internal val shouldShowThumbnails: Boolean,
    internal val changeMap: Map<*, *>,
    internal val loadableItems: List<*>,
    internal val currencyFormat: NumberFormat,
    internal val countries: Countries
) : Lambda<Unit>(1), Function1<SingleComponentCollector<ToolbarLayoutComponent, LinearLayout>, Unit> {
  override fun invoke(receiver: SingleComponentCollector<ToolbarLayoutComponent, LinearLayout>) {
    // Uses the same identifier as CreateFailedLambda, so the detail and failed states both yield a
    // toolbar with this id.
    receiver.toolbarWithLogo(
        identifier="OrderHistoryDetailComponent::toolbarLayoutId", drawable=resources.getDrawable(R.string.asset_brand_logo_titlebar,
        R.string.asset_brand_logo), showBackButton = true, layout=ComponentLayout(width=ComponentLayout.MATCH_PARENT_SIZE, height=ComponentLayout.MATCH_PARENT_SIZE),
        themingSelector = com.solletix.core.viewmodels.orders.DetailToolbarSelector, component = CreateDetailScrollLambda(this))
  }
}
