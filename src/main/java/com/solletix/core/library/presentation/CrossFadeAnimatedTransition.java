package com.solletix.core.library.presentation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fades the presented fragment in over the current one, or fades the dismissed fragment out.
 */
public class CrossFadeAnimatedTransition extends DefaultAnimatedTransition {

    public CrossFadeAnimatedTransition(boolean isPresenting) {
        super(isPresenting, Direction.RIGHT);
    }

    @Override
    protected Animator createAnimator(View view, ViewGroup container) {
        return isPresenting ? DefaultAnimators.fadeIn(view) : DefaultAnimators.fadeOut(view);
    }
}
