package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Google Analytics v4 (com.google.android.gms.analytics.GoogleAnalytics): makes trackers and takes
 * their hits. There is no Analytics service here, so a hit is logged (tag GAv4), as in a dry run, and not sent.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    void dispatch(Map<String, String> hit) {
        Log.d("GAv4", "Dry run: would have sent " + hit);
    }
}
