/*
 * Front for the reuse pool map of one host view: mounting asks it for child views, then calls done
 * to end the pass.
 */
package com.solletix.core.library.components;

import android.view.View;
import android.view.ViewGroup;

import com.solletix.core.library.components.specs.Component;

public class ViewManager {

    public final View view;
    private ViewReusePoolMap viewReusePoolMap;

    public ViewManager(View view) {
        this.view = view;
        this.viewReusePoolMap = ViewReusePoolMap.viewReusePoolMapForView(view);
    }

    /**
     * The view class comes from the component's own viewConfiguration inside the pool map, not
     * from the configuration argument.
     */
    public View viewForConfiguration(Component<?, ?> component, Component.ViewConfiguration configuration, ViewGroup.LayoutParams layoutParams) {
        return viewReusePoolMap.viewForConfiguration(component, this.view, layoutParams);
    }

    /**
     * Must follow the last viewForConfiguration of a pass; it hides unused views and reorders
     * children to match vending order.
     */
    public void done() {
        viewReusePoolMap.reset(this.view);
    }
}
