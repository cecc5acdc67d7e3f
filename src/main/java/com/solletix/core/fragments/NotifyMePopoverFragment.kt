/*
 * A notify-me popover for one product. Its product ID, SKU, name and configuration are read from
 * the fragment's arguments bundle into a subclass-specific Arguments object in onCreate. On close
 * it removes itself through a popover-controller parent and reports only positive closes.
 */
package com.solletix.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solletix.core.R
import com.solletix.core.views.PopoverView

class NotifyMePopoverFragment : PopoverFragment(), FragmentInterface {



    class Arguments(arguments: Bundle?) : PopoverFragment.Arguments(arguments) {

        /**
         * Each lateinit field is set only when the bundle exists and has a non-null string under
         * its key. Otherwise reading the field throws UninitializedPropertyAccessException.
         */
        lateinit var actionableProductID: String
        lateinit var actionableProductSKU: String
        lateinit var actionableProductName: String
        lateinit var configuration: String

        init {
            if (arguments != null) {
                arguments.getString(ACTIONABLE_PRODUCT_ID)?.let {
                    actionableProductID = it
                }
            }
            if (arguments != null) {
                arguments.getString(ACTIONABLE_PRODUCT_SKU)?.let {
                    actionableProductSKU = it
                }
            }
            if (arguments != null) {
                arguments.getString(ACTIONABLE_PRODUCT_NAME)?.let {
                    actionableProductName = it
                }
            }
            if (arguments != null) {
                arguments.getString(ACTIONABLE_PRODUCT_CONFIGURATION)?.let {
                    configuration = it
                }
            }
        }

    }

    /**
     * These keys are the names the Arguments init block looks up in the bundle.
     */
    companion object {
        const val ACTIONABLE_PRODUCT_ID = "Actionable_Product_ID"
        const val ACTIONABLE_PRODUCT_SKU = "Actionable_Product_SKU"
        const val ACTIONABLE_PRODUCT_NAME = "Actionable_Product_NAME"
        const val ACTIONABLE_PRODUCT_CONFIGURATION = "Actionable_Product_Configuration"

        /**
         * Returns a fragment with no arguments set, so the fields above depend on whatever bundle
         * the fragment carries when onCreate runs.
         */
        fun newInstance(): NotifyMePopoverFragment {
            return NotifyMePopoverFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replaces the base arguments object with one that also parses the product keys.
        fragmentArguments = NotifyMePopoverFragment.Arguments(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(activity).inflate(R.layout.fragment_notify_me_popover, container, false)
    }

    override fun removeFragment(positive: Boolean) {
        val controller = parentFragment
        if (controller is PopoverView.PopoverController) {
            controller.removePopoverFragment(this)
            // Unlike the location popover, a negative close only removes the fragment and does not
            // call onClosePopover.
            if (positive) {
                controller.onClosePopover(positive)
            }
        }
    }

}
