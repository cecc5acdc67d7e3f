/*
 * Converts a touch event's raw screen coordinates into positions relative to a view, tests whether
 * a touch lies inside that view, and measures movement from an earlier point.
 */
package com.solletix.core.library.util;

import android.view.MotionEvent;
import android.view.View;

public class MotionEventUtils {

    public static float[] locationInView(MotionEvent event, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Subtracts the view's on-screen origin from the raw coordinates; a view at (100, 200)
        // touched at (130, 260) gives (30, 60).
        return new float[] {event.getRawX() - location[0],
                            event.getRawY() - location[1]};

    }

    public static boolean containedInView(MotionEvent event, View view) {
        float[] eventLocation = locationInView(event, view);
        // Edges count as inside: x may range from 0 to the width and y from 0 to the height, both
        // inclusive.
        return eventLocation[0] >= 0 && eventLocation[0] <= view.getWidth() &&
               eventLocation[1] >= 0 && eventLocation[1] <= view.getHeight();
    }

    public static float[] translation(MotionEvent event, float[] mostRecentLocationInView) {
        return new float[] {event.getRawX() - mostRecentLocationInView[0],
                event.getRawY() - mostRecentLocationInView[1]};
    }

    /** distance traveled since supplied point */
    public static float distance(MotionEvent event, float[] mostRecentLocationInView) {
        float[] translation = translation(event, mostRecentLocationInView);
        // Euclidean length of the translation; a movement of (3, 4) gives 5.
        return (float) Math.sqrt(Math.pow(Math.abs(translation[0]), 2) + Math.pow(
                Math.abs(translation[1]), 2));
    }
}
