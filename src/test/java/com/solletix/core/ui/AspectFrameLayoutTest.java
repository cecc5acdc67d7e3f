/*
 * Checks that AspectFrameLayout derives one side from the other with its aspect ratio. It measures
 * first with an exact width and then with an exact height, each time against a loose 1000-pixel
 * limit on the other side.
 */
package com.solletix.core.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The product image frame: the rule the product lists rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AspectFrameLayoutTest {

    @Test
    public void theFrameTakesItsHeightFromItsWidthOrItsWidthFromItsHeight() {
        AspectFrameLayout frame = new AspectFrameLayout(RuntimeEnvironment.getApplication());
        // The ratio is width over height, 2 : 3.
        frame.setAspectRatio(2f / 3);

        frame.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        // 200 / (2/3) = 300.
        assertEquals(300, frame.getMeasuredHeight());

        frame.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // 300 × 2/3 = 200.
        assertEquals(200, frame.getMeasuredWidth());
    }
}
