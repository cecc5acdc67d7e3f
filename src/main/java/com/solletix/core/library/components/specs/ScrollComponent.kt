/*
 * Wraps a single content component in a NestedScrollView and reports, as events, how much of the
 * scroll range is still left below the current position. The scroll's identifier comes from the
 * content component's identifier, so when the content has none, the scroll has none and sends no
 * events. Each update applies the extra bottom space and gives the view an id. It then subscribes
 * to scroll changes through a listener that is removed when the returned subscription is
 * unsubscribed.
 */
package com.solletix.core.library.components.specs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.solletix.core.library.components.ComponentEvent
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ComponentViewClass
import com.solletix.core.library.theming.selectors.SimpleSelector
import com.solletix.core.library.util.addTo
import com.solletix.core.ui.NestedScrollView
import com.solletix.core.views.util.ViewUtils
import rx.Emitter
import rx.Observable
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * extraBottomScrollSpace is given in dp and turned into pixels only when it is applied to the
 * view.
 */
class ScrollComponent(
     private val contentComponent: Component<*, *>,
     private val extraBottomScrollSpace: Float = 20F,
     layoutParams: ComponentLayout = ComponentLayout.MATCH_PARENT,
     themingSelector: ((Context) -> SimpleSelector<out View>)? = null
 ) : Component<ScrollComponent, NestedScrollView>(identifier(contentComponent), ViewConfiguration(
    ComponentViewClass.SCROLL_VIEW
), layoutParams, themingSelector) {
    override fun update(
        view: NestedScrollView,
        previousComponent: ScrollComponent?
    ): Subscription {
        val subscription = CompositeSubscription()

        // Applied on the first bind or when the value differs from the previous spec's; otherwise
        // the view keeps its current value, so 20 dp becomes dpToPx(20) once.
        if (previousComponent == null || previousComponent.extraBottomScrollSpace != extraBottomScrollSpace) {
            view.setExtraBottomScrollSpace(ViewUtils.dpToPx(extraBottomScrollSpace))
        }

        // Only a view without an id gets one, so an id set elsewhere is kept; content id "list"
        // gives the id "Scroll{list}".hashCode().
        if(view.id == View.NO_ID && identifier != null) {
            view.id = identifier.hashCode()
        }

        // Zero ranges are filtered out so the division below never divides by zero; with
        // scrollRange 1000 and scrollY 250 the emitted value is (1000 - 250) / 1000 = 0.75.
        scrollY(view)
            .filter { view?.scrollRange != 0 }
            // fraction of the scroll range that is still left below the current position
            .map { y: Int ->
                val scrollRange = view!!.scrollRange
                (scrollRange - y) / view.scrollRange.toDouble()
            }
            .subscribe({ remainingYPercentage: Double ->
                if (identifier != null) {
                    // The event is paired with the scroll's identifier so receivers can tell which
                    // scroll sent it.
                    onReceivedEvent(
                        Pair(
                            identifier,
                            ComponentEvent.OnRemainingScrollPercentage(remainingYPercentage)
                        )
                    )
                }
            },)
            .addTo(subscription)

        // Unsubscribing this runs the cancellation in scrollY, which detaches the scroll listener.
        return subscription
    }

    override fun childComponentLayoutParams(component: Component<*, *>): ViewGroup.LayoutParams {
        val params = component.layout.marginLayoutParams()
        // Width, height and margins are copied from the child's margin params, while gravity comes
        // from its ComponentLayout.
        val p = FrameLayout.LayoutParams(params.width, params.height, component.layout.gravity)
        p.setMargins(params.leftMargin,params.topMargin,params.rightMargin,params.bottomMargin)
        return p
    }

    override fun getChildren(): Array<Component<*, *>> {
        return arrayOf(contentComponent)
    }

    /**
     * Each subscription installs its own listener, replacing any earlier one on the view; DROP
     * discards scroll values the downstream cannot take yet.
     */
    private fun scrollY(view: NestedScrollView): Observable<Int> {
        return Observable.create({ emitter: Emitter<Int> ->
            view.setOnScrollChangeListener(androidx.core.widget.NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ -> emitter.onNext(scrollY) })
            emitter.setCancellation { view.setOnScrollChangeListener(null as androidx.core.widget.NestedScrollView.OnScrollChangeListener?) }
        }, Emitter.BackpressureMode.DROP)
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(contentComponent: Component<*, *>, themingSelector: ((Context) -> SimpleSelector<out View>)? = null): ScrollComponent {
            // Uses the default 20 dp bottom space and MATCH_PARENT layout.
            return ScrollComponent(contentComponent, themingSelector = themingSelector)
        }

        private fun identifier(component: Component<*, *>):String? {
            // Content without an identifier gives a scroll without one.
            return if (component.identifier == null)  null else composeId(component.identifier)
        }

        fun composeId(compId: String):String {
            return "Scroll{$compId}"
        }
    }
}
