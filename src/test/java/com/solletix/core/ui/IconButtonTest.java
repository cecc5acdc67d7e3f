/*
 * Checks that IconButton shows the checked state of its icon. A state list drawable maps the
 * checked and unchecked states to two distinct drawables. After setChecked and after toggle, the
 * icon view's current drawable must be the one for the new state.
 */
package com.solletix.core.ui;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.solletix.core.library.util.ColorStateListUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The favourite button shows its checked state (product lists, detail page). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IconButtonTest {

    @Test
    public void aCheckedIconButtonShowsTheCheckedStateOfItsIcon() {
        // Two separate instances, so assertSame can tell which one the state list picked.
        Drawable checked = new ColorDrawable(0xff000000);
        Drawable unchecked = new ColorDrawable(0xffffffff);
        StateListDrawable icon = new StateListDrawable();
        icon.addState(ColorStateListUtils.CHECKED_STATE_SET, checked);
        icon.addState(ColorStateListUtils.UNCHECKED_STATE_SET, unchecked);
        IconButton button = new IconButton(RuntimeEnvironment.getApplication());
        button.setIcon(icon);

        button.setChecked(true);
        // getCurrent returns the drawable the state list selected for the view's present state.
        assertSame(checked, button.getIconView().getDrawable().getCurrent());
        button.toggle();
        // toggle flips the checked state, so the unchecked drawable is shown.
        assertSame(unchecked, button.getIconView().getDrawable().getCurrent());
    }
}
