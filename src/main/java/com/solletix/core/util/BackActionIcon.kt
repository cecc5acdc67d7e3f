/*
 * Defines three back-action icon codes and a source-retained IntDef annotation that lets lint
 * limit annotated Int values to these codes.
 */
package com.solletix.core.util

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class BackActionIcon {
    companion object{
        const val NO_BUTTON = 0
        const val BACK_BUTTON = 1
        const val CLOSE_BUTTON = 2

        @IntDef(NO_BUTTON, BACK_BUTTON, CLOSE_BUTTON)
        @Retention(AnnotationRetention.SOURCE)
        annotation class BackActionIcon
    }
}
