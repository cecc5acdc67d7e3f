package com.solletix.core.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class PinnableBottomNavBarDetector {
    /**
     * The height of the navigation bar when it takes space at the bottom of the screen, otherwise 0.
     */
    public static int getInsetAccordingToNavBarVisibility(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point usable = new Point();
        Point real = new Point();
        display.getSize(usable);
        display.getRealSize(real);
        if (real.y <= usable.y) {
            return 0;
        }
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : real.y - usable.y;
    }
}
