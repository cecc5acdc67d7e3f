/*
 * Wraps an Android Intent as an activity navigation request, with static factories that build
 * intents for a store page, an app's settings screen, a generic URI view, map directions, the
 * dialer and email. Each factory finishes its intent and passes it to the single constructor,
 * which stores it. getIntent ignores its Context and returns that same stored intent on every
 * call. Every instance reports request code -1 and a null callback.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.solletix.core.jsonmodels.Coordinates;

import rx.functions.Func3;

// IntentNavigationRequest is an activity navigation request which uses only an intent.
public class IntentNavigationRequest implements ActivityNavigationRequest {

    private final Intent intent;
    private final Func3<Integer, Integer, Intent, Object> callback;

    public IntentNavigationRequest(Intent intent) {
        this.intent = intent;
        this.callback = null;
    }

    @Override
    public Intent getIntent(Context context) {
        return this.intent;
    }

    @Override
    public int getRequestCode() {
        // Fixed for every instance, because no constructor accepts a request code.
        return -1;
    }

    @Override
    public Func3<Integer, Integer, Intent, Object> getCallback() {
        return null;
    }

    public static IntentNavigationRequest createPlayStoreRequest(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the opened activity out of the back stack once the user leaves it, and
        // NEW_DOCUMENT with MULTIPLE_TASK opens it in its own separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return new IntentNavigationRequest(intent);
    }

    public static IntentNavigationRequest createAppSettingsRequest(String packageName) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The scheme-specific part is the bare package name, so "com.example.app" becomes
        // "package:com.example.app", which tells the settings screen which app to show.
        intent.setData(Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return new IntentNavigationRequest(intent);
    }

    public static IntentNavigationRequest createUriViewRequest(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return new IntentNavigationRequest(intent);
    }

    public static IntentNavigationRequest createDirectionsIntentNavigationRequest(Coordinates location, String address) {
        // Latitude 52.1, longitude 4.3 and address "Main" give "geo:52.1,4.3?q=Main"; the address
        // is URI-encoded before it is appended.
        Uri uri = Uri.parse("geo:" + location.getLatitude().toString() + "," + location.getLongitude().toString() + "?q=" + Uri.encode(address));
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
        // Limits resolution to the Google Maps app, so no other map app can handle this intent.
        intent.setPackage("com.google.android.apps.maps");

        return new IntentNavigationRequest(intent);
    }

    public static IntentNavigationRequest createDialIntentNavigationRequest(String phoneTelNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneTelNumber, null));
        return new IntentNavigationRequest(intent);
    }

    public static IntentNavigationRequest createEmailIntent(String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + email));
        // The request holds the chooser intent, which wraps the SENDTO intent and has an empty
        // title.
        intent = Intent.createChooser(intent, "");
        return new IntentNavigationRequest(intent);
    }
}
