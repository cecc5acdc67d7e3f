/*
 * Themes an action menu item by tinting its menu icon with the foreground color list; this
 * override leaves the item's text color alone, and items without an icon are left unchanged.
 */
package com.solletix.core.library.theming.themables;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.view.menu.ActionMenuItemView;

public class ActionMenuItemViewThemable extends TextViewThemable<ActionMenuItemView> {

    public ActionMenuItemViewThemable(ActionMenuItemView view) {
        super(view);
    }

    @Override
    public void setForegroundColor(ColorStateList color) {
        final Drawable icon = view.getItemData().getIcon();
        if (icon != null) {
            icon.setTintList(color);
        }
    }


}
