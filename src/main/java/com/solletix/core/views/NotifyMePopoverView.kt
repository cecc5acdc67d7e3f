/*
 * Shows a popover asking the user to turn on back-in-stock notifications, with a link to the
 * device notification settings when they are off. The init block injects dependencies, inflates
 * the layout and creates a detached view model. onFinishInflate fills in the texts, and
 * bindViewModel later attaches the bindings; click and state streams are wired only when that
 * attach yields a view model. Each state first passes through handleStateChange and is then stored
 * in currentState. Every subscription is added to subs, which is returned to the caller.
 */
package com.solletix.core.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.transition.TransitionManager

import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.fragments.NotifyMePopoverFragment
import com.solletix.core.fragments.PopoverFragment
import com.solletix.core.library.components.specs.TextComponent
import com.solletix.core.library.push.NotificationsApiController
import com.solletix.core.ui.LoaderButton
import com.solletix.core.util.startNotificationSettingsIntent
import com.solletix.core.viewmodels.NotifyMePopoverViewModel
import com.solletix.core.viewmodels.NotifyMePopoverViewModel.Bindings
import com.solletix.core.viewmodels.NotifyMePopoverViewModel.Dependencies
import com.solletix.core.viewmodels.NotifyMePopoverViewModel.Model
import com.solletix.core.viewmodels.NotifyMePopoverViewModel.State
import com.solletix.core.viewmodels.base.AnyAttachable
import com.solletix.core.viewmodels.base.VarAttachable
import com.jakewharton.rxbinding.view.RxView

import javax.inject.Inject

import rx.Subscription

class NotifyMePopoverView(context: Context, attrs: AttributeSet?) : PopoverView(context, attrs) {

    @Inject
    lateinit var notificationsApiController: NotificationsApiController

    lateinit var viewModel: NotifyMePopoverViewModel
    /**
     * Written only after handleStateChange has run, so inside that handler it still holds the
     * previous state, or null before the first emission.
     */
    var currentState: State? = null


    /**
     * Filled by create in init and then by attach in bindViewModel, which adds the bindings.
     */
    var viewModelAttachable = VarAttachable<NotifyMePopoverViewModel>()

    init {
        // Injection must come first, because reading the lateinit notificationsApiController below
        // would throw before it.
        SolletixApplication.getComponent().inject(this)
        LayoutInflater.from(context)
            .inflate(R.layout.popover_view, this, true)
        val dependencies =
            Dependencies(
                context,
                resources,
                notificationsApiController,
                analyticsTracker
            )
        val model = Model()
        // The view model stays detached here and is only usable once bindViewModel attaches the
        // bindings.
        viewModelAttachable.create(AnyAttachable.Detached(dependencies, model, ::NotifyMePopoverViewModel))

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // setupUi touches child views, so it has to wait until inflation has finished.
        setupUi()
    }

    private fun setupUi() {
        iconImageView.setImageDrawable(resources.getDrawable(R.string.asset_notify_me_popover_icon))
        // The description is capped at two lines and ends in an ellipsis when it is cut off.
        descriptionView.setMaxLines(2)
        descriptionView.setEllipsize(TextUtils.TruncateAt.END)
        titleView.text = resources.getString(R.string.notify_me_popover_title)
        descriptionView.text = resources.getString(R.string.notify_me_popover_description)
        disabledInfoView.text = TextComponent.underLineEmphasis(resources.getString(R.string.open_settings_notifications_disabled))
        positiveButton.text = resources.getString(R.string.notify_me_popover_notify_me_button)
        noThanksButton.text = (resources.getString(R.string.notify_me_popover_no_thanks_button))
    }

    override fun bindViewModel(
        popOverController: PopoverController,
        arguments: PopoverFragment.Arguments
    ): Subscription {
        val bindings = Bindings(
            popOverController,
            RxView.clicks(positiveButton),
            (arguments as NotifyMePopoverFragment.Arguments)
        )
        // If attach returns null or a pair with a null first value, nothing is wired and subs is
        // returned unchanged.
        val pair = viewModelAttachable.attach(bindings)
        val newViewModel = pair?.first
        if (newViewModel != null) {
            viewModel = newViewModel
            popoverViewModel = viewModel

            // doOnNext runs before the subscribe lambda, which is what lets handleStateChange
            // compare against the prior state.
            subs.add(
                newViewModel.state()
                    .doOnNext(this::handleStateChange)
                    .subscribe { currentState = it })

            subs.add(RxView.clicks(disabledInfoView).subscribe {
                startNotificationSettingsIntent(context)
            })

            // switchMap drops a pending request from an earlier click when a new click arrives,
            // and the request's result is ignored.
            subs.add(newViewModel.notifyMeButtonClicks()
                .switchMap { notificationsApiController.setBackInStockNotificationsEnabled() }
                .subscribe())

            // Closes the popover with false, then logs the cancel event.
            subs.add(RxView.clicks(noThanksButton).subscribe {
                popOverController.onClosePopover(false)
                analyticsTracker.eventTappedCancelledNotifyMeButton()

            })
            secondaryDescriptionView.text = newViewModel.getConfigurations()

            // Hides the view when the configurations give no text, so it takes up no space.
            if (secondaryDescriptionView.text == "")
                secondaryDescriptionView.visibility = View.GONE
        }
    
        return subs
    }

    private fun handleStateChange(state: State) {
        when (state) {
            is State.OnResume -> {
                // Animates the button and info-view changes made below.
                TransitionManager.beginDelayedTransition(this)
                positiveButton.isEnabled = state.notificationsEnabled
                disabledInfoView.visibility = if (state.notificationsEnabled) View.GONE else View.VISIBLE

                // For example, OnResume(false) followed by OnResume(true) logs the permission
                // event once, while a first OnResume(true) after null logs nothing.
                if (currentState is State.OnResume &&
                    !(currentState as State.OnResume).notificationsEnabled &&
                    state.notificationsEnabled
                ) {
                    analyticsTracker.eventEnabledDeviceNotificationPermission()
                }
            }

            is State.Loading -> {
                // The button shows only its loading indicator, without text.
                positiveButton.setHideTextWhileLoading(true)
                positiveButton.applyResultInfo(LoaderButton.ResultInfo.LOADING)
            }

            is State.Result -> {
                // A result closes the popover with true.
                viewModel.bindings.popOverController.onClosePopover(true)
            }

            is State.Error -> {
                // The button reset is posted to run later, while the error is reported to the
                // controller right away.
                post { positiveButton.applyResultInfo(LoaderButton.ResultInfo.UNKNOWN) }
                viewModel.bindings.popOverController.onError()

            }
        }
    }
}
