/*
 * Checks that RequestSigner builds a signature from a version number, a UUID from its supplier and
 * six lowercase hex digits. It also checks that the signature is stored in the given preferences,
 * so a later signer on the same "test" preferences returns the same one.
 */
package com.solletix.core.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solletix.core.library.preferences.AndroidPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestSignerTest {
    @Test
    public void signatureIsVersionUuidAndHexDigestPrefixAndIsKept() {
        AndroidPreferences preferences = new AndroidPreferences(RuntimeEnvironment.getApplication(), "test");
        UUID first = UUID.fromString("123e4567-e89b-12d3-a456-426614174000");

        String signature = new RequestSigner(preferences, () -> first).getSignature();
        // The pattern is 1, then the fixed UUID, then six hex digits, joined by hyphens; the
        // signature doubles as the failure message.
        assertTrue(signature, signature.matches("1-" + first + "-[0-9a-f]{6}"));

        // Once stored, the signature is reused even when another UUID would come.
        assertEquals(signature, new RequestSigner(preferences, UUID::randomUUID).getSignature());
    }
}
