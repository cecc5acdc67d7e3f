/*
 * Builds an app settings screen as a tree of components. A toolbar wraps a scrolling stack of
 * headers, cards and footnotes for notifications and for mobile data for video, plus a country
 * picker when it is enabled. The companion's create registers each row and the toolbar in one
 * ChildMap under fixed string identifiers. The binding functions below use those same identifiers
 * to pull switch changes and clicks out of a FormComponentHostView, so they only find fields in a
 * host built from a component that create returned.
 */
package com.solletix.core.viewmodels

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.solletix.core.R
import com.solletix.core.library.components.ChildMap
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.specs.Component
import com.solletix.core.library.components.specs.CompositeComponent
import com.solletix.core.library.components.specs.ScrollComponent
import com.solletix.core.library.components.specs.StackLayoutComponent
import com.solletix.core.library.components.specs.TextComponent
import com.solletix.core.library.components.specs.ToolbarLayoutComponent
import com.solletix.core.library.components.specs.composite.CardComponent
import com.solletix.core.library.components.specs.composite.ClickableComponent
import com.solletix.core.library.components.specs.composite.PickerTableRowComponent
import com.solletix.core.library.components.specs.composite.SwitchTableRowComponent
import com.solletix.core.library.components.specs.composite.ViewIdComponent
import com.solletix.core.library.components.specs.composite.withId
import com.solletix.core.library.components.views.FormComponentHostView
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.theming.selectors.Selector
import com.solletix.core.viewmodels.base.valuesOfField
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.StorefrontPickerNavigationRequest
import rx.Observable

/**
 * Keeps the ChildMap that create filled, so each registered row stays reachable by its identifier
 * alongside the toolbar root.
 */
class SettingsComponent(val childMap : ChildMap, toolbar: ToolbarLayoutComponent) : CompositeComponent<SettingsComponent, ToolbarLayoutComponent, LinearLayout>(toolbar) {

    companion object {
        /**
         * Each of these strings is both the ChildMap key and the identifier that the binding
         * functions filter on, so renaming one changes both sides at once.
         */
        const val toolbarLayoutId = "SettingsComponent::toolbarLayoutId"
        const val notificationToggleRowId = "SettingsComponent::notificationsToggleRowId"
        const val notificationsFootnoteId = "SettingsComponent::notificationsFootnoteId"
        const val mobileDataToggleRowId = "SettingsComponent::mobileDataToggleRowId"
        const val storefrontPickerRowId = "SettingsComponent::storefrontPicker"

        fun create(r : Resources,
                   notificationsEnabled : Boolean, globalNotificationsEnabled : Boolean,
                   mobileDataEnabled : Boolean,
                   storefront : String, isCountryPickerEnabled : Boolean) : SettingsComponent
        {
            val map = ChildMap()
            // The switch is interactive only when notifications are enabled globally; otherwise it
            // still shows notificationsEnabled but cannot be toggled.
            val notificationRows = arrayOf(
                    RowSpec(notificationToggleRowId,
                            r.getString(R.string.accounts_notification_toggle_title),
                            notificationsEnabled, globalNotificationsEnabled)
            )
            // The mobile data switch is always interactive, because its isInteractive flag is
            // fixed to true.
            val dataRows = arrayOf(
                    RowSpec(mobileDataToggleRowId, r.getString(R.string.settings_mobile_data_for_video),
                            mobileDataEnabled, true))
            // The storefront string is both the row title and its initial value; since that value
            // is not a Boolean, createSection turns the row into a picker row.
            val storeRows = if (isCountryPickerEnabled) {
                arrayOf(RowSpec(storefrontPickerRowId, storefront, storefront, true))
            } else {
                null
            }

            // Sections are shown in the order they are appended here: each header comes right
            // before its card.
            val sections = arrayListOf<Component<*,*>>()

            sections += createHeader(r.getString(R.string.accounts_notification_settings))
            sections += createSection(r, map, notificationRows)
            // The clickable footnote is only added when global notifications are off, so
            // notificationsFootnoteClicks has nothing to report otherwise.
            if(!globalNotificationsEnabled) {
                val clickableString = TextComponent.underLineEmphasis(r.getString(R.string.open_settings_notifications_disabled))
                sections += createClickableSectionFooter(notificationsFootnoteId, clickableString)
            }
            sections += createHeader(r.getString(R.string.settings_section_data_usage))
            sections += createSection(r, map, dataRows)

            // A null storeRows leaves out the country header, card and footer together.
            if (storeRows != null) {
                sections += createHeader(r.getString(R.string.form_country))
                sections += createCountryPickerComponent(r, map, storeRows)
                sections += createSectionFooter(null, r.getString(R.string.AccountSettingsView_Storefronts_Footer))
            }


            // The stack fills the width, wraps its height, and takes the padding values 16, 0, 16,
            // 16.
            val layout = ComponentLayout.b().setWidthMatchParent().setHeightWrapContent()
                    .setPadding(16, 0 , 16, 16).build()

            // The value returned by map.set is passed straight in as the toolbar, so set hands
            // back the component it stores; the toolbar root is therefore both registered and used
            // as this component's child.
            return SettingsComponent(map,
                    map.set(toolbarLayoutId,
                            ToolbarLayoutComponent.create(toolbarLayoutId,
                                    r.getString(R.string.settings_title),
                                    true,
                                    ScrollComponent.create(StackLayoutComponent.create(identifier = null,
                                            gravity = -1,
                                            clippingEnabled = false,
                                            children = sections.toTypedArray(),
                                            layout = layout),
                                            { c: Context ->
                                                Selector.Builder.sel()
                                                        .c(c, R.string.theme_identifier_class_accounts_content_container,
                                                                R.string.theme_identifier_class_forms_background)
                                                        .build()
                                            }
                                    ),
                                    { Selector.Builder.sel().c(it, R.string.theme_identifier_class_settings).build() }
                            )
                    )
            )
        }

        /**
         * Wrapping the footnote text in ClickableComponent lets its clicks be reported under the
         * given identifier.
         */
        private fun createClickableSectionFooter(identifier : String?, footnote : CharSequence)
                = ClickableComponent(TextComponent.create(identifier, footnote,
                ComponentLayout.WRAP_CONTENT.copy(padding = intArrayOf(4, 10, 0, 0))) { c: Context ->
                    Selector.Builder.sel().c(c, R.string.theme_identifier_class_footnote).build()
                })

        private fun createSectionFooter(identifier : String?, footnote : CharSequence)
                = TextComponent.create(identifier,
                        footnote,
                        ComponentLayout.WRAP_CONTENT.copy(padding = intArrayOf(4, 10, 0, 0))) { c: Context ->
                    Selector.Builder.sel().c(c, R.string.theme_identifier_class_footnote).build()
                }

        /**
         * Same card as createSection, but tagged with the Android view id R.id.country_picker.
         */
        private fun createCountryPickerComponent(r : Resources, m : ChildMap, rowSpecs : Array<RowSpec>) : ViewIdComponent<*, *>
                = createSection(r, m, rowSpecs).withId<CardComponent, FrameLayout>(R.id.country_picker)

        private fun createSection(r : Resources, m : ChildMap, rowSpecs : Array<RowSpec>) : CardComponent {
            // Boolean initial values become toggle rows, anything else a picker row
            val rows = rowSpecs.map { val rowId = it.layoutId
                                        val title = it.title
                                        val initialValue = it.initialValue
                                        val isInteractive = it.isInteractive
                                        when(initialValue) {
                                            is Boolean -> m.set(rowId, createToggleRow(rowId, title, initialValue, isInteractive))
                                            else -> m.set(rowId, createSimpleRow(title))
                                        }
            }.toTypedArray()
            // The rows are stacked in a single card, with the padding values 0, 12, 0, 0 on the
            // card.
            val section = StackLayoutComponent.create(children = rows, layout = ComponentLayout.LINE)
            return CardComponent.create(children = arrayOf(section),
                    layout = CardComponent.PADDED_LINE.copy(padding = intArrayOf(0, 12, 0, 0)))
        }
        private fun createToggleRow(layoutId : String, title : String, value : Boolean, isInteractive : Boolean) = SwitchTableRowComponent.create(layoutId, title, null, value, isInteractive)
        /**
         * Every picker row is created under storefrontPickerRowId, whatever layoutId its RowSpec
         * carries, so its clicks are only found under that id.
         */
        private fun createSimpleRow(title : String) = PickerTableRowComponent.create(storefrontPickerRowId, title, null, true)
        /**
         * A header is text with no identifier, styled as a card header, with the padding values 4,
         * 24, 0, 0.
         */
        private fun createHeader(title : String) = TextComponent.create(title,
                ComponentLayout.WRAP_CONTENT.copy(padding = intArrayOf(4, 24, 0, 0))) { c: Context ->
            Selector.Builder.sel().c(c, R.string.theme_identifier_class_card_header).build()
        }

        // The first emission of each field is ignored
        fun notificationsEnabledChanges(bindings : FormComponentHostView<SettingsComponent>)
                = bindings.fieldValueChanges(false).valuesOfField(notificationToggleRowId)
                .map { it.value as Boolean }
                .skip(1)

        /**
         * The cast to Boolean matches the row's Boolean initial value, which made it a switch.
         * skip(1) drops the value that the stream first emits for the field's current state.
         */
        fun mobileDataForVideoEnabledChanges(bindings: FormComponentHostView<SettingsComponent>)
                = bindings.fieldValueChanges(false).valuesOfField(mobileDataToggleRowId)
                .map { it.value as Boolean }
                .skip(1)

        /**
         * Clicks on the footnote are emitted only if create added it, that is, when global
         * notifications were disabled.
         */
        fun notificationsFootnoteClicks(bindings: FormComponentHostView<SettingsComponent>)
                = bindings.clicksForComponent(notificationsFootnoteId)

        /**
         * Every click on the picker row maps to the same
         * StorefrontPickerNavigationRequest.INSTANCE. Without the country picker, no row carries
         * this id and nothing is emitted.
         */
        fun storefrontPicker(bindings : FormComponentHostView<SettingsComponent>) : Observable<NavigationRequest>
                = bindings.clicksForComponent(storefrontPickerRowId)
                .map<NavigationRequest> { StorefrontPickerNavigationRequest.INSTANCE }

        /**
         * The toolbar's navigation item identifier is derived from toolbarLayoutId, so it matches
         * the ToolbarLayoutComponent that create registered under that key.
         */
        fun toolbarNavigationItemClicks(bindings : FormComponentHostView<SettingsComponent>)
                = bindings.clicksForComponent(
                    ToolbarLayoutComponent.toolbarIdentifier(
                      toolbarLayoutId
                    )
                )

        /**
         * The runtime type of initialValue selects the row kind: a Boolean such as
         * mobileDataEnabled yields a switch, while a String such as storefront yields a picker
         * row.
         */
        data class RowSpec (val layoutId : String, val title : String, val initialValue : Any, val isInteractive : Boolean)
    }
}
