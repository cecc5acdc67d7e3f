package com.solletix.core.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvilin.solletix.app.RunningApp;
import com.jalvilin.solletix.app.VinceTestRunner;
import com.solletix.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The popover card (notify me, bonus product): its children slide in after it shows. */
@RunWith(VinceTestRunner.class)
public class PopoverViewTest {

    @Test
    public void aPopoverTakenOffTheScreenAndShownAgainKeepsWorking() {
        RunningApp app = RunningApp.launch();
        ViewGroup content = app.activity().findViewById(android.R.id.content);
        View layout = LayoutInflater.from(app.activity()).inflate(R.layout.fragment_popover, content, false);
        PopoverView popover = layout.findViewById(R.id.popover_view);

        content.addView(layout);
        popover.animateChildViewsIn();
        // Leaves the screen before its children slide in.
        content.removeView(layout);
        app.idle(500);

        content.addView(layout);
        popover.animateChildViewsIn();
        app.idle(500);
        content.removeView(layout);
    }
}
