/*
 * Drives the settings form, turning switch changes into writes to the notifications controller,
 * preferences and analytics, and turning clicks into navigation requests or the system
 * notification settings screen. The constructor needs a current storefront and reads its
 * video-data fallback before wiring those subscriptions. The subscriptions are grouped and handed
 * to the caller's callback rather than kept by this class. component() rebuilds the
 * SettingsComponent from fresh values each time a system push-permission state arrives on
 * globalPushNotificationsSetting, starting with the state read at subscription time.
 */
package com.solletix.core.viewmodels

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.components.views.FormComponentHostView
import com.solletix.core.library.preferences.Preferences
import com.solletix.core.library.push.NotificationsApiController
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.library.stores.StorefrontApiController
import com.solletix.core.library.util.addTo
import com.solletix.core.library.util.UserPermissions
import com.solletix.core.util.startNotificationSettingsIntent
import com.solletix.core.viewmodels.accounts.AccountsViewModel
import com.solletix.core.viewmodels.base.BaseViewModel
import com.solletix.core.viewmodels.base.ComponentViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import javax.inject.Inject
import javax.inject.Named
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class SettingsViewModel(
        dependencies: Dependencies,
        model: Unit,
        bindings: FormComponentHostView<SettingsComponent>,
        subscription: (Subscription) -> Unit)
    : BaseViewModel<SettingsViewModel.Dependencies, Unit, FormComponentHostView<SettingsComponent>>(dependencies, model, bindings),
        ComponentViewModel<SettingsComponent>, AccountsViewModel {

    /**
     * Each value emitted here produces a freshly built SettingsComponent in component().
     */
    val globalPushNotificationsSetting: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Default for the mobile-data-for-video preference when the user has never set it.
     */
    private val useDataForVideoFallback: Boolean

    init {
        // Construction fails with IllegalStateException when no storefront is selected.
        val currentStorefront = dependencies.sfApiController
                .currentStorefront ?: throw IllegalStateException("No current storefront")
        useDataForVideoFallback = currentStorefront
                .configuration
                .dataForVideoFallback

        // All three subscriptions go into one CompositeSubscription passed to the callback, so
        // unsubscribing it stops every listener at once.
        subscription(CompositeSubscription().apply {
            SettingsComponent.notificationsEnabledChanges(bindings).subscribe {
                dependencies.notificationsApiController.isNotificationsEnabled = it
            }.addTo(this)

            SettingsComponent.mobileDataForVideoEnabledChanges(bindings).subscribe {
                // component() reads this same key, so a component built after this write shows the
                // new value.
                dependencies.preferences.putBoolean("key_mobile_data_for_video", it)
                dependencies.analyticsTracker.eventAccountMobileDataForVideoSwitchValueChanged(it)
            }.addTo(this)

            SettingsComponent.notificationsFootnoteClicks(bindings).subscribe {
                startNotificationSettingsIntent(bindings.context)
            }.addTo(this)
        })
    }

    /**
     * Storefront picker requests pass through unchanged, while toolbar navigation clicks are
     * logged and then turned into BackRequest.
     */
    override fun navigationRequests(): Observable<NavigationRequest> = Observable.merge(
            SettingsComponent.storefrontPicker(bindings),
            SettingsComponent.toolbarNavigationItemClicks(bindings)
                    .doOnNext { dependencies.analyticsTracker.eventNavigationBarBackButtonTapped() }
                    .map { BackRequest }
    )

    override fun focusRequests(): Observable<String> = Observable.empty()

    override fun component(): Observable<SettingsComponent> =
            globalPushNotificationsSetting.startWith(UserPermissions.isNotificationEnabled(bindings.context))
                    .map { globalPushNotificationsEnabled ->
                        SettingsComponent.create(
                                dependencies.resources,
                                dependencies.notificationsApiController.isNotificationsEnabled,
                                globalPushNotificationsEnabled,
                                dependencies.preferences.getBoolean("key_mobile_data_for_video", useDataForVideoFallback),
                                dependencies.sfApiController.currentStoreFrontAsTitle,
                                dependencies.storeConfiguration.isCountryPickerEnabled
                        )
                    }

    /**
     * The super<AccountsViewModel> qualifier picks AccountsViewModel's implementation among the
     * inherited ones for these lifecycle calls.
     */
    override fun onPause() = super<AccountsViewModel>.onPause()

    override fun onCreate(fragment: Fragment, savedInstanceState: Bundle?) = super<AccountsViewModel>.onCreate(fragment, savedInstanceState)

    override fun onResume() = super<AccountsViewModel>.onResume()

    /**
     * Nothing is released here, since the subscriptions made in init belong to whoever received
     * them through the callback.
     */
    override fun unbind() {
    }

    /**
     * Injected bundle of collaborators; the scheduler is the one bound under the "mainThread"
     * name.
     */
    data class Dependencies @Inject constructor(
            val resources: Resources,
            val notificationsApiController: NotificationsApiController,
            val sfApiController: StorefrontApiController,
            val preferences: Preferences,
            val analyticsTracker: AnalyticsTracker,
            val storeConfiguration: StoreConfiguration,
            @param:Named("mainThread") val scheduler: Scheduler)
}
