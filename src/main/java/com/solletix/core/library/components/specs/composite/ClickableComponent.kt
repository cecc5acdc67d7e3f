/*
 * Wraps another component so that its view acts as one clickable target for both touch and
 * accessibility services. update first runs the wrapped component's update through the superclass.
 * It then marks the view important for accessibility, focusable and clickable, and installs an
 * accessibility delegate. Only when the wrapped component has an identifier does it also install a
 * touch listener. Both paths turn a click into an OnClick event tagged with that identifier and
 * passed to onReceivedEvent. The returned subscription clears the touch listener and then
 * unsubscribes the wrapped component's subscription.
 */
package com.solletix.core.library.components.specs.composite

import android.view.MotionEvent
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.solletix.core.library.components.ClickableComponentTouchDelegate
import com.solletix.core.library.components.ComponentEvent
import com.solletix.core.library.components.specs.Component
import com.solletix.core.library.components.specs.CompositeComponent
import rx.Subscription
import rx.subscriptions.Subscriptions

class ClickableComponent<
        Wrapped : Component<Wrapped, V>,
        V : View>
(component: Wrapped) :
    CompositeComponent<ClickableComponent<Wrapped, V>, Wrapped, V>(component) {

    override fun update(view: V, previousComponent: ClickableComponent<Wrapped, V>?): Subscription {
        val subscription = super.update(view, previousComponent)

        view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        view.isFocusable = true
        view.isClickable = true
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
            ) {
                // The node stays clickable and focusable, and advertises only the click action.
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Remove all actions except click from the node.
                info.actionList.forEach {
                    // Actions are matched by id, so every action other than ACTION_CLICK is
                    // dropped from the node.
                    if (it.id != AccessibilityNodeInfoCompat.ACTION_CLICK) {
                        info.removeAction(it)
                    }
                }
            }

            override fun performAccessibilityAction(host: View, action: Int, args: android.os.Bundle?): Boolean {
                // A click is consumed only when there is an identifier to tag the event with;
                // otherwise the default delegate handling below runs.
                if (action == AccessibilityNodeInfoCompat.ACTION_CLICK && component.identifier != null) {
                    onReceivedEvent(Pair(component.identifier, ComponentEvent.OnClick))
                    return true
                }
                return super.performAccessibilityAction(host, action, args)
            }
        })

        if (component.identifier != null) {
            // Without an identifier, no listener is set here, and touches reach the view's normal
            // handling.
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        // Down, move and button press each call onTouchDownStart, but only if the
                        // wrapped component implements ClickableComponentTouchDelegate.
                        MotionEvent.ACTION_DOWN,
                        MotionEvent.ACTION_MOVE,
                        MotionEvent.ACTION_BUTTON_PRESS -> {
                            (component as? ClickableComponentTouchDelegate)?.onTouchDownStart()
                        }
                        // Each up or button release emits exactly one OnClick, then ends the
                        // pressed state.
                        MotionEvent.ACTION_UP,
                        MotionEvent.ACTION_BUTTON_RELEASE -> {
                            onReceivedEvent(Pair(component.identifier, ComponentEvent.OnClick))
                            (component as? ClickableComponentTouchDelegate)?.onTouchDownEnd()
                        }
                        else -> {
                            (component as? ClickableComponentTouchDelegate)?.onTouchDownEnd()
                        }
                    }

                    // Returning true for every event consumes it, so the view's own onTouchEvent
                    // does not run while this listener is set.
                    return true
                }
            })
        }

        // The listener is cleared before the wrapped subscription is released; the accessibility
        // delegate set above is left in place.
        return Subscriptions.create {
            view.setOnTouchListener(null)
            // The superclass result may be null, so unsubscribe is called only when it exists.
            subscription?.unsubscribe()
        }

    }
}
