/*
 * Base of a tree of view specs. mount asks the context's view manager for a view, applies layout,
 * theming and the subclass's update to it, and records the parent, view and bindings in a
 * MountInfo. If the manager hands back a view that another component held, that component is
 * unmounted first and passed to update as the previous spec. update can then skip properties that
 * have not changed. Events travel upward: dispatchEvent tags an event with this component's
 * identifier, and each Component parent forwards it unchanged to its own parent.
 * onEventSubscriberAdded walks the tree downward to collect the current state as events.
 */
package com.solletix.core.library.components.specs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solletix.core.library.components.ComponentEvent;
import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.components.ComponentParent;
import com.solletix.core.library.components.ComponentViewClass;
import com.solletix.core.library.components.MountContext;
import com.solletix.core.library.components.views.ComponentViewUtils;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.selectors.SimpleSelector;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.library.util.F;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.Pair;

import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Self is the concrete subclass, so update receives the previous spec typed as that class. V is
 * the view type the view manager returns for this spec's configuration.
 */
public abstract class Component<Self extends Component<Self, V>, V extends View> implements ComponentParent {
    
    /**
     * Null until mount or setParent runs. It is replaced as a whole rather than changed, and
     * unmount clears it, after which events are no longer forwarded.
     */
    private Component<Self, V>.MountInfo mountInfo;
    
    /**
     * Pairs the view class the view manager creates with a function that turns the component's own
     * theming selector into the one applied to the view.
     */
    public static class ViewConfiguration {
        public final ComponentViewClass viewClass;
        private final Func2<Context, SimpleSelector<? extends View>, SimpleSelector<? extends View>> calcThemingSelector;

        public ViewConfiguration(@NonNull ComponentViewClass viewClass, @NonNull Func2<Context, SimpleSelector<? extends View>, SimpleSelector<? extends View>> calcThemingSelector) {
            this.viewClass = viewClass;
            this.calcThemingSelector = calcThemingSelector;
        }
        
        /**
         * Merges a fixed selector from themingSelector with the component's selector. The
         * component's viewClass and styleId win where set, and style classes are unioned. Example:
         * component classes {a} and fixed classes {b} give a new set {a, b}. If only one side has
         * classes, that same set object is used. With no component selector, the fixed one is
         * returned as is.
         */
        public ViewConfiguration(@NonNull ComponentViewClass viewClass, @NonNull Func1<Context, SimpleSelector<? extends View>> themingSelector) {
            this.viewClass = viewClass;
            this.calcThemingSelector = (context, viewThemingSelector) -> {
                SimpleSelector<? extends View> conf = themingSelector.call(context);
                if (viewThemingSelector == null) {
                    return conf;
                }
                Set<String> styleClasses = null;
                if (viewThemingSelector.styleClasses != null && conf.styleClasses != null) {
                    styleClasses = new HashSet<>(viewThemingSelector.styleClasses);
                    styleClasses.addAll(conf.styleClasses);
                } else if (viewThemingSelector.styleClasses != null) {
                    styleClasses = viewThemingSelector.styleClasses;
                } else if (conf.styleClasses != null) {
                    styleClasses = conf.styleClasses;
                }
                
                return new SimpleSelector<>(
                        viewThemingSelector.viewClass != null ? viewThemingSelector.viewClass : conf.viewClass,
                        viewThemingSelector.styleId != null ? viewThemingSelector.styleId : conf.styleId,
                        styleClasses
                );
            };
        }
        
        /**
         * Without a fixed selector, the component's selector passes through unchanged, and it may
         * be null.
         */
        public ViewConfiguration(@NonNull ComponentViewClass viewClass) {
            this(viewClass, (context, viewThemingSelector) -> viewThemingSelector);
        }

        public SimpleSelector<? extends View> effectiveThemingSelector(Context context, SimpleSelector<? extends View> viewThemingSelector) {
            return calcThemingSelector.call(context, viewThemingSelector);
        }
    }

    public final ViewConfiguration viewConfiguration;
    /**
     * Package-private; CompositeComponent reads both this and themingSelector from the component
     * it wraps.
     */
    ComponentLayout layout;
    Func1<Context, SimpleSelector<? extends View>> themingSelector;

    public final String identifier;
    
    @Override
    public String getIdentifier() {
        return identifier;
    }

    /**
     * @param identifier identifier of the component's view, can be `null`.
     * @param viewConfiguration configuration used to create the component's view
     * @param layout layout params of the view
     * @param themingSelector optional theming selector to override the default values
     */
    protected Component(String identifier, ViewConfiguration viewConfiguration, ComponentLayout layout, @Nullable Func1<Context, SimpleSelector<? extends View>> themingSelector) {
        this.identifier = identifier;
        this.viewConfiguration = viewConfiguration;
        this.layout = layout;
        this.themingSelector = themingSelector;
    }
    
    /**
     * A component without an identifier never forwards events it dispatches itself.
     */
    protected Component(ViewConfiguration viewConfiguration, ComponentLayout layout, @Nullable Func1<Context, SimpleSelector<? extends View>> themingSelector) {
        this(null, viewConfiguration, layout, themingSelector);
    }
    
    /**
     * contextForChildren is the mount context for this component's children, derived from the
     * mounted view.
     */
    public static class MountResult {
        public final MountContext contextForChildren;

        public MountResult(MountContext contextForChildren) {
            this.contextForChildren = contextForChildren;
        }
    }
    
    /**
     * If the view manager returns the view already mounted, nothing is reapplied and only a
     * changed parent is recorded. Otherwise the old view is released and the new view's previous
     * owner is unmounted. Layout, theming and update are then applied with that owner as the
     * previous spec, and state events go out. A MountResult is returned only when getChildren is
     * non-null, even if it is empty.
     */
    public MountResult mount(ComponentParent parent, MountContext context, ViewGroup.LayoutParams componentViewLayoutParams, ThemingEngine engine) {
        V currentView = mountInfo != null ? mountInfo.view : null;
        // Unchecked cast: the view for this configuration is treated as type V.
        V newView = (V) context.viewManager.viewForConfiguration(this, viewConfiguration, componentViewLayoutParams);
        if (newView != currentView) {
            relinquishMountedView();

            // A view taken over from another component is released by that component first, so its
            // bindings are cancelled before new ones are made.
            final Component currentComponent = ComponentViewUtils.getComponent(newView);
            if (currentComponent != null) {
                currentComponent.unmount();
            }
            
            // Links the view back to this component, so a later mount of another spec on the same
            // view can find and unmount this one.
            ComponentViewUtils.setComponent(newView, this);

            // The previous owner's layout lets apply compare against what the view already has; it
            // is null for a fresh view.
            ComponentLayout prevLayout = F.optionalMap(currentComponent, c -> c.layout);
            layout.apply(newView, prevLayout);

            // The component's own selector is evaluated with the view's context, then combined by
            // the view configuration; either result may be null.
            SimpleSelector<? extends View> defaultThemingSelector = F.optionalMap(themingSelector, f -> f.call(newView.getContext()));
            SimpleSelector<? extends View> themingSelector = viewConfiguration.effectiveThemingSelector(newView.getContext(), defaultThemingSelector);

            ThemingUtils.applySelector(newView, themingSelector);
            
            // The previous owner is passed to update as Self, and implementations read its fields
            // as their own class.
            Subscription bindings = update(newView, (Self) currentComponent);
            ThemingUtils.themeIfNeeded(engine, newView);

            mountInfo = new MountInfo(parent, newView, bindings);
            
            // Current state is announced only when the view is fresh or came from a component with
            // a different identifier. A view passed between specs with equal identifiers announces
            // nothing.
            if (currentComponent == null || !Objects.equals(currentComponent.identifier, identifier)) {
                ComponentEvent[] stateEvents = currentStateInEvents();
                if (stateEvents != null) for (ComponentEvent event: stateEvents) {
                    dispatchEvent(event);
                }
            }
        } else if (mountInfo != null && parent != mountInfo.parent) {
            // Same view under a new parent: the bindings stay, and only the parent used for
            // forwarding events changes.
            mountInfo = new MountInfo(parent, newView, mountInfo.bindings);
        }
        if (getChildren() != null) {
            return new MountResult(context.childContextForSubview(newView));
        } else {
            return null;
        }
    }

    /**
     * Null marks a leaf, and mount then returns null instead of a child context.
     */
    public abstract Component<?,?>[] getChildren();

    /**
     * Applies this spec to the view, comparing with previousComponent (null on a fresh view) to
     * skip unchanged properties. The returned subscription becomes the mount's bindings and is
     * unsubscribed when the view is released; it may be null.
     */
    public abstract Subscription update(V view, Self previousComponent);

    /**
     * By default the child's own margin layout params are used; parents may override this.
     */
    public ViewGroup.LayoutParams childComponentLayoutParams(Component<?, ?> c) {
        return c.layout.marginLayoutParams();
    }

    /**
     * Also drops the parent, so events this component dispatches afterwards are not forwarded.
     */
    public void unmount() {
        if (mountInfo != null) {
            relinquishMountedView();
            mountInfo = null;
        }
    }

    /**
     * Cancels the bindings and unlinks the view from this component, but leaves mountInfo itself
     * in place; unmount is what clears it.
     */
    private void relinquishMountedView() {
        if (mountInfo != null) {
            F.ifSome(mountInfo.bindings, Subscription::unsubscribe);
            F.ifSome(mountInfo.view, v -> ComponentViewUtils.setComponent(v, null));
        }
    }

    /**
     * Dispatch component events to parent component
     * @param event
     * @return True if event was handled (`onReceivedEvent` returned `true`).
     * False in case the event couldn't be dispatched or was explicitly marked
     * as unhandled.
     */
    protected final boolean dispatchEvent(ComponentEvent event) {
        // Events from a component without an identifier are dropped and reported as unhandled.
        if (identifier != null) {
            return forwardEvent(new Pair<>(identifier, event));
        }
        return false;
    }

    /**
     * Forwards the event to the parent, if there is one.
     * @param event
     * @return True if event was handled by the parent component.
     */
    @Override
    public boolean onReceivedEvent(Pair<String, ComponentEvent> event) {
        return forwardEvent(event);
    }

    /**
     * Pairs keep the identifier of the component that first dispatched the event as they pass
     * upward.
     */
    private boolean forwardEvent(Pair<String, ComponentEvent> event) {
        if (mountInfo != null && mountInfo.parent != null) {
            return mountInfo.parent.onReceivedEvent(event);
        } else {
            return false;
        }
    }

    /**
     * By default returns result of `currentStateInEvents` plus
     * any events returned by children
     */
    public final List<Pair<String, ComponentEvent>> onEventSubscriberAdded() {
        // Collects this component's state events, tagged with its identifier, then each child's
        // list, depth first. Example: a component with an identifier and one state event, whose
        // two children return null, yields a one-element list. Returns null when there is neither
        // an identified state nor any children; an empty children array gives an empty list.
        ComponentEvent[] stateEvents = currentStateInEvents();

        Component<?,?>[] children = getChildren();

        if ((stateEvents != null && identifier != null) || children != null) {
            List<Pair<String, ComponentEvent>> list = new ArrayList<>();

            if (stateEvents != null && identifier != null) {
                List<Pair<String, ComponentEvent>> pairs = F.map(Arrays.asList(stateEvents),
                        event -> new Pair<>(identifier, event));
                list.addAll(pairs);
            }

            if (children != null) {
                for (Component<?,?> c : children) {
                    List<Pair<String, ComponentEvent>> childEvents = c.onEventSubscriberAdded();
                    if (childEvents != null) {
                        list.addAll(childEvents);
                    }
                }
            }

            return list;
        } else {
            return null;
        }
    }

    /**
     * Subclasses return the events that reproduce their current state; null means none.
     */
    protected ComponentEvent[] currentStateInEvents() {
        return null;
    }

    /**
     * When mounted, the view and bindings are kept. An unmounted component given a parent gets a
     * MountInfo without a view, so its events can still be forwarded. A null parent on an
     * unmounted component clears it.
     */
    protected void setParent(ComponentParent parent) {
        if (mountInfo != null) {
            mountInfo = new MountInfo(parent, mountInfo.view, mountInfo.bindings);
        } else if (parent != null) {
            mountInfo = new MountInfo(parent, null, null);
        } else {
            mountInfo = null;
        }
    }
    
    /**
     * Null when not mounted, or when only setParent gave this component a MountInfo.
     */
    public V currentMountedView() {
        if (mountInfo == null) {
            return null;
        }
        return mountInfo.view;
    }

    /**
     * An inner class rather than a static one, so it can use the view type V.
     */
    private class MountInfo {
        public final ComponentParent parent;

        public final V view;

        private final Subscription bindings;

        public MountInfo(ComponentParent parent, V view, Subscription bindings) {
            this.parent = parent;
            this.view = view;
            this.bindings = bindings;
        }
    }

    @Override
    public String toString() {
        // Arrays.toString calls each child's toString, so the description recurses into children
        // that have identifiers.
        if (identifier == null) {
            return super.toString();
        } else {
            return identifier + " children: " + Arrays.toString(getChildren());
        }
    }
}
