/*
 * Checks that preferences opened under the name "user" are written encrypted to an Android
 * preferences file and read back by a newly created instance. It also checks that decryption
 * failures go to the error callback passed to create instead of being thrown. The shared reported
 * list collects every such callback in order, so its size counts the failures so far.
 */
package com.solletix.core.library.encryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidSecurePreferencesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Throwable> reported = new ArrayList<>();

    @Test
    public void storesEncryptedAndReadsBackOnlyUnderItsOwnKey() {
        AndroidSecurePreferences preferences = AndroidSecurePreferences.create(context, "user", reported::add);
        preferences.putString("token", "secret-token");
        preferences.putInt("count", 42);

        // The encrypted values live in a plain preferences file named after the instance plus
        // ".SecurePreferences", which lets the test read the raw stored text.
        SharedPreferences file = context.getSharedPreferences("user.SecurePreferences", Context.MODE_PRIVATE);
        String stored = file.getString("token", null);
        assertFalse(stored.contains("secret-token"));

        // A new instance reads through the key kept by the keychain.
        AndroidSecurePreferences reopened = AndroidSecurePreferences.create(context, "user", reported::add);
        assertEquals("secret-token", reopened.getString("token"));
        assertEquals(42, reopened.getInt("count", 0));
        // Valid reads report nothing.
        assertEquals(List.of(), reported);

        // The preference key is the crypto entity: the same cipher text under another key does not decrypt.
        file.edit().putString("other", stored).commit();
        // Copying the cipher text under a new key yields null from getString and adds one report.
        assertNull(reopened.getString("other"));
        assertEquals(1, reported.size());
    }
}
