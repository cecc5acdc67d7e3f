/*
 * Base for a store locator page: a FrameLayout that binds to a StoreLocatorViewModel and reacts to
 * each of its states.
 */
package com.solletix.core.fragments

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel

import rx.Subscription

abstract class StoreLocatorPageView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    /**
     * Returns a subscription that the caller must unsubscribe to end the binding.
     */
    abstract fun bind(viewModel: StoreLocatorViewModel) : Subscription
    abstract fun handleStateChange(state: StoreLocatorViewModel.State)
}
