/*
 * Checks that a title given through XML attributes is read by Toolbar and shown in a title view
 * that the toolbar itself holds as a direct child.
 */
package com.solletix.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.AttributeSet;

import com.jalvilin.solletix.app.RunningApp;
import com.jalvilin.solletix.app.VinceTestRunner;
import com.solletix.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The screens' toolbar shows its title in its own centred title view. */
@RunWith(VinceTestRunner.class)
public class ToolbarTest {

    @Test
    public void aToolbarWhoseLayoutGivesATitleShowsIt() {
        // Builds the attribute set in code, so the title arrives the same way it would from an
        // inflated layout.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.title, "Stores").build();
        Toolbar toolbar = new Toolbar(RunningApp.launch().activity(), attrs);
        assertEquals("Stores", toolbar.getTitle().toString());
        // The title view's parent must be the toolbar itself, not some nested container.
        assertSame(toolbar, toolbar.getTitleText().getParent());
    }
}
