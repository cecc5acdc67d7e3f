package com.solletix.core.fragments

import android.content.Context
import android.view.WindowManager

import androidx.fragment.app.Fragment

import com.solletix.core.BuildConfig

/**
 * Blocks screenshots and screen recording of the hosting window in release
 * builds while attached, if isSecure is set.
 */
open class SecureFragment : Fragment() {

    open var isSecure: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The flag is applied only in release builds, so debug builds still allow screenshots.
        if (isSecure && BuildConfig.BUILD_TYPE == "release") {
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onDetach() {
        super.onDetach()

        // The check runs again on detach, so isSecure must not change while attached, or the flag
        // is left set or is never cleared.
        if (isSecure && BuildConfig.BUILD_TYPE == "release") {
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
