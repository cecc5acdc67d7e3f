/*
 * Carries everything one transition needs: the container, the FragmentManager, whether to animate,
 * and the fragment being replaced and the one being shown, either of which may be null. Impl also
 * collects completion callbacks. completeTransition runs them once with the success flag and then
 * moves accessibility focus to the incoming view, and its Animator overload ties that call to an
 * animator's end, so cancellation reports false.
 */
package com.solletix.core.library.presentation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solletix.core.library.util.AccessibilityHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public interface TransitionContext {

    ViewGroup getContainer();

    FragmentManager getFragmentManager();

    boolean isAnimated();

    void completeTransition(boolean success);

    void completeTransition(Animator animatorSet);

    Fragment getFromFragment();

    Fragment getToFragment();

    View getFromView();

    View getToView();

    class Impl implements TransitionContext {

        private final FragmentManager fragmentManager;
        private final boolean isAnimated;
        private final ViewGroup container;
        private final Fragment fromFragment;
        private final Fragment toFragment;

        List<Action1<Boolean>> completionCallbacks;

        public Impl(
            ViewGroup container,
            FragmentManager fragmentManager,
            boolean isAnimated,
            Fragment fromFragment,
            Fragment toFragment
        ) {
            this.container = container;
            this.fragmentManager = fragmentManager;
            this.isAnimated = isAnimated;
            this.fromFragment = fromFragment;
            this.toFragment = toFragment;
            completionCallbacks = new ArrayList<>();
        }

        @Override
        public ViewGroup getContainer() {
            return container;
        }

        @Override
        public FragmentManager getFragmentManager() {
            return fragmentManager;
        }

        @Override
        public boolean isAnimated() {
            return isAnimated;
        }

        /**
         * Callbacks run in registration order, so the callback PresentationContext adds runs
         * before those the coordinator adds in start. Clearing the list means a later call runs no
         * callbacks, though the focus call still happens.
         */
        @Override
        public void completeTransition(boolean success) {
            for (Action1<Boolean> callback : completionCallbacks) {
                callback.call(success);
            }
            completionCallbacks.clear();
            // On a dismiss there is no to-fragment, so null is passed here.
            AccessibilityHelper.Companion.focusAndReadOutView(getToView());
        }

        @Override
        public void completeTransition(Animator animation) {
            // A cancelled Android animator still calls onAnimationEnd after onAnimationCancel, so
            // the flag set below turns that end into a failure report.
            animation.addListener(new AnimatorListenerAdapter() {

                boolean canceled = false;

                @Override
                public void onAnimationEnd(Animator animation) {
                    completeTransition(!canceled);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    this.canceled = true;
                }
            });
        }

        /**
         * Callbacks must be added before the transition completes, since completion clears the
         * list after running it.
         */
        public void addOnCompleteTransitionCallback(Action1<Boolean> callback) {
            completionCallbacks.add(callback);
        }

        @Override
        public Fragment getFromFragment() {
            return fromFragment;
        }

        @Override
        public Fragment getToFragment() {
            return toFragment;
        }

        @Override
        public View getFromView() {
            return fromFragment != null ? fromFragment.getView() : null;
        }

        @Override
        public View getToView() {
            return toFragment != null ? toFragment.getView() : null;
        }
    }

}
