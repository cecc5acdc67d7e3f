/*
 * Builds an AppStatus from the app status JSON, reading only the "android" object and its
 * "maintenance" child. minimum_version, enabled, the default texts and the per-key titles and
 * messages are each optional. A missing root object, "android" or "maintenance" object returns
 * null. A member of the wrong JSON kind also returns null, through the exceptions caught at the
 * end.
 */
package com.solletix.core.library.appstatus;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.solletix.core.models.appstatus.AppStatus;

import java.util.Map;

public class AppStatusParser {

    public AppStatus parse(JsonElement jsonElement) {
        try {
            // A root that is not a JSON object throws IllegalStateException, which is caught below
            // and gives null.
            JsonObject rootObject = jsonElement.getAsJsonObject();
            if (rootObject == null) return null;

            // A missing "android" member gives null, and a member that is not an object throws
            // ClassCastException.
            JsonObject androidObject = rootObject.getAsJsonObject("android");
            if (androidObject == null) return null;

            AppStatus.Builder statusBuilder = new AppStatus.Builder();

            JsonPrimitive versionPrimitive = androidObject.getAsJsonPrimitive("minimum_version");
            if (versionPrimitive != null) {
                String version = versionPrimitive.getAsString();
                statusBuilder.minimumVersionName(version);
            }

            // Unlike the other fields, "maintenance" is required: without it the whole result is
            // null, even if minimum_version was already read.
            JsonObject maintenanceObject = androidObject.getAsJsonObject("maintenance");
            if (maintenanceObject == null) return null;

            JsonPrimitive maintenancePrimitive = maintenanceObject.getAsJsonPrimitive("enabled");
            if (maintenancePrimitive != null) {
                // A string primitive is parsed as a boolean, so "true" gives true and any other
                // text, such as "1", gives false.
                boolean mode = maintenancePrimitive.getAsBoolean();
                statusBuilder.maintenanceMode(mode);
            }

            JsonPrimitive defaultTitlePrimitive = maintenanceObject.getAsJsonPrimitive("default_title");
            if (defaultTitlePrimitive != null) {
                String defaultTitle = defaultTitlePrimitive.getAsString();
                statusBuilder.defaultTitle(defaultTitle);
            }

            JsonObject titlesObject = maintenanceObject.getAsJsonObject("titles");
            if (titlesObject != null) {
                // Keys are copied as given. Each value must be a primitive that can be read as a
                // string.
                for (Map.Entry<String, JsonElement> entry : titlesObject.entrySet()) {
                    String title = entry.getValue().getAsString();
                    statusBuilder.maintenanceTitle(entry.getKey(), title);
                }
            }

            JsonPrimitive defaultMessagePrimitive = maintenanceObject.getAsJsonPrimitive("default_message");
            if (defaultMessagePrimitive != null) {
                String defaultMessage = defaultMessagePrimitive.getAsString();
                statusBuilder.defaultMessage(defaultMessage);
            }

            JsonObject messagesObject = maintenanceObject.getAsJsonObject("messages");
            if (messagesObject != null) {
                for (Map.Entry<String, JsonElement> entry : messagesObject.entrySet()) {
                    String message = entry.getValue().getAsString();
                    statusBuilder.maintenanceMessage(entry.getKey(), message);
                }
            }

            return statusBuilder.build();
        } catch (IllegalStateException | ClassCastException exception) {
            Log.e("HS", "Could not parse AppStatus: " + exception.getMessage());
            return null;
        }
    }
}
