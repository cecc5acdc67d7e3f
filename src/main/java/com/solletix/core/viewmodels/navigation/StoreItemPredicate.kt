/*
 * Passes only StoreItemViewModel instances, so the unchecked cast in StoreLocatorDetailNavigator
 * cannot fail when it runs after this filter.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.viewmodels.StoreItemViewModel
import com.solletix.core.viewmodels.StoreLocatorItemViewModel

import io.reactivex.rxjava3.functions.Predicate

class StoreItemPredicate : Predicate<StoreLocatorItemViewModel> {
    override fun test(model: StoreLocatorItemViewModel): Boolean {
        return model is StoreItemViewModel
    }
}
