package com.solletix.core.library.components;

/**
 * A component wrapped in a ClickableComponent that shows the touch itself (e.g. a card that sinks
 * while pressed).
 */
public interface ClickableComponentTouchDelegate {
    void onTouchDownStart();

    void onTouchDownEnd();
}
