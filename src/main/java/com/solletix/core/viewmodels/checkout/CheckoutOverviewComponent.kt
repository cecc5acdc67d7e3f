/*
 * Builds the checkout overview screen and names the ids through which the host view reports taps
 * and switch changes. The constructor is private, so create() is the only way to get an instance.
 * create() builds the content and the bottom card, registers the terms switch in a ChildMap under
 * CheckoutOverviewViewModel.KEY_TERMS_AND_CONDITIONS, and keeps the coupons component for
 * couponsComponent(). The click helpers look up the same id constants that create() and the
 * summary specs give to tappable pieces, so both sides must change together. Guest status,
 * keyboard, terms error and submitting state are read once, when create() runs.
 */
package com.solletix.core.viewmodels.checkout

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import com.solletix.core.R
import com.solletix.core.library.components.ChildMap
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.classSelector
import com.solletix.core.library.components.specs.CheckoutCardComponent
import com.solletix.core.library.components.specs.Component
import com.solletix.core.library.components.specs.CompositeComponent
import com.solletix.core.library.components.specs.ForwardTouchFrameComponent
import com.solletix.core.library.components.specs.LoaderButtonComponent
import com.solletix.core.library.components.specs.ScrollComponent
import com.solletix.core.library.components.specs.SpaceComponent
import com.solletix.core.library.components.specs.StackLayoutComponent
import com.solletix.core.library.components.specs.SwitchComponent
import com.solletix.core.library.components.specs.TextComponent
import com.solletix.core.library.components.specs.TotalsComponent
import com.solletix.core.library.components.specs.composite.CheckoutSummaryComponent
import com.solletix.core.library.components.specs.composite.ClickableComponent
import com.solletix.core.library.components.specs.composite.EnabledComponent
import com.solletix.core.library.components.specs.composite.VisibilityComponent
import com.solletix.core.library.components.specs.composite.withId
import com.solletix.core.library.components.views.FormComponentHostView
import com.solletix.core.library.forms.FormComponent
import com.solletix.core.library.resources.Resources
import com.solletix.core.ui.ForwardTouchFrameLayout
import com.solletix.core.ui.LoaderButton
import com.solletix.core.viewmodels.checkout.CheckoutOverviewViewModel.Companion.SummarySpec

import rx.Observable

/**
 * The overview screen: for guests a login prompt, then one card per summary spec, the order list,
 * the totals and the coupons, scrolling above a bottom card with the terms toggle and the confirm
 * button. Cards are tapped under their spec's layout id and found under their spec's identifier.
 */
class CheckoutOverviewComponent private constructor(
    val childMap: ChildMap,
    private val coupons: CheckoutCouponsComponent,
    /** The identifier of the topmost summary card, scrolled to for logged-in users. */
    val firstCardComponentId: String?,
    component: ForwardTouchFrameComponent
) : CompositeComponent<CheckoutOverviewComponent, ForwardTouchFrameComponent, ForwardTouchFrameLayout>(component) {

    /**
     * Returns the very instance that create() put in the content stack.
     */
    fun couponsComponent(): CheckoutCouponsComponent = coupons

    /**
     * create() tags components with these strings, and the click helpers pass the same strings to
     * the host view, so the two sides match only through these constants.
     */
    companion object {
        const val alreadyHaveAnAccountStackComponentId = "CheckoutOverviewComponent::alreadyHaveAnAccountStackComponentId"
        /**
         * Only the guest login prompt carries this id, so for logged-in users no component has it.
         */
        const val loginButtonLayoutId = "CheckoutOverviewComponent::loginButtonLayoutId"
        /**
         * Identifier of the order card, whose view id is fixed as R.id.order_list_summary_card.
         */
        const val orderListComponentId = "CheckoutOverviewComponent::orderListComponentId"
        const val totalsSummaryComponentId = "CheckoutOverviewComponent::totalsSummaryComponentId"
        /**
         * This and the next three layout ids are not assigned in this file. A summary card gets
         * one only when its SummarySpec brings it as layoutId.
         */
        const val billingAddressLayoutId = "CheckoutOverviewComponent::billingAddressLayoutId"
        const val shippingAddressLayoutId = "CheckoutOverviewComponent::shippingAddressLayoutId"
        const val shippingMethodLayoutId = "CheckoutOverviewComponent::shippingMethodLayoutId"
        const val paymentMethodLayoutId = "CheckoutOverviewComponent::paymentMethodLayoutId"
        /**
         * Carried by the clickable label beside the terms switch, not by the switch itself, which
         * is keyed by KEY_TERMS_AND_CONDITIONS.
         */
        const val termsAndConditionsLabelId = "CheckoutOverviewComponent::termsAndConditionsLabelId"
        /**
         * The confirm button carries this id and, through withId, also the view id
         * R.id.submit_button.
         */
        const val confirmAndPayButtonId = "CheckoutOverviewComponent::confirmAndPayButtonId"
        /** The bottom card slides up with the appear transition under this id. */
        const val bottomCardComponentId = "CheckoutOverviewBottomCardComponentId"

        /**
         * Takes no id. The content stack in create() is the one built under
         * FormComponent.FormComponentImpl.backgroundId.
         */
        fun backgroundClicks(view: FormComponentHostView<*>): Observable<Any> = view.backgroundClicks()
        fun loginButtonClicks(view: FormComponentHostView<*>): Observable<Any> = view.clicksForComponent(loginButtonLayoutId)
        fun billingAddressClicks(view: FormComponentHostView<*>): Observable<Any> = view.clicksForComponent(billingAddressLayoutId)
        fun shippingAddressClicks(view: FormComponentHostView<*>): Observable<Any> = view.clicksForComponent(shippingAddressLayoutId)
        fun shippingMethodClicks(view: FormComponentHostView<*>): Observable<Any> = view.clicksForComponent(shippingMethodLayoutId)
        fun paymentMethodClicks(view: FormComponentHostView<*>): Observable<Any> = view.clicksForComponent(paymentMethodLayoutId)
        fun termsAndConditionsLabelClicks(view: FormComponentHostView<*>): Observable<Any> = view.clicksForComponent(termsAndConditionsLabelId)
        fun confirmAndPayClicks(view: FormComponentHostView<*>): Observable<Any> = view.clicksForComponent(confirmAndPayButtonId)

        /**
         * The user's own toggles of the terms switch; values set from the session are not echoed.
         */
        fun termsAndConditionsOptInChanges(view: FormComponentHostView<*>): Observable<Boolean> =
            view.valueChanges(false, CheckoutOverviewViewModel.KEY_TERMS_AND_CONDITIONS).cast(Boolean::class.javaObjectType)

        /**
         * While the keyboard is up the bottom card is hidden, so it does not cover the coupon input.
         */
        fun create(
            r: Resources,
            totals: TotalsComponent,
            orderList: StackLayoutComponent,
            isUserGuest: Boolean,
            specs: Array<SummarySpec>,
            showTermsError: Boolean,
            keyboardVisible: Boolean,
            isSubmitting: Boolean,
            coupons: CheckoutCouponsComponent
        ): CheckoutOverviewComponent {
            // Handed to the finished component as childMap. termsRow registers the switch in it
            // under the key that termsAndConditionsOptInChanges reads.
            val m = ChildMap()
            // listOfNotNull drops the login slot for logged-in users, and specs keep their array
            // order. With three specs, a logged-in user gets seven children (three cards, order
            // card, totals, coupons, spacer) and a guest gets eight. The 140-tall spacer at the
            // end adds scroll room below the coupons, while the bottom card sits at Gravity.BOTTOM
            // in the same frame.
            val content = StackLayoutComponent.create(
                FormComponent.FormComponentImpl.backgroundId,
                spacing = 16,
                children = *listOfNotNull(
                    if (isUserGuest) loginPrompt(r) else null,
                    *specs.map(::summaryCard).toTypedArray(),
                    CheckoutCardComponent.create(
                        r.getString(R.string.NativeCheckout_Overview_Section_Order), orderList,
                        identifier = orderListComponentId, viewIdentifier = R.id.order_list_summary_card
                    ),
                    StackLayoutComponent.create(totalsSummaryComponentId, children = *arrayOf(totals), layout = ComponentLayout.LINE),
                    coupons,
                    SpaceComponent(ComponentLayout(ComponentLayout.MATCH_PARENT_SIZE, 140))
                ).toTypedArray(),
                layout = ComponentLayout.LINE.copy(padding = intArrayOf(16, 16, 16, 16)),
                themingSelector = classSelector(R.string.theme_identifier_context_checkout_content)
            )
            // Places the terms row above the confirm button, 8 apart, with elevation 6 and
            // Gravity.BOTTOM.
            val bottomCard = StackLayoutComponent.create(
                bottomCardComponentId,
                spacing = 8,
                children = *arrayOf(termsRow(r, m, showTermsError), confirmButton(r, isSubmitting)),
                layout = ComponentLayout.LINE.copy(gravity = Gravity.BOTTOM, padding = intArrayOf(26, 12, 26, 16), elevation = 6f),
                themingSelector = classSelector(R.string.theme_identifier_class_checkout_summary)
            )
            // The scroll comes first in the frame and the bottom card second. View.GONE, unlike
            // INVISIBLE, also frees the card's space. firstCardComponentId is null when specs is
            // empty.
            return CheckoutOverviewComponent(
                m, coupons, specs.firstOrNull()?.identifier,
                ForwardTouchFrameComponent(
                    ComponentLayout.MATCH_PARENT,
                    arrayOf(
                        ScrollComponent(ClickableComponent(content)),
                        VisibilityComponent(bottomCard, if (keyboardVisible) View.GONE else View.VISIBLE)
                    )
                )
            )
        }

        /**
         * The message takes width 0 with weight 1, so it fills whatever space the login text
         * leaves. Only the login text has an id and a ClickableComponent, so the message itself
         * carries no tap id.
         */
        private fun loginPrompt(r: Resources): Component<*, *> = StackLayoutComponent.create(
            alreadyHaveAnAccountStackComponentId,
            orientation = LinearLayout.HORIZONTAL,
            spacing = 8,
            children = *arrayOf(
                TextComponent.create(r.getString(R.string.NativeCheckout_Overview_AlreadyHaveAnAccount),
                    ComponentLayout.LINE.copy(width = 0, weight = 1f), null),
                ClickableComponent(TextComponent.create(loginButtonLayoutId, r.getString(R.string.accounts_login_submit_button),
                    ComponentLayout.WRAP_CONTENT, null))
            ),
            layout = ComponentLayout.LINE,
            themingSelector = classSelector(R.string.theme_identifier_class_paragraph)
        )

        /**
         * The outer stack carries the spec's identifier; the tappable card inside it the layout id.
         */
        private fun summaryCard(spec: SummarySpec): Component<*, *> {
            // Three known identifiers map to fixed resource ids. Any other identifier gets
            // View.generateViewId(), which is a new id on every create() call. For example, a spec
            // whose identifier is the shipping-method card string gets
            // R.id.shipping_method_summary_card each time.
            val viewId = when (spec.identifier) {
                "CheckoutOverviewComponent::topAddressSummaryCardComponentId" -> R.id.top_address_summary_card
                "CheckoutOverviewComponent::shippingMethodSummaryCardComponentId" -> R.id.shipping_method_summary_card
                "CheckoutOverviewComponent::paymentMethodSummaryCardComponentId" -> R.id.payment_method_summary_card
                else -> View.generateViewId()
            }
            // spec.layoutId becomes the card's identifier, which is what the billing, shipping and
            // payment click helpers look up. hasError goes only to the summary body.
            val card = CheckoutCardComponent.create(
                spec.header,
                CheckoutSummaryComponent.create(spec.title, spec.subTitle, spec.icon, spec.hasError),
                identifier = spec.layoutId,
                viewIdentifier = viewId
            )
            // A spec with enabled false still adds its card, wrapped with enabled false. The outer
            // stack uses spec.identifier, which firstCardComponentId reports for the first spec.
            return StackLayoutComponent.create(spec.identifier,
                children = *arrayOf(EnabledComponent(component = card, enabled = spec.enabled)), layout = ComponentLayout.LINE)
        }

        /**
         * m.set both registers the switch and yields the child placed in the row.
         */
        private fun termsRow(r: Resources, m: ChildMap, showError: Boolean): Component<*, *> {
            // An error adds the error state class to the label's theming only; the switch is built
            // the same way either way.
            val labelTheme = if (showError)
                classSelector(R.string.theme_identifier_class_paragraph, R.string.theme_identifier_state_error)
            else classSelector(R.string.theme_identifier_class_paragraph)
            // The label comes first with weight 1, and the switch follows at its own size. Label
            // taps and switch toggles come through different ids.
            return StackLayoutComponent.create(
                orientation = LinearLayout.HORIZONTAL,
                spacing = 16,
                children = *arrayOf(
                    ClickableComponent(TextComponent.create(termsAndConditionsLabelId,
                        r.getString(R.string.NativeCheckout_TermsAndConditions),
                        ComponentLayout.LINE.copy(width = 0, weight = 1f, gravity = Gravity.CENTER_VERTICAL), labelTheme)),
                    m.set(CheckoutOverviewViewModel.KEY_TERMS_AND_CONDITIONS, SwitchComponent.create(CheckoutOverviewViewModel.KEY_TERMS_AND_CONDITIONS))
                ),
                layout = ComponentLayout.LINE
            )
        }

        /**
         * When isSubmitting is true, the button is disabled and in the LOADING state; when false,
         * it is enabled and in UNKNOWN. Its minimum height is 44.
         */
        private fun confirmButton(r: Resources, isSubmitting: Boolean): Component<*, *> =
            LoaderButtonComponent.create(
                confirmAndPayButtonId,
                r.getString(R.string.NativeCheckout_Overview_ConfirmAndPay),
                !isSubmitting,
                if (isSubmitting) LoaderButton.ResultInfo.LOADING else LoaderButton.ResultInfo.UNKNOWN,
                ComponentLayout.LINE.copy(minimumHeight = 44),
                classSelector(R.string.theme_identifier_class_button1_1)
            ).withId(R.id.submit_button)
    }
}
