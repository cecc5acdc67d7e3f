/*
 * Sets up a popover that asks the user for location permission. The constructor inflates the
 * shared popover layout into this view and creates a detached view model holder. onFinishInflate
 * runs after the constructor, so setupUi can fill the inherited subviews with fixed text, padding
 * and a margin. Later, bindViewModel attaches the holder with the positive button's click stream
 * and keeps the resulting view model both locally and in the inherited popoverViewModel field.
 */
package com.solletix.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solletix.core.R
import com.solletix.core.fragments.LocationPermissionPopoverFragment
import com.solletix.core.fragments.PopoverFragment
import com.solletix.core.viewmodels.LocationPermissionPopoverViewModel
import com.solletix.core.viewmodels.base.AnyAttachable
import com.solletix.core.viewmodels.base.VarAttachable
import com.solletix.core.views.util.ViewUtils
import com.jakewharton.rxbinding.view.RxView
import rx.Subscription

class LocationPermissionPopoverView : PopoverView {
    /**
     * Holds the view model in detached form from the constructor and in attached form once
     * bindViewModel supplies bindings.
     */
    var viewModelAttachable: VarAttachable<LocationPermissionPopoverViewModel> = VarAttachable()

    /**
     * Assigned only in bindViewModel when attach yields a view model; being lateinit, reading it
     * before then throws.
     */
    private lateinit var viewModel: LocationPermissionPopoverViewModel

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the layout's views become children of this view and the
        // inherited subview references used in setupUi resolve against them.
        inflater.inflate(R.layout.popover_view, this, true)
        // Supplies the dependencies, an empty model and the view model's constructor reference;
        // bindViewModel later attaches these with bindings.
        this.viewModelAttachable.create(AnyAttachable.Detached(
                LocationPermissionPopoverViewModel.Dependencies(context),
                LocationPermissionPopoverViewModel.Model(),
                ::LocationPermissionPopoverViewModel
        ))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setupUi()
    }

    private fun setupUi() {
        iconImageView.setImageDrawable(resources.getDrawable(R.string.asset_location_popover_icon))

        // dpToPx converts density-independent units to pixels, so the padding scales with screen
        // density.
        val horizontalPadding = ViewUtils.dpToPx(30f)
        val verticalPadding = ViewUtils.dpToPx(16f)

        container.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

        titleView.text = resources.getString(R.string.store_locator_location_permission_popover_title)
        descriptionView.text = resources.getString(R.string.store_locator_location_permission_popover_description)
        disabledInfoView.visibility = View.GONE
        positiveButton.text = resources.getString(R.string.store_locator_location_permission_popover_agree_button_title)
        noThanksButton.text = resources.getString(R.string.notify_me_popover_no_thanks_button)
        // Replaces this view's own layout params with wrap-content sizing and a 128dp bottom
        // margin.
        val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.bottomMargin = ViewUtils.dpToPx(128f)
        this.layoutParams = layoutParams
        secondaryDescriptionView.visibility = View.GONE
    }

    override fun bindViewModel(popOverController: PopoverController, arguments : PopoverFragment.Arguments): Subscription {
        // The positive button's clicks and an Arguments built from null are the bindings passed
        // in.
        val viewModels = viewModelAttachable.attach(LocationPermissionPopoverViewModel.Bindings(
                RxView.clicks(positiveButton),
                LocationPermissionPopoverFragment.Arguments(null)))

        // Hidden again on every bind, not only once in setupUi.
        disabledInfoView.visibility = View.GONE

        // If attach returns null or no first view model, neither field is set and subs is still
        // returned.
        viewModels?.first?.let {
            viewModel = it
            // Shares the same instance with the base PopoverView through its popoverViewModel
            // field.
            popoverViewModel = viewModel
            if (this.secondaryDescriptionView.text == "") {
                this.secondaryDescriptionView.visibility = View.GONE
            }
        }

        return subs
    }
}
