package com.solletix.core.library.push;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides convenience methods for parsing notification payloads
 * received from OneSignal.
 */
public class NotificationParser {

    private static final String KEY_ID = "hs.id";
    private static final String KEY_CUSTOM = "custom";
    private static final String KEY_DEEPLINK = "hs.dl";
    private static final String KEY_BODY = "hs.body";
    private static final String KEY_A = "a";
    private static final String KEY_IMAGE_URL =  "hs.image";
    private static final String KEY_THUMBNAIL_URL =  "hs.thumbnail";
    private static final String KEY_TITLE = "hs.title";

    /**
     * a JSON with the following structure
     * the {@code id} can be null.
     *
     * <pre>
     * {
     *   "custom": {
     *     "a": {
     *       "hs.id": "12345",
     *       "hs.dl": "solletix://...",
     *       "hs.body": (the original push text)
     *       "hs.image": "optional url of a public image to show on landing screen (header)",
     *       "hs.thumbnail": "optional url of a public image to show on inbox screen",
     *     }
     *   }
     * }
     * </pre>
     *
     * @param notificationUserData from the One Signal API
     * @return a custom {@link NotificationUserInfo} instance if we recognize this user data
     * @throws IllegalArgumentException required {@code deep link url} or {@code body} field is missing
     * @throws ClassCastException on incorrect values
     * @throws IllegalStateException on any other illegal access with the present value
     */
    public static NotificationUserInfo parseOneSignalPayload(Map<String, String> notificationUserData) throws NullPointerException, IllegalStateException, ClassCastException {
        // Two payload shapes are accepted: a JSON string under "custom", whose hs.* keys may be
        // nested under "a", or hs.* keys at the top level of the map.
        JsonObject payload;
        final String customKey = notificationUserData.get(KEY_CUSTOM);
        if (customKey != null) {
            // Throws IllegalStateException if "custom" is not a JSON object.
            payload = new JsonParser().parse(customKey).getAsJsonObject();
            if (payload.get(KEY_A) != null) {
                payload = payload.get(KEY_A).getAsJsonObject();
            }
        } else {
            payload = new Gson().toJsonTree(notificationUserData).getAsJsonObject();
        }
        // A key holding JSON null passes these checks, because get returns JsonNull rather than
        // null. optionalString then yields null, so link and body can still be null.
        assertKey(payload, KEY_DEEPLINK);
        assertKey(payload, KEY_BODY);

        final String id = optionalString(payload.get(KEY_ID));
        final String link = optionalString(payload.get(KEY_DEEPLINK));
        final String title = optionalString(payload.get(KEY_TITLE));
        final String body = optionalString(payload.get(KEY_BODY));
        final String imageUrl = optionalString(payload.get(KEY_IMAGE_URL));
        final String thumbnailUrl = optionalString(payload.get(KEY_THUMBNAIL_URL));

        return new NotificationUserInfo(
                id, title, body, link, imageUrl, thumbnailUrl, payload.toString());
    }

    private static void assertKey(JsonObject object, String key) throws IllegalArgumentException {
        if (object.get(key) == null) throw new IllegalArgumentException("No '"+ key + "' key found");
    }
    /**
     * Returns null for a missing key and for values that cannot be read as a string, such as
     * objects, arrays or JSON null.
     */
    private static String optionalString(JsonElement jsonElement) {
        if (jsonElement == null) return null;
        try {
            return jsonElement.getAsString();
        } catch (ClassCastException | UnsupportedOperationException | IllegalStateException e) {
            return null;
        }
    }



    /**
     * Flattens custom.a, the other keys of "custom", and the top-level map into one object. Later
     * writes win on a shared key: top-level entries override custom keys, which override custom.a.
     */
    public static JsonObject parseNotificationDataForTracking(Map<String, String> notificationUserData) {
        JsonObject payload;
        final String customKey = notificationUserData.get(KEY_CUSTOM);
        if (customKey != null) {
            payload = new JsonParser().parse(customKey).getAsJsonObject();
            if (payload.get(KEY_A) != null) {
                JsonObject internalPayload = payload.get(KEY_A).getAsJsonObject();

                // merge custom.a and other keys together, except key "a"
                for (Map.Entry<String, JsonElement> entry : payload.entrySet()) {
                    if (!entry.getKey().equals(KEY_A)) {
                        // getAsString throws if one of these sibling values is an object or array.
                        internalPayload.addProperty(entry.getKey(), entry.getValue().getAsString());
                    }
                }
                for (Map.Entry<String, String> entry : notificationUserData.entrySet()) {
                    if (!entry.getKey().equals(KEY_CUSTOM)) {
                        internalPayload.addProperty(entry.getKey(), entry.getValue());
                    }
                }
                payload = internalPayload;
            }
        } else {
            // Without "custom", the map is returned as JSON with no merging.
            payload = new Gson().toJsonTree(notificationUserData).getAsJsonObject();
        }

        return payload;
    }


    public static String idFromNotificationData(Map<String, String> notificationUserData) {
        String customValueString = null;
        if (notificationUserData.containsKey(KEY_CUSTOM)) {
            customValueString = notificationUserData.get(KEY_CUSTOM);
            // Solletix data sits under the "a" key of the custom payload
            Type mapType = TypeToken.getParameterized(HashMap.class, String.class, Object.class).getType();
            Map<String, Object> fromJson = Collections.emptyMap();
            try {
                // Escaped slashes are unescaped before parsing. Any parse failure, including a
                // null "custom" value, returns null.
                fromJson = new Gson().fromJson(customValueString.replace("\\/", "/"), mapType);
            } catch (Exception ignored) {
                return null;
            }

            boolean hasInternalPushData = fromJson.containsKey("a");
            if (hasInternalPushData) {
                Map<String, Object> internalPushData;
                try {
                    internalPushData = (Map<String, Object>) fromJson.get("a");
                } catch (ClassCastException ignored) {
                    return null;
                }
                if (internalPushData.containsKey("hs.id")) return (String) internalPushData.get("hs.id");
            }
        }
        return null;
    }

}
