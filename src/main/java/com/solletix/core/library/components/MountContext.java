/*
 * Carries the ViewManager used while mounting components into one host view; root and child
 * contexts are built alike, each around a fresh ViewManager whose pool map is cached on that view.
 */
package com.solletix.core.library.components;

import android.view.View;

public class MountContext {
    public final ViewManager viewManager;

    public MountContext(ViewManager viewManager) {
        this.viewManager = viewManager;
    }

    public static MountContext rootContext(View view) {
        return new MountContext(new ViewManager(view));
    }

    public MountContext childContextForSubview(View view) {
        return new MountContext(new ViewManager(view));
    }
}
