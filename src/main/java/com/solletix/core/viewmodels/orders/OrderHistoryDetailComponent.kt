/*
 * Builds the order detail screen as a toolbar-wrapped composite and exposes its interactions as
 * RxJava 3 observables. Instances come only from the companion factories, which pick detail,
 * loading or failed content and wrap it in a toolbar component. Views are found later by string
 * keys on a ComponentHostView, so the id constants here must match the keys used when the content
 * was built. topBarLogoAnimation links the merchant logo to the toolbar: scroll changes are mapped
 * to a pair of flags, and only changes in that pair trigger the fade and move animations.
 */
package com.solletix.core.viewmodels.orders

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.solletix.core.R
import com.solletix.core.library.components.ComponentHostView
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.component
import com.solletix.core.library.components.specs.CompositeComponent
import com.solletix.core.library.components.specs.ScrollComponent
import com.solletix.core.library.components.specs.ToolbarLayoutComponent
import com.solletix.core.library.reactive.bindings.RxView
import com.solletix.core.library.reactive3.helpers.toV3Observable
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.Countries
import com.solletix.core.library.theming.selectors.Selector
import com.solletix.core.library.theming.selectors.SimpleSelector
import com.solletix.core.models.orders.OrderDetails
import com.solletix.core.ui.DividerView
import com.solletix.core.ui.NestedScrollView
import com.solletix.core.viewmodels.helpers.DrawableChange
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.core.Observable
import java.text.NumberFormat

/**
 * The constructor is private, so instances are obtained only through createDetail, createLoading
 * or createFailed.
 */
class OrderHistoryDetailComponent private constructor(toolbar: ToolbarLayoutComponent) : CompositeComponent<OrderHistoryDetailComponent, ToolbarLayoutComponent, LinearLayout>(toolbar) {

    companion object {
        /**
         * These are keys for looking up views on the host view. The toolbar key is first wrapped
         * by ToolbarLayoutComponent.toolbarIdentifier, and the scroll key by
         * ScrollComponent.composeId for the scroll view, before lookup.
         */
        private const val toolbarLayoutId = "OrderHistoryDetailComponent::toolbarLayoutId"

        private const val merchantLogoComponentId = "OrderHistoryDetailComponent::merchantLogoId"
        private const val scrollComponentId = "OrderHistoryDetailComponent::scrollComponentId"
        private const val greetingsLabelComponentId = "OrderHistoryDetailComponent::greetingsLabelId"
        private const val greetingsDividerComponentId = "OrderHistoryDetailComponent::greetingsDividerId"

        /**
         * These are shared layouts: full-width start-aligned, wrap-sized end-aligned, a centred
         * full-width logo, and a centred full-width divider with a height of 1, each with the
         * margins its array gives.
         */
        internal val startLayout =  ComponentLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START, margins = intArrayOf(0, 2, 0, 0))
        internal val endLayout =  ComponentLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END)
        internal val logoLayout = ComponentLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, margins = intArrayOf(0, 50, 0, 0))
        internal val greetingsDividerLayout = ComponentLayout(ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.CENTER, margins = intArrayOf(0, 50, 0, 0))

        /**
         * Returns a factory rather than a selector, so the selector is built only once a Context
         * is supplied; OrderStatusRows, for example, passes R.string.theme_identifier_class_h3 for
         * its label.
         */
        fun classSelector(themingClass: Int): (Context) -> SimpleSelector<out View> = { c: Context -> Selector.Builder.sel()
            .c(c, themingClass)
            .build()
        }

        const val itemLayoutIdPrefix = "OrderHistoryDetailComponent::itemLayoutId"
        const val detailsImageDrawableWidth = 82
        const val detailsImageDrawableHeight = 110

        /**
         * Each factory builds its content with the matching create*Content call, wraps it through
         * component(...) into the toolbar component and hands that to the private constructor.
         */
        fun createDetail(details: OrderDetails, loadableItems: List<String>, changeMap: Map<String, DrawableChange>, firstName: String?, resources: Resources, shouldShowThumbnails :Boolean, currencyFormat: NumberFormat, countries: Countries) =
                OrderHistoryDetailComponent(component(createDetailContent(resources, firstName, details, shouldShowThumbnails, changeMap, loadableItems, currencyFormat, countries)))

        fun createLoading( firstName: String?, orderId: String?, resources: Resources, shouldShowThumbnails: Boolean) =
                OrderHistoryDetailComponent(component(createLoadingContent(resources, firstName, shouldShowThumbnails)))

        fun createFailed(resources: Resources) =
                OrderHistoryDetailComponent(component(createFailedContent(resources)))

        /**
         * Emits clicks on the toolbar found under the composed toolbar key, converted to an RxJava
         * 3 Observable through RxJavaInterop.
         */
        fun toolbarNavigationItemClicks(view: ComponentHostView<OrderHistoryDetailComponent>): Observable<Any> =
                RxJavaInterop.toV3Observable(view.clicksForComponent(ToolbarLayoutComponent.toolbarIdentifier(toolbarLayoutId)))

        /**
         * Listens on the key itemLayoutIdPrefix + itemId, so itemId "42" gives
         * "OrderHistoryDetailComponent::itemLayoutId42". Every click is mapped to the item id,
         * which tells subscribers which row was tapped.
         */
        fun clicksForItem(view: ComponentHostView<*>, itemId: String): Observable<String> = RxJavaInterop.toV3Observable(view.clicksForComponent(itemLayoutIdPrefix+itemId).map({ itemId }))

        fun topBarLogoAnimation(view: ComponentHostView<*>) : Observable<Pair<Boolean, Boolean>>
        {
            // Each lookup yields a nullable view; if any required view is absent, the block below
            // is skipped and the fallback stream is returned.
            val logo = view.viewForKey(merchantLogoComponentId) as ImageView?
            val scroll = view.viewForKey(scrollComponentId) as LinearLayout?
            val nestedScroll = view.viewForKey(ScrollComponent.composeId(scrollComponentId)) as NestedScrollView?
            val toolBar = view.viewForKey(ToolbarLayoutComponent.toolbarIdentifier(toolbarLayoutId)) as FrameLayout?
            val toolbarTitle = toolBar?.findViewById<ImageView>(R.id.toolbar_logo)
            val toolBarDivider = toolBar?.findViewById<DividerView>(R.id.toolbar_bottom_divider)

            if (logo != null && toolBarDivider != null && toolbarTitle != null && scroll != null && nestedScroll != null) {
                val logoBounds = Rect()
                val titleBounds = Rect()

                // The title and divider are made VISIBLE but fully transparent, so they take part
                // in layout and the animator can fade them in later.
                toolBarDivider.visibility = View.VISIBLE
                toolBarDivider.alpha = 0f
                toolbarTitle.visibility = View.VISIBLE
                toolbarTitle.alpha = 0f
                // The title's y is read before any animation runs and passed to the animator as
                // its reference position.
                val logoToolbarPosition = toolbarTitle.y
                // titleBounds first holds the toolbar's drawing rect in the toolbar's own
                // coordinates, then is shifted into the host view's coordinate space before the
                // mapper receives it.
                toolBar!!.getDrawingRect(titleBounds)
                view.offsetDescendantRectToMyCoords(toolBar, titleBounds)

                // A single mapper instance holds logoBounds and titleBounds for the whole
                // subscription. Each scroll change on the logo becomes a pair of flags,
                // distinctUntilChanged drops repeats, and the animator runs only when the pair
                // changes.
                return RxView.scrollChanged(logo).toV3Observable()
                        .map(TopBarLogoVisibilityMapper(logo, logoBounds, view, titleBounds))
                        .distinctUntilChanged()
                        .doOnNext(TopBarLogoAnimator(logoToolbarPosition, toolbarTitle, toolBarDivider))

            }
            // Without the required views there is nothing to animate
            return Observable.just(true to true)
        }

        /**
         * Moves the logo relative to its current y rather than to an absolute position, so two
         * calls with target 20 shift it by 40 in total.
         */
        internal fun animateLogo(logo: ImageView, target: Float, alpha: Float) {
            logo
                    .animate()
                    .yBy(target)
                    .setDuration(100)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            // The fade uses the same 100 ms duration and decelerate interpolator as the move, so
            // the two run together.
            animateVisibility(logo, alpha)
        }

        /**
         * Fades the view to the given alpha over 100 ms; an alpha of 0f hides it visually while it
         * keeps its layout space.
         */
        internal fun animateVisibility(view: View, alpha: Float) {
            view.animate()
                    .alpha(alpha)
                    .setDuration(100)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
        }

    }
}
