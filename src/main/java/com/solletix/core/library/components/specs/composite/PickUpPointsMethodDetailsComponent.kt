/*
 * Displays either one chosen pick-up point or a list to browse, and turns the view's selection,
 * deselect and show-more gestures into OnClick events. Each event's source id carries the checkout
 * method code, and for a selection also the point id. The component sends these through
 * onReceivedEvent. Hosts read them back with the companion functions, which filter
 * FormComponentHostView events and parse the ids. The view is redrawn only when the state has
 * changed, and the returned Subscription keeps all three gesture streams forwarding.
 */
package com.solletix.core.library.components.specs.composite

import android.content.Context
import android.view.View
import com.solletix.core.library.components.ComponentEvent
import com.solletix.core.library.components.ComponentEvent.OnClick
import com.solletix.core.library.components.ComponentEvent.RequestLayoutTransition
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ComponentViewClass
import com.solletix.core.library.components.specs.Component
import com.solletix.core.library.components.views.FormComponentHostView
import com.solletix.core.library.theming.selectors.SimpleSelector
import com.solletix.core.library.util.mapAndFilterNulls
import com.solletix.core.models.checkout.PickUpPoint
import com.solletix.core.viewmodels.checkout.PickUpPointItemViewModel
import com.solletix.core.views.PickUpPointSelectionView
import rx.Observable
import rx.Subscription
import rx.functions.Func1
import rx.subscriptions.Subscriptions

class PickUpPointsMethodDetailsComponent(identifier: String, val state: State, layout: ComponentLayout = ComponentLayout.LINE, themingSelector: Func1<Context, SimpleSelector<out View>>? = null) : Component<PickUpPointsMethodDetailsComponent, PickUpPointSelectionView>(identifier, Component.ViewConfiguration(ComponentViewClass.PICKUP_POINTS_SELECTION), layout, themingSelector) {
    companion object {
        /**
         * Event ids are built as prefix, "_", then method code. Parsing splits at the first "_",
         * so a prefix that contained "_" could never be matched again.
         */
        private var deselectId = "PickUpPointsMethodDetailsComponent::deselect"
        private var showMoreId = "PickUpPointsMethodDetailsComponent::showMore"

        /**
         * Returns null, and so emits nothing, for events other than OnClick and for source ids
         * that do not match the selection pattern.
         */
        fun pickUpPointSelections(view: FormComponentHostView<*>): Observable<PickUpPoint.Id> {
            return view.events(false).mapAndFilterNulls {
                if (it.second == OnClick) {
                    pointId(it)
                } else {
                    null
                }
            }
        }

        fun deselectClicks(view: FormComponentHostView<*>): Observable<String> {
            return view.events(false).mapAndFilterNulls {
                if (it.second == OnClick) {
                    checkoutMethodFromDeselectEventId(it.first)
                } else {
                    null
                }
            }
        }

        fun showMoreClicks(view: FormComponentHostView<*>): Observable<String> {
            return view.events(false).mapAndFilterNulls {
                if (it.second == OnClick) {
                    checkoutMethodFromShowMoreEventId(it.first)
                } else {
                    null
                }
            }
        }

        /**
         * The first group is greedy, so it takes everything up to the last "----". For example,
         * "...::selection:store----42" gives code "store" and point "42".
         */
        private val pointIdFromEventSourceIdRegex = "PickUpPointsMethodDetailsComponent::selection:(.*)----(.*)".toRegex()

        // Encodes the checkout method code and pick-up point id in the event source id
        private fun sourcedEvent(selectedPoint: PickUpPoint.Id) = "PickUpPointsMethodDetailsComponent::selection:${selectedPoint.checkoutMethodCode}----${selectedPoint.pickUpPointId}" to OnClick

        /**
         * Matches only when the whole source id fits the pattern. A partial match returns null.
         */
        fun pointId(fromSourcedEvent: Pair<String, ComponentEvent>): PickUpPoint.Id? {
            return pointIdFromEventSourceIdRegex.matchEntire(fromSourcedEvent.first)?.let {
                PickUpPoint.Id(it.groupValues[1], it.groupValues[2])
            }
        }

        private fun deselectEventId(checkoutMethodCode: String) = "${deselectId}_$checkoutMethodCode"
        fun checkoutMethodFromDeselectEventId(id: String): String? {
            // Splits at the first "_" only, so a method code may itself contain "_". For example,
            // "...::deselect_pick_up" returns "pick_up",
            // "...::deselect_store" returns "store", and an empty code returns "".
            val parts = id.split("_", limit = 2)
            if (parts.size == 2 && parts[0] == deselectId) {
                return parts[1]
            }
            return null
        }

        private fun showMoreEventId(checkoutMethodCode: String) = "${showMoreId}_$checkoutMethodCode"
        /**
         * Uses the same first-"_" split rule as checkoutMethodFromDeselectEventId, only with the
         * show-more prefix.
         */
        fun checkoutMethodFromShowMoreEventId(id: String): String? {
            val parts = id.split("_", limit = 2)
            if (parts.size == 2 && parts[0] == showMoreId) {
                return parts[1]
            }
            return null
        }
    }

    /**
     * Selected shows a single point, and List shows the points to choose from. Both carry the
     * method code that goes into the deselect and show-more event ids.
     */
    sealed class State {
        abstract val checkoutMethodCode: String

        data class Selected(override val checkoutMethodCode: String, val point: PickUpPoint): State()
        data class List(override val checkoutMethodCode: String, val points: kotlin.collections.List<PickUpPoint>): State()
    }

    override fun update(view: PickUpPointSelectionView, previousComponent: PickUpPointsMethodDetailsComponent?): Subscription {
        // Data class equality skips the redraw when the state is unchanged. A null previous
        // component always triggers a draw.
        if (previousComponent?.state != state) {
            val state = state
            when (state) {
                is State.Selected -> view.displaySelectedPickupPoint(PickUpPointItemViewModel(state.point))
                is State.List -> view.displayBrowsePickupPoints(state.points.map(::PickUpPointItemViewModel))
            }
        }

        // Bundles the three view subscriptions. Unsubscribing the result stops forwarding of all
        // gestures.
        return Subscriptions.from(
            view.selectedPoints.subscribe {
                // The layout transition request goes out under the component's own identifier,
                // before the click event is sent.
                onReceivedEvent(identifier to RequestLayoutTransition)
                onReceivedEvent(sourcedEvent(it))
            },
            view.deselectionClicks
                    .subscribe {
                        onReceivedEvent(identifier to RequestLayoutTransition)
                        onReceivedEvent(deselectEventId(state.checkoutMethodCode) to OnClick)
                    },
            view.showMoreClicks
                    .subscribe {
                        // Unlike selection and deselect, show-more sends no
                        // RequestLayoutTransition.
                        onReceivedEvent(showMoreEventId(state.checkoutMethodCode) to OnClick)
                    }
        )
    }

    /**
     * This component has no child components.
     */
    override fun getChildren(): Array<Component<*, *>>? {
        return null
    }

}
