package com.solletix.core.library.components;

import com.solletix.core.library.components.specs.Component;
import com.solletix.core.library.components.specs.StackLayoutComponent;
import com.solletix.core.library.util.F;
import com.solletix.core.util.CrashReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class ComponentManager {

    /**
     * Existing children get hints 0, 100, 200 and so on, leaving room in between. An addable with
     * hint 150 lands between the second and third child.
     */
    public static final int DEFAULT_SORT_HINT_INCREMENT = 100;

    CrashReporter crashReporter;

    public ComponentManager(CrashReporter crashReporter) {
        this.crashReporter = crashReporter;
    }

    /**
     * Uses the raw children. Each child's hint is its index times DEFAULT_SORT_HINT_INCREMENT.
     */
    private List<SortableComponent> getStackChildren(StackLayoutComponent stackLayoutComponent) {
        List<SortableComponent> result = new ArrayList<>();
        Component<?, ?>[] children = stackLayoutComponent.getRawChildren();
        int sortHintCounter = 0;
        for (Component<?, ?> child : children) {
            result.add(new SortableComponent(child, null, sortHintCounter));
            sortHintCounter += DEFAULT_SORT_HINT_INCREMENT;
        }
        return result;
    }

    public static class SortableComponent {
        private final Component component;
        private final SortableComponent anchor;
        private final int sortHint;

        public SortableComponent(Component component, SortableComponent anchor, int sortHint) {
            this.component = component;
            this.anchor = anchor;
            this.sortHint = sortHint;
        }

        public Component getComponent() {
            return component;
        }

        /**
         * Anchored hints are relative. An anchor at 200 with hint 10 gives 210, and a negative
         * hint places the component before its anchor.
         */
        public int getSortHint() {
            if (anchor != null) {
                return anchor.getSortHint() + sortHint;
            }
            return sortHint;
        }
    }


    /**
     * Mutation of components by
     *  1. adding addables to the childMap
     *  2. sorting the added components in with the existing children of their container
     *  3. setting the (new) children on their container
     * @param addableComponents Components to be added to components that already exist in the childMap
     * @param childMap current childMap
     * @return List of addable components that *can't* be added to components in the childMap
     */
    public List<AddableComponent> apply(List<AddableComponent> addableComponents, ChildMap childMap) {
        ArrayList<AddableComponent> rejectedComponents = new ArrayList<>();

        Map<String, List<SortableComponent>> componentCache;

        Map<String, List<SortableComponent>> stackChildren = new HashMap<>();
        // This snapshot is taken before anything is added, so existing hints and anchor lookups
        // refer only to the original children.
        for (String key : childMap.keySet()) {
            Component component = childMap.get(key);
            if (component instanceof StackLayoutComponent) {
                stackChildren.put(key, getStackChildren((StackLayoutComponent)component));
            }
        }

        // now map the addable components to their containers
        componentCache = createComponentCache(addableComponents, childMap, stackChildren);


        // parses the addable components:
        for (AddableComponent set: addableComponents) {
            // 1. check if the container exists ...

            Component c = childMap.get(set.containerId);
            if (c == null) {
                crashReporter.reportNonFatal(new IllegalArgumentException("cannot add " + set.id + " to component with id: " + set.containerId + ". Id not in childMap"));
                rejectedComponents.add(set);
                continue;
            }

            if (!(c instanceof StackLayoutComponent)) {
                crashReporter.reportNonFatal(new IllegalArgumentException("cannot add " + set.id + " to component with id: " + set.containerId + ". Not a StackLayoutComponent"));
                rejectedComponents.add(set);
                continue;
            }

            if (!isCached(componentCache.get(set.containerId), set.component)) {
                rejectedComponents.add(set);
                continue;
            }

            // Registering an id that already exists replaces the component stored under it.
            childMap.set(set.id, set.component);

        }

        // The cache is empty only when addableComponents is empty.
        if (componentCache.isEmpty()) {
            return rejectedComponents;
        }

        for (Map.Entry<String, List<SortableComponent>> entry : stackChildren.entrySet()) {
            String key = entry.getKey();
            List<SortableComponent> toBeAddedSortableComponents = componentCache.get(key);

            if (toBeAddedSortableComponents == null) {
                continue;
            }

            StackLayoutComponent parentComponent = (StackLayoutComponent) childMap.get(key);

            if (parentComponent == null) {
                throw new IllegalStateException("expected to find a Component with id" + key);
            }

            // add the child according to their sort hint
            TreeSet<SortableComponent> ts = new TreeSet<>((r1, r2) -> {
                if (r1.getSortHint() == r2.getSortHint()) {
                    int u1 = System.identityHashCode(r1);
                    int u2 = System.identityHashCode(r2);
                    return u1 - u2;
                }
                return r1.getSortHint() - r2.getSortHint();
            });
            ts.addAll(stackChildren.get(key));
            // false only when nothing new was added, in which case the container keeps its
            // children.
            if (!ts.addAll(toBeAddedSortableComponents)) {
                continue;
            }

            Component[] components = new Component[ts.size()];

            int counter = 0;
            for (SortableComponent sc: ts) {
                components[counter] = sc.getComponent();
                counter++;
            }

            // Replaces the container's children with the merged order.
            parentComponent.setChildren(components);
        }

        return rejectedComponents;
    }


    private boolean isCached(List<SortableComponent> cached, Component component) {
        for (SortableComponent sc : cached) {
            if (sc.component == component) {
                return true;
            }
        }
        return false;
    }

    /** Returns the direct child of a component that is, or contains, the given descendant. */
    private Component<?, ?> directChild(Component<?, ?> component, Component<?, ?> descendant) {
        // Recursive depth-first search. contains compares with equals.
        Component<?, ?>[] children = component.getChildren();
        if (children == null) {
            return null;
        }

        List<Component<?, ?>> childrenList = Arrays.asList(children);

        // descendant is a direct child
        if (childrenList.contains(descendant)) {
            return descendant;
        }

        // descendant is somewhere down the tree
        for (Component<?, ?> child : children) {
            Component<?, ?> val = directChild(child, descendant);
            if (val != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Groups addables by containerId. An anchored addable takes its hint relative to the anchor's
     * entry in oldChildren. A NullPointerException while resolving the anchor is reported, and
     * that addable is left out of the cache. apply then returns it as rejected.
     */
    private Map<String, List<SortableComponent>> createComponentCache(List<AddableComponent> addableComponents, ChildMap childMap, Map<String, List<SortableComponent>> oldChildren) {
        Map<String, List<SortableComponent>> componentCache;
        componentCache = new HashMap<>();
        for (AddableComponent addable : addableComponents) {
            List<SortableComponent> childComponents = componentCache.get(addable.containerId);
            if (childComponents == null) {
                childComponents = new ArrayList<>();
                componentCache.put(addable.containerId, childComponents);
            }
            if (addable.anchorId == null) {
                childComponents.add(new SortableComponent(addable.component, null, addable.sortHint));
                continue;
            }

            try {
                Component container = childMap.get(addable.containerId);
                Component anchorTemp = childMap.get(addable.anchorId);
                // The anchor may be nested. Its position comes from the container's direct child
                // that contains it.
                Component anchor = directChild(container, anchorTemp);

                List<SortableComponent> anchorCandidates = oldChildren.get(addable.containerId);

                // Matched by reference against the snapshot taken before any additions, so an
                // anchor must be one of the original children, not another addable.
                SortableComponent anchorSortable = F.first(
                    F.lazyFilter(anchorCandidates, c -> c.component == anchor)
                );

                childComponents.add(new SortableComponent(addable.component, anchorSortable, addable.sortHint));
            } catch (NullPointerException e) {
                crashReporter.reportNonFatal(new NullPointerException(String.format("Could not add custom component %s. Position was defined using sort hint anchor %s, but the anchor could not be found." +
                        "Make sure the anchor is a core component and not added by an extension.", addable.id, addable.anchorId)));
            }
        }
        return componentCache;
    }

    /**
     * A component that is addable to the childMap by extensions
     */
    public static class AddableComponent {
        public final Component component;
        public final String anchorId;
        public final int sortHint;
        public final String id;
        public final String containerId;

        /**
         * @param containerId cid of the component, to which the addable will be added to
         * @param id cid of the addable
         * @param component the actual component
         * @param anchorId cid of the component used as anchor position
         * @param sortHint sort position, relative to the anchor's sort hint if an anchor is given
         */
        public AddableComponent(String containerId, String id, Component component, String anchorId, int sortHint) {
            this.component = component;
            this.anchorId = anchorId;
            this.sortHint = sortHint;
            this.id = id;
            this.containerId = containerId;
        }
    }
}
