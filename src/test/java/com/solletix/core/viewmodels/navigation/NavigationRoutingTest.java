/*
 * Checks the navigation rules that the containers' view models apply.
 * NavigationControllerViewModel turns screen requests into stack events or passes them up.
 * ShopContainerViewModel handles home requests. ContentItemContainerViewModel swaps a trailing
 * loading screen for the content it was waiting for, and ConfirmationDialogViewModel reports the
 * result of a dialog without a cancel text. Stacks are built from the Screen fragment below, whose
 * requests subject lets a test send requests as if they came from that screen's view model. Events
 * and requests are collected with RxJava 1 TestSubscribers or read with a blocking first.
 */
package com.solletix.core.viewmodels.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.solletix.core.R;
import com.solletix.core.fragments.CatalogBrowseFragment;
import com.solletix.core.fragments.LoadingFragment;
import com.solletix.core.fragments.NavigationControllerFragmentInterface;
import com.solletix.core.library.menu.CatalogMenuController;
import com.solletix.core.library.presentation.NavigationController.NavigationEvent;
import com.solletix.core.library.presentation.NavigationController.NavigationItem;
import com.solletix.core.library.resources.AndroidResources;
import com.solletix.core.repositories.CategoryRepository;
import com.solletix.core.repositories.ProductRepository;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.ConfirmationDialogViewModel;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.CatalogBrowseNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.ConfirmationDialogRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.HomeRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.LoadingRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.PopToRootNavigationRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.observers.TestSubscriber;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * The routing rules the jobs rest on: where back, pop-to-root, home and content requests end up,
 * and how a confirmation dialog request behaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationRoutingTest {

    @Test
    public void backPopsTheStackAndLeavesFromItsRoot() {
        Screen root = new Screen();
        Screen top = new Screen();
        // The BehaviorSubject holds the current stack, root then top; the container reads it to
        // tell which screen a request came from.
        BehaviorSubject<List<NavigationItem>> items = BehaviorSubject.create(Arrays.asList(new NavigationItem(root), new NavigationItem(top)));
        NavigationControllerViewModel container = new NavigationControllerViewModel();
        container.bind(items);
        TestSubscriber<NavigationEvent> events = new TestSubscriber<>();
        TestSubscriber<NavigationRequest> passedUp = new TestSubscriber<>();
        // Both subscriptions are made before any request is sent, because the screens'
        // PublishSubjects do not replay.
        container.navigationEvents(false).subscribe(events);
        container.navigationRequests().subscribe(passedUp);

        // Back from a screen above the root becomes a POP event on this container.
        top.requests.onNext(BackRequest.INSTANCE);
        // The container does not shrink the stack itself, so the test publishes the stack after
        // the pop, with only the root left.
        items.onNext(Collections.singletonList(new NavigationItem(root)));
        // Pop-to-root is still sent as an event even though only the root remains.
        root.requests.onNext(PopToRootNavigationRequest.INSTANCE);
        // Back from the root cannot pop, so it becomes a request passed up instead of an event.
        root.requests.onNext(BackRequest.INSTANCE);

        events.assertValues(NavigationEvent.POP, NavigationEvent.POP_TO_ROOT);
        // From the root, back goes up to whoever shows the container (slide-over, cart, tab).
        passedUp.assertValue(BackRequest.INSTANCE);
    }

    @Test
    public void homeOpensTheShopsRootBrowseScreenOrPopsBackToIt() {
        // The repositories are built with null dependencies; the home path tested here needs only
        // its fragment.
        ShopContainerViewModel shop = new ShopContainerViewModel(
                new ProductRepository(null, null, null, null, null, null),
                new CategoryRepository(null, null, null, null, null), true);

        // With an empty stack, home pushes a catalog browse screen rooted at the menu's root item.
        NavigationEvent opened = first(shop.eventForExternalRequest(HomeRequest.INSTANCE, Collections.emptyList()));
        assertEquals(NavigationEvent.Type.PUSH, opened.type);
        CatalogBrowseFragment home = (CatalogBrowseFragment) opened.fragments[0];
        assertEquals(CatalogMenuController.ROOT_ITEM.getId(), home.getRootItemIdentifier());

        // When the stack's bottom screen is that home screen, home pops back to it instead of
        // pushing another.
        NavigationEvent again = first(shop.eventForExternalRequest(HomeRequest.INSTANCE,
                Arrays.asList(new NavigationItem(home), new NavigationItem(new Screen()))));
        assertEquals(NavigationEvent.POP_TO_ROOT, again);
    }

    @Test
    public void contentReplacesATrailingLoadingScreenAndAnythingElsePopsIt() {
        ContentItemContainerViewModel container = new ContentItemContainerViewModel();
        Screen below = new Screen();
        CatalogBrowseNavigationRequest category = new CatalogBrowseNavigationRequest("42");
        // The loading fragment wraps the category request, which marks what content it is waiting
        // for.
        LoadingFragment loading = (LoadingFragment) new LoadingRequest(new LoadingRequest.Content.Wrapped(category)).getFragment();
        List<NavigationItem> stack = Arrays.asList(new NavigationItem(below), new NavigationItem(loading));

        // The matching content request replaces only the trailing loading screen: the result is a
        // SET whose first fragment is the same screen that was below.
        NavigationEvent loaded = container.eventOverrideForNavigationRequest(category, stack);
        assertEquals(NavigationEvent.Type.SET, loaded.type);
        assertEquals(2, loaded.fragments.length);
        assertEquals(below, loaded.fragments[0]);
        assertTrue(loaded.fragments[1] instanceof CatalogBrowseFragment);

        // Any other request seen while loading is on top, such as back, pops the loading screen.
        assertEquals(NavigationEvent.POP, container.eventOverrideForNavigationRequest(BackRequest.INSTANCE, stack));
    }

    @Test
    public void aDialogWithoutCancelTextOffersOnlyItsActionAndCannotBeDismissed() {
        // The fourth argument, the cancel text, is null; "fatal" is the tag that the result is
        // later looked up by.
        ConfirmationDialogRequest request = new ConfirmationDialogRequest(R.string.NativeCheckout_FatalError_Title,
                R.string.NativeCheckout_FatalError_Message, R.string.Action_Ok, null, "fatal");
        // An AppCompat theme is required here, because creating an androidx AlertDialog with a
        // non-AppCompat context throws.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat);
        ConfirmationDialogViewModel dialogViewModel = new ConfirmationDialogViewModel(new AndroidResources(context, null));
        TestSubscriber<Boolean> result = new TestSubscriber<>();
        // The builder reads the request's settings from a Bundle, the same form in which they
        // would reach a dialog fragment.
        AlertDialog dialog = dialogViewModel.getBuilder(request.getSettings().toBundle(), context).create();
        dialog.show();
        // The subscription is made before the click, so the result emitted by the click is caught.
        dialogViewModel.onResult("fatal").subscribe(result);

        assertFalse(ConfirmationDialogViewModel.isCancelable(request.getSettings().toBundle()));
        // Without a cancel text the neutral button is hidden, leaving only the positive action.
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending tasks, so any work posted by the click completes before
        // the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button reports true under the "fatal" tag.
        result.assertValue(true);
    }

    /**
     * Blocks until the first event is emitted and returns it.
     */
    private static NavigationEvent first(Observable<NavigationEvent> events) {
        return events.toBlocking().first();
    }

    /**
     * A screen on a stack whose view model sends the requests pushed into it.
     */
    public static class Screen extends Fragment implements NavigationControllerFragmentInterface {
        /**
         * Tests push requests here, and the view model below hands them out as this screen's
         * navigation requests.
         */
        final PublishSubject<NavigationRequest> requests = PublishSubject.create();
        /**
         * A minimal view model whose lifecycle methods do nothing; only its request stream matters
         * to the containers.
         */
        private final FragmentViewModel viewModel = new FragmentViewModel() {
            @Override public Observable<NavigationRequest> navigationRequests() { return requests; }
            @Override public void onCreate(Fragment fragment, Bundle savedInstanceState) {}
            @Override public void onResume() {}
            @Override public void onPause() {}
        };

        @Override public Fragment asFragment() { return this; }
        @Override public Observable<? extends FragmentViewModel> getFragmentViewModel() { return Observable.just(viewModel); }
        @Override public Observable<Optional<Integer>> bottomAccessoryViewHeight() { return Observable.just(Optional.empty()); }
        @Override public Observable<Boolean> shouldDisplayBottomNavigation() { return Observable.just(true); }
        @Override public Observable<Boolean> handleReset() { return Observable.just(false); }
        @Override public void applyBottomNavigationTranslationY(float translationY) {}
        @Override public void applyBottomInset(int bottomPixels) {}
        @Override public void onAppearTransitionStart() {}
        @Override public void onAppearTransitionEnd() {}
        @Override public void onDisappearTransitionStart() {}
        @Override public void onDisappearTransitionEnd(boolean willBeDestroyed) {}
    }
}
