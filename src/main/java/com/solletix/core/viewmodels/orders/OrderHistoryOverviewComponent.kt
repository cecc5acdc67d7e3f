/*
 * Builds the order-history screen as a declarative component tree in one of four shapes: a
 * sectioned order list, a shimmering placeholder, an empty state with a shop button, and a failure
 * state. Each shape is rooted in a toolbar with the same identifier and title. The companion
 * factories take already-loaded data and view-model state and return a fresh tree, so showing a
 * different state means building a new component. Fixed string identifiers link the factories to
 * the companion's event helpers, which look components up on a ComponentHostView and convert their
 * RxJava 2 streams into RxJava 3 observables.
 */
package com.solletix.core.viewmodels.orders

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.solletix.core.R
import com.solletix.core.library.components.ComponentHostView
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ComponentViewClass
import com.solletix.core.library.components.button
import com.solletix.core.library.components.card
import com.solletix.core.library.components.color
import com.solletix.core.library.components.component
import com.solletix.core.library.components.progress
import com.solletix.core.library.components.scroll
import com.solletix.core.library.components.shimmer
import com.solletix.core.library.components.stack
import com.solletix.core.library.components.text
import com.solletix.core.library.components.tintingImage
import com.solletix.core.library.components.toolbar
import com.solletix.core.library.components.specs.CompositeComponent
import com.solletix.core.library.components.specs.ScrollComponent
import com.solletix.core.library.components.specs.StackLayoutComponent
import com.solletix.core.library.components.specs.ToolbarLayoutComponent
import com.solletix.core.library.components.specs.composite.CardComponent
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.theming.selectors.Selector
import com.solletix.core.library.theming.selectors.SimpleSelector
import com.solletix.core.models.orders.Order
import com.solletix.core.ui.NestedScrollView
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.core.Observable

/**
 * Wraps a prebuilt toolbar component as the composite's root. Every companion factory builds the
 * toolbar together with its whole content first and then passes it in here.
 */
class OrderHistoryOverviewComponent(toolbar: ToolbarLayoutComponent) : CompositeComponent<OrderHistoryOverviewComponent, ToolbarLayoutComponent, LinearLayout>(toolbar) {

    companion object {

        /**
         * Shared by all four factories, so the toolbar's navigation clicks can be observed the
         * same way whichever state is on screen.
         */
        const val toolbarLayoutId = "OrderHistoryOverviewComponent::toolbarLayoutId"
        /**
         * Only the list stack in createOverview carries this id. The loading, empty and failed
         * layouts do not, so remainingScrollPercentage and notScrollable find no matching
         * component there.
         */
        const val scrollComponentId = "OrderHistoryOverviewComponent::scrollComponentId"
        /**
         * Used as a prefix: the loading cards append their loop index, giving ids ending in
         * loadingCardId0, loadingCardId1 and loadingCardId2.
         */
        const val loadingCardComponent = "OrderHistoryOverviewComponent::loadingCardId"

        /**
         * Assigned to the empty-state button and looked up as is by emptyComponentButtonClicks,
         * without any identifier-building function.
         */
        const val emptyComponentButton = "OrderHistoryOverviewComponent::emptyComponentButtonId"

        /**
         * Builds the loaded list. orders must be non-null because it is forced with !! below, and
         * a null list throws NullPointerException. An empty list yields only the toolbar, the
         * scroll and an empty stack, plus the spinner while updating. state supplies both the
         * per-order change entries and whether a refresh is in progress.
         */
        fun createOverview(resources: Resources, orders: List<Order>?, state: OrderHistoryOverviewViewModel.State, shouldShowThumbnails: Boolean) =
                OrderHistoryOverviewComponent(
                        component {
                            // The theming lambda receives the Context and combines the
                            // order-history content context with the forms background class. The
                            // same selector is used in all four factories.
                            toolbar<ScrollComponent, NestedScrollView>(toolbarLayoutId,
                                    resources.getString(R.string.accounts_order_history),
                                    true,
                                    layout = ComponentLayout.MATCH_PARENT,
                                    themingSelector = { Selector.Builder.sel().c(it, R.string.theme_identifier_context_order_history_content, R.string.theme_identifier_class_forms_background).build() }
                            ) {
                                // Wrapping the list stack in a scroll is what gives
                                // remainingScrollPercentage and notScrollable something to
                                // measure.
                                scroll<StackLayoutComponent, LinearLayout> {
                                    // Headers, order summaries and the optional spinner are all
                                    // added to this one vertical stack in iteration order, so the
                                    // caller's list order is the display order.
                                    stack(scrollComponentId,
                                            gravity = Gravity.CENTER,
                                            layout = ComponentLayout(
                                                    width = ViewGroup.LayoutParams.MATCH_PARENT,
                                                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                                            ),
                                            themingSelector = classSelector(R.string.theme_identifier_order_history_list_view)
                                    ) {

                                        // Each of these two flags stays true while its section
                                        // header has not yet been emitted.
                                        var hasAddedActiveTitle = true
                                        var hasAddedCompletedTitle = true

                                        // The section headers assume active orders come before
                                        // completed ones. For [active A, active B, completed C], A
                                        // emits the active header, B adds none, and C emits the
                                        // completed header. For [completed C, active A], C emits
                                        // the completed header and clears both flags, so A is
                                        // listed under it and no active header appears.
                                        orders!!.forEach { order ->
                                            if (hasAddedActiveTitle && order.orderStatus in Order.Status.ACTIVE_STATUS) {
                                                // The same margins array and header class are
                                                // repeated for the completed header below, so both
                                                // section headers line up.
                                                text(text = resources.getString(R.string.order_history_active_orders),
                                                        layout = ComponentLayout(
                                                                width = ViewGroup.LayoutParams.MATCH_PARENT,
                                                                height = ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                gravity = Gravity.START,
                                                                margins = intArrayOf(16, 21, 0, 6)
                                                        ),
                                                        themingSelector = classSelector(R.string.theme_identifier_class_card_header))
                                                // Only the active flag is cleared, so a later
                                                // completed order can still add its own header.
                                                hasAddedActiveTitle = false
                                            } else if (hasAddedCompletedTitle && order.orderStatus !in Order.Status.ACTIVE_STATUS) {
                                                text(text = resources.getString(R.string.order_history_completed_orders),
                                                        layout = ComponentLayout(
                                                                width = ViewGroup.LayoutParams.MATCH_PARENT,
                                                                height = ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                gravity = Gravity.START,
                                                                margins = intArrayOf(16, 21, 0, 6)
                                                        ),
                                                        themingSelector = classSelector(R.string.theme_identifier_class_card_header))
                                                // Clearing the active flag as well means no active
                                                // header can follow once the completed section has
                                                // started.
                                                hasAddedActiveTitle = false
                                                hasAddedCompletedTitle = false
                                            }


                                            // Called for every order, after any header, so each
                                            // summary sits under the most recent header. Whatever
                                            // the change map holds for this order's id is passed
                                            // on unchanged.
                                            orderHistorySummary(resources, order, state.changeMap[order.id], shouldShowThumbnails)
                                        }
                                        // The small progress bar is appended below the last
                                        // summary only while the list is being updated, so
                                        // existing rows stay visible during a refresh.
                                        if (state.screen == OrderHistoryOverviewViewModel.State.Screen.LIST_UPDATING) {
                                            progress(
                                                    layout = ComponentLayout(
                                                            width = ViewGroup.LayoutParams.MATCH_PARENT,
                                                            height = ViewGroup.LayoutParams.WRAP_CONTENT,
                                                            gravity = Gravity.START,
                                                            margins = intArrayOf(0, 8, 0, 0)
                                                    ),
                                                    viewClass = ComponentViewClass.PROGRESS_BAR_SMALL
                                            )
                                        }
                                    }
                                }
                            }
                        }
                )

        /**
         * Builds a placeholder with the same toolbar and roughly the list's shape: one shimmering
         * header bar and three shimmering cards. shouldShowThumbnails decides whether each
         * placeholder card reserves a thumbnail block, just as createOverview takes the same flag
         * for real rows.
         */
        fun createOverviewLoading(resources: Resources, shouldShowThumbnails: Boolean) = OrderHistoryOverviewComponent(
                component {
                    toolbar<ScrollComponent, NestedScrollView>(toolbarLayoutId,
                            resources.getString(R.string.accounts_order_history),
                            true,
                            layout = ComponentLayout(
                                    width = ViewGroup.LayoutParams.MATCH_PARENT,
                                    height = ViewGroup.LayoutParams.MATCH_PARENT
                            ),
                            themingSelector = { Selector.Builder.sel().c(it, R.string.theme_identifier_context_order_history_content, R.string.theme_identifier_class_forms_background).build() }
                    ) {
                        scroll<StackLayoutComponent, LinearLayout> {
                            // This stack has no identifier, so the companion's scroll helpers do
                            // not see it while the placeholder is shown.
                            stack(
                                    gravity = Gravity.CENTER,
                                    layout = ComponentLayout(
                                            width = ViewGroup.LayoutParams.MATCH_PARENT,
                                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                            ) {
                                // Uses the same margins as the real section header, so the
                                // placeholder bar sits where the header text will appear.
                                shimmer(
                                        layout = ComponentLayout(
                                                width = ViewGroup.LayoutParams.MATCH_PARENT,
                                                height = ViewGroup.LayoutParams.WRAP_CONTENT,
                                                gravity = Gravity.START,
                                                margins = intArrayOf(16, 21, 0, 6)
                                        )
                                ) {
                                    // A plain block 109 wide and 16 high stands in for the header
                                    // text.
                                    color(
                                            layout = ComponentLayout(
                                                    width = 109,
                                                    height = 16,
                                                    gravity = Gravity.START
                                            )
                                    )
                                }

                                // Always three cards, however many orders later load. The lambda's
                                // implicit index runs 0, 1, 2.
                                repeat(3) {
                                    // Each card needs a distinct identifier, so the loop index is
                                    // appended to the shared prefix.
                                    card(
                                            identifier = "$loadingCardComponent$it",
                                            layout = ComponentLayout(
                                                    width = ViewGroup.LayoutParams.MATCH_PARENT,
                                                    height = ViewGroup.LayoutParams.WRAP_CONTENT,
                                                    margins = intArrayOf(16, 10, 16, 6),
                                                    gravity = Gravity.CENTER))
                                    {
                                        // The fixed height of 104 gives every placeholder card the
                                        // same size whether or not a thumbnail block is drawn.
                                        shimmer(layout = ComponentLayout(
                                                width = ViewGroup.LayoutParams.MATCH_PARENT,
                                                height = 104,
                                                gravity = Gravity.START
                                        )) {
                                            // Lays out the optional thumbnail block and the column
                                            // of text bars side by side.
                                            stack(
                                                    orientation = LinearLayout.HORIZONTAL,
                                                    gravity = Gravity.START,
                                                    layout = ComponentLayout(
                                                            width = ViewGroup.LayoutParams.WRAP_CONTENT,
                                                            height = ViewGroup.LayoutParams.WRAP_CONTENT,
                                                            gravity = Gravity.START,
                                                            margins = intArrayOf(0, 8, 0, 0)
                                                    )
                                            ) {
                                                // Holds the first margin slot of the bar column: 8
                                                // without a thumbnail and 0 with one. The column is
                                                // therefore offset only when nothing sits before it.
                                                var topMargin = 8
                                                if (shouldShowThumbnails) {
                                                    // A 66-by-88 thumbnail block. Its own margins supply
                                                    // the gap between it and the bar column.
                                                    color(
                                                            layout = ComponentLayout(
                                                                    width = 66,
                                                                    height = 88,
                                                                    gravity = Gravity.START,
                                                                    margins = intArrayOf(8, 0, 12, 8)))
                                                    topMargin = 0
                                                }
                                                // A vertical column of three bars. Their widths of
                                                // 130, 118 and 158 differ so they resemble lines of
                                                // text.
                                                stack(
                                                        gravity = Gravity.START,
                                                        layout = ComponentLayout(
                                                                width = ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                height = ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                margins = intArrayOf(topMargin, 0, 0, 0)
                                                        )) {
                                                    color(layout = ComponentLayout(
                                                            width = 130,
                                                            height = 12,
                                                            gravity = Gravity.START,
                                                            margins = intArrayOf(0, 13, 0, 0)))
                                                    color(layout = ComponentLayout(
                                                            width = 118,
                                                            height = 12,
                                                            gravity = Gravity.START,
                                                            margins = intArrayOf(0, 13, 0, 0)))
                                                    // The spacing values 13, 13 and 11 in the second
                                                    // margin slot separate the three bars inside the
                                                    // 104-high shimmer.
                                                    color(layout = ComponentLayout(
                                                            width = 158,
                                                            height = 12,
                                                            gravity = Gravity.START,
                                                            margins = intArrayOf(0, 11, 0, 0)))
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        )

        /**
         * Builds the no-orders state. Its toolbar content is a plain stack rather than a scroll,
         * so nothing here scrolls and the scroll helpers find no component for it.
         */
        fun createOverviewEmpty(resources: Resources) = OrderHistoryOverviewComponent(
                component {
                    toolbar<StackLayoutComponent, LinearLayout>(toolbarLayoutId,
                            resources.getString(R.string.accounts_order_history),
                            true,
                            layout = ComponentLayout(
                                    width = ViewGroup.LayoutParams.MATCH_PARENT,
                                    height = ViewGroup.LayoutParams.MATCH_PARENT
                            ),
                            themingSelector = { Selector.Builder.sel().c(it, R.string.theme_identifier_context_order_history_content, R.string.theme_identifier_class_forms_background).build() }
                    ) {
                        // Centres the icon, title, subtitle and button, in that order, within the
                        // full area under the toolbar.
                        stack(gravity = Gravity.CENTER,
                                layout = ComponentLayout.MATCH_PARENT,
                                themingSelector = classSelector(R.string.theme_identifier_order_history_empty_view)
                        ){
                            // The last margin slots of the icon, title and subtitle (37, 16 and
                            // 26) set the vertical spacing between the four items.
                            tintingImage(drawable = R.drawable.order_history_empty_icon,
                                    layout = ComponentLayout(
                                            width = ViewGroup.LayoutParams.WRAP_CONTENT,
                                            height = ViewGroup.LayoutParams.WRAP_CONTENT,
                                            margins = intArrayOf(0, 0, 0, 37)
                                    )
                            )

                            text(text = resources.getString(R.string.order_history_no_orders_title),
                                    layout = ComponentLayout(
                                            width = ViewGroup.LayoutParams.WRAP_CONTENT,
                                            height = ViewGroup.LayoutParams.WRAP_CONTENT,
                                            margins = intArrayOf(0, 0, 0, 16)
                                    ),
                                    themingSelector = classSelector(R.string.theme_identifier_class_h2)
                            )

                            text(text = resources.getString(R.string.order_history_no_orders_subtitle),
                                    layout = ComponentLayout(
                                            width = ViewGroup.LayoutParams.WRAP_CONTENT,
                                            height = ViewGroup.LayoutParams.WRAP_CONTENT,
                                            margins = intArrayOf(0, 0, 0, 26)
                                    ),
                                    themingSelector = classSelector(R.string.theme_identifier_class_paragraph)
                            )

                            // Registered under emptyComponentButton, so emptyComponentButtonClicks
                            // can observe it. The padding of 46 and 16 sizes the button around its
                            // label.
                            button(emptyComponentButton,
                                    resources.getString(R.string.link_to_shop_button_label),
                                    true,
                                    ComponentLayout(
                                            width = ViewGroup.LayoutParams.WRAP_CONTENT,
                                            height = ViewGroup.LayoutParams.WRAP_CONTENT,
                                            gravity = Gravity.CENTER,
                                            padding = intArrayOf(46, 16, 46, 16)),
                                    false,
                                    themingSelector = classSelector(R.string.theme_identifier_class_button1_1)
                            )
                        }
                    }
                }
        )

        /**
         * Builds the error state: the same toolbar over a centred, themed stack whose content
         * comes entirely from orderHistoryLoadingFailed.
         */
        fun createFailed(resources: Resources) = OrderHistoryOverviewComponent(
                component {
                    toolbar<StackLayoutComponent, LinearLayout>(toolbarLayoutId,
                            resources.getString(R.string.accounts_order_history),
                            true,
                            layout = ComponentLayout(
                                    width = ViewGroup.LayoutParams.MATCH_PARENT,
                                    height = ViewGroup.LayoutParams.MATCH_PARENT
                            ),
                            themingSelector = { Selector.Builder.sel().c(it, R.string.theme_identifier_context_order_history_content, R.string.theme_identifier_class_forms_background).build() }
                    ) {
                        stack(gravity = Gravity.CENTER,
                                layout = ComponentLayout.MATCH_PARENT,
                                themingSelector = classSelector(R.string.theme_identifier_order_history_failed_view)
                        )
                        {
                            orderHistoryLoadingFailed(resources)
                        }
                    }
                }
        )

        /**
         * Returns a lambda rather than a selector, because the Context is only supplied when the
         * theme is applied. Each call of the lambda builds a fresh selector for the single theming
         * class.
         */
        internal fun classSelector(@StringRes themingClass: Int): (Context) -> SimpleSelector<out View>
                = { it: Context -> Selector.Builder.sel().c(it, themingClass).build() }

        /**
         * Each click is mapped to orderID, so subscribers receive the id of the tapped order
         * rather than the click event. The card identifier is built from the OrderSummaryComponent
         * card prefix followed by the id, so it matches only a card registered under exactly that
         * string.
         */
        fun clicksForOrder(view: ComponentHostView<*>, orderID: String): Observable<String> =
                RxJavaInterop.toV3Observable(view.clicksForComponent(CardComponent.cardComponentIdentifier("OrderSummaryComponent::cardId$orderID")).map { orderID })

        /**
         * Works on any of the four states because every factory gives the toolbar the same
         * toolbarLayoutId.
         */
        fun toolbarNavigationItemClicks(view: ComponentHostView<OrderHistoryOverviewComponent>): Observable<Any> =
                RxJavaInterop.toV3Observable(view.clicksForComponent(ToolbarLayoutComponent.toolbarIdentifier(toolbarLayoutId)))

        /**
         * The identifier passed on is ScrollComponent.composeId applied to scrollComponentId, the
         * id of the list stack in createOverview. Only the list state therefore has a component
         * with that id.
         */
        fun remainingScrollPercentage(view: ComponentHostView<OrderHistoryOverviewComponent>): Observable<Double> =
                RxJavaInterop.toV3Observable(view.remainingScrollPercentage(ScrollComponent.composeId(scrollComponentId)))

        /**
         * True when the list stack is shorter than the host view, meaning its content fits without
         * scrolling. For example, a stack 600 high in a host 1200 high gives true. False when no
         * view has scrollComponentId, as in the loading, empty and failed layouts. The cast
         * expects the keyed view to be the LinearLayout stack built in createOverview.
         */
        fun notScrollable(view: ComponentHostView<OrderHistoryOverviewComponent>) = view.viewForKey(scrollComponentId)?.let { (it as LinearLayout).height < view.height } ?: false

        /**
         * Unlike the other click helpers, this uses the raw id without any identifier wrapper,
         * matching how the button is registered in createOverviewEmpty.
         */
        fun emptyComponentButtonClicks(view: ComponentHostView<OrderHistoryOverviewComponent>): Observable<Any> =
                RxJavaInterop.toV3Observable(view.clicksForComponent(emptyComponentButton))
    }
}
