/*
 * Hosts child components inside a ShimmerFrameLayout and sets its shimmer, which defaults to
 * ProductSkeletonView.DEFAULT_SHIMMER. AbstractFrameComponent handles the children, while update
 * only applies the shimmer and returns no subscription.
 */
package com.solletix.core.library.components.specs

import android.content.Context
import android.view.View
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ComponentViewClass
import com.solletix.core.library.theming.selectors.SimpleSelector
import com.solletix.core.views.ProductSkeletonView
import rx.Subscription

class ShimmerFrameLayoutComponent(
    identifier: String? = null,
    layoutParams: ComponentLayout,
    children: Array<Component<*, *>>,
    private val shimmer: Shimmer = ProductSkeletonView.DEFAULT_SHIMMER,
    themingSelector: ((Context) -> SimpleSelector<out View>)? = null
) :
    AbstractFrameComponent<ShimmerFrameLayoutComponent, ShimmerFrameLayout>(
        identifier,
        Component.ViewConfiguration(ComponentViewClass.SHIMMER_FRAME_LAYOUT),
        layoutParams,
        children,
        themingSelector
    ) {
    override fun update(
        view: ShimmerFrameLayout,
        previousSpec: ShimmerFrameLayoutComponent?
    ): Subscription? {
        // setShimmer runs only when there is no previous spec, that is on the first bind; later
        // updates leave the view's shimmer untouched even if this spec holds a different one.
        previousSpec ?: view.setShimmer(shimmer)
        return null
    }

    /**
     * Builds a new component purely from the arguments; none of this instance's values are carried
     * over.
     */
    fun create(
        identifier: String?,
        layoutParams: ComponentLayout,
        shimmer: Shimmer,
        children: Array<Component<*, *>>,
        themingSelector: ((Context) -> SimpleSelector<out View>)?
    ): ShimmerFrameLayoutComponent {
        return ShimmerFrameLayoutComponent(
            identifier,
            layoutParams,
            children,
            shimmer = shimmer,
            themingSelector = themingSelector
        )
    }

    /**
     * The result has no identifier, the default shimmer and no theming selector.
     */
    fun create(
        layoutParams: ComponentLayout,
        children: Array<Component<*, *>>
    ): ShimmerFrameLayoutComponent {
        return ShimmerFrameLayoutComponent(
            layoutParams = layoutParams,
            children = children
        )
    }
}
