/*
 * Builds a titled checkout card that lists checkout methods as radio rows and expands the selected
 * method into its details: a sub-option list, a pick-up points block, or an indeterminate progress
 * indicator when no details are supplied. It also turns click events from the host view back into
 * a method code, a method and option code pair, or a show-more toggle signal. Building flows
 * create → createOptionsStack → createOption for each method → createMethodDetails →
 * createSelectMethodDetails or createPickUpMethodDetails → createSubOption. Selection state is not
 * kept here; every call rebuilds the whole tree from its arguments. Row identifiers encode method
 * and option codes, and the regexes below parse them back, so the id formats and the patterns must
 * change together.
 */
package com.solletix.core.library.components.specs.composite

import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.solletix.core.R
import com.solletix.core.library.components.ComponentEvent
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.specs.CheckoutCardComponent
import com.solletix.core.library.components.specs.Component
import com.solletix.core.library.components.specs.CompositeComponent
import com.solletix.core.library.components.specs.DividerComponent
import com.solletix.core.library.components.specs.IconButtonComponent
import com.solletix.core.library.components.specs.ProgressComponent
import com.solletix.core.library.components.specs.RadioComponent
import com.solletix.core.library.components.specs.SpaceComponent
import com.solletix.core.library.components.specs.StackLayoutComponent
import com.solletix.core.library.components.specs.TextComponent
import com.solletix.core.library.components.specs.TintingImageComponent
import com.solletix.core.library.components.views.FormComponentHostView
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.library.util.mapAndFilterNulls
import com.solletix.core.models.checkout.CheckoutMethod
import com.solletix.core.models.checkout.CheckoutMethodOptions
import com.solletix.core.models.checkout.SelectedCheckoutMethod
import rx.Observable

/**
 * Wraps a StackLayoutComponent as a composite; the building and click-parsing logic all sits in
 * the companion object.
 */
class CheckoutMethodRadioGroupComponent private constructor(
        component: StackLayoutComponent
) : CompositeComponent<CheckoutMethodRadioGroupComponent, StackLayoutComponent, LinearLayout>(component) {
    companion object {
        /**
         * The show-more and show-less buttons share this identifier, so a single click stream
         * covers both, and the caller decides the direction from its own collapsed state.
         */
        const val toggleShowMoreButtonId = "select_toggle_show_more"

        /**
         * The 4 top margin separates the price line from the method title above it.
         */
        private val subtitleLayout
                = ComponentLayout.b()
                                 .setWidthWrapContent()
                                 .setHeightWrapContent()
                                 .setMargins(0, 4, 0, 0)
                                 .setGravity(Gravity.START)
                                 .build()

        /**
         * Applied to every top-level method row.
         */
        private val optionLayout
                = ComponentLayout.b()
                                 .setWidthMatchParent()
                                 .setHeightWrapContent()
                                 .setPadding(16, 16)
                                 .build()

        /**
         * The first padding value is 48 here against 16 for method rows, which sets sub-option
         * rows in further than their parent method.
         */
        private val subOptionLayout
                = ComponentLayout.b()
                                 .setWidthMatchParent()
                                 .setHeightWrapContent()
                                 .setPadding(48, 8, 16, 8)
                                 .build()

        /**
         * Uses the same 48 first padding as sub-options, so the toggle button lines up with the
         * sub-option rows above it.
         */
        internal val moreButtonLayout
                = ComponentLayout.b()
                                 .setWidthMatchParent()
                                 .setHeightWrapContent()
                                 .setPadding(48, 14, 16, 14)
                                 .build()

        /**
         * Shared by method and sub-option radios. The first margin is -6, a negative value, so the
         * radio moves outward against the row padding.
         */
        private val radioButtonLayout
                = ComponentLayout.b()
                                 .setWidthWrapContent()
                                 .setHeightWrapContent()
                                 .setMargins(-6, 0, 8, 0)
                                 .build()

        /**
         * A 1-high line between method rows, with a first margin of 16.
         */
        private val dividerLayout
                = ComponentLayout
                .b()
                .setWidthMatchParent()
                .setHeight(1)
                .setMargins(16, 0, 0, 0)
                .build()

        /**
         * Sits above the more/less toggle. Its first margin of 32 is larger than the 16 used
         * between method rows.
         */
        private val buttonDividerLayout
                = ComponentLayout
                .b()
                .setWidthMatchParent()
                .setHeight(1)
                .setMargins(32, 0, 0, 0)
                .build()

        /**
         * Keeps only OnClick events and maps the event identifier through methodCodeFromId.
         * Sub-option ids ("methodoption_…"), the toggle id and pick-up ids do not match that
         * pattern, so they give null and mapAndFilterNulls drops them.
         */
        fun methodClicks(view: FormComponentHostView<*>): Observable<String> {
            return view.events(false)
                       .mapAndFilterNulls {
                           if (it.second == ComponentEvent.OnClick) {
                               methodCodeFromId(it.first)
                           } else {
                               null
                           }
                       }
        }

        /**
         * Emits a (method code, option code) pair only for clicks whose identifier has the
         * sub-option format built by idForCheckoutMethodOption.
         */
        fun methodOptionClicks(view: FormComponentHostView<*>): Observable<Pair<String, String>> {
            return view.events(false)
                       .mapAndFilterNulls {
                           if (it.second == ComponentEvent.OnClick) {
                               methodAndOptionCodeFromId(it.first)
                           } else {
                               null
                           }
                       }
        }

        /**
         * Matches on the fixed toggle identifier. Because show-more and show-less share it, this
         * stream cannot tell the two apart.
         */
        fun selectMethodToggleShowMoreOptionsClicks(view: FormComponentHostView<*>): Observable<Unit> {
            return view.events(false)
                       .mapAndFilterNulls {
                           if (it.second == ComponentEvent.OnClick &&
                                it.first  == toggleShowMoreButtonId) {
                               Unit
                           } else {
                               null
                           }
                       }
        }

        /**
         * Public entry point. It builds the vertical method list and wraps it in a checkout card
         * under the given title. A new view id is generated on every call.
         */
        fun create(
                title: String,
                methods: List<CheckoutMethod<out CheckoutMethodOptions>>,
                selectedMethod: SelectedCheckoutMethod?,
                selectedMethodDetails: SelectedMethodDetails?,
                methodImages: Map<String, Bitmap>,
                storeConfiguration: StoreConfiguration,
                resources: Resources
        ): Component<*, *> {
            val optionsStack = createOptionsStack(
                    methods               = methods,
                    selectedMethod        = selectedMethod,
                    selectedMethodDetails = selectedMethodDetails,
                    methodImages          = methodImages,
                    storeConfiguration    = storeConfiguration,
                    resources             = resources
            )

            // The card keeps the default stack layout except for its padding, which is replaced
            // with 16, 24, 16, 104; the 104 is the last value.
            return CheckoutCardComponent.create(
                    title,
                    optionsStack,
                    ComponentLayout.LINE,
                    CheckoutCardComponent.DEFAULT_STACK_LAYOUT.copy(padding = intArrayOf(16, 24, 16, 104)),
                    viewIdentifier = View.generateViewId()
            )
        }

        /**
         * Puts one option block per method into a vertical stack, in the order of the list.
         * Dividers go between blocks, never before the first one.
         */
        private fun createOptionsStack(
                methods: List<CheckoutMethod<out CheckoutMethodOptions>>,
                selectedMethod: SelectedCheckoutMethod?,
                selectedMethodDetails: SelectedMethodDetails?,
                methodImages: Map<String, Bitmap>,
                storeConfiguration: StoreConfiguration,
                resources: Resources
        ): StackLayoutComponent {
            return StackLayoutComponent.create(
                    orientation     = LinearLayout.VERTICAL,
                    gravity       = Gravity.START,
                    children      = *mutableListOf<Component<*, *>>().also {
                        // getOrNull(i - 1) returns null for i = 0, so the first method gets no
                        // leading divider.
                        methods.indices.forEach { i ->

                            // No divider after a selected method that shows its options
                            methods.getOrNull(i - 1)?.let { previous ->
                                val previousSelected = selectedMethod?.matchesMethod(previous) ?: false
                                // Example: for methods A, B, C with B selected and B having
                                // options, the children are A, divider, B with its details, C.
                                // When i = 2 the previous method is B, selected and with options,
                                // so no divider goes in.
                                if (!previous.options.hasOptions() || !previousSelected) {
                                    it.add(DividerComponent.create(dividerLayout, null))
                                }
                            }

                            val method         = methods[i]
                            // Each option may carry its own expanded details under the row, so one
                            // list entry can be taller than a single line.
                            val createdOption  = createOption(
                                    method                = method,
                                    selected              = selectedMethod,
                                    selectedMethodDetails = selectedMethodDetails,
                                    checkoutMethodImages  = methodImages,
                                    storeConfiguration    = storeConfiguration,
                                    resources             = resources
                            )
                            it += createdOption
                        }
                    }.toTypedArray(),
                    layout        = ComponentLayout.LINE
            )
        }

        /**
         * Builds a single method block: a clickable row with radio, title/price text, a spacer and
         * an optional image. When this method is the selected one, its details follow below the
         * row.
         */
        private fun createOption(
                method: CheckoutMethod<out CheckoutMethodOptions>,
                selected: SelectedCheckoutMethod?,
                selectedMethodDetails: SelectedMethodDetails?,
                checkoutMethodImages: Map<String, Bitmap>,
                storeConfiguration: StoreConfiguration,
                resources: Resources
        ): Component<*, *> {
            // A null selection counts as no match, so no row is checked and no details are built.
            val selectedForMethod = selected?.matchesMethod(method) ?: false

            // The image is looked up by method code. With no bitmap the value is null, and
            // listOfNotNull below drops it from the row.
            val image: Component<*, *>? = checkoutMethodImages[method.code]?.let {
                TintingImageComponent(
                        layout   = ComponentLayout(height = 30, width = 30),
                        bitmap   = it,
                        scaleType = ImageView.ScaleType.FIT_CENTER
                )
            }

            // Title and price stack vertically in a wrap-content column to the right of the radio.
            val content: Component<*, *> = StackLayoutComponent.create(
                    orientation = LinearLayout.VERTICAL,
                    children  = *listOfNotNull(

                            // Method Title (e.g. "Spedition")
                            TextComponent.create(
                                    method.title,
                                    CheckoutCardComponent.classSelector(
                                            R.string.theme_identifier_class_list_item_label,
                                            R.string.theme_identifier_modifier_primary_label
                                    )
                            ),

                            //Method Price (e.g. "Free Shipping" or "EUR 5,00")
                            TextComponent.create(
                                    formatPrice(method.price, storeConfiguration, resources),
                                    subtitleLayout,
                                    CheckoutCardComponent.classSelector(R.string.theme_identifier_class_footnote)
                            )

                    ).toTypedArray(),
                    layout    = ComponentLayout.WRAP_CONTENT
            )

            // Radio state follows selectedForMethod only. The click handling comes from the row
            // wrapper, not the radio.
            val radio = RadioComponent(radioButtonLayout, selectedForMethod)
            // This identifier is what methodClicks later decodes back to method.code, so it must
            // keep the idForCheckoutMethod format.
            val option = StackLayoutComponent.create(
                    identifier = idForCheckoutMethod(method),
                    orientation  = LinearLayout.HORIZONTAL,
                    children   = *listOfNotNull(
                            radio,
                            content,
                            SpaceComponent(), // Force content to be left aligned, even if image is centered
                            image
                    ).toTypedArray(),

                    layout     = optionLayout,
                    themingSelector  = if (selectedForMethod) {
                                     // Selected rows add the selected state class to the option
                                     // class, so the theme can style them differently.
                                     CheckoutCardComponent.classSelector(
                                             R.string.theme_identifier_class_configurable_item_option,
                                             R.string.theme_identifier_state_selected
                                     )
                                 } else {
                                     CheckoutCardComponent.classSelector(R.string.theme_identifier_class_configurable_item_option)
                                 }
            )

            // Only the row is wrapped as clickable. Details added below sit beside it in the outer
            // stack and are not part of this click target.
            val optionClickableComponent = ClickableComponent(option)
            // Details are only built for the selected method. If createMethodDetails returns null,
            // the block holds just the row.
            val optionWithDetails = if (selectedForMethod) {
                createMethodDetails(
                        method,
                        selected,
                        selectedMethodDetails,
                        storeConfiguration,
                        resources)?.let { options ->
                    listOf(optionClickableComponent, options)
                } ?: listOf(optionClickableComponent)
            } else {
                listOf(optionClickableComponent)
            }

            // Every method block gets the same resource id, R.id.checkout_method_option. Blocks
            // differ only by content description, which is set to the method code.
            return StackLayoutComponent.create(
                    orientation = LinearLayout.VERTICAL,
                    children  = *optionWithDetails.toTypedArray(),
                    layout    = ComponentLayout.LINE
            ).withId(R.id.checkout_method_option)
             .withContentDescription(method.code)
        }

        /**
         * Chooses a detail view by pairing the method's option type with the details type. A pair
         * that does not match, such as Select options with PickUpPoints details, gives null and
         * shows no details.
         */
        private fun createMethodDetails(
                method: CheckoutMethod<out CheckoutMethodOptions>,
                selectedMethod: SelectedCheckoutMethod?,
                selectedMethodDetails: SelectedMethodDetails?,
                storeConfiguration: StoreConfiguration,
                resources: Resources
        ): Component<*, *>? {
            return when {
                method.options is CheckoutMethodOptions.Select &&
                        selectedMethodDetails is SelectedMethodDetails.Select
                -> {
                    // The unchecked cast rests on the is-check of method.options in the condition
                    // above. Only the options value is checked at runtime, not the generic
                    // argument.
                    @Suppress("UNCHECKED_CAST")
                    createSelectMethodDetails(
                            method                = method as CheckoutMethod<CheckoutMethodOptions.Select>,
                            selectedMethod        = selectedMethod,
                            selectedMethodDetails = selectedMethodDetails,
                            storeConfiguration    = storeConfiguration,
                            resources             = resources
                    )
                }
                // Pick-up details need both the PickUpPoints options type and PickUpPoints
                // details.
                method.options is CheckoutMethodOptions.PickUpPoints &&
                        selectedMethodDetails is SelectedMethodDetails.PickUpPoints
                -> {
                    @Suppress("UNCHECKED_CAST")
                    createPickUpMethodDetails(
                            method                = method as CheckoutMethod<CheckoutMethodOptions.PickUpPoints>,
                            selectedMethod        = selectedMethod,
                            selectedMethodDetails = selectedMethodDetails
                    )
                }
                // The two branches above only match non-null details, so null details reach this
                // one whatever the option type is, and a full-width centred spinner is shown.
                selectedMethodDetails == null -> {
                    ProgressComponent.createIndeterminate(
                            layout = ComponentLayout(
                                    width   = ViewGroup.LayoutParams.MATCH_PARENT,
                                    height  = ViewGroup.LayoutParams.WRAP_CONTENT,
                                    gravity = Gravity.CENTER
                            )
                    )
                }
                else -> null
            }
        }

        /**
         * Builds the sub-option list for a Select method. The details subtype and its flags decide
         * which options are listed and which toggle button, if any, comes after them.
         */
        private fun createSelectMethodDetails(
                method: CheckoutMethod<CheckoutMethodOptions.Select>,
                selectedMethod: SelectedCheckoutMethod?,
                selectedMethodDetails: SelectedMethodDetails.Select,
                storeConfiguration: StoreConfiguration,
                resources: Resources
        ): Component<*, *> {

            // Toggle button containers use the same option and sub-option classes as the
            // sub-option rows, so they share their theming.
            val containerClasses = CheckoutCardComponent.classSelector(
                    R.string.theme_identifier_context_checkout_content,
                    R.string.theme_identifier_class_configurable_item_option,
                    R.string.theme_identifier_class_configurable_item_suboption
            )

            val moreOptionsClasses = CheckoutCardComponent.classSelector(
                    R.string.theme_identifier_class_button2_3
            )

            // The show-more and show-less buttons differ only in label and the float argument: 0f
            // here, 180f below. They share the toggle identifier and the disclosure arrow
            // drawable.
            val showMoreButton = IconButtonComponent(
                    toggleShowMoreButtonId,
                    resources.getString(R.string.filter_more_options),
                    true,
                    ComponentLayout.WRAP_CONTENT,
                    false,
                    resources.getDrawable(R.string.asset_disclosure_arrow_small),
                    0f,
                    false,
                    moreOptionsClasses
            )

            val showLessButton = IconButtonComponent(
                    toggleShowMoreButtonId,
                    resources.getString(R.string.filter_less_options),
                    true,
                    ComponentLayout.WRAP_CONTENT,
                    false,
                    resources.getDrawable(R.string.asset_disclosure_arrow_small),
                    180f,
                    false,
                    moreOptionsClasses
            )

            // Wraps a toggle button in a horizontal, start-aligned stack. Its container identifier
            // differs from the button's own toggle identifier.
            val moreButtonContainer = { button: IconButtonComponent ->
                StackLayoutComponent.create(
                        identifier = "select_toggle_button_container",
                        orientation  = LinearLayout.HORIZONTAL,
                        gravity    = Gravity.START,
                        children   = *arrayOf(button),
                        layout     = moreButtonLayout,
                        themingSelector  = containerClasses
                )
            }

            // Gives the divider above the toggle the sub-option theme class, matching the rows
            // around it.
            val dividerContainer = { dividerComponent: DividerComponent ->
                StackLayoutComponent.create(
                        children = *arrayOf(dividerComponent),
                        layout   = ComponentLayout.MATCH_PARENT,
                        themingSelector = CheckoutCardComponent.classSelector(
                                R.string.theme_identifier_class_configurable_item_suboption
                        )
                )
            }

            // A single divider instance. Each branch below uses it at most once, so it is never
            // added twice in one build.
            val moreButtonDivider = DividerComponent.create(buttonDividerLayout, null)

            // Every branch renders the options it is given as they are. The flags only choose
            // whether a toggle follows, and which one.
            val subOptions = when (selectedMethodDetails) {
                is SelectedMethodDetails.Select.List -> {

                    // isCollapsed is tested first. If both flags are set, the collapsed layout
                    // with show-more wins.
                    if (selectedMethodDetails.isCollapsed) {
                        selectedMethodDetails.options.map {
                            // appendPriceToName is computed inside the map lambda, so the whole
                            // option list is scanned once per option. The result is the same for
                            // every option.
                            createSubOption(
                                    method             = method,
                                    subOption          = it,
                                    selectedMethod     = selectedMethod,
                                    storeConfiguration = storeConfiguration,
                                    resources          = resources,
                                    appendPriceToName  = selectedMethodDetails.options.optionsHaveDifferentPrices(method.price)
                            )
                        } + listOf(
                                dividerContainer(moreButtonDivider),
                                moreButtonContainer(showMoreButton)
                        )
                    } else if (selectedMethodDetails.shouldCollapse) {
                        // Expanded but collapsible: the full list plus a divider and the show-less
                        // button.
                        selectedMethodDetails.options.map {
                            createSubOption(
                                    method             = method,
                                    subOption          = it,
                                    selectedMethod     = selectedMethod,
                                    storeConfiguration = storeConfiguration,
                                    resources          = resources,
                                    appendPriceToName  = selectedMethodDetails.options.optionsHaveDifferentPrices(method.price)
                            )
                        } + listOf(
                                dividerContainer(moreButtonDivider),
                                moreButtonContainer(showLessButton)
                        )
                    } else {
                        // Neither flag set: only the options, with no divider or toggle.
                        selectedMethodDetails.options.map {
                            createSubOption(
                                    method             = method,
                                    subOption          = it,
                                    selectedMethod     = selectedMethod,
                                    storeConfiguration = storeConfiguration,
                                    resources          = resources,
                                    appendPriceToName  = selectedMethodDetails.options.optionsHaveDifferentPrices(method.price)
                            )
                        }
                    }

                }
                is SelectedMethodDetails.Select.Selected -> {
                    // Only the chosen option is shown. Its price is compared against the method
                    // price on its own, so the price is appended only when that single option's
                    // price differs.
                    listOf(createSubOption(
                            method             = method,
                            subOption          = selectedMethodDetails.option,
                            selectedMethod     = selectedMethod,
                            storeConfiguration = storeConfiguration,
                            resources          = resources,
                            appendPriceToName  = listOf(selectedMethodDetails.option)
                                    .optionsHaveDifferentPrices(method.price)
                    )) + if (selectedMethodDetails.hasMoreOptionsToShow) {
                        // A divider and show-more follow only when more options are hidden;
                        // otherwise nothing follows the single row.
                        listOf(
                                dividerContainer(moreButtonDivider),
                                moreButtonContainer(showMoreButton)
                        )
                    } else {
                        emptyList()
                    }
                }
            }

            return StackLayoutComponent.create(
                    orientation = LinearLayout.VERTICAL,
                    children = *subOptions.toTypedArray(),
                    layout = ComponentLayout.LINE
            )
        }

        /**
         * Returns true as soon as one option's price differs from a non-null method price.
         * Example: method price 4.9 with option prices 4.9 and 6.0 gives true. A null method
         * price, or an empty list, always gives false.
         */
        private fun List<CheckoutMethodOptions.Select.Option>.optionsHaveDifferentPrices(
                methodPrice: Double?
        ): Boolean {
            forEach {
                if (methodPrice != null && methodPrice != it.price) return true
            }
            return false
        }

        /**
         * Builds one indented, clickable sub-option row. Its selection is worked out by comparing
         * the full method-and-option value, not just the option code.
         */
        private fun createSubOption(
                method: CheckoutMethod<CheckoutMethodOptions.Select>,
                subOption: CheckoutMethodOptions.Select.Option,
                selectedMethod: SelectedCheckoutMethod?,
                storeConfiguration: StoreConfiguration,
                resources: Resources,
                appendPriceToName: Boolean
        ): Component<*, *> {

            // method.options.select combines the method and this option into the same
            // SelectedCheckoutMethod type the caller passes as selectedMethod.
            val methodAndOption = method.options.select(method, subOption)
            // Uses equals, so the row is checked only when selectedMethod is equal to this exact
            // method-and-option combination.
            val subOptionSelected = selectedMethod == methodAndOption

            // Example: title "Express" with price 0.0 becomes "Express - (" + the free-shipping
            // string + ")". A null price makes formatPrice return null, and the title is left
            // unchanged.
            val name = if (appendPriceToName) {
                formatTitleForSubOption(
                        title = subOption.title,
                        price = formatPrice(subOption.price, storeConfiguration, resources)
                )
            } else {
                subOption.title
            }

            // Uses the same radio layout as method rows, so the offset is the same for both.
            val radio = RadioComponent(radioButtonLayout, subOptionSelected)

            val content = TextComponent.create(
                    name,
                    CheckoutCardComponent.classSelector(
                            R.string.theme_identifier_class_list_item_label,
                            R.string.theme_identifier_modifier_primary_label
                    )
            )

            // The identifier carries both method and option codes for methodOptionClicks. The row
            // also gets R.id.checkout_method_suboption and the option code as content description.
            val option = StackLayoutComponent.create(
                    orientation  = LinearLayout.HORIZONTAL,
                    identifier = idForCheckoutMethodOption(methodAndOption),
                    children   = *arrayOf(
                            radio,
                            content
                    ),

                    layout     = subOptionLayout,
                    themingSelector  = if (subOptionSelected) {
                                     // Selected sub-options add the selected state to the same
                                     // three classes that unselected ones use.
                                     CheckoutCardComponent.classSelector(
                                             R.string.theme_identifier_context_checkout_content,
                                             R.string.theme_identifier_state_selected,
                                             R.string.theme_identifier_class_configurable_item_option,
                                             R.string.theme_identifier_class_configurable_item_suboption
                                     )
                                 } else {
                                     CheckoutCardComponent.classSelector(
                                             R.string.theme_identifier_context_checkout_content,
                                             R.string.theme_identifier_class_configurable_item_option,
                                             R.string.theme_identifier_class_configurable_item_suboption
                                     )
                                 }
            ).withId(R.id.checkout_method_suboption)
             .withContentDescription(subOption.code)

            // The whole sub-option row is the click target.
            return ClickableComponent(option)
        }

        /**
         * The identifier uses its own "PickUpPointsMethodDetailsComponent::method_" prefix, so
         * methodCodeFromId never matches it. The details state is passed through unchanged.
         */
        private fun createPickUpMethodDetails(
                method: CheckoutMethod<CheckoutMethodOptions.PickUpPoints>,
                selectedMethod: SelectedCheckoutMethod?,
                selectedMethodDetails: SelectedMethodDetails.PickUpPoints
        ): Component<*, *> {
            return PickUpPointsMethodDetailsComponent(
                    "PickUpPointsMethodDetailsComponent::method_${method.code}",
                    selectedMethodDetails.state
            )
        }

        /**
         * Exactly 0.0 maps to the free-shipping text, null stays null, and any other value goes
         * through the store's currency format.
         */
        private fun formatPrice(
                price: Double?,
                storeConfiguration: StoreConfiguration,
                resources: Resources
        ): String? {
            return if (price == 0.0) {
                resources.getString(R.string.cart_totals_shipping_free)
            } else {
                price?.let { "${storeConfiguration.currencyFormat.format(price)}" }
            }
        }

        /**
         * Adds " - (price)" after the title only when a price string exists, so a null price
         * leaves just the title.
         */
        private fun formatTitleForSubOption(
                title: String,
                price: String?
        ): String =
                buildString {
                    append(title)
                    if (price != null) append(" - ($price)")
                }


        /**
         * This format must match methodCodeFromIdRegex; changing one without the other breaks
         * methodClicks.
         */
        fun idForCheckoutMethod(method: CheckoutMethod<out CheckoutMethodOptions>): String {
            return "CheckoutMethodRadioGroupComponent::method_${method.code}"
        }

        private val methodCodeFromIdRegex = Regex("CheckoutMethodRadioGroupComponent::method_(.+)")

        /**
         * matchEntire needs the whole identifier to match, and (.+) needs at least one character.
         * So "…::method_" with an empty code gives null, and longer prefixes such as
         * "…::methodoption_" do not match.
         */
        internal fun methodCodeFromId(identifier: String): String? {
            return methodCodeFromIdRegex.matchEntire(identifier)
                                        ?.groupValues
                                        ?.get(1)
        }

        /**
         * Five underscores separate method code and option code. If option is null, string
         * interpolation writes the text "null" as the option part.
         */
        private fun idForCheckoutMethodOption(method: SelectedCheckoutMethod): String {
            return "CheckoutMethodRadioGroupComponent::methodoption_${method.code}_____${method.option?.code}"
        }

        /**
         * Both groups are greedy. The first one takes as much as possible, so the split falls on
         * the last run of five underscores that still leaves a non-empty option part.
         */
        private val methodAndOptionCodeFromIdRegex = Regex("CheckoutMethodRadioGroupComponent::methodoption_(.+)_____(.+)")

        /**
         * Example: "CheckoutMethodRadioGroupComponent::methodoption_std_____express" gives ("std",
         * "express"). Identifiers that do not match give null, so the click stream drops them.
         */
        fun methodAndOptionCodeFromId(identifier: String): Pair<String, String>? {
            return methodAndOptionCodeFromIdRegex.matchEntire(identifier)
                                                 ?.groupValues
                                                 ?.let {
                                                     // groupValues[0] is the whole match, so the method
                                                     // and option codes are at indices 1 and 2.
                                                     it[1] to it[2]
                                                 }
        }
    }
}
