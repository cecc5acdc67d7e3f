/*
 * Wraps SwitchCompat as a form field whose value is its checked state. The switch installs its own
 * checked-change listener, which forwards each change to a list of listeners, so several observers
 * can watch one switch. setValue maps a form value onto the checked state, and setInteractive
 * toggles clickability and dims the switch.
 */
package com.solletix.core.ui

import android.content.Context
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import com.solletix.core.library.components.views.FormFieldComponentView

class Switch(context: Context): SwitchCompat(context), FormFieldComponentView {
    private var listeners: MutableList<CompoundButton.OnCheckedChangeListener> = mutableListOf()

    init {
        // A later setOnCheckedChangeListener call replaces this forwarder and stops every added
        // listener from firing.
        setOnCheckedChangeListener { button: CompoundButton, checked: Boolean ->
            val s = button as? Switch ?: return@setOnCheckedChangeListener
            s.listeners.forEach {
                it.onCheckedChanged(button, checked)
            }
        }
    }

    /**
     * Null means unchecked; any other non-Boolean value throws ClassCastException.
     */
    override fun setValue(value: Any?) {
        if (value == null) {
            isChecked = false
        } else {
            isChecked = value as Boolean
        }
    }

    /**
     * Disabling only blocks clicks; setValue can still change the checked state.
     */
    fun setInteractive(value: Boolean) {
        isClickable = value
        alpha = if (value) ACTIVE_ALPHA else INACTIVE_ALPHA
    }

    /**
     * Adding the same listener twice makes it fire twice; each remove call drops one occurrence.
     */
    fun addOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        listeners.add(listener)
    }

    fun removeOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        listeners.remove(listener)
    }


    companion object {
        const val INACTIVE_ALPHA = 0.38f
        const val ACTIVE_ALPHA = 1.0f
    }
}
