/*
 * Wraps one Google Analytics Tracker built from a configuration entry, keeping that entry's
 * tracking id and optional storefront dimension index, and passes user id, screen name, hit
 * sending and field reads through to it.
 */
package com.solletix.core.library.analytics;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

public class TrackerWrapper {

    private final String trackerId;
    private final Tracker tracker;
    private Integer storefrontDimensionIndex;

    public TrackerWrapper(GoogleAnalytics googleAnalytics, com.solletix.core.jsonmodels.Tracker trackerEntry) {
        this.trackerId = trackerEntry.getTracking_id();
        this.storefrontDimensionIndex = trackerEntry.getStorefront_dimension_index();
        this.tracker = googleAnalytics.newTracker(this.trackerId);
        // Set once at construction, so every hit sent through this wrapper has IP anonymization
        // on.
        this.tracker.setAnonymizeIp(true);
    }

    /**
     * Leaves tracker and the dimension index null, so only getTrackerId and
     * getStorefrontDimensionIndex work on an instance built this way.
     */
    TrackerWrapper() {
        this.trackerId = "12345";
        this.tracker = null;
    }

    public void setCustomerId(String customerId) {
        // Sets the user id field on the tracker, so the hits sent after this call carry it.
        tracker.set("&uid", customerId);
    }

    public void setScreenName(String name) {
        tracker.setScreenName(name);
    }

    public void send(Map<String, String> params) {
        tracker.send(params);
    }

    public String get(String key) {
        return tracker.get(key);
    }

    public String getTrackerId() {
        return trackerId;
    }

    public Integer getStorefrontDimensionIndex() {
        return storefrontDimensionIndex;
    }
}
