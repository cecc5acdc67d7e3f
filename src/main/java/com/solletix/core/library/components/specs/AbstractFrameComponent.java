/*
 * Base for components that lay out child components inside a FrameLayout. It stores the children
 * and turns each child's generic margin layout into FrameLayout params carrying the child's
 * gravity. The update step sets nothing on the frame and returns null as its Subscription.
 */
package com.solletix.core.library.components.specs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.theming.selectors.SimpleSelector;

import rx.Subscription;
import rx.functions.Func1;

public abstract class AbstractFrameComponent<Self extends AbstractFrameComponent<Self, V>, V extends FrameLayout> extends Component<Self, V> {

    public final Component<?, ?>[] children;

    protected AbstractFrameComponent(String identifier, ViewConfiguration viewConfiguration, ComponentLayout layout, Component<?, ?>[] children, Func1<Context, SimpleSelector<? extends View>> createStateSelector) {
        super(identifier, viewConfiguration, layout, createStateSelector);
        this.children = children;
    }

    @Override
    public Component<?, ?>[] getChildren() {
        return this.children;
    }

    @Override
    public Subscription update(V view, Self previousComponent) {
        return null;
    }

    /**
     * Rebuilds the params as FrameLayout.LayoutParams because only that type carries gravity;
     * width, height and all four margins are copied from the child's marginLayoutParams.
     */
    @Override
    public ViewGroup.LayoutParams childComponentLayoutParams(Component<?, ?> component) {
        ViewGroup.MarginLayoutParams marginLayoutParams = component.layout.marginLayoutParams();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(marginLayoutParams.width, marginLayoutParams.height);
        layoutParams.gravity = component.layout.gravity;
        layoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
        return layoutParams;
    }
}
