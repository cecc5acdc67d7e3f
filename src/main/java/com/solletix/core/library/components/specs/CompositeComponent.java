/*
 * Presents another component as this one. The composite mounts the wrapped spec's view
 * configuration, layout and theming itself, and delegates update, children, child layout params
 * and state events to the wrapped spec. The wrapped spec only receives this composite as its
 * parent, so events it dispatches pass through the composite to the composite's parent.
 */
package com.solletix.core.library.components.specs;

import android.view.View;
import android.view.ViewGroup;

import com.solletix.core.library.components.ComponentEvent;
import com.solletix.core.library.components.ComponentParent;
import com.solletix.core.library.components.MountContext;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.util.F;

import rx.Subscription;

/**
 * Component that wraps another component and delegates to it.
 */
public class CompositeComponent<Self extends CompositeComponent<Self, Wrapped, V>, Wrapped extends Component<Wrapped, V>, V extends View>  extends Component<Self, V> {
    /**
     * Wrapped spec, linked to this composite as parent while the composite is mounted or has a
     * parent.
     */
    protected final Wrapped component;

    public CompositeComponent(Wrapped component) {
        // Copies the identifier, view configuration, layout and theming selector, so the mounted
        // view is the one the wrapped spec would get.
        super(component.identifier, component.viewConfiguration, component.layout, component.themingSelector);
        this.component = component;
    }

    @Override
    public MountResult mount(ComponentParent parent, MountContext context, ViewGroup.LayoutParams componentViewLayoutParams, ThemingEngine engine) {
        MountResult result = super.mount(parent, context, componentViewLayoutParams, engine);
        // Set after the base mount, so the link exists once mount returns.
        component.setParent(this);
        return result;
    }

    @Override
    public void unmount() {
        super.unmount();
        // Once unlinked, events the wrapped spec dispatches go nowhere.
        component.setParent(null);
    }

    @Override
    protected void setParent(ComponentParent parent) {
        super.setParent(parent);
        if (parent != null) {
            component.setParent(this);
        } else {
            component.setParent(null);
        }
    }

    @Override
    protected ComponentEvent[] currentStateInEvents() {
        return component.currentStateInEvents();
    }

    @Override
    public Subscription update(V view, Self previousComponent) {
        // Unwraps the previous composite, so the wrapped update compares against the previous
        // wrapped spec; this is null on a fresh view.
        Wrapped prevComponent = F.optionalMap(previousComponent, c -> c.component);
        return component.update(view, prevComponent);
    }

    @Override
    public ViewGroup.LayoutParams childComponentLayoutParams(Component<?, ?> c) {
        return component.childComponentLayoutParams(c);
    }

    @Override
    public Component<?, ?>[] getChildren() {
        return component.getChildren();
    }

    /**
     * Returns ident if given. Otherwise it returns null when the composite has no identifier, and
     * else the composite's identifier in braces, so "x" gives "Composite{x}".
     */
    private static String identifier(String ident, Component<?,?> composite) {
        if (ident != null) {
            return ident;
        }
        if (composite.identifier == null) {
            return null;
        }
        return "Composite{" + composite.identifier + "}";
    }
}
