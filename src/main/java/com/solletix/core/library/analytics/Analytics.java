/*
 * Keeps one MulticastTracker that callers reach through tracker(), and rebuilds the trackers that
 * come from storefront configuration each time the selected storefront changes. The constructor
 * adds the middleware tracker once, then subscribes to the storefront stream. Each emission drops
 * the previous storefront's trackers, builds new ones from the configuration's entries through
 * trackerForEntry, and flushes events. It then replaces the subscriptions that push the install
 * referrer, customer ids and visitor id into the multicast tracker, so selectedStoreFront,
 * storeFrontTrackers and subs change only inside that callback.
 */
package com.solletix.core.library.analytics;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.solletix.core.extensions.AnalyticsExtension;
import com.solletix.core.extensions.AnalyticsExtensionPoint;
import com.solletix.core.jsonmodels.Tracker;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.accounts.VisitorManager;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.util.F;
import com.solletix.core.models.settings.Configuration;
import com.solletix.core.models.settings.Storefront;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

@Singleton
public class Analytics implements AnalyticsExtensionPoint {
    private final Application application;
    /**
     * Calls made through tracker() go here, and addTracker registers trackers with it.
     */
    private final MulticastTracker tracker;
    private final ExtensionManager<AnalyticsExtensionPoint, AnalyticsExtension> extensionManager;
    private final FirebasePerformance firebasePerformance;
    private InstallReferrerManager installReferrerManager;

    @Override
    public Storefront getSelectedStoreFront() {
        return selectedStoreFront;
    }

    /**
     * Null until the storefront stream first emits, so getSelectedStoreFront returns null before
     * then.
     */
    private Storefront selectedStoreFront;

    /**
     * Holds only trackers built from storefront entries, so the next storefront change can hand
     * exactly these to clearTrackers and leave the middleware tracker in place.
     */
    private final List<AnalyticsTracker> storeFrontTrackers = new ArrayList<>();
    @Inject
    public Analytics(final Application application,
                     final StoreConfiguration storeConfiguration,
                     final StorefrontApiController storefrontApiController,
                     final ExtensionManager<AnalyticsExtensionPoint, AnalyticsExtension> extensionManager,
                     final Provider<AccountManager> accountManagerProvider,
                     final Provider<VisitorManager> visitorManagerProvider,
                     final MiddlewareAnalytics middlewareAnalytics,
                     final FirebasePerformance firebasePerformance) {
        this.application = application;
        this.tracker =  new MulticastTracker(true);
        this.extensionManager = extensionManager;
        this.firebasePerformance = firebasePerformance;
        this.installReferrerManager = new InstallReferrerManager(getApplicationContext());
        // Added before the storefront subscription, so the middleware tracker is in the multicast
        // tracker from construction and is not part of storeFrontTrackers.
        addTracker(middlewareAnalytics);

        storefrontApiController.selectedStorefront().subscribe(selectedStoreFront -> {
            // re-initialize our tracker, based on the configuration
            final Configuration config = selectedStoreFront.getConfiguration();

            this.selectedStoreFront = selectedStoreFront;

            // The previous storefront's trackers are handed over before any new ones are built,
            // but the list itself is only emptied further down, when the new configuration has
            // tracker entries.
            tracker.clearTrackers(storeFrontTrackers);
            extensionManager.loadExtensions(this);

            final List<Tracker> trackEntries;

            if (storeConfiguration.getBuildType().useProductionAnalytics()) {
                trackEntries = config.getAnalyticsTrackers();
            } else {
                trackEntries = config.getDebugAnalyticsTrackers();
            }

            if (trackEntries != null) {
                storeFrontTrackers.clear();
                for (final Tracker trackEntry : trackEntries) {

                    AnalyticsTracker storefrontAnalyticsTracker = trackerForEntry(trackEntry);
                    // Entries of an unknown type, or missing the id their type needs, yield null
                    // and are skipped, so one bad entry does not stop the rest.
                    if (storefrontAnalyticsTracker == null) {
                        continue;
                    }
                    storefrontAnalyticsTracker.setStorefront(selectedStoreFront);
                    storeFrontTrackers.add(storefrontAnalyticsTracker);
                    addTracker(storefrontAnalyticsTracker);
                }
            }
            middlewareAnalytics.setStorefront(selectedStoreFront);

            // Flushing happens only after the new trackers and the middleware storefront are in
            // place.
            tracker.flushEvents();
            F.ifSome(subs, Subscription::unsubscribe);
            // A fresh composite each storefront groups the three subscriptions below for the next
            // change; subs is still null before the first storefront.
            subs = new CompositeSubscription();

            Subscription installSubscription = installReferrerManager.referrerDetails().subscribe(
                    referrerDetails -> {
                        this.tracker.setCampaignTrackingParametersFor(referrerDetails.getInstallReferrer());
                    }
            );

            // AccountManager is fetched from its Provider here, when a storefront arrives, not
            // during construction. Each effective account's id is mapped to its stored customer
            // ids, which setCustomerIds then spreads by tracker type.
            Subscription loginSubscription = accountManagerProvider.get().effectiveAccount().subscribe(account -> {
                setCustomerIds(accountManagerProvider.get().getStore().getAccountCustomerIdsForAnalytics(account.getId()));
            });

            // distinctUntilChanged keeps an unchanged visitor id from being set again on every
            // tracker.
            Subscription visitSubscription = visitorManagerProvider.get().getVisitorIdObs()
                    .distinctUntilChanged()
                    .subscribe(this.tracker::setVisitorId);

            this.subs.addAll(installSubscription, loginSubscription, visitSubscription);
        });
    }

    private CompositeSubscription subs;

    public AnalyticsTracker tracker() {
        return tracker;
    }

    public void addTracker(AnalyticsTracker analyticsTracker) {
        this.tracker.addTracker(analyticsTracker);
    }

    /**
     * Maps one configuration entry to a tracker, or null. A google_analytics entry needs a
     * tracking_id, a facebook entry needs an app_id, and firebase needs nothing. Any other type is
     * offered to the loaded extensions: the first element of their result list is used, and an
     * empty list gives null. getType() must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    private AnalyticsTracker trackerForEntry(final Tracker trackEntry) {
        switch (trackEntry.getType()) {
            case "google_analytics":
                if (trackEntry.getTracking_id() != null) {
                    return new GoogleAnalyticsTracker(new TrackerWrapper(GoogleAnalytics.getInstance(application), trackEntry));
                }
                return null;
            case "facebook":
                if(trackEntry.getApp_id() != null) {
                    return new FaceBookAnalyticsTracker(application, trackEntry.getApp_id());
                } else {
                    return null;
                }
            case "firebase":
                return new FirebaseAnalyticsTracker(application, firebasePerformance);
            default:
                List<AnalyticsTracker> trackers = extensionManager.callResult(analyticsExtension -> {
                    return analyticsExtension.getExtensionTracker(trackEntry);
                });
                if (trackers.size() != 0)
                return trackers.get(0);

        }
        return null;
    }


    public List<AnalyticsTracker> getTrackers() {
        return tracker.getTrackers();
    }

    @Override
    public Context getApplicationContext() {
        return application.getApplicationContext();
    }

    /**
     * Ids are looked up by trackerType(), and every tracker in the multicast, the middleware one
     * included, is set. For example, the map {firebase=42} gives the firebase tracker 42 and a
     * facebook tracker an empty string; a null map gives all of them an empty string.
     */
    private void setCustomerIds(Map<String, String> customerIds) {
        if(customerIds != null) {
            for (final AnalyticsTracker analyticsTracker : getTrackers()) {
                analyticsTracker.setCustomerIdentifier(customerIds.get(analyticsTracker.trackerType()) != null ? customerIds.get(analyticsTracker.trackerType()) : "");
            }
        } else {
            for (final AnalyticsTracker analyticsTracker : getTrackers()) {
                analyticsTracker.setCustomerIdentifier("");
            }
        }
    }
}
