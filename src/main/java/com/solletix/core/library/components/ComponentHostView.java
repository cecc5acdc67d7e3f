/*
 * Hosts a tree of components in a full-size frame: each update mounts the new root and its
 * descendants, unmounts components from the previous mount that are no longer present, and then
 * emits the root on the component observable. The last mount result keeps the mounted components
 * in tree order plus an identifier map, which viewForKey, scrollViewToTop, requestFocus and
 * getNextComponent read, so those only find views once an update has run. Events from child
 * components arrive through onReceivedEvent and are republished on eventSubject, from which
 * clicksForComponent and remainingScrollPercentage filter per identifier.
 */
package com.solletix.core.library.components;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.solletix.core.library.components.specs.Component;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.views.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import kotlin.Pair;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class ComponentHostView<C extends Component<?, ? extends View>> extends FrameLayout implements ComponentParent {

    /**
     * Replays the latest root to new subscribers; its value is null until the first update.
     */
    private BehaviorSubject<C> component = BehaviorSubject.create();

    private ThemingEngine engine;
    private MountResult mountResult;

    protected final PublishSubject<Pair<String, ComponentEvent>> eventSubject;

    public ComponentHostView(Context context, ThemingEngine engine) {
        super(context);
        this.engine = engine;
        this.eventSubject = PublishSubject.create();
    }

    public void update(C t) {
        // Before the first component is set, any child views already in the frame are cleared so
        // the first mount starts from an empty frame.
        if (component.getValue() == null && getChildCount() > 0) {
            removeAllViews();
        }

        // Components from the previous mount are passed on so mount can unmount those that are not
        // mounted again.
        List<Component<?, ?>> toBeUnmounted = mountResult == null ? null : mountResult.mountedComponents;

        this.mountResult = mount(t, this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), toBeUnmounted, engine);

        // Emitted only after mounting, so subscribers can already look up views of the new tree.
        component.onNext(t);
    }

    /**
     * Mounts the given component and all of its descendants, depth first.
     * Previously mounted components that are no longer part of the tree are unmounted.
     * @param component the root component to be mounted
     * @return the mounted components
     */
    public MountResult mount(Component<?, ?> component, ViewGroup rootViewGroup, ViewGroup.LayoutParams layoutParams, List<Component<?, ?>> toBeUnmounted, ThemingEngine engine){
        // An explicit stack replaces recursion: each item is peeked twice, first to mount it and
        // push its children, then, once every descendant has been handled, to call done on its
        // children's view manager and pop it.
        Stack<MountItem> stack = new Stack<>();

        MountContext rootContext = MountContext.rootContext(rootViewGroup);

        // set the root mount item
        stack.push(new MountItem(component, rootContext, this, layoutParams, false));

        List<Component<?, ?>> mounted = new ArrayList<>();
        HashMap<String, Component<?, ?>> componentHashMap = new HashMap<>();

        while (!stack.isEmpty()) {
            MountItem current = stack.peek();

            // all children of this item have been mounted, finish its child context
            if (current.visited) {
                if (current.contextForChildren != null) {
                    current.contextForChildren.viewManager.done();
                }
                stack.pop();
                continue;
            }

            current.visited = true;

            // A null component is already marked visited, so the next pass simply pops it.
            if(current.component == null) {
                continue;
            }

            Component.MountResult mr = current.component.mount(current.parent, current.context, current.layoutParams, engine);

            // Components are recorded in pre-order, the order getNextComponent walks.
            mounted.add(current.component);

            // cache the mounted component with its identifier
            String cid = current.component.identifier;

            if (cid != null) {

                // The root item's parent is this view, whose identifier is never null, so only
                // nested parents can trigger this warning.
                if (current.parent != null && current.parent.getIdentifier() == null) {
                    Log.w("HS", "parent component " + current.parent + " of child " + cid + " must have an identifier");
                }

                // A duplicate identifier is only logged; the later component replaces the earlier
                // one in the map.
                if (componentHashMap.containsKey(cid)) {
                    Log.e("HS", "non-unique component identifier:\n '" + current.component + "' \n has same identifier as \n " + componentHashMap.get(cid));
                }

                componentHashMap.put(cid, current.component);
            }

            // With no mount result the children are skipped and contextForChildren stays null, so
            // no done call happens on the second visit.
            if (mr == null) {
                continue;
            }

            current.contextForChildren = mr.contextForChildren;
            Component[] children = current.component.getChildren();

            if (children == null) {
                continue;
            }

            // push children in reverse order so they are mounted in their original order
            for (int i = children.length - 1; i >= 0; i--) {
                Component child = children[i];

                if (child != null) {
                    stack.push(new MountItem(child, mr.contextForChildren, current.component, current.component.childComponentLayoutParams(child), false));
                }
            }
        }

        // unmount previously mounted components that were not mounted again
        if(toBeUnmounted != null) {
            // The set difference relies on the components' equals and hashCode; only components
            // absent from this pass are unmounted.
            HashSet<Component<?, ?>> toUnmount = new HashSet<>(toBeUnmounted);
            toUnmount.removeAll(mounted);
            unmount(toUnmount);
        }

        // The root context is finished last, after its whole tree has been mounted and stale
        // components unmounted.
        rootContext.viewManager.done();

        return new MountResult(mounted, componentHashMap);
    }

    private static void unmount(Set<Component<?, ?>> components) {
        for (final Component<?, ?> component : components) {
            component.unmount();
        }
    }

    @Override
    public String getIdentifier() {
        return "ComponentHostView";
    }

    public Observable<C> component(){
        return component;
    }

    public C getCurrentComponent() {
        return component.getValue();
    }

    /**
     * Returns null until the first update, or when no mounted component has this identifier.
     */
    public View viewForKey(String identifier) {
        if (mountResult == null) {
            return null;
        }
        Component<?, ?> component = mountResult.componentMap.get(identifier);
        if (component == null) {
            return null;
        }
        return component.currentMountedView();
    }

    public void scrollViewToTop(String identifier) {
        View view = viewForKey(identifier);
        if (view == null) {
            Log.w("HS",
                    "Tried to scroll a view to top which is not available (yet): " + identifier
                            + "\nMake sure scrollViewToTop is called after  after cm.component() emits the component that contains the view");
            return;
        }
        // views size needs to be set to be able to scroll
        if (view.getHeight() > 0) {
            scrollViewToTop(view);
            return;
        }

        view.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View layoutView, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top > 0 && right - left > 0) {
                    view.removeOnLayoutChangeListener(this);
                    scrollViewToTop(view);
                }
            }
        });
    }

    public void requestFocus(String identifier) {
        // A null identifier clears focus and hides the keyboard for this view.
        if (identifier == null) {
            hideKeyboard(this);
        }
        View view = viewForKey(identifier);
        if (view == null) {
            Log.w("HS",
                    "Tried to focus a view which is not available (yet): " + identifier
                            + "\nMake sure requestFocus is called after  after cm.component() emits the component that contains the view");
            return;
        }
        view.requestFocus();
        // Only text fields get the soft keyboard shown; other views just take focus.
        if (view instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }

            imm.showSoftInput(view, 0);
        }
    }

    private void hideKeyboard(View view) {
        if (view != null) {
            view.clearFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void scrollViewToTop(View view) {
        // Walks up to the first ancestor that can scroll vertically in either direction, adding
        // the top of every non-scrollable ancestor on the way so offset is the view's position
        // inside the scrolling one. Example: a view with top 40 inside a plain parent at top 300
        // gives offset 340; if 16 dp is 48 px, the scroller moves to y 292, clamped at 0 for views
        // near the top.
        int offset = view.getTop();

        ViewParent parent = view.getParent();
        while (parent != null) {
            // The walk ends at the first parent that is not a View, leaving nothing scrolled if no
            // scrollable ancestor was found.
            if (!(parent instanceof View)) {
                break;
            }

            View parentView = (View) parent;

            if (parentView.canScrollVertically(-1) ||
                    parentView.canScrollVertically(1))
            {
                // new y position
                int y = Math.max(0, offset - ViewUtils.dpToPx(16.0F));
                parentView.scrollTo(0, y);
                break;
            } else {
                offset += parentView.getTop();
            }

            parent = parent.getParent();
        }
    }

    /**
     * Container for metadata on a mounted component tree.
     */
    private static class MountResult {
        /**
         * Mounted components
         */
        private List<Component<?, ?>> mountedComponents;

        /**
         * Map of mounted components with their identifier
         */
        HashMap<String, Component<?, ?>> componentMap;

        MountResult(List<Component<?, ?>> mountedComponents, HashMap<String, Component<?, ?>> componentMap) {
            this.mountedComponents = mountedComponents;
            this.componentMap = componentMap;
        }
    }

    /**
     * Contains the context needed to mount a single component.
     */
    private static class MountItem {
        private final MountContext context;
        private final Component<?, ?> component;
        private final ComponentParent parent;
        private final ViewGroup.LayoutParams layoutParams;

        /**
         * False on push; set true on the first visit so the next peek finishes and pops the item.
         */
        private boolean visited;

        /**
         * Filled from the component's mount result and finished with done on the item's second
         * visit.
         */
        private MountContext contextForChildren;

        private MountItem(Component<?, ?> component, MountContext context, ComponentParent parent, ViewGroup.LayoutParams layoutParams, boolean visited) {
            this.component = component;
            this.context = context;
            this.parent = parent;
            this.layoutParams = layoutParams;
            this.visited = visited;
        }
    }

    /**
     * @param eventTuple A tuple that contains the component identifier and the event
     */
    @Override
    public boolean onReceivedEvent(Pair<String, ComponentEvent> eventTuple) {
        // Every event is republished first, whatever its type, so the per-identifier streams see
        // it.
        eventSubject.onNext(eventTuple);

        // handle specific events:
        // * request layout transition

        if (eventTuple.getSecond() == ComponentEvent.RequestLayoutTransition.INSTANCE) {
            Transition transition = new AutoTransition();
            transition.setDuration(250);
            transition.setInterpolator(new AccelerateDecelerateInterpolator());
            TransitionManager.beginDelayedTransition(this, transition);
        }

        // The event is always reported as handled.
        return true;
    }

    /**
     * Returns the component following the one with the given identifier among the mounted
     * components kept by filter, in mount order, or null if it is last or not found. It needs a
     * prior update, and each kept component must have an identifier, since equals is called on it.
     */
    public Component<?, ?> getNextComponent(String identifier, Func1<Component<?, ?>, Boolean> filter) {
        List<Component<?, ?>> filtercomponents = new ArrayList<>();
        for (int i = 0; i < mountResult.mountedComponents.size(); i++) {
            Component<?, ?> c = mountResult.mountedComponents.get(i);
            if (filter.call(c)) {
                filtercomponents.add(c);
            }
        }

        for (int i = 0; i < filtercomponents.size(); i++) {
            if (filtercomponents.get(i).identifier.equals(identifier)) {
                if (i + 1 < filtercomponents.size()) {
                    return filtercomponents.get(i + 1);
                }
                return null;
            }
        }

        return null;
    }

    public void beginDelayedTransition(Transition transition) {
        TransitionManager.beginDelayedTransition(this, transition);
    }

    public void endTransition() {
        TransitionManager.endTransitions(this);
    }

    public Observable<Object> clicksForComponent(String identifier) {
        // A PublishSubject emits only events sent after subscription; non-matching events map to
        // null and are dropped by the filter, and matching pairs are emitted whole.
        return eventSubject
                .<Object>map(v -> {
                    if (v.getFirst().equals(identifier) && v.getSecond() instanceof ComponentEvent.OnClick) {
                        return v;
                    }

                    return null;
                })
                .filter(v -> v != null);
    }

    public Observable<Double> remainingScrollPercentage(String identifier) {
        return eventSubject
                .map(v -> {
                    if (v.getFirst().equals(identifier)
                            && v.getSecond() instanceof ComponentEvent.OnRemainingScrollPercentage)
                    {
                        // Emits the percentage carried by a matching scroll event.
                        return ((ComponentEvent.OnRemainingScrollPercentage) v.getSecond()).getPercentage();
                    }

                    return null;
                })
                .filter(v -> v != null);
    }
}
