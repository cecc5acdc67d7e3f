/*
 * Drives a notify-me popover. On resume it publishes whether notifications are enabled. Each click
 * requests a back-in-stock subscription for the product in the arguments, and the popover state
 * moves through Loading, then Error or Result, with analytics logged at each step. Because state
 * is a PublishSubject, observers must subscribe before onResume or a click to see those states.
 * Clicks only take effect while notifyMeButtonClicks is subscribed.
 */
package com.solletix.core.viewmodels

import android.content.Context
import com.google.gson.JsonElement
import com.solletix.core.fragments.NotifyMePopoverFragment
import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.push.NotificationsApiController
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.util.UserPermissions
import com.solletix.core.viewmodels.base.BaseViewModel
import com.solletix.core.views.PopoverView
import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject

class NotifyMePopoverViewModel(dependencies: Dependencies, model: Model, bindings: Bindings, subscriptions: (Subscription) -> Unit)
    : BaseViewModel<NotifyMePopoverViewModel.Dependencies, NotifyMePopoverViewModel.Model, NotifyMePopoverViewModel.Bindings>(dependencies, model, bindings), PopoverViewModel {

    /**
     * OnResume carries the notification permission flag. The other states mark the progress of a
     * subscription request.
     */
    sealed class State {
        object Loading : State()
        class OnResume(var notificationsEnabled: Boolean) : State()
        object Error : State()
        object Result : State()
    }

    class Dependencies(var context: Context, var resources: Resources, var notificationsApiController: NotificationsApiController, var analyticsTracker: AnalyticsTracker)
    class Model
    class Bindings(var popOverController: PopoverView.PopoverController, val clicks: Observable<Any>, val arguments: NotifyMePopoverFragment.Arguments)

    /**
     *  Subject to receive the current state of view.
     */
    var notificationsPopoverState: PublishSubject<State> = PublishSubject.create<State>()

    fun state(): Observable<State> {
        return notificationsPopoverState
    }

    override fun onResume() {
        notificationsPopoverState.onNext(State.OnResume(UserPermissions.isNotificationEnabled(dependencies.context)))
    }

    override fun unbind(): Model {
        return model
    }

    fun getConfigurations(): String {
        return bindings.arguments.configuration
    }

    /**
     * The returned stream emits one JsonElement for each successful subscription. Failures emit
     * nothing downstream.
     */
    fun notifyMeButtonClicks(): Observable<JsonElement> {
        return bindings.clicks
                .doOnNext { dependencies.analyticsTracker.eventTappedNotifyMeButton(bindings.arguments.actionableProductSKU, bindings.arguments.actionableProductName) }
                .switchMap {
                    notificationsPopoverState.onNext(State.Loading)
                    return@switchMap dependencies.notificationsApiController.subscribeForBackInStockNotification(bindings.arguments.actionableProductID)
                            .doOnError {
                                notificationsPopoverState.onNext(State.Error)
                                dependencies.analyticsTracker.eventNotifyMeRegistrationFailed()
                            }
                            .onErrorResumeNext(Observable.empty())
                }
                .doOnNext {
                    notificationsPopoverState.onNext(State.Result)
                    dependencies.analyticsTracker.eventNotifyMeRegistrationSucceeded()
                }
    }

}
