/*
 * Wraps a frame component built as a CardView and adds card elevation, content padding and an
 * optional press animation. The companion's create builds the inner frame, prefixes its
 * identifier, and passes the layout's padding to the card separately. Update applies elevation and
 * padding only on the first pass, then lazily creates a spring when animatingOnHold is set and
 * elevation is nonzero. The touch callbacks only move that spring's target, so they do nothing
 * until an update has created it.
 */
package com.solletix.core.library.components.specs.composite

import android.widget.FrameLayout

import androidx.cardview.widget.CardView

import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem
import com.solletix.core.library.components.ClickableComponentTouchDelegate
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ComponentViewClass
import com.solletix.core.library.components.specs.Component
import com.solletix.core.library.components.specs.CompositeComponent
import com.solletix.core.library.components.specs.FrameComponent
import com.solletix.core.library.util.addTo
import com.solletix.core.views.util.ViewUtils

import rx.Subscription
import rx.subscriptions.CompositeSubscription

class CardComponent private constructor(
    component: FrameComponent,
    private val padding: IntArray?,
    val elevation: Float,
    val animatingOnHold: Boolean
) : CompositeComponent<CardComponent, FrameComponent, FrameLayout>(component),
    ClickableComponentTouchDelegate {

    companion object {
        const val DEFAULT_CARD_ELEVATION = 3f

        @JvmField
        val PADDED_LINE = ComponentLayout.LINE.copy(padding = intArrayOf(16, 16, 16, 16))

        @JvmField
        val PADDED_TOP_MARGIN =
                ComponentLayout.LINE.copy(
                    margins = intArrayOf(0, 24, 0, 0),
                    padding = intArrayOf(16, 16, 16, 16)
                )

        /**
         * A null identifier leaves the inner frame unnamed; otherwise, for "pay", the frame gets
         * "CARDFRAME_pay".
         */
        @JvmStatic
        @JvmOverloads
        fun create(
            identifier: String? = null,
            children: Array<Component<*, *>> = emptyArray(),
            layout: ComponentLayout = PADDED_LINE,
            elevation: Float = DEFAULT_CARD_ELEVATION,
            animatingOnHold: Boolean = false
        ): CardComponent =
                CardComponent(
                    FrameComponent(
                        identifier?.let { cardComponentIdentifier(it) },
                        ComponentViewClass.CARD_VIEW,
                        layout,
                        children,
                        null
                    ),
                    layout.padding,
                    elevation,
                    animatingOnHold
                )

        /**
         * Generate the identifier of the internal card frame with the given
         * [identifier].
         */
        fun cardComponentIdentifier(identifier: String): String = "CARDFRAME_$identifier"
    }

    /**
     * Converted from dp once, on first use; setContentPadding reads exactly four entries as left,
     * top, right, bottom.
     */
    private val paddingPx by lazy { padding?.map { ViewUtils.dpToPx(it.toFloat()) }?.toIntArray() }
    private var cardSpring: Spring? = null

    override fun update(
            view: FrameLayout,
            previousComponent: CardComponent?
    ): Subscription? {
        val subscriptions = CompositeSubscription()
        super.update(view, previousComponent)?.addTo(subscriptions)

        // The frame is created with the card view class, so the view is expected to be a CardView;
        // any other view fails this cast.
        val cardView = view as CardView
        // Elevation and padding are only applied on the first update
        if (previousComponent == null) {
            cardView.cardElevation = ViewUtils.dpToPxF(elevation)
            paddingPx?.let {
                cardView.setContentPadding(it[0], it[1], it[2], it[3])
            }
        }
        // There is at most one spring per component instance; a zero elevation, such as 0f passed
        // to create, disables the animation.
        if (cardView.cardElevation != 0f && animatingOnHold && cardSpring == null) {
            initializeSprings(cardView)
        }
        return subscriptions
    }

    private fun initializeSprings(cardView: CardView) {
        val springSystem = SpringSystem.create()
        var spring = springSystem.createSpring()
        spring.setSpringConfig(SpringConfig(
            // tension and friction
            400.0, 15.0
        ))
        // Starts at rest at full scale; overshoot clamping stops the value from passing its
        // target.
        spring.setCurrentValue(1.0)
        spring.setOvershootClampingEnabled(true)
        spring.addListener(object : SimpleSpringListener() {
            override fun onSpringUpdate(spring: Spring) {
                val value = spring.currentValue.toFloat()
                cardView.scaleX = value
                cardView.scaleY = value

                // Clamp the scale value to between 0.97 and 1.0, then remap
                // that range to an elevation between 0 and 3dp
                val clampedAndRemappedValue = value.coerceAtMost(1.0f).coerceAtLeast(0.97f)
                // For example, a value of 0.975 gives 0.5 dp of z and 1.0 gives 3 dp.
                cardView.z = ViewUtils.dpToPxF(clampedAndRemappedValue.minus(0.97f) * 100.0f)
            }
        })

        cardSpring = spring
    }

    override fun onTouchDownStart() {
        // Pressed target: the card shrinks to 97.5% and its z settles at 0.5 dp rather than zero.
        cardSpring?.setEndValue(0.975)
    }

    override fun onTouchDownEnd() {
        // Release returns the card to full scale and 3 dp of z.
        cardSpring?.setEndValue(1.0)
    }
}
