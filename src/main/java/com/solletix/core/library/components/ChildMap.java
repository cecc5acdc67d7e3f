/*
 * Holds components by identifier for lookup; setting an identifier that is already present
 * replaces the earlier entry.
 */
package com.solletix.core.library.components;

import com.solletix.core.library.components.specs.Component;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ChildMap {
    private Map<String, Component<?, ?>> components = new HashMap<>();

    public <C extends Component<C, ?>> C set(String identifier, C component) {
        components.put(identifier, component);
        return component;
    }

    public Component<?, ?> unsafeSet(String identifier, Component<?, ?> component) {
        components.put(identifier, component);

        return component;
    }

    public Component<?, ?> unsafeGet(String identifier) {
        return components.get(identifier);
    }

    public <C extends Component<C, ?>> C get(String identifier) {
        // Unchecked cast: a wrong expected type is not caught here but surfaces as a
        // ClassCastException where the caller uses the result.
        return (C) components.get(identifier);
    }

    /**
     * The class argument only steers generic inference and is never checked at runtime.
     */
    public <T extends Component<T, ?>> T get(String identifier, Class<T> type) {
        return get(identifier);
    }

    public <C extends Component<C, ?>> C forceGet(String identifier) {
        Component<?, ?> component = get(identifier);
        // An absent identifier throws here instead of returning null.
        if(component == null) {
            throw new IllegalStateException("Forced getting a component from a child map, but it doesn't exist");
        } else {
            return (C) component;
        }
    }

    public <T extends Component<T, ?>> T forceGet(String identifier, Class<T> type) {
        return forceGet(identifier);
    }

    public int size() {
        return components.size();
    }

    public Set<String> keySet() {
        // Returns the map's live key view, so later set calls show up in it.
        return components.keySet();
    }
}
