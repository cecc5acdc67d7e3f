package com.jalvilin.solletix.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvilin.solletix.app.RunningApp;
import com.jalvilin.solletix.app.VinceTestRunner;
import com.solletix.core.R;
import com.solletix.core.views.HomeWallImageTileView;
import com.google.android.material.tabs.TabLayout;
import com.solletix.stubbackend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Jobs 1 to 4: start-up and the app shell. */
@RunWith(VinceTestRunner.class)
public class StartupJobsTest {

    @Test
    public void coldStartShowsTheHomeWallAndTheBottomTabs() {
        RunningApp app = RunningApp.launch();
        app.waitForText("New dresses");

        assertTrue(app.texts().containsAll(java.util.List.of("Ankle boots", "Summer Stories", "Join Vince")));
        assertTrue(app.views(HomeWallImageTileView.class).size() >= 3);
        TabLayout tabs = app.activity().findViewById(R.id.bottom_tab_layout);
        assertEquals(5, tabs.getTabCount());
        assertTrue(StubBackend.start().requests().contains("GET vince.api.storeapp.example/hs-api/4.4/wall"));
    }
}
