/*
 * Builds one row of an order detail list: a relative layout holding an optional thumbnail at the
 * start, a vertical stack with the item's name, its configuration pairs, its quantity and its
 * formatted price, and an optional chevron at the end. The companion's create function assembles
 * this component tree once from the item and the display flags. The instance keeps isLoadable. On
 * its first update with isLoadable true, it attaches a spring that scales the row view. The touch
 * delegate callbacks then move the spring's target, so the row shrinks slightly while pressed and
 * returns to full size on release.
 */
package com.solletix.core.viewmodels.orders

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem
import com.solletix.core.R
import com.solletix.core.library.components.ClickableComponentTouchDelegate
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.classSelector
import com.solletix.core.library.components.component
import com.solletix.core.library.components.loadableImage
import com.solletix.core.library.components.relative
import com.solletix.core.library.components.relativeChild
import com.solletix.core.library.components.stack
import com.solletix.core.library.components.tintingImage
import com.solletix.core.library.components.text
import com.solletix.core.library.components.specs.CompositeComponent
import com.solletix.core.library.components.specs.LoadableImageComponent
import com.solletix.core.library.components.specs.RelativeComponent
import com.solletix.core.library.components.specs.StackLayoutComponent
import com.solletix.core.library.components.specs.TintingImageComponent
import com.solletix.core.library.resources.Resources
import com.solletix.core.models.orders.Item
import com.solletix.core.viewmodels.helpers.DrawableChange
import java.text.NumberFormat
import rx.Subscription

/**
 * isLoadable controls two things: whether the chevron child is built in create, and whether update
 * creates the press-scale spring.
 */
class OrderHistoryDetailItemComponent(
        component: RelativeComponent,
        val isLoadable: Boolean
) : CompositeComponent<OrderHistoryDetailItemComponent, RelativeComponent, RelativeLayout>(component), ClickableComponentTouchDelegate {
    companion object {
        fun create(
                item: Item,
                shouldShowThumbnails: Boolean,
                drawableChange: DrawableChange?,
                isLoadable: Boolean,
                resources: Resources,
                currencyFormat: NumberFormat
        ): OrderHistoryDetailItemComponent {
            return OrderHistoryDetailItemComponent(
                    component {
                        // The identifier embeds item.id, so rows for different item ids get
                        // distinct identifiers.
                        relative(
                                identifier = "OrderHistoryDetailComponent::itemLayoutId${item.id}",
                                layout = ComponentLayout.LINE
                        ) {
                            // Without a thumbnail, 15 becomes the name's top margin and the
                            // price's bottom margin. With a thumbnail it drops to 0, and vertical
                            // spacing comes from the image's own margins instead.
                            var verticalPadding = 15
                            // Stays null unless the thumbnail is built; the description stack
                            // later reads it for its endOf anchor and its alignParentTop choice.
                            var imageId: Int? = null

                            // Both conditions must hold, so a null drawableChange skips the
                            // thumbnail even when shouldShowThumbnails is true.
                            if (shouldShowThumbnails && drawableChange != null) {
                                imageId = R.id.order_detail_item_image

                                relativeChild<LoadableImageComponent, ImageView>(
                                        imageId,
                                        alignParentStart = true,
                                        alignParentTop = true) {
                                    loadableImage(
                                            layout = ComponentLayout(width = OrderHistoryDetailComponent.detailsImageDrawableWidth, height = OrderHistoryDetailComponent.detailsImageDrawableHeight, margins = intArrayOf(0, 12, 12, 12)),
                                            drawableChange = drawableChange)
                                }

                                verticalPadding = 0
                            }

                            // Set only for loadable rows; the description stack uses it as its
                            // startOf anchor, and the chevron child is created under the same id.
                            var chevronId: Int? = null

                            if (isLoadable) {
                                chevronId = R.id.order_detail_item_arrow_key
                            }

                            // The description sits after the thumbnail (endOf) and before the
                            // chevron (startOf). alignParentTop is true only when there is no
                            // image; with an image it is passed as null, and placement relies on
                            // centerVertical.
                            relativeChild<StackLayoutComponent, LinearLayout>(viewId = R.id.order_detail_item_description,
                                    centerVertical = true,
                                    alignParentTop = if (imageId != null) null else true,
                                    startOf = chevronId,
                                    endOf = imageId) {
                                stack(
                                        layout = ComponentLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL, margins = intArrayOf(0, 0, 0, 0))) {
                                    // The non-null assertion throws if the item has no name.
                                    text(
                                            text = item.name!!,
                                            lines = 1,
                                            layout = ComponentLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START, margins = intArrayOf(0, verticalPadding, 0, 0)),
                                            themingSelector = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_class_product_title_h1))

                                    // A null configuration adds no rows. Otherwise each entry
                                    // becomes a horizontal "name: value" pair in footnote styling,
                                    // in list order.
                                    item.configuration?.let {
                                        it.forEach {
                                            stack(orientation = LinearLayout.HORIZONTAL,
                                                    layout = ComponentLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START, margins = intArrayOf(0, 2, 0, 0))) {
                                                text(text = "${it.name}: ",
                                                        layout = ComponentLayout.WRAP_CONTENT,
                                                        themingSelector = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_class_footnote))
                                                text(text = it.value,
                                                        layout = ComponentLayout.WRAP_CONTENT,
                                                        themingSelector = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_class_footnote))
                                            }
                                        }
                                    }

                                    // toInt drops any fractional part, so a quantity of 2.5 is
                                    // shown as 2.
                                    text(
                                            text = "${resources.getString(R.string.quantity_label)}: ${item.quantity.toInt()}",
                                            layout = ComponentLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START, margins = intArrayOf(0, 2, 0, 0)),
                                            themingSelector = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_class_footnote))

                                    // Formatted with the caller's currencyFormat. It spans the
                                    // full width and takes verticalPadding as its bottom margin,
                                    // which mirrors the name's top margin.
                                    text(
                                            text = currencyFormat.format(item.fullPrice),
                                            layout = ComponentLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START, margins = intArrayOf(0, 2, 0, verticalPadding)),
                                            themingSelector = classSelector(R.string.theme_identifier_class_list_item_label, R.string.price_pair_current_price_label))
                                }
                            }
                            // Only loadable rows get the chevron; it is pinned to the parent's
                            // end, is centered vertically, and carries the id the description
                            // stack anchors against.
                            if (chevronId != null) {
                                relativeChild<TintingImageComponent, ImageView>(viewId = chevronId, alignParentEnd = true, centerVertical = true) {
                                    tintingImage(layout = ComponentLayout(width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT, margins = intArrayOf(10, 0, 0, 0)),
                                            drawable = resources.getDrawableId(R.string.asset_chevron_right_small))

                                }
                            }
                        }
                    },
                    isLoadable
            )
        }
    }

    /**
     * Null until the first update of a loadable row. For non-loadable rows it stays null, so both
     * touch callbacks do nothing.
     */
    private var spring: Spring? = null

    /**
     * The spring is created at most once, before the base update runs; later updates reuse it.
     */
    override fun update(view: RelativeLayout, previousComponent: OrderHistoryDetailItemComponent?): Subscription? {

        if (spring == null && isLoadable) {
            initializeSprings(view)
        }
        return super.update(view, previousComponent)
    }

    /**
     * Each call makes its own SpringSystem. SpringConfig takes tension 400 and friction 15, and
     * the spring starts at 1.0 so the row begins at full scale. Overshoot clamping keeps the value
     * from passing its target, so the scale never dips below 0.975 or rises above 1.0. The
     * listener copies the value to both scale axes of the view passed in here.
     */
    private fun initializeSprings(view: RelativeLayout) {
        spring = SpringSystem.create().createSpring().apply {
            springConfig = SpringConfig(400.0, 15.0)
            currentValue = 1.0
            setOvershootClampingEnabled(true)
            addListener(object : SimpleSpringListener() {
                override fun onSpringUpdate(spring: Spring) {
                    view.scaleX = spring.currentValue.toFloat()
                    view.scaleY = spring.currentValue.toFloat()
                }
            })
        }
    }

    /**
     * Pressing sets the target to 0.975, so the row eases down to 97.5% of its size.
     */
    override fun onTouchDownStart() {
        spring?.endValue = 0.975
    }

    /**
     * Releasing returns the target to 1.0, so the row springs back to full size.
     */
    override fun onTouchDownEnd() {
        spring?.endValue = 1.0
    }

}
