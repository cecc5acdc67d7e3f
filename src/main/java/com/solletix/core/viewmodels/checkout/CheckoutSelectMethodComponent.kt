/*
 * Builds the checkout method picker: a scrolling radio group of checkout methods with a submit
 * button pinned to the bottom, all inside a ForwardTouchFrameComponent. create assembles this tree
 * from the model, the view-model state, the button's result info and the method images. The static
 * click helpers turn a rendered FormComponentHostView into Observables of user actions, looking
 * children up by the ids the tree was built with. onReceivedEvent sends a RequestLayoutTransition
 * event ahead of events from the show-more toggle and from method or option rows.
 */
package com.solletix.core.viewmodels.checkout

import android.graphics.Bitmap
import android.view.Gravity

import com.solletix.core.R
import com.solletix.core.library.components.ChildMap
import com.solletix.core.library.components.ComponentEvent
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.specs.Component
import com.solletix.core.library.components.specs.CompositeComponent
import com.solletix.core.library.components.specs.ForwardTouchFrameComponent
import com.solletix.core.library.components.specs.LoaderButtonComponent
import com.solletix.core.library.components.specs.ScrollComponent
import com.solletix.core.library.components.specs.composite.CheckoutMethodRadioGroupComponent
import com.solletix.core.library.components.specs.composite.withId
import com.solletix.core.library.components.views.FormComponentHostView
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.library.theming.selectors.Selector
import com.solletix.core.ui.ForwardTouchFrameLayout
import com.solletix.core.ui.LoaderButton

import rx.Observable

class CheckoutSelectMethodComponent(
    val childMap: ChildMap,
    component: ForwardTouchFrameComponent
): CompositeComponent<CheckoutSelectMethodComponent, ForwardTouchFrameComponent, ForwardTouchFrameLayout>(component) {
    companion object {
        fun create(
            model: CheckoutSelectMethodModel,
            state: CheckoutSelectMethodViewModel.State,
            resultInfo: LoaderButton.ResultInfo,
            methodImages: Map<String, Bitmap>,
            r: Resources,
            storeConfiguration: StoreConfiguration
        ): CheckoutSelectMethodComponent {
            // Only the submit button is registered in this map; the scrolling radio group is never
            // added to it.
            val map = ChildMap()

            // The radio group is wrapped in a ScrollComponent so the method list can scroll
            // independently of the bottom button.
            val component = ScrollComponent.create(
                radioGroupComponent(
                    model,
                    state,
                    r,
                    storeConfiguration,
                    methodImages
                )
            )

            // The value returned by map.set is what goes into the children array below. The third
            // argument is true whenever resultInfo holds any type other than NO_RESULTS. The
            // layout gravity is BOTTOM, with padding 26/16/26/16, elevation 6 and a minimum height
            // of 44.
            val submitButton = map.set(
                submitButtonId,
                LoaderButtonComponent.create(
                    submitButtonId,
                    r.getString(R.string.HS_DoneButton_Title),
                    resultInfo.type != LoaderButton.ResultInfo.Type.NO_RESULTS,
                    resultInfo,
                    ComponentLayout.LINE.copy(
                        gravity = Gravity.BOTTOM,
                        padding = intArrayOf(26, 16, 26, 16),
                        elevation = 6f,
                        minimumHeight = 44
                    ),
                    { Selector.Builder.sel().c(it, R.string.theme_identifier_class_button1_1).build() }
                ).withId(R.id.submit_button)
            )

            // The children are ordered with the scroll content first and the submit button last.
            return CheckoutSelectMethodComponent(
                childMap = map,
                component = ForwardTouchFrameComponent(
                    layout = ComponentLayout.MATCH_PARENT,
                    children = arrayOf(
                        component,
                        submitButton
                    ),
                    themingSelector = { c -> Selector.Builder.sel().c(c, R.string.theme_identifier_context_checkout_content).build() }
                )
            )
        }

        /**
         * This delegates to the radio group's helper, which finds its rows by the ids the group
         * assigned when it was created.
         */
        fun methodClicks(view: FormComponentHostView<*>): Observable<String> {
            return CheckoutMethodRadioGroupComponent.methodClicks(view)
        }

        fun methodOptionClicks(view: FormComponentHostView<*>): Observable<Pair<String, String>> {
            return CheckoutMethodRadioGroupComponent.methodOptionClicks(view)
        }

        fun selectMethodToggleShowMoreOptionsClicks(view: FormComponentHostView<*>): Observable<Unit> {
            return CheckoutMethodRadioGroupComponent.selectMethodToggleShowMoreOptionsClicks(view)
        }

        /**
         * Clicks are found by submitButtonId, the same key create registers the button under, so
         * both uses must stay in step.
         */
        fun submitButtonClicks(view: FormComponentHostView<*>): Observable<Any> {
            return view.clicksForComponent(submitButtonId)
        }

        private fun radioGroupComponent(
            model: CheckoutSelectMethodModel,
            state: CheckoutSelectMethodViewModel.State,
            r: Resources,
            storeConfiguration: StoreConfiguration,
            methodImages: Map<String, Bitmap>
        ): Component<*, *> {

            // Only the header text comes from the model; the methods, the selection and the
            // details all come from state.
            val header = r.getString(model.cardHeaderResource)

            return CheckoutMethodRadioGroupComponent.create(
                header,
                state.checkoutMethods,
                state.selectedCheckoutMethod,
                state.selectedMethodDetails,
                methodImages,
                storeConfiguration,
                r
            )
        }

        /**
         * This string serves both as the button's component id and as its childMap key.
         */
        const val submitButtonId = "CheckoutSelectMethodComponent::submitButtonId"
    }

    /**
     * The show-more toggle, and any id that methodAndOptionCodeFromId decodes, reach super twice:
     * first as a RequestLayoutTransition event under the same source id, then as the original
     * event. The Boolean from the second call is returned. A null event or any other id is passed
     * to super once, unchanged.
     */
    override fun onReceivedEvent(sourcedEvent: Pair<String, ComponentEvent>?): Boolean {
        return when {
            (sourcedEvent != null && sourcedEvent.first == "select_toggle_show_more") -> {
                // This call is sent ahead of the original event, and its Boolean result is
                // discarded.
                super.onReceivedEvent(Pair(
                    sourcedEvent.first,
                    ComponentEvent.RequestLayoutTransition
                ))

                super.onReceivedEvent(sourcedEvent)
            }
            (sourcedEvent == null || CheckoutMethodRadioGroupComponent.methodAndOptionCodeFromId(sourcedEvent.first) == null) -> super.onReceivedEvent(sourcedEvent)
            else -> {
                // Specify that ForwardTouchFrameComponent should request layout transition for this event

                super.onReceivedEvent(Pair(
                    sourcedEvent.first,
                    ComponentEvent.RequestLayoutTransition
                ))

                // This branch makes the same pair of calls as the toggle branch; only the id test
                // that selects it differs.
                super.onReceivedEvent(sourcedEvent)
            }
        }
    }
}
