/*
 * Passes only focus-lost events: false tests true and true tests false.
 */
package com.solletix.core.viewmodels.navigation

import io.reactivex.rxjava3.functions.Predicate

class EndSearchEditPredicate : Predicate<Boolean> {
    override fun test(isFocused: Boolean): Boolean {
        return !isFocused
    }

}
