package com.solletix.core.library.components;

import kotlin.Pair;

/**
 * Something a component is mounted in: another component or the host view. It receives the
 * events of its children, keyed by the child's identifier.
 */
public interface ComponentParent {
    String getIdentifier();

    /**
     * @return true when the event was handled
     */
    boolean onReceivedEvent(Pair<String, ComponentEvent> event);
}
