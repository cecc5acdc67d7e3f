package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics v4 (com.google.android.gms.analytics.HitBuilders): builds hits as maps of
 * Measurement Protocol fields ("&t" hit type, "&ec"/"&ea"/"&el" event category/action/label, "&cd<n>" custom
 * dimension n, and the campaign fields read from a URL's utm_* parameters).
 */
public class HitBuilders {
    protected static class HitBuilder<T extends HitBuilder<T>> {
        private static final String[][] CAMPAIGN_FIELDS = {{"utm_content", "&cc"}, {"utm_medium", "&cm"},
                {"utm_campaign", "&cn"}, {"utm_source", "&cs"}, {"utm_term", "&ck"}, {"utm_id", "&ci"},
                {"anid", "&anid"}, {"gclid", "&gclid"}, {"dclid", "&dclid"}, {"aclid", "&aclid"}};

        private final Map<String, String> fields = new HashMap<>();

        public final T set(String name, String value) {
            if (name != null) {
                fields.put(name, value);
            }
            return self();
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }

        public T setCustomDimension(int index, String dimension) {
            return set("&cd" + index, dimension);
        }

        /** Takes the campaign parameters from a URL or from its query string alone (e.g. an install referrer). */
        public T setCampaignParamsFromUrl(String utmParams) {
            if (utmParams != null) {
                int query = utmParams.indexOf('?');
                Uri uri = Uri.parse("?" + (query >= 0 ? utmParams.substring(query + 1) : utmParams));
                for (String[] field : CAMPAIGN_FIELDS) {
                    String value = uri.getQueryParameter(field[0]);
                    if (value != null) {
                        set(field[1], value);
                    }
                }
            }
            return self();
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }
}
