/*
 * Builds the checkout coupon section as a tree of components: a card of coupon rows and an
 * optional clickable "add coupon" row, inside a themed vertical stack. The companion's create
 * builds this tree and registers the editable input and the apply button in a ChildMap that the
 * component keeps. The static helpers turn a host view's events into observables: add-row clicks,
 * submit actions, removal codes, input text and input focus. Removal depends on the remove
 * button's identifier holding the row index and coupon code, which a regex later parses back. The
 * builder and the parser must therefore keep the same format.
 */
package com.solletix.core.viewmodels.checkout

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout

import com.solletix.core.R
import com.solletix.core.library.components.ChildMap
import com.solletix.core.library.components.ComponentEvent
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.classSelector
import com.solletix.core.library.components.specs.ButtonComponent
import com.solletix.core.library.components.specs.CheckoutCardComponent
import com.solletix.core.library.components.specs.Component
import com.solletix.core.library.components.specs.CompositeComponent
import com.solletix.core.library.components.specs.DividerComponent
import com.solletix.core.library.components.specs.EditTextComponent
import com.solletix.core.library.components.specs.ProgressComponent
import com.solletix.core.library.components.specs.StackLayoutComponent
import com.solletix.core.library.components.specs.TextComponent
import com.solletix.core.library.components.specs.TintingImageComponent
import com.solletix.core.library.components.specs.composite.CardComponent
import com.solletix.core.library.components.specs.composite.ClickableComponent
import com.solletix.core.library.components.specs.composite.EnabledComponent
import com.solletix.core.library.components.views.FormComponentHostView
import com.solletix.core.library.util.mapAndFilterNulls

/**
 * Wraps the root vertical stack. It keeps the ChildMap filled during create and the spec the tree
 * was built from.
 */
class CheckoutCouponsComponent(
    val childMap: ChildMap,
    rootStack: StackLayoutComponent,
    val couponsSpec: CheckoutCouponsViewModel.CouponsSpec
) : CompositeComponent<CheckoutCouponsComponent, StackLayoutComponent, LinearLayout>(rootStack) {
    /**
     * These identifiers link the built components to the event helpers below, so changing one
     * means every builder and helper that uses it sees the new value.
     */
    companion object {
        const val addCouponButtonLayoutId = "CheckoutCouponsComponent::addCouponButtonLayoutId"
        const val applyCouponButtonLayoutId = "CheckoutCouponsComponent::applyCouponButtonLayoutId"
        const val addCouponEditTextLayoutId = "CheckoutCouponsComponent::addCouponEditTextLayoutId"

        /**
         * The literal equals addCouponButtonLayoutId, which is the identifier of the add row's
         * stack, so the two must change together.
         */
        fun addCouponButtonClicks(view: FormComponentHostView<*>): rx.Observable<Any?> =
            view.clicksForComponent("CheckoutCouponsComponent::addCouponButtonLayoutId")

        /**
         * Merges taps on the apply button with editor actions from the coupon input. Only
         * IME_ACTION_DONE passes, so pressing done on the keyboard submits the same way as tapping
         * apply.
         */
        fun couponSubmitClicks(view: FormComponentHostView<*>): rx.Observable<Any?> =
            rx.Observable.merge(
                view.clicksForComponent(applyCouponButtonLayoutId),
                view.events(addCouponEditTextLayoutId, ComponentEvent.OnEditorAction::class.java, false)
                    .filter { it.event.actionId() == EditorInfo.IME_ACTION_DONE }
            )

        fun removeCouponClicks(view: FormComponentHostView<*>): rx.Observable<String> =
        // Emits a coupon code when that coupon is clicked to be removed
            view.events(false)
                .mapAndFilterNulls { (id, event) -> when (event) {
                    ComponentEvent.OnClick -> codeFromRemoveButtonLayoutId(id)
                    else -> null
                } }
        /**
         * Values are cast to String, so a non-String value from the input would end the stream
         * with a cast error.
         */
        fun couponInputChanges(view: FormComponentHostView<*>): rx.Observable<String> =
            view.valueChanges(true, addCouponEditTextLayoutId)
                .cast(String::class.java)
        fun couponInputFocusChanges(view: FormComponentHostView<*>): rx.Observable<Boolean> =
            view.focusChanges(addCouponEditTextLayoutId)

        /**
         * One fresh ChildMap is shared by both builders and stored in the component. listOfNotNull
         * drops the add row when addCouponButton returns null, leaving the stack with only the
         * card.
         */
        fun create(deps: CheckoutCouponsViewModel.Dependencies, spec: CheckoutCouponsViewModel.CouponsSpec) : CheckoutCouponsComponent {
            val m = ChildMap()
            return CheckoutCouponsComponent(
                childMap = m,
                rootStack = StackLayoutComponent.create(
                    identifier = "CheckoutOverviewComponent::couponsComponentId",
                    layout = ComponentLayout.LINE.copy(margins = intArrayOf(16, 0, 16, 0)),
                    themingSelector = classSelector(R.string.theme_identifier_class_checkout_coupons),
                    children = *listOfNotNull(
                        couponsCard(m, deps, spec),
                        addCouponButton(m, deps, spec)
                    ).toTypedArray()
                ),
                couponsSpec = spec
            )
        }

        /**
         * Builds a horizontal row with the add icon and the label, both themed with the disabled
         * state. The row takes addCouponButtonLayoutId as its identifier and is wrapped in
         * ClickableComponent so its clicks reach addCouponButtonClicks.
         */
        private fun addCouponButton(
            m: ChildMap,
            deps: CheckoutCouponsViewModel.Dependencies,
            spec: CheckoutCouponsViewModel.CouponsSpec
        ): Component<*, *>? {
            val addCouponIcon =
                if (spec.addCouponLabelRes != 0) com.solletix.core.R.drawable.checkout_coupon_add
                // if there's no label to show, then there's no way this can be used.
                else return null
            val tintingImageComponent = TintingImageComponent(
                layout = ComponentLayout.WRAP_CONTENT.copy(padding = intArrayOf(8, 0, 8, 0)),
                themingSelector = classSelector(com.solletix.core.R.string.theme_identifier_state_disabled),
                drawable = addCouponIcon
            )
            val addCouponTextComponent = TextComponent.create(
                "addCouponLabel",
                deps.r.getString(spec.addCouponLabelRes),
                ComponentLayout.LINE,
                classSelector(
                    com.solletix.core.R.string.theme_identifier_class_paragraph,
                    com.solletix.core.R.string.theme_identifier_state_disabled
                )
            )
            // With no coupons the row uses plain LINE layout. With coupons it gets a 24 top and 8
            // bottom margin, which separates it from the card above.
            val addCouponStack = StackLayoutComponent.create(
                addCouponButtonLayoutId,
                LinearLayout.HORIZONTAL,
                spacing = 16,
                layout = if (spec.coupons.isEmpty()) ComponentLayout.LINE
                else ComponentLayout.LINE.copy(margins=intArrayOf(0, 24, 0, 8)),
                children = *arrayOf(tintingImageComponent, addCouponTextComponent)
            )

            return ClickableComponent(addCouponStack)

        }

        /**
         * Returns a titled CheckoutCardComponent when there are coupons, and a plain CardComponent
         * around the empty stack otherwise.
         */
        private fun couponsCard(
            m: ChildMap,
            deps: CheckoutCouponsViewModel.Dependencies,
            spec: CheckoutCouponsViewModel.CouponsSpec
        ): Component<*, *> {
            val couponsStack =
                StackLayoutComponent.create(
                    "CouponsDividedInputs",
                    layout = ComponentLayout.LINE,
                    children = *mutableListOf<Component<*, *>>().run {
                        // A divider goes before every row except the first. For three coupons the
                        // children are row0, divider, row1, divider, row2, which is five
                        // components.
                        spec.coupons.forEachIndexed { idx, couponState ->
                            if (idx > 0) add(DividerComponent.create())
                            add(coupon(m, deps, couponState, idx))
                        }
                        toTypedArray()
                    }
                )
            val ourIdGenerator = { id: String? ->
                when (id) {
                    "CheckoutOverviewComponent::paymentMethodSummaryCardComponentId" -> com.solletix.core.R.id.payment_method_summary_card
                    "CheckoutOverviewComponent::topAddressSummaryCardComponentId" -> com.solletix.core.R.id.top_address_summary_card
                    "CheckoutOverviewComponent::shippingMethodSummaryCardComponentId" -> com.solletix.core.R.id.shipping_method_summary_card
                    "CheckoutOverviewComponent::orderListComponentId" -> com.solletix.core.R.id.order_list_summary_card
                    else -> View.generateViewId()
                }
            }

            // The titled card gets a freshly generated view id each time it is built.
            return if (spec.coupons.isNotEmpty()) CheckoutCardComponent.create(
                deps.r.getString(com.solletix.core.R.string.HSCart_couponcode),
                couponsStack,
                stackLayout = ComponentLayout.LINE,
                identifier = "CouponsStack",
                viewIdentifier = View.generateViewId()
            ) else CardComponent.create(
                "CouponsCard",
                arrayOf(couponsStack),
                layout = ComponentLayout.LINE
            )
        }

        // "Card" for coupon application / removal. Does not handle visuals of "card around collection of coupons"
        private fun coupon(
            m: ChildMap,
            deps: CheckoutCouponsViewModel.Dependencies,
            state: CheckoutCouponsViewModel.Companion.CouponState,
            listIdx: Int
        ): StackLayoutComponent {
            // Only an Editing row uses addCouponEditTextLayoutId. Other rows give their input a
            // null identifier, so the input helpers only see the editing row.
            val editing = state is CheckoutCouponsViewModel.Companion.CouponState.Editing
            val inputViewId = if (editing) addCouponEditTextLayoutId else null
            val input = EditTextComponent(
                identifier = inputViewId,
                text = state.code,
                hint = deps.r.getString(com.solletix.core.R.string.NativeCheckout_Overview_AddCoupon),
                layout = ComponentLayout(
                    width = 0,
                    height = WRAP_CONTENT,
                    weight = 1f,
                    margins = intArrayOf(16, 16, 0, 16)
                ),
                themingSelector = classSelector(
                    com.solletix.core.R.string.theme_identifier_class_paragraph,
                    com.solletix.core.R.string.theme_identifier_class_edit_text
                )
            )
            // The editing input is stored in the ChildMap under the shared id, so later lookups by
            // addCouponEditTextLayoutId find it. Rows in other states are not registered.
            if (editing)
                m[inputViewId!!] = input // the only non-static thing in this stack appears to be editable text

            // The trailing control depends on the state. Editing gets an apply button, registered
            // in the map and enabled from buttonEnabled. Adding and Removing get a 46 by 46
            // spinner. Added gets a clickable remove icon. Any other state throws.
            val button: Component<*, *> = if (editing) m.set(
                applyCouponButtonLayoutId,
                ButtonComponent.create(
                    applyCouponButtonLayoutId,
                    deps.r.getString(com.solletix.core.R.string.NativeCheckout_Overview_CouponApply),
                    (state as CheckoutCouponsViewModel.Companion.CouponState.Editing).buttonEnabled,
                    ComponentLayout(width = WRAP_CONTENT, height = WRAP_CONTENT, margins = intArrayOf(16, 0, 16, 0)),
                    false,
                    classSelector(com.solletix.core.R.string.theme_identifier_class_button2_2)
                )
            ) else if (state is CheckoutCouponsViewModel.Companion.CouponState.Adding || state is CheckoutCouponsViewModel.Companion.CouponState.Removing) {
                ProgressComponent.createSmallIndeterminate(
                    layout = ComponentLayout(width = 46, height = 46, margins = intArrayOf(16, 0, 16, 0))
                )
            } else if (state is CheckoutCouponsViewModel.Companion.CouponState.Added) {
                // For index 1 and code "SAVE10" this gives
                // "removeCouponButtonLayoutIdPrefix_1_SAVE10", and codeFromRemoveButtonLayoutId
                // later turns that back into "SAVE10".
                val removeButtonId = removeButtonLayoutId(listIdx, state.code)
                ClickableComponent(TintingImageComponent(
                    identifier = removeButtonId,
                    themingSelector = classSelector(com.solletix.core.R.string.theme_identifier_state_disabled),
                    layout = ComponentLayout(
                        width = WRAP_CONTENT,
                        height = MATCH_PARENT,
                        margins = intArrayOf(16, 0, 16, 0)
                    ),
                    drawable = com.solletix.core.R.drawable.checkout_remove_coupon_icon
                ))
            } else throw NoWhenBranchMatchedException()

            // The row identifier joins the list index and the code, for example "Coupon_0_SAVE10"
            // for the first coupon.
            return StackLayoutComponent.create(
                "Coupon_${listIdx}_${state.code}",
                LinearLayout.HORIZONTAL,
                layout = ComponentLayout.LINE,
                children = *listOfNotNull(
                    // Only the editing row can be typed in.
                    EnabledComponent(component = input, enabled = editing),
                    button
                ).toTypedArray()
            )
        }

        // this is fragile because it joins over two different functions.
        // to change, please alter both functions.
        private fun removeButtonLayoutId(idx: Int, code: String?): String = "removeCouponButtonLayoutIdPrefix_${idx}_${code}"
        /**
         * The index part must be digits and the code group takes the rest of the id. For
         * "removeCouponButtonLayoutIdPrefix_0_A_B", [0-9]+ stops at 0 and the group captures
         * "A_B", so codes that contain underscores still parse. An empty code cannot match,
         * because .+ needs at least one character.
         */
        private val codeFromRemoveButtonLayoutIdRegex = "removeCouponButtonLayoutIdPrefix_[0-9]+_(.+)".toRegex()
        /**
         * matchEntire needs the whole id to match, so ids such as "Coupon_0_X" or "addCouponLabel"
         * return null and produce no removal.
         */
        internal fun codeFromRemoveButtonLayoutId(id: String): String? {
            return codeFromRemoveButtonLayoutIdRegex.matchEntire(id)?.groupValues?.get(1)
        }
    }

}
