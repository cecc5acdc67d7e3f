/*
 * Base for text buttons with no child components: update writes title and enabled state and routes
 * clicks to an OnClick component event. The returned Subscription detaches the click listener.
 * Subclasses extend update and keep that subscription.
 */
package com.solletix.core.library.components.specs;

import android.content.Context;
import android.view.View;

import com.solletix.core.library.components.ComponentEvent;
import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.theming.selectors.SimpleSelector;
import com.solletix.core.ui.Button;

import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

public abstract class AbstractButtonComponent<Self extends AbstractButtonComponent<Self, V>, V extends Button> extends Component<Self, V> {
    /**
     * Applied through layout.withPadding only when the constructor gets defaultPadding true;
     * otherwise the caller's layout is used as given.
     */
    public static final int[] DEFAULT_PADDING = new int[]{34, 12, 34, 12};

    public final String title;
    private final boolean enabled;

    protected AbstractButtonComponent(String identifier, ViewConfiguration viewConfiguration, String title, boolean enabled, ComponentLayout layout, boolean defaultPadding, Func1<Context, SimpleSelector<? extends View>> createStateSelector) {
        super(identifier, viewConfiguration, defaultPadding ? layout.withPadding(DEFAULT_PADDING) : layout, createStateSelector);
        this.title = title;
        this.enabled = enabled;
    }

    @Override
    public Component<?, ?>[] getChildren() {
        // Null marks a leaf component, so no children are mounted into the button.
        return null;
    }

    @Override
    public Subscription update(V view, Self previousComponent) {
        view.setText(this.title);
        view.setEnabled(this.enabled);
        // The listener captures this component, so clicks dispatch through the component that last
        // updated the view.
        view.setOnClickListener(newView -> dispatchEvent(ComponentEvent.OnClick.INSTANCE));
        // Unsubscribing clears the listener, which drops the view's reference to this component.
        return Subscriptions.create(() -> view.setOnClickListener(null));
    }
}
