/*
 * Checks that ProductAnnotationLayout lays each annotation out at its own measured size. An
 * annotation whose params carry no gravity sits at the top start, and one given FrameLayout params
 * sits at that gravity.
 */
package com.solletix.core.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The layer that places labels (a product's special label) over a product image. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductAnnotationLayoutTest {

    @Test
    public void annotationsKeepTheirSizeAndSitAtTheirGravity() {
        Context context = RuntimeEnvironment.getApplication();
        // The cast picks the constructor that the null attribute set goes to.
        ProductAnnotationLayout layout = new ProductAnnotationLayout(context, (AttributeSet) null);
        View plain = new View(context);
        // These params carry only a size, 50 by 20, and no gravity.
        plain.setLayoutParams(new ProductAnnotationLayout.LayoutParams(50, 20));
        layout.addAnnotation(plain);
        View framed = new View(context);
        // These FrameLayout params keep their BOTTOM | END gravity when passed to addAnnotation.
        framed.setLayoutParams(new FrameLayout.LayoutParams(50, 20, Gravity.BOTTOM | Gravity.END));
        layout.addAnnotation(framed);

        // The layout is exactly 200 by 100, so its end and bottom edges fall at x 200 and y 100.
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 100);

        // Without a gravity, top start as in a FrameLayout; FrameLayout params keep their gravity.
        assertEquals(new Rect(0, 0, 50, 20), bounds(plain));
        // Worked: left 200 − 50 = 150 and top 100 − 20 = 80, so the 50 by 20 view fills the
        // bottom-right corner under the default left-to-right direction.
        assertEquals(new Rect(150, 80, 200, 100), bounds(framed));
    }

    /**
     * These are the bounds that layout set, in the parent's coordinates.
     */
    private static Rect bounds(View view) {
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }
}
