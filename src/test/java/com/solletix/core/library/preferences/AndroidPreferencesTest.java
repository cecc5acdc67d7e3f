package com.solletix.core.library.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidPreferencesTest {
    @Test
    public void valuesSurviveANewInstanceUntilRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        Preferences preferences = new AndroidPreferences(app, "com.example.app");
        preferences.putString("name", "value");
        preferences.putBoolean("flag", true);
        preferences.putInt("count", 3);
        preferences.putLong("time", 1234567890123L);
        preferences.setBoolean("shown", true);

        Preferences reopened = new AndroidPreferences(app, "com.example.app");
        assertEquals("value", reopened.getString("name"));
        assertTrue(reopened.getBoolean("flag", false));
        assertTrue(reopened.getBoolean("shown", false));
        assertEquals(3, reopened.getInt("count", 0));
        assertEquals(1234567890123L, reopened.getLong("time", 0));

        reopened.remove("name");
        assertNull(preferences.getString("name"));
        assertEquals(7, preferences.getInt("missing", 7));
        // Another namespace is another file.
        assertFalse(new AndroidPreferences(app, "other").getBoolean("flag", false));
    }
}
