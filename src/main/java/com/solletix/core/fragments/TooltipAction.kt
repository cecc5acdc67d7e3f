/*
 * Shows the bottom navigation tooltip once when it receives true. The preference
 * "should_show_tooltip", which counts as true when absent, gates it. Cancelling the dialog stores
 * false, so later true values do nothing. The dialog is built at once but shown 500 ms later, and
 * only if the fragment is still visible then.
 */
package com.solletix.core.fragments

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.solletix.core.R
import rx.functions.Action1

private class TooltipAction(val fragment: CatalogBrowseFragment) : Action1<Boolean> {
    override fun call(t1: Boolean?) {
        // Comparing with true also treats a null Boolean as false.
        if(t1 == true) {
            // show the tooltip
            val preferences = fragment.preferences
            if(preferences.getBoolean("should_show_tooltip", true)) {
                if((fragment.layoutInflater != null) && fragment.fragmentContainer != null) {
                    val layoutInflater = fragment.layoutInflater
                    // With attachToRoot false, the container only supplies layout params, and the
                    // dialog owns the view.
                    val view = layoutInflater.inflate(R.layout.tooltip, fragment.fragmentContainer, false)
                    val customAlertDialog = AlertDialog.Builder(fragment.requireContext())
                            .setView(view)
                            .setCancelable(true)
                            .setOnCancelListener(object: DialogInterface.OnCancelListener {
                                override fun onCancel(dialogInterface: DialogInterface?) {
                                    // False is stored only while the fragment is added and the bar
                                    // exists; a cancel outside that leaves the flag true, so the
                                    // tooltip can appear again.
                                    if(fragment.bottomCategoryNavigationBar != null && fragment.isAdded) {
                                        fragment.preferences.putBoolean("should_show_tooltip", false)
                                    }
                                }

                            }).create()
                    val window = customAlertDialog.window
                    val attributes = window?.attributes
                    val modalTapTarget = view.findViewById<View>(R.id.tooltip_tap_area)
                    val tooltipTitle = view.findViewById<TextView>(R.id.tooltip_title)
                    val tooltipDescription = view.findViewById<TextView>(R.id.tooltip_description)
                    // If any link in the chain is null, null text is set and the title stays
                    // empty.
                    tooltipTitle?.setText(fragment.viewModel?.dependencies?.resources?.getString(R.string.bottom_navigation_introduction_title))
                    tooltipDescription?.setText(
                            fragment.viewModel?.dependencies?.resources?.getString(
                                    R.string.bottom_navigation_introduction_body
                            ))
                    // The tap area cancels rather than dismisses, so the cancel listener runs and
                    // records that the tooltip was seen.
                    modalTapTarget?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            customAlertDialog.cancel()
                        }

                    })

                    attributes?.gravity = Gravity.BOTTOM

                    // no dimming and a transparent background behind the tooltip
                    window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

                    // Handler() binds to the calling thread's Looper, so this must run on a Looper
                    // thread, and the delayed show runs there.
                    val handler = Handler()
                    handler.postDelayed(object: Runnable {
                        override fun run() {
                            // The fragment may be hidden or detached within the 500 ms, so the
                            // dialog appears only while it is visible.
                            if(fragment.isVisible) {
                                customAlertDialog?.show()
                            }
                        }
                    }, 500)
                }
            }
        }
    }

}
