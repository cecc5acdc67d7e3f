/*
 * Stateless singleton function that releases a ButterKnife Unbinder by calling its unbind method.
 */
package com.solletix.core.fragments

import butterknife.Unbinder

internal object UnbindFunction : (Unbinder) -> Unit {
    override fun invoke(p1: Unbinder) {
        p1.unbind()
    }
}
