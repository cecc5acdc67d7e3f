package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.BarcodeScannerFragment
import com.solletix.core.fragments.NavigationControllerFragmentInterface

/**
 * Pushes the barcode scanner onto the stack it was asked from.
 */
object BarcodeScannerNavigationRequest : ContentNavigationRequest {
    override fun getFragment(): NavigationControllerFragmentInterface = BarcodeScannerFragment.newInstance()
}
