/*
 * A location-permission popover that inflates its own layout and, when closed, hands itself back
 * to a parent that acts as a popover controller.
 */
package com.solletix.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solletix.core.R
import com.solletix.core.views.PopoverView

class LocationPermissionPopoverFragment : PopoverFragment(), FragmentInterface,
        PopoverView.PopoverController {

    /**
     * Adds nothing to the base PopoverFragment arguments.
     */
    class Arguments(arguments: Bundle?) : PopoverFragment.Arguments(arguments) {

    }

    companion object {

        fun newInstance(): LocationPermissionPopoverFragment {
            return LocationPermissionPopoverFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentArguments = LocationPermissionPopoverFragment.Arguments(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(activity).inflate(R.layout.fragment_location_permission_popover, container, false)
    }

    /**
     * Closing only works under a PopoverView.PopoverController parent; any other parent leaves the
     * fragment in place. The parent removes the fragment first and then always learns whether the
     * close was positive.
     */
    override fun removeFragment(positive: Boolean) {
        val controller = parentFragment
        if (controller is PopoverView.PopoverController) {
            controller.removePopoverFragment(this)
            controller.onClosePopover(positive)
        }
    }

}
