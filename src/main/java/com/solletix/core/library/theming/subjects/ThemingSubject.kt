package com.solletix.core.library.theming.subjects

import android.view.View
import com.solletix.core.library.theming.themables.Themable

/**
 * What the theming engine themes: a view or a described view (e.g. a CSS element), with the
 * properties selectors match on and the themable that rules are applied to.
 */
interface ThemingSubject {
    /** The enclosing subject, or null at the root. */
    val parent: ThemingSubject?

    fun viewClass(): Class<out View>

    fun styleId(): String?

    fun styleClasses(): Set<String>

    fun themable(): Themable
}
