/*
 * Builds the component tree for the checkout address screen: a billing address card, a
 * ship-to-billing switch card, a shipping card whose visibility follows the form's shipToBilling
 * flag, an optional logout line, and a bottom-gravity submit button over scrolling content.
 * create() allocates one ChildMap that getComponents, the address components, the switch and the
 * submit button all register into by string id, and the finished component receives that map.
 * logoutButtonClicks reads clicks from a host view by the same logout id that
 * createLogoutComponents assigns.
 */
package com.solletix.core.viewmodels.checkout

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import com.solletix.core.R
import com.solletix.core.library.components.ChildMap
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.specs.Component
import com.solletix.core.library.components.specs.ForwardTouchFrameComponent
import com.solletix.core.library.components.specs.LoaderButtonComponent
import com.solletix.core.library.components.specs.ScrollComponent
import com.solletix.core.library.components.specs.SpaceComponent
import com.solletix.core.library.components.specs.StackLayoutComponent
import com.solletix.core.library.components.specs.TextComponent
import com.solletix.core.library.components.specs.composite.CardComponent
import com.solletix.core.library.components.specs.composite.ClickableComponent
import com.solletix.core.library.components.specs.composite.LabeledSwitchComponent
import com.solletix.core.library.components.specs.composite.withId
import com.solletix.core.library.components.specs.composite.VisibilityComponent
import com.solletix.core.library.components.views.FormComponentHostView
import com.solletix.core.library.forms.Form
import com.solletix.core.library.forms.FormComponent
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.theming.selectors.Selector
import com.solletix.core.ui.ForwardTouchFrameLayout
import com.solletix.core.ui.LoaderButton

import java.util.regex.Pattern

import rx.Observable
import rx.functions.Func1

/**
 * The constructor is private, so instances come from create(), which supplies a ChildMap already
 * filled while building the children.
 */
class CheckoutAddressesComponent private constructor(
        form: CheckoutAddressesForm,
        childMap: ChildMap,
        delegate: ForwardTouchFrameComponent)
    : FormComponent.FormComponentImpl<CheckoutAddressesForm, ForwardTouchFrameComponent, ForwardTouchFrameLayout>(
        "CheckoutAddresses", form, childMap, delegate) {

    companion object {
        /**
         * Public ids let host views look up these components; the shipping header is the only text
         * component in this file given an explicit id besides the logout line.
         */
        const val shippingHeaderComponentId = "CheckoutAddressesComponent::shippingHeaderComponentId"
        const val logoutTextButtonLayoutId = "CheckoutAddressesComponent::logoutTextButtonLayoutId"
        /**
         * Returns the children in display order and registers sub-components into m as a side
         * effect, so m must be the same map later handed to the constructor.
         */
        private fun getComponents(form: CheckoutAddressesForm, m: ChildMap, r: Resources, state: Form<CheckoutAddressesForm.FormModel>.State, loggedInFirstName: String?): Array<Component<*, *>> {

            val billingHeader = TextComponent.create(r.getString(R.string.NativeCheckout_AddressView_Section_BillingAddress),
                    ComponentLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, margins = intArrayOf(0, 0, 0, -2)),
                    Func1 { c: Context? ->
                        Selector.sel().c(c, R.string.theme_identifier_class_card_header).build()
                    })

            // The "billing_" prefix is passed both to the address component and to state.stateFor,
            // keeping billing field ids and state apart from the "shipping_" ones in the shared
            // map.
            val billingAddress = CheckoutAddressComponent.create(
                    "billing_",
                    m,
                    form.billing,
                    r,
                    state.stateFor(form.billing, "billing_"),
                    form.countries)

            val billingCard = CardComponent
                    .create("billing_Card",
                            arrayOf(billingAddress),
                            cardLayout)
                    .also {
                        // The "billing_Card" key maps to the inner address content component, not
                        // to the card itself, so lookups by the card id reach the address content.
                        m.set("billing_Card", billingAddress.contentComponent)
                    }

            val shippingHeader = TextComponent.create(shippingHeaderComponentId,
                    r.getString(R.string.NativeCheckout_AddressView_Section_DeliveryAddress),
                    ComponentLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, margins = intArrayOf(0, 16, 0, -2)),
                    Func1 { c: Context? ->
                        Selector.sel().c(c, R.string.theme_identifier_class_card_header).build()
                    })

            // The switch receives m, so it can register itself under "KEY_SHIP_TO_BILLING" in the
            // shared map.
            val shipToBillingSwitch = LabeledSwitchComponent.create(m, "KEY_SHIP_TO_BILLING", r.getString(R.string.NativeCheckout_AddressView_ShipToBilling))
            val shipToBillingCard = CardComponent.create("ShipToBillingCard", arrayOf(shipToBillingSwitch), cardLayout)

            val shippingAddress = CheckoutAddressComponent.create("shipping_", m, form.shipping, r, state.stateFor(form.shipping, "shipping_"), form.countries)
            val shippingCard = CardComponent.create("shipping_Card", arrayOf(shippingAddress), cardLayout)
                    .also {
                        // As with billing, "shipping_Card" resolves to the shipping address
                        // content component.
                        m.set("shipping_Card", shippingAddress.contentComponent)
                    }
            // Visibility is fixed from form.shipToBilling when the tree is built: true gives GONE,
            // false gives VISIBLE; the id is the switch card's identifier with "Visibility"
            // appended.
            val shippingVisibility = VisibilityComponent(shippingCard, if (form.shipToBilling) View.GONE else View.VISIBLE, "${shipToBillingCard.identifier}Visibility")

            // With a null first name the spread below adds nothing, so no logout text, and
            // therefore no component with logoutTextButtonLayoutId, exists in the tree.
            val maybeLogoutView = loggedInFirstName?.let { createLogoutComponents(r, m, it) } ?: emptyArray()

            return arrayOf(
                    billingHeader,
                    billingCard,
                    shippingHeader,
                    shipToBillingCard,
                    shippingVisibility,
                    *maybeLogoutView,
                    // Bottom spacing below the form content
                    SpaceComponent(ComponentLayout(ViewGroup.LayoutParams.MATCH_PARENT, 64))
            )
        }

        /**
         * firstName is only used as the format argument of the localized string, so its type is
         * Any.
         */
        private fun createLogoutComponents(r: Resources, m: ChildMap, firstName: Any): Array<Component<*, *>> {
            // The formatted text may carry [em]...[/em] tags, which boldEmphasis turns into bold
            // styling.
            val fullText = r.getString(R.string.NativeCheckout_AddressView_TapToLogOut, firstName)

            // The text is wrapped in ClickableComponent so taps on it can be observed through
            // logoutButtonClicks.
            return arrayOf(
                    TextComponent.create(logoutTextButtonLayoutId,
                            boldEmphasis(fullText),
                            ComponentLayout.b()
                                    .setWidthMatchParent()
                                    .setHeightWrapContent()
                                    .setMargins(0, 28, 0, 0)
                                    .setGravity(Gravity.CENTER)
                                    .build(),
                            Func1 { c: Context? ->
                                Selector.sel().c(c, R.string.theme_identifier_class_component_form_input_text).build()
                            }
                    ).let { ClickableComponent(it) })
        }

        /**
         * Turns the first [em]...[/em] section into bold text and drops the tags.
         */
        private fun boldEmphasis(taggedInput: String): CharSequence {
            // The reluctant .*? stops at the first closing tag, and without DOTALL the dot skips
            // line breaks, so a tagged section spanning a newline is not matched.
            val p = Pattern.compile("\\[em\\](.*?)\\[/em\\]")
            val m = p.matcher(taggedInput)
            val output = SpannableString.valueOf(taggedInput)
            // Without tags the input comes back unchanged, only wrapped as a SpannableString.
            if (!m.find()) {
                return output
            }
            // The bold span is set on the group before slicing, because subSequence on a
            // SpannableString keeps spans that fall in the slice.
            output.setSpan(StyleSpan(Typeface.BOLD), m.start(1), m.end(1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Example "x [em]y[/em] z": m.start()=2, group 6..7, m.end()=12, giving "x " + bold
            // "y" + " z".
            val s1 = output.subSequence(0, m.start())
            val s2 = output.subSequence(m.start(1), m.end(1))
            val s3 = output.subSequence(m.end(), output.length)
            // TextUtils.concat keeps spans when a piece is Spanned, so the bold "y" survives while
            // the tag characters are dropped.
            return TextUtils.concat(s1, s2, s3)
        }

        /**
         * A single layout instance is shared by all three cards: full width, wrap-content height,
         * padding 16.
         */
        private val cardLayout: ComponentLayout = ComponentLayout.b()
                .setWidthMatchParent()
                .setHeightWrapContent()
                .setPadding(16, 16)
                .build()


        /**
         * submitting=true disables the submit button and shows it in LOADING state; otherwise it
         * is enabled with UNKNOWN result.
         */
        fun create(r: Resources, form: CheckoutAddressesForm, state: Form<CheckoutAddressesForm.FormModel>.State, submitting: Boolean, loggedInFirstName: String?): CheckoutAddressesComponent {
            val m = ChildMap()

            // The stack takes the form base class's background id, so the form host can address
            // the content background by that shared id.
            val content = StackLayoutComponent.create(
                    FormComponent.FormComponentImpl.backgroundId,
                    spacing = 16,
                    children = *getComponents(form, m, r, state, loggedInFirstName),
                    layout = ComponentLayout.b()
                            .setWidthMatchParent()
                            .setHeightWrapContent()
                            .setPadding(16, 16)
                            .build(),
                    themingSelector = { c ->
                        Selector.sel().c(c, R.string.theme_identifier_context_checkout_content).build()
                    });

            val scrollContent = ScrollComponent(ClickableComponent(content), 86F)

            // m.set returns the registered component, which is then given the submit_button view
            // id; the same submitButtonId is used as map key and component id.
            val submit = m.set(
                    FormComponent.FormComponentImpl.submitButtonId,
                    LoaderButtonComponent.create(
                            FormComponent.FormComponentImpl.submitButtonId,
                            r.getString(R.string.accounts_edit_save),
                            !submitting,
                            if (submitting) LoaderButton.ResultInfo.LOADING else LoaderButton.ResultInfo.UNKNOWN,
                            ComponentLayout.b()
                                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                    .setMinimumHeight(44)
                                    .setMargins(26, 16)
                                    .setElevation(6F)
                                    .setGravity(Gravity.BOTTOM)
                                    .build(),
                            Func1 { c: Context? ->
                                Selector.sel()
                                        .c(c, R.string.theme_identifier_class_button1_1)
                                        .build()
                            }
                    )
            ).withId(R.id.submit_button)

            // Scroll content and the bottom-gravity submit button are siblings in the frame, and m
            // goes to the base class so registered ids resolve later.
            return CheckoutAddressesComponent(form, m, ForwardTouchFrameComponent(layout = ComponentLayout.MATCH_PARENT, children = arrayOf(scrollContent, submit)))
        }


        /**
         * take(1) completes after the first click, so each subscription yields at most one logout
         * click; further clicks need a new subscription.
         */
        fun logoutButtonClicks(view: FormComponentHostView<CheckoutAddressesComponent>): Observable<Any> {
            return view.clicksForComponent(logoutTextButtonLayoutId)
                    .take(1)
        }
    }
}
