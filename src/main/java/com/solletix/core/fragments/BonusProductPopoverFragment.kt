/*
 * Shows the bonus product popover. In onCreate the fragment reads the bonus product ids and the
 * promotion id from its argument bundle. Closing and navigation requests go to the parent
 * fragment, but only when that parent is a PopoverView.PopoverController.
 */
package com.solletix.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solletix.core.R
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.views.PopoverView

class BonusProductPopoverFragment : PopoverFragment() {

    companion object {
        /**
         * Bundle keys that Arguments reads.
         */
        const val PROMOTIONAL_ITEMS_IDS = "promotional_items_ids"
        const val PROMOTION_ID = "promotion_id"

        fun newInstance(): BonusProductPopoverFragment = BonusProductPopoverFragment()
    }

    class Arguments(args: Bundle?) : PopoverFragment.Arguments(args) {
        lateinit var bonusProducts: ArrayList<String>
        lateinit var promotionId: String

        /**
         * Each lateinit field is set only when its key is present, so reading a field whose key
         * was missing throws UninitializedPropertyAccessException.
         */
        init {
            args?.getStringArrayList(PROMOTIONAL_ITEMS_IDS)?.let {
                bonusProducts = it
            }
            args?.getString(PROMOTION_ID)?.let {
                promotionId = it
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate and replaces fragmentArguments with the bonus-specific parse
        // of the same bundle.
        fragmentArguments = Arguments(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View =
            LayoutInflater.from(activity).inflate(R.layout.fragment_bonus_product_popover, container, false)

    /**
     * The popover is removed first, then onClosePopover gets the positive flag. If the parent is
     * not a controller, nothing happens.
     */
    override fun removeFragment(positive: Boolean) {
        (parentFragment as? PopoverView.PopoverController)?.let {
            it.removePopoverFragment(this)
            it.onClosePopover(positive)
        }
    }

    override fun popoverNavigationRequest(navigationRequest: NavigationRequest) {
        (parentFragment as? PopoverView.PopoverController)?.popoverNavigationRequest(navigationRequest)
    }

}
