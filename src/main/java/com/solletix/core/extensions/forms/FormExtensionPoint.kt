/*
 * Registers custom form inputs and sections from extensions, then applies them in two separate
 * passes: one to a Form model and one to the component tree. Registering an input records where
 * its item is placed and queues an action that sets its Field. A section records only a placement.
 * A validator replacement queues only an action. updateForm replays the queued actions on a form,
 * and updateComponent builds one component per placed item from the current form state and hands
 * the whole list to componentManager. Both collections only ever grow, so each update replays
 * every registration made so far.
 */
package com.solletix.core.extensions.forms

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout

import com.solletix.core.R
import com.solletix.core.extensions.forms.FormExtension.DateItem
import com.solletix.core.extensions.forms.FormExtension.Item
import com.solletix.core.extensions.forms.FormExtension.SectionItem
import com.solletix.core.extensions.forms.FormExtension.SpinnerItem
import com.solletix.core.extensions.forms.FormExtension.TextInputItem
import com.solletix.core.extensions.forms.FormExtension.ToggleItem
import com.solletix.core.library.components.ChildMap
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ComponentManager
import com.solletix.core.library.components.ToggleComponent
import com.solletix.core.library.components.specs.Component
import com.solletix.core.library.components.specs.DateInputComponent
import com.solletix.core.library.components.specs.SpinnerComponent
import com.solletix.core.library.components.specs.StackLayoutComponent
import com.solletix.core.library.components.specs.TextComponent
import com.solletix.core.library.components.specs.TextInputComponent
import com.solletix.core.library.extensions.ExtensionPoint
import com.solletix.core.library.forms.Field
import com.solletix.core.library.forms.Form
import com.solletix.core.library.forms.ValidationError
import com.solletix.core.library.forms.Validator
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.library.theming.selectors.Selector
import com.solletix.core.library.util.F
import com.solletix.core.ui.Spinner
import com.solletix.core.util.CrashReporter

import org.apache.commons.lang3.NotImplementedException

import rx.functions.Func1

/**
 * Open so subclasses can override sectionLayout and reuse the protected component builders.
 */
open class FormExtensionPoint(
    private val resources: Resources,
        private val crashReporter: CrashReporter,
        private val storeConfiguration: StoreConfiguration
) : ExtensionPoint {

    private val componentManager = ComponentManager(crashReporter)

    /**
     * Keyed by item, so adding an item equal to one already stored replaces its placement. Because
     * this is a HashMap, updateComponent visits items in no set order; ordering data travels in
     * anchorElementId and relativeSortHint.
     */
    private val placementForItem = hashMapOf<Item, PlacementInfo>()
    /**
     * Form mutations queued at registration time and run in the order they were added, each time
     * updateForm is called.
     */
    private val actions = mutableListOf<Form<*>.() -> Unit>()

    companion object {
        // Marks the ids of extension fields so rawCustom can find them and strip the mark again.
        const val CUSTOM_PREFIX = "__custom__"
        // Sentinel meaning "no string resource" in optionalString and "no error message" in the
        // default error mapping.
        const val NONE = -1
        // For example, prefixId("age") gives "__custom__age".
        fun prefixId(id: String) = CUSTOM_PREFIX + id
        private val INPUT_TEXT_SELECTOR = { c: Context ->
            Selector.Builder.sel().c(c, R.string.theme_identifier_class_component_form_input_text).build()
        }
    }

    fun addInputField(
        containerId: String, id: String, anchorElementId: String?, relativeSortHint: Int,
        item: Item,
        validator: Validator,
        errorMessage: Func1<ValidationError, Int>?
    ) = addRawInputField(containerId, prefixId(id), anchorElementId, relativeSortHint, item, validator, errorMessage)

    // The id is used as given; addInputField passes it with CUSTOM_PREFIX already added
    protected fun addRawInputField(
        containerId: String, prefixedId: String, anchorElementId: String?, relativeSortHint: Int,
        item: Item,
        validator: Validator,
        errorMessage: Func1<ValidationError, Int>?
    ) {

        // Validation is skipped locally when the server does it
        val validator = if (storeConfiguration.isValidationDeferredToServer) Validator.ALWAYS_VALID else validator;

        // The placement is stored under the item object itself, while the id it carries is the
        // prefixed one.
        placementForItem[item] = PlacementInfo(containerId, prefixedId, anchorElementId, relativeSortHint)
        // When errorMessage is null, the fallback maps every validation error to NONE.
        val field = Field(prefixedId, validator, F.coalesce(errorMessage, Func1<ValidationError, Int> { NONE }))
        // The Field is built now but reaches a form only when updateForm runs this action.
        actions += { setField(prefixedId, field) }
    }

    fun addSection(
            containerId: String,
            id: String,  // raw id; do not use prefixId
            anchorElementId: String?,
            relativeSortHint: Int,
            title: Int,
            footer: Int
    ) {
        // A section gets no Field, so it affects only updateComponent, and its id is stored
        // without CUSTOM_PREFIX.
        placementForItem[SectionItem(title, footer)] = PlacementInfo(containerId, id, anchorElementId, relativeSortHint)
    }

    @Suppress("unused")
    fun replaceValidator(id: String, validator: Validator) {
        // Validation is skipped locally when the server does it
        if (!storeConfiguration.isValidationDeferredToServer) {
            // Looks the id up exactly as given, so a custom field must be passed as prefixId(id).
            // The action runs in queue order, so it changes nothing if getField yields null
            // because the field was registered later. When validation is deferred to the server,
            // nothing is queued at all.
            actions += {
                getField(id)?.let { setField(id, it.withValidator(validator)) }
            }
        }
    }

    /**
     * Replays every queued action on each call, so calling it again on the same form sets the same
     * fields again.
     */
    fun updateForm(form: Form<*>) = actions.forEach {
        form.it()
    }

    fun updateComponent(childMap: ChildMap, state: Form<*>.State) {

        // build a component for every placed item
        val addedComponents = placementForItem.keys.map { item ->

            val info = placementForItem[item]!!

            // Pairs the stored placement with a component freshly built from the given state, so
            // errors shown reflect that state.
            val component = ComponentManager.AddableComponent(
                    info.containerId,
                    info.id,
                    createComponentForState(item, info.id, state),
                    info.anchorElementId,
                    info.relativeSortHint
            )

            // Only StackLayoutComponents, the kind built for sections, are also put into childMap
            // under their id before componentManager.apply runs.
            if (component.component is StackLayoutComponent) {
                childMap.unsafeSet(info.id, component.component)
            }

            component
        }

        componentManager.apply(addedComponents, childMap)
    }

    private fun createComponentForState(item: Item, itemId: String, state: Form<*>.State): Component<*, *> {
        val component: Component<*, *>

        if (item is TextInputItem) {
            val helperText = optionalString(item.helper);
            val hint = resources.getString(item.hint);
            // state.error(itemId) supplies the field's current error to the input.
            component = TextInputComponent.create(itemId, hint, item.inputType, state.error(itemId),
                    helperText,
                    ComponentLayout.LINE, INPUT_TEXT_SELECTOR)
        } else if (item is SpinnerItem) {
            val hint = resources.getString(item.hint)
            val array = mutableListOf<Spinner.SpinnerOption>()
            // Values and titles are paired by index, and a value without a matching title is
            // dropped. With 3 values and 2 titles, only 2 options are built.
            for (i in item.values.indices) {
                if (i < item.titles.size) {
                    array += Spinner.SpinnerOption(resources.getString(item.values[i]), resources.getString(item.titles[i]))
                }
            }
            component = SpinnerComponent.create(itemId, null, hint, array.toTypedArray())
        } else if (item is DateItem) {
            val hint = resources.getString(item.hint)
            val dialogTitle = optionalString(item.dialogTitle)
            val minDate = item.minDate
            val maxDate = item.maxDate
            val defaultPickerDate = item.defaultPickerDate

            // Both the display format and the server format go to the component, alongside the
            // optional date bounds.
            component = DateInputComponent.create(itemId, hint, dialogTitle, minDate, maxDate, defaultPickerDate,
                item.displayFormat, item.serverFormat, ComponentLayout.LINE, INPUT_TEXT_SELECTOR)
        } else if (item is SectionItem) {
            component = createSectionComponent(
                    header = optionalString(item.title),
                    footer = optionalString(item.footer)
            )
        }  else if (item is ToggleItem) {
            // The label text is underlined, and hasError only reports whether the state holds an
            // error for this id.
            component = createToggleComponent(itemId, TextComponent.underLineEmphasis(resources.getString(item.label)), item.url, state.hasError(itemId))
        } else {
            // Any Item subtype not handled above fails here at update time, not at registration.
            throw NotImplementedException("Cannot add FormExtension.Item: " + item);
        }

        return component
    }

    @Suppress("MemberVisibilityCanBePrivate")
    protected fun createSectionComponent(
        header: String?,
        footer: String?
    ): Component<*, *> {
        // The header and footer are added only when their resources are not NONE, so a section
        // with neither becomes an empty stack.
        return StackLayoutComponent.create(
                LinearLayout.VERTICAL,
                Gravity.CENTER_HORIZONTAL,
                *mutableListOf<Component<*, *>>().apply {
                    if (header != null) {
                        add(TextComponent.create(
                          header,
                          ComponentLayout.HEADER,
                          { c: Context -> Selector.Builder.sel().c(c, R.string.theme_identifier_class_footnote, R.string.theme_identifier_class_section_header).build() }
                        ))
                    }
                    if (footer != null) {
                        add(TextComponent.create(
                          footer,
                          ComponentLayout.FOOTER,
                          { c: Context -> Selector.Builder.sel().c(c, R.string.theme_identifier_class_footnote, R.string.theme_identifier_class_section_header).build() }
                        ))
                    }
                }.toTypedArray(),
                layout = sectionLayout(),
                themingSelector = null
        )
    }

    @Suppress("MemberVisibilityCanBePrivate")
    protected fun createToggleComponent(itemId: String, label: CharSequence, url: String?, hasError: Boolean): Component<*, *> {
        val components = mutableListOf<Component<*, *>>()
        val map = ChildMap()

        // The label id is derived from the item id; for example, "__custom__terms" gives
        // "__custom__termsLabelId".
        val component = ToggleComponent.create(
          label,
          hasError,
          map,
          itemId,
          itemId + "LabelId",
          url  // This is the clicked url
        )

        components += component

        return component
    }

    @Suppress("MemberVisibilityCanBePrivate")
    protected open fun sectionLayout() = ComponentLayout.b().setWidthMatchParent().setHeightWrapContent().build()

    /**
     * Resolves a string resource, or returns null for NONE, which makes the header, footer, helper
     * and dialog title optional.
     */
    private fun optionalString(stringRes: Int): String? = if (stringRes != NONE) resources.getString(stringRes) else null

    /**
     * Holds where a registered item goes: its container, its component id, an optional anchor
     * element and a sort hint.
     */
    private class PlacementInfo(
            val containerId: String,
            val id: String,
            val anchorElementId: String?,
            val relativeSortHint: Int
    )
}
