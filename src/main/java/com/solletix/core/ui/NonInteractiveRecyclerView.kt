/*
 * Sends every touch, both intercepted and direct, to a single stored listener, which decides
 * whether the event is consumed. performClick always reports that nothing was handled.
 */
package com.solletix.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that hands all touch handling to its touch listener
 */
class NonInteractiveRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var touchListener: View.OnTouchListener? = null

    /**
     * Stores the listener here instead of passing it to View, so it is called only through the two
     * overrides below; null clears it.
     */
    override fun setOnTouchListener(l: View.OnTouchListener?) {
        touchListener = l
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val result = touchListener?.onTouch(this, e)
        return result ?: false
    }

    override fun performClick(): Boolean {
        return false
    }

    /**
     * When the listener returns true here, the view takes the gesture from its children.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return touchListener?.onTouch(this, e) ?: false
    }
}
