/*
 * Describes a form text field as an immutable spec that is applied to a TextInputLayout view.
 * update compares each property with the previously applied spec and writes only changed values to
 * the view. One-time setup runs only on the first apply, when there is no previous spec: theming
 * leaf, password toggle, view id and cursor reset. bind then attaches text, focus and
 * editor-action listeners to the inner edit text, which forward user input as component events,
 * and returns a Subscription that detaches them. currentStateInEvents reads the mounted text back
 * as a value-change event, and the companion factories fill in defaults for enabled and viewId.
 */
package com.solletix.core.library.components.specs

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.solletix.core.R
import com.solletix.core.library.components.ComponentEvent
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ComponentViewClass
import com.solletix.core.library.forms.FormFieldComponent
import com.solletix.core.library.forms.ValidationError
import com.solletix.core.library.theming.selectors.Selector
import com.solletix.core.library.theming.selectors.SimpleSelector
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.ui.TextInputLayout
import com.jakewharton.rxbinding.widget.TextViewEditorActionEvent
import org.apache.commons.lang3.StringUtils
import rx.Subscription
import rx.subscriptions.Subscriptions
import java.lang.reflect.Field

/**
 * The constructor is private, so instances come only from the companion factories. The view
 * configuration fixes the view class to TEXT_INPUT and builds the default selector from two theme
 * identifier strings.
 */
class TextInputComponent private constructor(
        identifier: String?,
        val hint: String,
        val inputType: Int,
        val error: ValidationError? = null,
        private val helper: String?,
        layoutParams: ComponentLayout,
        themingSelector: ((Context) -> SimpleSelector<out View>)?,
        val enabled: Boolean,
        val viewId: Int?) :
        Component<TextInputComponent, TextInputLayout>(
                identifier,
                Component.ViewConfiguration(ComponentViewClass.TEXT_INPUT,
                        { context ->
                            Selector.Builder.sel()
                                    .c(context, R.string.theme_identifier_class_list_item_label,
                                            R.string.theme_identifier_class_text_input_layout)
                                    .build()
                        }
                ),
                layoutParams,
                themingSelector),
        FormFieldComponent<TextInputComponent, TextInputLayout, String> {

    // A null previousSpec means this is the first apply to this view, so every property is
    // written. Otherwise each block skips values equal to the previous spec's, so re-applying an
    // identical spec only rebinds the listeners.
    override fun update(view: TextInputLayout, previousSpec: TextInputComponent?): Subscription? {
        if (previousSpec == null) {
            ThemingUtils.setIsThemingLeaf(view, true)
            // Matches if the class and variation of inputType form a password type. For example,
            // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD is 0x81.
            val classAndVariation = inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)
            // Four class and variation pairs enable the toggle: text password, web password,
            // visible password and number password. Any other variation, such as plain text or
            // email, gets no toggle and keeps its padding.
            if (classAndVariation == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD || classAndVariation == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD || classAndVariation == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD || classAndVariation == InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD) {
                view.isPasswordVisibilityToggleEnabled = true

                // Password fields: drop the horizontal padding of the edit text
                val editText = view.editText
                editText?.setPadding(0, editText.paddingTop, 0, editText.paddingBottom)
            }
            // A null viewId leaves the edit text's existing id untouched.
            viewId?.let {
                view.editText?.id = it
            }
            // Reset the cursor drawable through reflection; failures are ignored
            try {
                val cursor: Field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
                cursor.isAccessible = true
                cursor.set(view.editText, 0)
            } catch (e: Exception) { }
        }
        if (previousSpec == null ||
                hint != previousSpec.hint) {
            view.hint = hint
        }
        if (previousSpec == null ||
                error != previousSpec.error) {
            view.setHasError(error != null)
            // Only a server-side error shows a message. Any other non-null error sets the error
            // flag but clears the text, and a null error clears both.
            when (error) {
                is ValidationError.ServerSideValidationError -> view.setErrorText(error.completeMessage())
                else -> view.setErrorText("")
            }
        }
        if (previousSpec == null ||
                helper != previousSpec.helper) {
            view.setHelper(helper)
        }
        if (previousSpec == null ||
                enabled != previousSpec.enabled) {
            // The enabled state and the hint animation are always switched together.
            view.isEnabled = enabled
            view.isHintAnimationEnabled = enabled
        }
        // If the layout has no edit text, the inputType is never applied.
        view.editText?.let { editText ->
            if (previousSpec == null ||
                    inputType != previousSpec.inputType) {
                editText.inputType = inputType
            }
        }
        // bind runs on every update, not just the first. addTextChangedListener adds another
        // watcher each time, while the focus and editor listeners replace earlier ones. A watcher
        // from an earlier update is removed only when that update's Subscription is unsubscribed.
        return bind(view)
    }

    // Returns null when the layout has no edit text, in which case nothing is bound.
    private fun bind(inputLayout: TextInputLayout): Subscription? {
        inputLayout.editText?.let { editText ->
            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // A null Editable becomes OnValueChange(null). Empty text is sent as "", not
                    // null.
                    dispatchEvent(ComponentEvent.OnValueChange(s?.toString()))
                }
            }
            editText.addTextChangedListener(textWatcher)
            editText.setOnFocusChangeListener { v, hasFocus -> dispatchEvent(ComponentEvent.OnFocusChange(hasFocus)) }
            editText.setOnEditorActionListener { v, actionId, event -> dispatchEvent(ComponentEvent.OnEditorAction(TextViewEditorActionEvent.create(v, actionId, event))) }
            // Unsubscribing removes this exact watcher and clears both listeners to null, even if
            // other code replaced them after this bind.
            return Subscriptions.create {
                editText.removeTextChangedListener(textWatcher)
                editText.setOnFocusChangeListener(null)
                editText.setOnEditorActionListener(null)
            }
        }
        return null
    }

    // Returns null when no view is mounted or the view has no edit text. Empty text is reported as
    // OnValueChange(null), unlike the live watcher, which sends "" for the same state.
    override fun currentStateInEvents(): Array<ComponentEvent>? {
        currentMountedView()?.editText?.let { editText ->
            return if (!StringUtils.isEmpty(editText.text)) {
                arrayOf(ComponentEvent.OnValueChange(editText.text.toString()))
            } else {
                arrayOf(ComponentEvent.OnValueChange(null))
            }
        }
        return null
    }

    // Has no child components.
    override fun getChildren(): Array<Component<*, *>>? = null

    companion object {
        /**
         * This variant always creates an enabled field and requires a non-null viewId.
         */
        fun createWithId(identifier: String?, hint: String, inputType: Int, error: ValidationError? = null, helper: String?, layoutParams: ComponentLayout, themingSelector: (Context) -> SimpleSelector<out View>, viewId: Int): TextInputComponent {
            return TextInputComponent(identifier, hint, inputType, error, helper, layoutParams, themingSelector, true, viewId)
        }

        /**
         * This is the only factory that lets the caller choose the enabled state. Its nullable
         * viewId allows omitting the id.
         */
        fun createWithId(identifier: String?, hint: String, inputType: Int, error: ValidationError? = null, helper: String?, layoutParams: ComponentLayout, themingSelector: (Context) -> SimpleSelector<out View>, enabled: Boolean, viewId: Int?): TextInputComponent {
            return TextInputComponent(identifier, hint, inputType, error, helper, layoutParams, themingSelector, enabled, viewId)
        }

        /**
         * Creates an enabled field with no viewId, so the edit text keeps its own id.
         */
        fun create(identifier: String?, hint: String, inputType: Int, error: ValidationError? = null, helper: String?, layoutParams: ComponentLayout, themingSelector: (Context) -> SimpleSelector<out View>): TextInputComponent {
            return TextInputComponent(identifier, hint, inputType, error, helper, layoutParams, themingSelector, true, null)
        }

        /**
         * Omits the error, so the field starts with no error flag and an empty error text.
         */
        fun create(identifier: String?, hint: String, inputType: Int, helper: String?, layoutParams: ComponentLayout, themingSelector: (Context) -> SimpleSelector<out View>): TextInputComponent {
            return TextInputComponent.create(identifier, hint, inputType, null, helper, layoutParams, themingSelector)
        }
    }
}
