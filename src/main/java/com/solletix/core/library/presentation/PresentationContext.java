/*
 * Keeps at most one fragment presented over a container view and runs the animated transitions
 * that present, dismiss or swap it. A Client supplies the PresentationController and
 * AnimatedTransition for each operation, and the two factories build a slide-over-from-bottom
 * variant and an overlay variant. Each operation builds a TransitionContext.Impl and a
 * TransitionCoordinator.Impl, publishes the new fragment (or null) on a BehaviorSubject before the
 * animation starts, and rolls the subject and controller back in a completion callback if the
 * transition is cancelled. The transitionCoordinator field is non-null while a present or dismiss
 * runs, which blocks new presentations, and onPause ends it early.
 */
package com.solletix.core.library.presentation;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solletix.core.fragments.FragmentInterface;
import com.solletix.core.library.util.F;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Presents a single fragment on top of a container, e.g. as a slide over or an overlay.
 */
public class PresentationContext<Frag extends FragmentInterface> {

    /* package */ static final int PRESENT = 0;
    /* package */ static final int DISMISS = 1;
    /* package */ static final int REPLACE = 2;

    /**
     * Bundle keys under which onSaveInstanceState stores the controller's state and the presented
     * fragment reference; onRestoreInstanceState reads the same keys back.
     */
    private static final String PC_KEY = "solletix:slideOverController:pc";
    private static final String FRAG_KEY = "solletix:slideOverController:frag";

    /**
     * Supplies per-presentation objects: getPresentationController is called on present and on
     * restore, and getAnimatedTransition once per present, dismiss or replace with the matching
     * operation constant.
     */
    interface Client<Frag extends FragmentInterface> {
        PresentationController getPresentationController(ViewGroup container, Frag frag);
        AnimatedTransition getAnimatedTransition(Frag fragment, @Operation int operation, boolean isAnimated);
    }

    @IntDef({PRESENT, DISMISS, REPLACE})
    @Retention(RetentionPolicy.SOURCE)
    @interface Operation {}

    public static <Frag extends FragmentInterface> PresentationContext<Frag> createBottomSlideOver(ViewGroup viewGroup, FragmentManager fragmentManager) {
        return new PresentationContext<>(viewGroup, fragmentManager, new Client<Frag>() {
            @Override
            public PresentationController getPresentationController(ViewGroup container, Frag fragment) {
                return new SlideOverPresentationController(container, fragment.asFragment());
            }

            @Override
            public AnimatedTransition getAnimatedTransition(Frag fragment, @Operation int operation, boolean isAnimated) {
                // Swapping one slide-over for another uses a DefaultAnimatedTransition from the
                // bottom instead of the slide-over transition; present and dismiss share the
                // slide-over transition, which slides in when the operation is PRESENT and out
                // otherwise.
                if (operation == REPLACE)
                    return new DefaultAnimatedTransition(true, DefaultAnimatedTransition.Direction.BOTTOM);
                SlideOverPresentationTransition.Direction direction = SlideOverPresentationTransition.Direction.BOTTOM;
                return new SlideOverPresentationTransition(direction, operation == PRESENT);
            }
        });
    }

    public static <Frag extends FragmentInterface> PresentationContext<Frag> createOverlay(ViewGroup viewGroup, FragmentManager fragmentManager) {
        return new PresentationContext<>(viewGroup, fragmentManager, new Client<Frag>() {
            @Override
            public PresentationController getPresentationController(ViewGroup container, Frag fragment) {
                return new OverlayPresentationController(container, fragment.asFragment());
            }

            @Override
            public AnimatedTransition getAnimatedTransition(Frag fragment, @Operation int operation, boolean isAnimated) {
                // The same Transition type serves every operation; it is built as an entering
                // transition only for PRESENT, so DISMISS and REPLACE both get the leaving form.
                return new OverlayPresentationController.Transition(operation == PRESENT);
            }
        });
    }

    private final ViewGroup containerView;
    private final FragmentManager fragmentManager;
    private final Client<Frag> client;

    /**
     * Holds the presented fragment or null and replays the latest value to new subscribers. It is
     * updated before each transition begins and reset if the transition is cancelled, so it
     * reflects the intended state rather than what is finished on screen.
     */
    private final BehaviorSubject<Frag> fragmentSubject =
        BehaviorSubject.create();

    /**
     * Non-null from the start of a presentation until a dismiss completes; while it is set,
     * present routes to replace.
     */
    private PresentationController presentationController = null;

    /**
     * Set while a transition is running and cleared by that transition's completion callback;
     * present refuses to start while it is set.
     */
    @Nullable private TransitionCoordinator.Impl transitionCoordinator = null;

    private PresentationContext(ViewGroup containerView, FragmentManager fragmentManager, Client<Frag> client) {
        this.containerView = containerView;
        this.fragmentManager = fragmentManager;
        this.client = client;
    }

    public void present(Frag fragment, boolean animated) {
        // A present that arrives during an animation is dropped with a warning rather than queued.
        if (transitionCoordinator != null) {
            Log.w("HSPC", "Attempted to present a Fragment while a transition is in progress!");
            return;
        }

        // Handle a presentation on top of an already valid presentation
        if (presentationController != null) {
            replace(fragment, animated);
            return;
        }

        // There is no from fragment on a first presentation, so the transition only adds and
        // animates the new fragment in.
        TransitionContext.Impl transitionContext = new TransitionContext.Impl(
            containerView,
            fragmentManager,
            animated,
            null, // from
            fragment.asFragment()   // to
        );

        AnimatedTransition animatedTransition =
            client.getAnimatedTransition(fragment, PRESENT, animated);

        // Stored before start so that both the rollback in the completion callback and a later
        // dismiss see this controller.
        presentationController =
            client.getPresentationController(containerView, fragment);

        transitionCoordinator =
            new TransitionCoordinator.Impl(transitionContext, animatedTransition);

        // Captures this operation's coordinator so the callback clears the field only if no newer
        // transition has taken its place by the time this one completes.
        final TransitionCoordinator.Impl transitionCoordinator = this.transitionCoordinator;
        transitionContext.addOnCompleteTransitionCallback(b -> {
            // Set the subject back to null on failure
            if (!b) {
                fragmentSubject.onNext(null);
                // Set the presentationController reference to null on failure
                presentationController = null;
            }

            // Set the transitionCoordinator to null to finish the transition
            if (this.transitionCoordinator == transitionCoordinator) {
                this.transitionCoordinator = null;
            }
        });

        // Tell clients the fragment is going to be presented
        fragmentSubject.onNext(fragment);

        // Passing true runs the controller's enter hooks, which lets it queue alongside animators
        // before the coordinator builds its animator set.
        this.transitionCoordinator.start(presentationController, true);
    }

    // Returns true if a fragment is presented to be dismissed
    public boolean dismiss(boolean isAnimated) {
        // The target is read from the subject, so a dismiss during an unfinished present targets
        // the fragment being presented. A second dismiss right after the first returns false,
        // because the subject is already null.
        Frag fragmentToRemove = fragmentSubject.getValue();
        if (presentationController == null || fragmentToRemove == null)
            return false;

        TransitionContext.Impl transitionContext = new TransitionContext.Impl(
            containerView,
            fragmentManager,
            isAnimated,
            fragmentToRemove.asFragment(),    // from
            null // to
        );

        AnimatedTransition animatedTransition =
            client.getAnimatedTransition(fragmentToRemove, DISMISS, isAnimated);

        transitionCoordinator =
            new TransitionCoordinator.Impl(transitionContext, animatedTransition);

        final TransitionCoordinator.Impl transitionCoordinator = this.transitionCoordinator;
        transitionContext.addOnCompleteTransitionCallback(b -> {
            if (b) {
                // The controller is released only once the fragment has left; on cancel it stays,
                // so the fragment remains presented.
                presentationController = null;
            }
            else {
                // Exit transition has been cancelled
                // Set the subject back to the current fragment
                fragmentSubject.onNext(fragmentToRemove);
            }

            // Set the transitionCoordinator to null to finish the transition
            if (this.transitionCoordinator == transitionCoordinator) {
                this.transitionCoordinator = null;
            }
        });

        // Tell clients the fragment is going to be removed
        fragmentSubject.onNext(null);

        // Passing false selects the controller's exit hooks. Unlike present, there is no check for
        // a running transition here, so a dismiss can start while a present is still animating.
        this.transitionCoordinator.start(presentationController, false);
        return true;
    }

    /**
     * Swaps the presented fragment for another within the same presentation and is reached only
     * from present when a controller already exists. It does nothing if the subject holds no
     * fragment.
     */
    private void replace(final Frag fragmentToPresent, boolean isAnimated) {
        Frag fragmentToRemove = fragmentSubject.getValue();

        if (presentationController == null || fragmentToRemove == null)
        return;

        TransitionContext.Impl transitionContext = new TransitionContext.Impl(
            containerView,
            fragmentManager,
            isAnimated,
            fragmentToRemove.asFragment(),    // from
            fragmentToPresent.asFragment()    // to
        );

        AnimatedTransition replaceTransition =
            client.getAnimatedTransition(fragmentToPresent, REPLACE, isAnimated);

        // Kept so that a cancelled swap can restore the previous controller.
        PresentationController oldPresentationController = presentationController;

        // The new controller is derived from the old one; for the slide-over controller this
        // carries its existing dim view over to the new fragment.
        presentationController =
            oldPresentationController.replacing(fragmentToPresent.asFragment());

        transitionCoordinator =
            new TransitionCoordinator.Impl(transitionContext, replaceTransition);

        // On success the outgoing fragment is removed from the FragmentManager here, whatever the
        // client's replace transition did. This callback clears the coordinator field without
        // checking which coordinator it holds.
        transitionContext.addOnCompleteTransitionCallback(b -> {
            if (!b) {
                // Set the subject and presentation controller back to the old fragment
                fragmentSubject.onNext(fragmentToRemove);
                presentationController = oldPresentationController;
            }
            else {
                // Make sure the view is removed properly
                fragmentManager.beginTransaction().remove(fragmentToRemove.asFragment()).commit();
            }

            transitionCoordinator = null;
        });

        // Tell clients the fragment is going to be replaced
        fragmentSubject.onNext(fragmentToPresent);

        // Started without a controller, so no enter or exit hooks run, and the dimming or scaling
        // set up by the first presentation stays as it is.
        transitionCoordinator.start();
    }

    /**
     * Rebuilds the presentation from a bundle written by onSaveInstanceState. The fragment comes
     * back through the FragmentManager, a fresh controller is created for it and given its saved
     * state, and the subject is set without running any transition. If either entry is missing,
     * nothing is presented.
     */
    public void onRestoreInstanceState(Bundle bundle) {
        if (bundle == null)
            return;

        Bundle pcBundle = bundle.getBundle(PC_KEY);
        Fragment fragment = fragmentManager.getFragment(bundle, FRAG_KEY);

        if (pcBundle == null || fragment == null)
            return;

        // The cast is unchecked; the restored fragment is taken to be the Frag type that was
        // saved.
        presentationController = client.getPresentationController(containerView, (Frag) fragment);
        presentationController.onRestoreInstanceState(pcBundle);
        fragmentSubject.onNext((Frag) fragment);
    }

    public void onSaveInstanceState(Bundle bundle) {
        // Writes nothing when no fragment is presented, so a later restore finds no keys and
        // returns early.
        Frag fragment = fragmentSubject.getValue();
        if (presentationController == null || fragment == null)
            return;

        Bundle pcBundle = new Bundle();
        presentationController.onSaveInstanceState(pcBundle);
        bundle.putBundle(PC_KEY, pcBundle);
        fragmentManager.putFragment(bundle, FRAG_KEY, fragment.asFragment());
    }

    /**
     * Subscribers receive the current fragment at once, then every change, including null on
     * dismiss and the rollback values from cancelled transitions.
     */
    public Observable<Frag> presentedFragment() {
        return fragmentSubject;
    }

    public Frag currentPresentedFragment() {
        return fragmentSubject.getValue();
    }

    /**
     * Reads the subject, so it turns false as soon as a dismiss starts and true as soon as a
     * present starts, before either animation has finished.
     */
    public boolean isPresenting() {
        return fragmentSubject.getValue() != null;
    }

    /**
     * Jumps any running transition to its end, so its completion callbacks run and the state
     * settles before the screen pauses.
     */
    public void onPause() {
        F.ifSome(transitionCoordinator, TransitionCoordinator.Impl::end);
    }
}
