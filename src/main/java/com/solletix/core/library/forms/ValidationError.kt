package com.solletix.core.library.forms

import com.solletix.core.R
import com.solletix.core.SolletixApplication
import com.solletix.core.library.resources.Resources

/**
 * The result of a failed validation. A validator returns the shared [INSTANCE] (in Kotlin the plain
 * name `ValidationError`), or null when the value is valid. Errors the server reports for a field
 * are [ServerSideValidationError]s, which carry the server's text.
 */
open class ValidationError {

    companion object INSTANCE : ValidationError()

    /**
     * A field error reported by the server, with its message and an optional suggested value.
     * Its resources come from the application component when it is made.
     */
    class ServerSideValidationError(val message: String?, val suggestion: String?) : ValidationError() {

        lateinit var resources: Resources

        init {
            SolletixApplication.getComponent().inject(this)
        }

        /** The message, followed by the suggestion when the server gave one. */
        fun completeMessage(): String =
                if (suggestion.isNullOrEmpty()) message ?: ""
                else resources.getString(R.string.form_error_suggestion, message ?: "", suggestion)

        override fun equals(other: Any?): Boolean =
                other is ServerSideValidationError && message == other.message && suggestion == other.suggestion

        override fun hashCode(): Int = 31 * (message?.hashCode() ?: 0) + (suggestion?.hashCode() ?: 0)

        override fun toString(): String = "ServerSideValidationError(message=$message, suggestion=$suggestion)"
    }
}
