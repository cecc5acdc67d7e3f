/*
 * Supplies a NotifyMePopoverView with a Resources object, an AnalyticsTracker and a
 * NotificationsApiController, each from its own Dagger Provider. injectMembers asks each Provider
 * for one instance on every call. The first two are assigned through the static helpers of
 * PopoverView_MembersInjector, and only the notifications controller is set by a helper in this
 * class. Each helper does a single field assignment, so the fields can also be set one at a time.
 */
package com.solletix.core.views;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.push.NotificationsApiController;
import com.solletix.core.library.resources.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotifyMePopoverView_MembersInjector
    implements MembersInjector<NotifyMePopoverView> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<NotificationsApiController> notificationsApiControllerProvider;

  public NotifyMePopoverView_MembersInjector(Provider<Resources> resourcesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<NotificationsApiController> notificationsApiControllerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.notificationsApiControllerProvider = notificationsApiControllerProvider;
  }

  public static MembersInjector<NotifyMePopoverView> create(
      Provider<Resources> resourcesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<NotificationsApiController> notificationsApiControllerProvider) {
    return new NotifyMePopoverView_MembersInjector(resourcesProvider, analyticsTrackerProvider, notificationsApiControllerProvider);
  }

  @Override
  public void injectMembers(NotifyMePopoverView instance) {
    // The Resources and analytics fields are set through PopoverView_MembersInjector's helpers,
    // which accept this NotifyMePopoverView instance.
    PopoverView_MembersInjector.injectResources(instance, resourcesProvider.get());
    PopoverView_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    // The one field set by this injector's own helper.
    injectNotificationsApiController(instance, notificationsApiControllerProvider.get());
  }

  public static void injectNotificationsApiController(NotifyMePopoverView instance,
      NotificationsApiController notificationsApiController) {
    instance.notificationsApiController = notificationsApiController;
  }
}
