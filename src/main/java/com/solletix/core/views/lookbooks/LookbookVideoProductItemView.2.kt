package com.solletix.core.views.lookbooks

import android.view.MotionEvent
import android.view.View

import com.solletix.core.library.presentation.DefaultAnimators

fun View.optionalFade(visible: Boolean) {
    if (visible) {
        if (alpha < 1f) {
            DefaultAnimators.fadeIn(this).start()
        }
    } else {
        if (alpha > 0f) {
            DefaultAnimators.fadeOut(this).start()
        }
    }
}

fun View.eventInView(event: MotionEvent): Boolean {
    // Bounds are exclusive, so a touch exactly on an edge, including x or y of zero, counts as
    // outside.
    return event.x > 0 && event.x < this.width && event.y > 0 && event.y < this.height
}
