/*
 * Wraps a location-permission popover in BaseViewModel, which holds the injected context, an empty
 * model and the click and argument bindings. Its lifecycle hooks are inert: unbind returns the
 * same model, and onResume does nothing.
 */
package com.solletix.core.viewmodels

import android.content.Context
import com.solletix.core.fragments.LocationPermissionPopoverFragment
import com.solletix.core.viewmodels.base.BaseViewModel
import rx.Observable
import rx.Subscription

class LocationPermissionPopoverViewModel(
    dependencies: Dependencies,
    model: Model,
    bindings: Bindings,
    subscriptions: (Subscription) -> Unit
) : BaseViewModel<LocationPermissionPopoverViewModel.Dependencies, LocationPermissionPopoverViewModel.Model, LocationPermissionPopoverViewModel.Bindings>(dependencies, model, bindings), PopoverViewModel {

    /**
     * There is no state to save, so the model is returned unchanged.
     */
    override fun unbind(): Model = model

    override fun onResume() {

    }

    class Dependencies(val context: Context)
    class Model
    class Bindings(
        val clicks: Observable<Any>,
        val arguments: LocationPermissionPopoverFragment.Arguments
    )
}
