/*
 * Declares an EditText whose text, hint and input type are applied to a mounted view, with the
 * view's callbacks forwarded as component events. update writes only properties that changed from
 * the previous spec, styles the view once on first mount, then attaches listeners through bind.
 * The Subscription it returns removes those listeners and should be unsubscribed before the view
 * is bound again.
 */
package com.solletix.core.library.components.specs

import android.content.Context
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.solletix.core.library.components.ComponentEvent
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ComponentViewClass
import com.solletix.core.library.theming.selectors.SimpleSelector
import com.jakewharton.rxbinding.widget.TextViewEditorActionEvent
import org.apache.commons.lang3.StringUtils
import java.util.Optional
import rx.Subscription
import rx.functions.Action0
import rx.subscriptions.Subscriptions

/**
 * The optional theming selector lambda is wrapped in Func1Adapter so it can be handed on as an Rx
 * Func1.
 */
class EditTextComponent(identifier: String? = null,
                        val text: CharSequence? = null,
                        val hint: CharSequence? = null,
                        val inputType: Int = InputType.TYPE_CLASS_TEXT,
                        layout: ComponentLayout = ComponentLayout.WRAP_CONTENT,
                        themingSelector: ((Context) -> SimpleSelector<out View>)? = null) : Component<EditTextComponent, EditText>(
        identifier,
        Component.ViewConfiguration(ComponentViewClass.EDIT_TEXT),
        layout,
        themingSelector?.let { Func1Adapter(it) }
) {
    override fun update(view: EditText, previousSpec: EditTextComponent?): Subscription {
        // A null previous spec means first mount, so background and cursor styling run only once.
        if (previousSpec == null) {
            view.background = null;

            // Clear the custom cursor drawable; the field is not public, so failures are ignored
            try {
                // All three reflection steps share one try, so a failed field lookup also skips
                // the accessibility and set calls.
                val fCursorDrawableRes = TextView::class.java.getDeclaredField("mCursorDrawableRes");
                fCursorDrawableRes.isAccessible = true
                fCursorDrawableRes.set(view, 0);
            } catch (e: Exception) {
            }
        }

        // Each property is set only when it differs from the previous spec; for example, a new
        // hint with the same text sets only the hint.
        if (previousSpec == null || this.text != previousSpec.text) {
            view.setText(this.text)
        }
        if (previousSpec == null || this.hint != previousSpec.hint) {
            view.hint = this.hint
        }
        if (previousSpec == null || this.inputType != previousSpec.inputType) {
            view.inputType = this.inputType
        }

        return bind(view)
    }

    private fun bind(view: EditText): Subscription {
        // A fresh watcher is made per bind and captured so the returned Subscription removes
        // exactly this instance.
        val textWatcher = ComponentTextWatcher(this)
        view.addTextChangedListener(textWatcher)

        // This replaces any focus listener already on the view.
        view.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, hasFocus: Boolean) {
                this@EditTextComponent.dispatchEvent(ComponentEvent.OnFocusChange(hasFocus))
            }
        }

        view.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // The return value tells the view whether the editor action was consumed.
                // rxbinding 0.2.0 marks the event @NonNull, but TextView passes null for IME
                // actions; the event is handed on unchanged.
                return this@EditTextComponent.dispatchEvent(ComponentEvent.OnEditorAction(
                        TextViewEditorActionEvent.create(view, actionId, Optional.ofNullable<KeyEvent>(event).orElse(null))))
            }
        })

        // Unsubscribing clears the focus and editor listeners to null rather than restoring
        // earlier ones.
        return Subscriptions.create(object : Action0 {
            override fun call() {
                view.removeTextChangedListener(textWatcher)
                view.onFocusChangeListener = null
                view.setOnEditorActionListener(null)
            }
        })
    }

    override fun getChildren(): Nothing? {
        return null
    }

    // Returns null when no view is mounted; otherwise a single OnValueChange event.
    override fun currentStateInEvents(): Array<ComponentEvent>? {
        val view = currentMountedView()
        var events: Array<ComponentEvent>? = null

        if (view != null) {
            // Empty text is reported as a null value rather than an empty string; for example,
            // "abc" yields OnValueChange("abc").
            events = if (!StringUtils.isEmpty(view.text)) {
                arrayOf<ComponentEvent>(ComponentEvent.OnValueChange(view.text.toString()))
            } else {
                arrayOf<ComponentEvent>(ComponentEvent.OnValueChange(null))
            }
        }

        return events
    }
}
