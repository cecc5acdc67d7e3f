/*
 * Consumes a pair of flags, the shape that TopBarLogoVisibilityMapper produces, and animates the
 * toolbar logo and divider to match. The first flag picks the logo's target offset and alpha, and
 * the second picks the divider's alpha.
 */
package com.solletix.core.viewmodels.orders

import android.widget.ImageView

import com.solletix.core.ui.DividerView

import io.reactivex.rxjava3.functions.Consumer

internal class TopBarLogoAnimator(
    private val logoInitY: Float,
    private val toolbarLogo: ImageView,
    private val divider: DividerView,
) : Consumer<Pair<Boolean, Boolean>> {

    override fun accept(visibilities: Pair<Boolean, Boolean>) {
        val (logoVisibility, dividerVisibility) = visibilities

        if (logoVisibility) {
            // the merchant logo still reaches below the toolbar, so the toolbar logo slides down and fades out
            val additionalVerticalDistance = 50
            OrderHistoryDetailComponent.animateLogo(toolbarLogo,
                logoInitY + additionalVerticalDistance - toolbarLogo.y,
                0.0f
            )
        } else {
            OrderHistoryDetailComponent.animateLogo(toolbarLogo, logoInitY - toolbarLogo.y, 1f)
        }

        if (dividerVisibility) {
            // The divider goes to 0 while the second flag is true, and back to 1 otherwise.
            OrderHistoryDetailComponent.animateVisibility(divider, 0.0f)
        } else {
            OrderHistoryDetailComponent.animateVisibility(divider, 1f)
        }
    }
}
