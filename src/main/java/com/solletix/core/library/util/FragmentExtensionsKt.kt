package com.solletix.core.library.util

import android.os.Bundle
import androidx.fragment.app.Fragment

val Fragment.argumentsOrEmpty: Bundle
    get() {
        assert(arguments != null)
        // The fallback Bundle is not attached to the fragment, so writes to it are lost.
        return arguments ?: Bundle()
    }

/**
 * The same as [argumentsOrEmpty], in the call form most callers use.
 */
@JvmName("argumentsOrEmptyOf")
fun Fragment.getArgumentsOrEmpty(): Bundle = argumentsOrEmpty
