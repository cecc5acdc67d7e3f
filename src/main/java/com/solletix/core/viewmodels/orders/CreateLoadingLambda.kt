/*
 * Builds a fixed placeholder layout for the order history detail screen, to be run against a
 * component collector. The tree is a toolbar with a logo holding a scroll view, which holds one
 * vertical stack: the merchant logo, a greeting, a divider, an items section, another divider, a
 * shimmering summary block made of plain colour bars, and a closing divider. Apart from the
 * greeting, nothing in the tree depends on order data. The constructor values are captured and
 * read while the tree is built.
 */
package com.solletix.core.viewmodels.orders

import android.view.Gravity
import android.widget.LinearLayout

import com.solletix.core.R
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.SingleComponentCollector
import com.solletix.core.library.components.color
import com.solletix.core.library.components.divider
import com.solletix.core.library.components.scroll
import com.solletix.core.library.components.shimmer
import com.solletix.core.library.components.stack
import com.solletix.core.library.components.text
import com.solletix.core.library.components.tintingImage
import com.solletix.core.library.components.toolbarWithLogo
import com.solletix.core.library.components.specs.ScrollComponent
import com.solletix.core.library.components.specs.StackLayoutComponent
import com.solletix.core.library.components.specs.ToolbarLayoutComponent
import com.solletix.core.library.resources.Resources
import com.solletix.core.ui.NestedScrollView

/**
 * Implementing the function type lets an instance be passed wherever a collector builder lambda is
 * expected; calling it runs invoke once for the given collector.
 */
internal class CreateLoadingLambda(
    private val resources: Resources,
    private val firstName: String?,
    internal val shouldShowThumbnails: Boolean,
) : (SingleComponentCollector<ToolbarLayoutComponent, LinearLayout>) -> Unit {

    override fun invoke(componentCollector: SingleComponentCollector<ToolbarLayoutComponent, LinearLayout>) {
        // The toolbar fills its parent in both directions, and everything else is nested inside
        // its trailing builder block.
        componentCollector.toolbarWithLogo<ScrollComponent, NestedScrollView>(
            "OrderHistoryDetailComponent::toolbarLayoutId",
            null,
            true,
            layout = ComponentLayout(ComponentLayout.MATCH_PARENT_SIZE, ComponentLayout.MATCH_PARENT_SIZE),
        ) {
            scroll<StackLayoutComponent, LinearLayout> {
                stack(
                    identifier = "OrderHistoryDetailComponent::scrollComponentId",
                    layout = ComponentLayout(ComponentLayout.MATCH_PARENT_SIZE, ComponentLayout.MATCH_PARENT_SIZE, Gravity.START, margins = intArrayOf(16, 0, 16, 16)),
                    themingSelector = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_order_history_detail_view)
                ) {
                    tintingImage(
                        identifier = "OrderHistoryDetailComponent::merchantLogoId",
                        layout = OrderHistoryDetailComponent.logoLayout,
                        drawable = resources.getDrawableId(R.string.asset_order_history_merchant_logo),
                    )

                    text(
                        identifier = "OrderHistoryDetailComponent::greetingsLabelId",
                        layout = ComponentLayout(ComponentLayout.MATCH_PARENT_SIZE, ComponentLayout.WRAP_CONTENT_SIZE, Gravity.CENTER, margins = intArrayOf(0, 13, 0, 0)),
                        text = firstName?.let { name ->
                            resources.getString(R.string.order_history_thank_you_message, name)
                        } ?: run {
                            resources.getString(R.string.order_history_thank_you_message_no_name)
                        },
                        themingSelector = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_class_paragraph),
                    )

                    divider(
                        identifier = "OrderHistoryDetailComponent::greetingsDividerId",
                        layout = OrderHistoryDetailComponent.greetingsDividerLayout
                    )

                    // Clipping is turned off for this centred wrapper, and ItemsSection gets this
                    // instance, which also exposes the internal shouldShowThumbnails flag.
                    stack(
                        gravity = Gravity.CENTER,
                        clippingEnabled = false,
                        layout = ComponentLayout(ComponentLayout.MATCH_PARENT_SIZE, ComponentLayout.WRAP_CONTENT_SIZE),
                    ) { ItemsSection(this@CreateLoadingLambda) }

                    divider(
                        layout = ComponentLayout(ComponentLayout.MATCH_PARENT_SIZE, 1, Gravity.CENTER, margins = intArrayOf(0, 8, 0, 0))
                    )

                    // Shimmer wraps one horizontal row with two columns: OrderSummaryRows aligned
                    // to the start, and a full-width column of bars aligned to the end.
                    shimmer(layout = ComponentLayout(ComponentLayout.MATCH_PARENT_SIZE, ComponentLayout.WRAP_CONTENT_SIZE, Gravity.START)) {
                        stack(
                            orientation = LinearLayout.HORIZONTAL,
                            layout = ComponentLayout(ComponentLayout.MATCH_PARENT_SIZE, ComponentLayout.WRAP_CONTENT_SIZE, margins = intArrayOf(0, 20, 0, 0))
                        ) {
                            stack(layout = ComponentLayout(ComponentLayout.WRAP_CONTENT_SIZE, ComponentLayout.WRAP_CONTENT_SIZE, Gravity.START)) { OrderSummaryRows() }
                            stack(layout = ComponentLayout(ComponentLayout.MATCH_PARENT_SIZE, ComponentLayout.WRAP_CONTENT_SIZE, Gravity.END)) {
                                // The three end-aligned bars are each 13 high, with widths 52 + 10
                                // = 62, 43 + 10 = 53 and 62.
                                color(
                                    layout = ComponentLayout(
                                        52 + 10,
                                        13,
                                        Gravity.END
                                    ),
                                )

                                // This bar and the next each have a top margin of 13, so they
                                // stack with gaps matching the bar height.
                                color(
                                    layout = ComponentLayout(
                                        43 + 10,
                                        13,
                                        Gravity.END,
                                        margins = intArrayOf(0, 13, 0, 0),
                                    ),
                                )

                                color(
                                    layout = ComponentLayout(
                                        62,
                                        13,
                                        Gravity.END,
                                        margins = intArrayOf(0, 13, 0, 0),
                                    ),
                                )
                            }
                        }
                    }
                    // The closing divider is 1 high, like the one above the shimmer block, but
                    // sits 19 below it instead of 8.
                    divider(layout = ComponentLayout(ComponentLayout.MATCH_PARENT_SIZE, 1, Gravity.CENTER, margins = intArrayOf(0, 19, 0, 0)))
                }
            }
        }
    }
}
