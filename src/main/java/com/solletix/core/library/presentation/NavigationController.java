/*
 * Keeps a stack of fragments shown one at a time in a single container, and pushes, pops or
 * replaces that stack while running a transition between the outgoing and incoming fragment. Each
 * change edits the observable items list first and only then touches the FragmentManager, so
 * observers see the new stack at once; if a transition reports it did not finish, its completion
 * callback puts the list back. When the manager's state is already saved, only the list changes,
 * and onResume later brings the container in line with it. Buried fragments are detached rather
 * than removed so a pop can attach them again, and the stack survives recreation through
 * onSaveInstanceState and the restore step run by the constructor.
 */
package com.solletix.core.library.presentation;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solletix.core.fragments.FragmentInterface;
import com.solletix.core.fragments.NavigationControllerFragmentInterface;
import com.solletix.core.library.reactive.helpers.collection.ObservableList;
import com.solletix.core.library.util.AccessibilityHelper;
import com.solletix.core.library.util.F;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class NavigationController {

    /**
     * Saved keys are this prefix plus the item index, e.g. the third item goes under the prefix
     * followed by 2; FRAGMENT_COUNT_KEY records how many such keys there are.
     */
    public static final String FRAGMENT_KEY_PREFIX = "solletix:navigationController:frag_key_";
    public static final String FRAGMENT_COUNT_KEY = "solletix:navigationController:frag_cnt";

    private final ViewGroup container;
    private final FragmentManager fragmentManager;

    /**
     * Non-null only while a transition runs: transition() sets it, and either that transition's
     * completion callback or endAnimationIfNeeded() clears it.
     */
    private TransitionCoordinator.Impl transitionCoordinator;
    /**
     * The stack, with the bottom at index 0 and the visible fragment last; subscribers to
     * getNavigationItems() see every change.
     */
    private ObservableList<NavigationItem> items;
    private TransitioningClient client;

    public NavigationController(ViewGroup container, FragmentManager fragmentManager, Bundle savedInstanceState) {
        this.container = container;
        this.fragmentManager = fragmentManager;
        this.items = new ObservableList<>();

        // Restoring runs after items is created, since it appends to that list.
        onRestoreInstanceState(savedInstanceState);
    }

    public Observable<List<NavigationItem>> getNavigationItems() {
        return items.asObservable();
    }

    public List<NavigationItem> getCurrentNavigationItems() {
        // Returns a copy, so callers can neither change the stack through it nor see later changes
        // in it.
        return new ArrayList<>(items);
    }

    public Observable<NavigationControllerFragmentInterface> getTopFragment() {
        // Emits the top fragment, or null for an empty stack, each time the list changes.
        return items.asObservable().map(e -> {
            NavigationItem item = F.last(e);
            return item != null ? item.fragment : null;
        });
    }

    public NavigationControllerFragmentInterface getCurrentTopFragment() {
        NavigationItem item = F.last(items);
        return item != null ? item.fragment : null;
    }

    public void pushFragment(NavigationControllerFragmentInterface fragment, boolean animated) {

        final NavigationControllerFragmentInterface oldFragment = getCurrentTopFragment();
        // The first fragment on an empty stack is never animated: with no items, animated true
        // still gives false.
        final boolean animatedIsTrue = !(items.size() == 0) && animated;
        final NavigationItem item = new NavigationItem(fragment);

        // Added before the state-saved check so the stack is right even when no transaction can
        // run now; syncTopFragment() then puts this fragment in the container on resume.
        items.add(item);

        if (fragmentManager.isStateSaved()) return;

        fragment.onAppearTransitionStart();
        F.ifSome(oldFragment, NavigationControllerFragmentInterface::onDisappearTransitionStart);

        final Fragment to = fragment.asFragment();
        final Fragment from = oldFragment != null ? oldFragment.asFragment() : null;

        transition(from, to, Operation.PUSH, animatedIsTrue, didFinish -> {
            if (didFinish) {
                fragment.onAppearTransitionEnd();
                // On success the old top is detached, not removed, so popToItem can attach it
                // again later.
                F.ifSome(oldFragment, oldFrag -> {
                    oldFrag.onDisappearTransitionEnd(false);
                    fragmentManager
                            .beginTransaction().detach(oldFrag.asFragment())
                            .commit();
                });
            } else {
                // A transition that did not finish undoes the push in the list only.
                items.remove(item);
            }
        });
    }

    public NavigationControllerFragmentInterface popFragment(boolean animated) {
        // Needs at least two items; with three, this pops to index 1.
        if (items.size() <= 1) return null;
        return popToItem(items.size() - 2, animated);
    }

    public NavigationControllerFragmentInterface popToRootFragment(boolean animated) {
        // The root always stays, so with one item or none there is nothing to pop.
        if (items.size() <= 1) return null;
        return popToItem(0, animated);
    }

    public NavigationControllerFragmentInterface popToItem(int toIndex, boolean animated) {
        // if an animation happens to be in progress, we end it here.
        if (endAnimationIfNeeded()) {
            // Ending a transition can leave commits queued, so they are run now to settle the
            // manager before the target is checked and added or attached below.
            fragmentManager.executePendingTransactions();
        }

        NavigationControllerFragmentInterface currentTopFragment = getCurrentTopFragment();
        if (currentTopFragment == null) return null;

        // toIndex must be a valid index; e.g. items [A, B, C] with toIndex 0 give endIndex 1 and
        // toRemove [B, C], with C as the from fragment.
        final NavigationItem target = items.get(toIndex);
        final int endIndex = toIndex + 1;

        // Copied because subList is a view of items, which the next line shrinks.
        final ArrayList<NavigationItem> toRemove = new ArrayList<>(items.subList(endIndex, items.size()));

        items.removeRange(endIndex, items.size());

        // With state saved only the list is trimmed, and null is returned even though items were
        // popped.
        if (fragmentManager.isStateSaved()) return null;

        final Fragment to = target.fragment.asFragment();
        final Fragment from = currentTopFragment.asFragment();

        // A fragment that was pushed over is detached by pushFragment and only needs attaching;
        // one that was never in the manager, such as a lower fragment from setFragments or one
        // rebuilt from its class name, has to be added to the container.
        if (!to.isDetached()) {
            fragmentManager
                    .beginTransaction()
                    .add(container.getId(), to)
                    .commit();
            // Executed at once so the add is done before to.getView() is read below.
            fragmentManager.executePendingTransactions();
        } else {
            fragmentManager
                    .beginTransaction()
                    .attach(to)
                    .commit();
            fragmentManager.executePendingTransactions();
        }

        AccessibilityHelper.Companion.focusAndReadOutView(to.getView());

        View fromView = from.getView();
        if (fromView != null) {
            // Keeps the outgoing view drawn above the target that was just added, so the pop plays
            // over it.
            fromView.bringToFront();
        }

        target.fragment.onAppearTransitionStart();
        currentTopFragment.onDisappearTransitionStart();

        // The animated flag is used as given here, whereas the push paths force it off when
        // nothing was shown before.
        transition(from, to, Operation.POP, animated, didFinish -> {
            if (didFinish) {
                target.fragment.onAppearTransitionEnd();
                currentTopFragment.onDisappearTransitionEnd(true);
                FragmentTransaction removal = fragmentManager.beginTransaction();
                // Stops before the last entry, which is the old top and the transition's from
                // fragment; NonAnimatedTransition, for one, removes that itself. With toRemove [B,
                // C] only B is removed here.
                for (int i = 0; i < toRemove.size() - 1; i++) {
                    removal.remove(toRemove.get(i).fragment.asFragment());
                }
                // Allows state loss because this callback can run after the activity has saved its
                // state, when a plain commit() would throw.
                removal.commitAllowingStateLoss();
            } else {
                // On failure the target goes back to detached and the popped items return at their
                // old positions.
                fragmentManager.beginTransaction().detach(to).commit();
                fragmentManager.executePendingTransactions();

                this.items.addAll(endIndex, toRemove);
            }

        });

        // Returns the fragment that was on top before the pop, not the new top.
        return currentTopFragment;
    }

    public void setFragments(NavigationControllerFragmentInterface[] fragments, boolean animated) {

        NavigationControllerFragmentInterface currentTopFragment = getCurrentTopFragment();
        // As in pushFragment, there is no animation when no fragment was shown before.
        final boolean animatedIsTrue = !(currentTopFragment == null) && animated;

        // Snapshot used to restore the stack if the transition does not finish.
        ArrayList<NavigationItem> oldItems = new ArrayList<>(items);

        List<NavigationItem> newItems = F.map(
                Arrays.asList(fragments),
                NavigationItem::new);

        items.clear();
        items.addAll(newItems);

        // An empty array just empties the list; no transaction or callback runs.
        if (fragments.length == 0) return;

        if (fragmentManager.isStateSaved()) return;

        // Only the last fragment is put in the container; the others stay as list items until a
        // pop reaches them and popToItem adds them.
        final NavigationControllerFragmentInterface last = fragments[fragments.length - 1];
        last.onAppearTransitionStart();
        F.ifSome(currentTopFragment, NavigationControllerFragmentInterface::onDisappearTransitionStart);

        final Fragment to = last.asFragment();
        final Fragment from = F.optionalMap(currentTopFragment, FragmentInterface::asFragment);

        transition(from, to, Operation.PUSH, animatedIsTrue, didFinish -> {
            // If state was saved in the meantime, neither the success work nor the rollback runs.
            if (fragmentManager.isStateSaved()) return;

            if (didFinish) {
                last.onAppearTransitionEnd();
                F.ifSome(currentTopFragment, oldFrag -> {
                    // Passes true, as popToItem does, where pushFragment passes false.
                    oldFrag.onDisappearTransitionEnd(true);
                    fragmentManager
                            .beginTransaction().detach(oldFrag.asFragment())
                            .commit();
                });
            } else {
                items.clear();
                items.addAll(oldItems);
            }
        });
    }

    public void apply(NavigationEvent event, boolean defaultAnimated) {

        // An AnnotatedNavigationEvent's forceAnimated wins: forceAnimated false with
        // defaultAnimated true gives false, and a plain event always uses defaultAnimated.
        final boolean animated = AnnotatedNavigationEvent.getAnimated(event, defaultAnimated);

        final NavigationControllerFragmentInterface[] fragments = event.fragments;

        switch (event.type) {
            case POP_TO_ROOT:
                popToRootFragment(animated);
                break;
            case POP:
                popFragment(animated);
                break;
            case PUSH:
                // Only the first fragment of a PUSH is used; a null or empty array does nothing.
                if (fragments == null || fragments.length <= 0) break;

                pushFragment(fragments[0], animated);
                break;
            case SET:
                // A null array is ignored, but an empty one still reaches setFragments and clears
                // the stack.
                if (fragments == null) break;

                setFragments(fragments, animated);
                break;
        }
    }

    public void onResume() {
        // Catches up on changes made while state was saved, when push, pop and set could only edit
        // the list.
        syncTopFragment();
    }

    private void syncTopFragment() {
        if (getCurrentTopFragment() == null) {
            return;
        }

        // An empty container gives nothing to compare, so no replace is made.
        if (getCurrentTopFragmentInFragmentManager() == null) {
            return;
        }

        if (fragmentManager.isStateSaved()) {
            return;
        }

        Fragment currentTopFragment = getCurrentTopFragment().asFragment();
        // When the container holds a different fragment from the list's top, replace swaps the top
        // in.
        if (!getCurrentTopFragmentInFragmentManager().equals(currentTopFragment)) {
            fragmentManager
                    .beginTransaction()
                    .replace(container.getId(), currentTopFragment)
                    .commit();
        }
    }

    /**
     * The fragment the manager holds in the container, which can differ from the list's top.
     */
    public Fragment getCurrentTopFragmentInFragmentManager() {
        return fragmentManager.findFragmentById(container.getId());
    }

    /**
     * Asked on each animated transition; with no client, or when it returns null,
     * DefaultAnimatedTransition is used.
     */
    public void setTransitioningClient(TransitioningClient client) {
        this.client = client;
    }

    private void transition(Fragment from, Fragment to, Operation operation, boolean animated, Action1<Boolean> completion) {

        final AnimatedTransition transition;

        // A non-animated change always gets NonAnimatedTransition whatever the client would
        // return; an animated one with no client, or whose client returns null, falls back to a
        // rightward default that pushes when operation is PUSH.
        if (!animated) {
            transition = new NonAnimatedTransition(operation);
        } else if (client != null) {
            transition = client.getAnimatedTransition(operation, from, to);
        } else {
            transition = null;
        }

        AnimatedTransition chosen = transition != null ? transition : new DefaultAnimatedTransition(
                operation == Operation.PUSH,
                DefaultAnimatedTransition.Direction.RIGHT);


        TransitionContext.Impl transitionContext = new TransitionContext.Impl(
                container,
                fragmentManager,
                animated,
                from,
                to
        );

        // Ends any transition still running before its coordinator field is overwritten.
        endAnimationIfNeeded();

        transitionCoordinator = new TransitionCoordinator.Impl(transitionContext, chosen);

        // Clears the field when this transition completes, so endAnimationIfNeeded() does not end
        // a transition that has already finished.
        transitionContext.addOnCompleteTransitionCallback(didFinish -> transitionCoordinator = null);

        if (completion != null) {
            transitionContext.addOnCompleteTransitionCallback(completion);
        }

        // Callbacks are registered before start() because a transition may complete during it;
        // NonAnimatedTransition calls completeTransition(true) inside animateTransition.
        transitionCoordinator.start();

    }

    /**
     * Save references of fragments.
     */
    public void onSaveInstanceState(Bundle outState) {
        // Writes the count, then one bundle per item; two items, for example, go under the prefix
        // plus 0 and the prefix plus 1.
        outState.putInt(FRAGMENT_COUNT_KEY, items.size());
        for (int i = 0; i < items.size(); i++) {
            outState.putBundle(FRAGMENT_KEY_PREFIX + i, items.get(i).toBundle(fragmentManager));
        }
    }

    /**
     * Restores the navigation items saved by {@link #onSaveInstanceState(Bundle)}.
     *
     * @param savedInstanceState InstanceState to restore
     */
    private void onRestoreInstanceState(Bundle savedInstanceState) {

        if (savedInstanceState == null) return;

        // -1 marks a bundle that has no saved count, such as one not written by
        // onSaveInstanceState.
        int count = savedInstanceState.getInt(FRAGMENT_COUNT_KEY, -1);

        if (count == -1) return;

        for (int i = 0; i < count; i++) {
            Bundle bundle = savedInstanceState.getBundle(FRAGMENT_KEY_PREFIX + i);

            NavigationItem item = NavigationItem.fromBundle(bundle, fragmentManager);

            // Items that cannot be rebuilt are dropped, so the restored stack can be shorter than
            // count, with the remaining items closing up.
            if (item != null) {
                this.items.add(item);
            }
        }
    }

    /**
     * Removes every stacked fragment in a single transaction and then empties the list; an empty
     * stack commits nothing.
     */
    public void reset() {
        if (items.size() == 0) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (NavigationItem item : items) {
            transaction.remove(item.fragment.asFragment());
        }
        transaction.commit();
        items.clear();
    }

    public void onPause() {
        // Ends a running transition so it does not carry on while paused.
        endAnimationIfNeeded();
    }

    /**
     * Returns whether a transition was ended, which tells popToItem to flush pending transactions.
     */
    private boolean endAnimationIfNeeded() {
        if (transitionCoordinator != null) {
            transitionCoordinator.end();
            transitionCoordinator = null;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wraps one stacked fragment and can save it to a Bundle and rebuild it from one.
     */
    public static class NavigationItem {

        public static final String FRAGMENT_KEY = "fragment";
        public static final String ARGUMENTS_KEY = "arguments";
        public static final String TYPE_KEY = "type";

        public final NavigationControllerFragmentInterface fragment;

        public NavigationItem(NavigationControllerFragmentInterface fragment) {
            this.fragment = fragment;
        }

        /**
         * The two branches write different keys, and fromBundle tells them apart by whether
         * FRAGMENT_KEY resolves to a fragment.
         */
        Bundle toBundle(FragmentManager manager) {
            Bundle bundle = new Bundle();
            if (fragment.asFragment().isAdded() || fragment.asFragment().isDetached()) {
                // Fragment is known to the fragment manager, so save a reference to it
                manager.putFragment(bundle, FRAGMENT_KEY, fragment.asFragment());
            } else {
                // Fragment is not added to FragmentManager, so save its type and arguments
                // to recreate it later
                bundle.putString(TYPE_KEY, fragment.getClass().getName());
                bundle.putBundle(ARGUMENTS_KEY, fragment.asFragment().getArguments());
            }
            return bundle;
        }

        static NavigationItem fromBundle(Bundle bundle, FragmentManager manager) {
            Fragment fragment = manager.getFragment(bundle, FRAGMENT_KEY);
            if (fragment instanceof NavigationControllerFragmentInterface) {
                // Fragment is attached in fragment manager
                return new NavigationItem((NavigationControllerFragmentInterface) fragment);
            } else {
                // Fragment is not added to FragmentManager
                String type = bundle.getString(TYPE_KEY);
                Bundle args = bundle.getBundle(ARGUMENTS_KEY);
                if (type != null) {
                    try {
                        Class<?> clazz = Class.forName(type);
                        // Requires a public no-argument constructor; any failure, including a
                        // class that does not implement the interface (ClassCastException is a
                        // RuntimeException), returns null.
                        NavigationControllerFragmentInterface navigationControllerFragment = (NavigationControllerFragmentInterface) clazz.newInstance();
                        navigationControllerFragment.asFragment().setArguments(args);
                        return new NavigationItem(navigationControllerFragment);
                    } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | RuntimeException e) {
                        // the fragment can't be recreated
                        return null;
                    }
                } else {
                    // With no type saved either there is nothing to rebuild, and
                    // onRestoreInstanceState skips the item.
                    return null;
                }
            }
        }
    }

    /**
     * Describes one stack change for apply(); the constructor is private, so events come from the
     * constants and factories here or from AnnotatedNavigationEvent.
     */
    public static class NavigationEvent {
        public enum Type {
            PUSH, POP, POP_TO_ROOT, SET
        }

        /**
         * POP and POP_TO_ROOT carry no fragments, so single shared instances serve every caller.
         */
        public static final NavigationEvent POP = new NavigationEvent(Type.POP, null);
        public static final NavigationEvent POP_TO_ROOT = new NavigationEvent(Type.POP_TO_ROOT, null);

        public static NavigationEvent push(NavigationControllerFragmentInterface fragment) {
            return new NavigationEvent(Type.PUSH, new NavigationControllerFragmentInterface[]{fragment});
        }

        public static NavigationEvent set(NavigationControllerFragmentInterface... fragments) {
            return new NavigationEvent(Type.SET, fragments);
        }

        /**
         * Builds a SET that keeps all but the top and puts the new fragment on top: items [A, B,
         * C] with D give SET [A, B, D]. Returns null on an empty stack, so callers must check
         * before passing the result to apply().
         */
        public static NavigationEvent replaceTop(NavigationController navigationController, NavigationControllerFragmentInterface fragment) {

            if (navigationController.items.isEmpty()) {
                return null;
            }

            List<NavigationControllerFragmentInterface> replace = F.map(
                    navigationController.items.subList(0, navigationController.items.size() - 1),
                    item -> item.fragment
            );

            replace.add(fragment);

            return new NavigationEvent(Type.SET, replace.toArray(new NavigationControllerFragmentInterface[0]));
        }

        public final Type type;
        public final NavigationControllerFragmentInterface[] fragments;

        private NavigationEvent(Type type, NavigationControllerFragmentInterface[] fragments) {
            this.type = type;
            this.fragments = fragments;
        }

        @Override
        public String toString() {
            return "NavigationEvent{" +
                    "type=" + type +
                    ", fragments=" + Arrays.toString(fragments) +
                    '}';
        }
    }

    public enum Operation {
        PUSH, POP
    }

    /**
     * Lets the host supply a custom animation for each operation and pair of fragments; a null
     * return falls back to the default.
     */
    public interface TransitioningClient {

        AnimatedTransition getAnimatedTransition(
                NavigationController.Operation operation,
                Fragment fromFragment,
                Fragment toFragment
        );
    }

    public static class AnnotatedNavigationEvent extends NavigationEvent {
        /**
         * Null means no override, so the caller's default decides.
         */
        public final Boolean forceAnimated;

        public AnnotatedNavigationEvent(NavigationEvent event, Boolean forceAnimated) {
            super(event.type, event.fragments);
            this.forceAnimated = forceAnimated;
        }

        public boolean getAnimated(boolean defaultAnimated) {
            return forceAnimated != null ? forceAnimated : defaultAnimated;
        }

        public static boolean getAnimated(NavigationEvent event, boolean defaultAnimated) {
            return event instanceof AnnotatedNavigationEvent ?
                    ((AnnotatedNavigationEvent) event).getAnimated(defaultAnimated)
                    : defaultAnimated;
        }

        @Override
        public String toString() {
            return "AnnotatedEvent{" +
                    "type=" + type +
                    ", fragments=" + Arrays.toString(fragments) +
                    ", forceAnimated=" + forceAnimated +
                    '}';
        }
    }

    /**
     * Being an inner class, each instance is tied to a NavigationController; it uses zero duration
     * and makes the fragment change itself.
     */
    class NonAnimatedTransition extends AnimatedTransition {

        private final Operation operation;

        public NonAnimatedTransition(Operation operation) {
            this.operation = operation;
        }

        @Override
        public long getTransitionDuration(TransitionContext transitionContext) {
            return 0;
        }

        @Override
        public Animator animateTransition(TransitionContext transitionContext) {

            if (operation == Operation.PUSH) {
                // commitNow makes the change before completeTransition reports success.
                transitionContext.getFragmentManager()
                        .beginTransaction()
                        .add(transitionContext.getContainer().getId(), transitionContext.getToFragment())
                        .commitNow();
            } else {
                // For a pop, popToItem has already added or attached the target, so only the
                // outgoing fragment is removed here.
                transitionContext.getFragmentManager()
                        .beginTransaction()
                        .remove(transitionContext.getFromFragment())
                        .commitNow();
            }
            // Completes synchronously and returns no Animator, since nothing is animated.
            transitionContext.completeTransition(true);

            return null;
        }
    }
}
