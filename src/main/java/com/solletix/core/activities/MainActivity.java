/*
 * Runs the app's main screen. It injects its collaborators, sets up the window for a splash or a
 * plain start, builds the layout, and gives a view model streams of the fragments it hosts. The
 * view model then drives the screen through observables: launch finished, reset, cart open and
 * close, slide-over pushes, overlay show and hide, dialogs and snackbars. All of these are
 * subscribed in setUpViewModel and held in one Subscription that onDestroy releases. Fragments
 * live in four containers: content, a right-hand drawer holding the cart, a bottom slide-over, and
 * a full-screen overlay. The last two are managed by PresentationContext objects, and each saves
 * and restores its state under its own bundle key.
 */
package com.solletix.core.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.fragments.CartFragment;
import com.solletix.core.fragments.FragmentInterface;
import com.solletix.core.fragments.FullscreenOverlayFragment;
import com.solletix.core.fragments.SortingAndFilterListFragment;
import com.solletix.core.fragments.checkout.CheckoutContainerFragment;
import com.solletix.core.fragments.navigation.ContentFragment;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.presentation.PresentationContext;
import com.solletix.core.library.push.NotificationsApiController;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.util.AccessibilityHelper;
import com.solletix.core.library.util.F;
import com.solletix.core.util.SplashHelper;
import com.solletix.core.viewmodels.MainActivityViewModel;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.viewmodels.helpers.navigationrequests.ConfirmationDialogRequest;

import java.lang.reflect.Field;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.Subscriptions;

/**
 * Main App Activity.
 * MainActivity hosts the content screen, the cart drawer and the slide-over and overlay fragments.
 */

public class MainActivity extends AppCompatActivity {

    /**
     * Keys of the nested bundles in which onSaveInstanceState stores the slide-over and overlay
     * contexts' state; restoreInstanceState reads them back.
     */
    public static final String OVERLAY_BUNDLE_KEY = "OVERLAY_BUNDLE_KEY";
    public static final String SLIDE_OVER_BUNDLE_KEY = "SLIDE_OVER_BUNDLE_KEY";

    @Inject Resources resources;
    @Inject NotificationsApiController notificationsApiController;
    /**
     * Runs the delayed overlay dismissal. windowSetupRunnable holds that pending task, or null
     * when none is waiting, and onPause runs it at once instead of waiting.
     */
    private Handler windowHandler;
    private Runnable windowSetupRunnable;

    /**
     * Arguments to setUpWindow. Any value other than SPLASH_SETUP falls through to the basic
     * setup.
     */
    public static final int SPLASH_SETUP = 0;
    public static final int BASIC_SETUP = 1;

    /**
     * Tag for the single dialog slot: showDialog removes any fragment under this tag before it
     * shows a new one.
     */
    private final static String DIALOG_TAG = "mainActivity:dialog";

    /**
     * Injected as a Provider rather than as an instance. onCreate calls get() once and keeps the
     * result in viewModel.
     */
    @Inject Provider<MainActivityViewModel> viewModelProvider;
    private MainActivityViewModel viewModel;

    /**
     * A BehaviorSubject, so a late subscriber still receives the current content fragment. It
     * holds null after a reset.
     */
    private final BehaviorSubject<ContentFragment> contentFragmentSubject = BehaviorSubject.create();
    /**
     * A PublishSubject does not replay, so getCartFragment prepends any cart already in the drawer
     * for subscribers that arrive late.
     */
    private final PublishSubject<CartFragment> cartFragmentSubject = PublishSubject.create();
    /**
     * Emits true once the drawer has finished opening and false once it has closed. Both come from
     * the listener added for each open-cart event.
     */
    final PublishSubject<Boolean> cartOpenSubject = PublishSubject.create();

    private PresentationContext<FullscreenOverlayFragment> overlayPresentationContext;
    private PresentationContext<FragmentInterface> slideOverPresentationContext;

    DrawerLayout drawerLayout;
    private ViewGroup slideOverContainer;
    private ViewGroup overlayContainer;
    /**
     * Holds every view model subscription made in setUpViewModel, released together in onDestroy.
     */
    private Subscription subscriptions;
    @Inject StoreTheme storeTheme;
    @Inject AnalyticsTracker analyticsTracker;


    public static MainActivity newInstance() {
        return new MainActivity();
    }

    @Override protected void onCreate(Bundle bundle) {
        // Injection comes first because setUpWindow below already reads resources and storeTheme.
        SolletixApplication.getComponent().inject(this);
        windowHandler = new Handler();

        requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  // hide our own action bar
        setUpWindow(SplashHelper.hasSplashScreen(resources)? SPLASH_SETUP: BASIC_SETUP);

        ThemingEngine.init(this);
        // The view model must exist before super.onCreate, because it decides whether the saved
        // state is passed on to it.
        viewModel = viewModelProvider.get();

        //discard the saved state when the view model says it should not be restored
        if( bundle != null && !viewModel.shouldRestoreSavedInstanceState()) {
            // A null bundle makes super.onCreate start without the saved fragments and also skips
            // restoreInstanceState further down.
            bundle = null;
        }
        super.onCreate(bundle);

        //sync with fragmentManager
        ContentFragment contentFragment = (ContentFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
        if(contentFragment != null) {
            contentFragmentSubject.onNext(contentFragment);
        }

        setContentView(R.layout.activity_main);
        setUpViews();

        // Both contexts need the containers found by setUpViews, so they are built only after
        // setContentView.
        overlayPresentationContext = PresentationContext.createOverlay(overlayContainer, getSupportFragmentManager());
        slideOverPresentationContext = PresentationContext.createBottomSlideOver(slideOverContainer, getSupportFragmentManager());

        // Restoring waits until both presentation contexts exist, because each one receives its
        // own nested bundle.
        if( bundle != null) {
            restoreInstanceState(bundle);
        }

        // Binding uses the contexts' presentedFragment streams, so it must come after they are
        // created.
        setUpViewModel();

        //triggering Launch
        viewModel.performLaunch(getIntent());

        // Get Push Token
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, result -> {
            String newToken = result.getToken();
            notificationsApiController.setToken(newToken);
        });
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //trigger Launch again w/o savedInstanceState.
        viewModel.performLaunch(intent);
    }

    /**
     * The view model restores first, then each presentation context. getBundle returns null for a
     * key that was never saved, and that null is passed on as it is.
     */
    @SuppressWarnings("unchecked") private void restoreInstanceState(Bundle bundle) {
        viewModel.onRestoreInstanceState(bundle, getSupportFragmentManager());
        if( slideOverPresentationContext != null) {
            Bundle slideOverBundle = bundle.getBundle(SLIDE_OVER_BUNDLE_KEY);
            slideOverPresentationContext.onRestoreInstanceState(slideOverBundle);
        }
        if( overlayPresentationContext != null) {
            Bundle overlayBundle = bundle.getBundle(OVERLAY_BUNDLE_KEY);
            overlayPresentationContext.onRestoreInstanceState(overlayBundle);
        }
    }

    @Override protected void onResume() {
        super.onResume();
        analyticsTracker.applicationDidBecomeActive();
    }

    /**
     * The view model resumes here, once the hosted fragments are resumed, rather than in onResume.
     */
    @Override protected void onResumeFragments() {
        super.onResumeFragments();
        viewModel.onResume();
    }

    /**
     * On success this installs a fresh content fragment and a fresh cart; on failure the screen is
     * left as it is.
     */
    private void onLaunchDidFinish(boolean launchDidSucceed) {
        if (launchDidSucceed) {

            final ContentFragment contentFragment = new ContentFragment();

            // commitNow attaches the fragment synchronously, so subscribers of
            // contentFragmentSubject receive a fragment that is already in the manager.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_container, contentFragment)
                    .commitNow();

            contentFragmentSubject.onNext(contentFragment);

            setUpCart();

            analyticsTracker.applicationFinishedLoading();
        }
    }

    private void setUpCart() {
        CartFragment cartFragment = new CartFragment();
        setCartFragment(cartFragment);
    }

    /**
     * Removes the cart, which also closes the drawer, and dismisses the slide-over without
     * animation. It then lets the current content fragment reset and emits null so that
     * subscribers drop it.
     */
    private void onResetAppState() {
        setCartFragment(null);
        dismissSlideOverFragment(false);
        if (contentFragmentSubject.hasValue()) {
            F.ifSome(contentFragmentSubject.getValue(), ContentFragment::onResetAppState);
            contentFragmentSubject.onNext(null);
        }
    }

    private void setUpViewModel() {

        // Both contexts are needed for their presentedFragment streams. Without them nothing is
        // bound here.
        if (slideOverPresentationContext== null || overlayPresentationContext==null){
            return;
        }

        Subscription activitySub = viewModel.bind(
                this,
                contentFragmentSubject,
                getCartFragment(),
                slideOverPresentationContext.presentedFragment(),
                overlayPresentationContext.presentedFragment()
        );
        // Each open event is paired with the latest cart. startWith(null) lets an open that comes
        // before any cart still pass through, with a null cart.
        Subscription openCartSub = viewModel.onOpenCart()
                .withLatestFrom(getCartFragment().startWith((CartFragment) null), (ignore, cartFragment) -> cartFragment)
                .subscribe(cartFragment -> {
                    if (cartFragment != null) {
                        cartFragment.onWillAppear();
                    }
                    // A new listener is added for each open event and removes itself on the first
                    // close that follows, so open and close pairs do not pile listeners onto the
                    // drawer.
                    drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                        @Override public void onDrawerOpened(View drawerView) {
                            super.onDrawerOpened(drawerView);
                            // True is emitted only when the open animation has finished, not when
                            // openCart is called.
                            cartOpenSubject.onNext(true);
                            if (cartFragment != null) {
                                AccessibilityHelper.Companion.focusAndReadOutView(cartFragment.getRootLayout());
                                if(cartFragment.getToolbar() != null) {
                                    cartFragment.getToolbar().announceForAccessibility(cartFragment.getToolbar().getTitle());
                                }
                            }
                        }

                        @Override public void onDrawerClosed(View drawerView) {
                            super.onDrawerClosed(drawerView);
                            cartOpenSubject.onNext(false);
                            drawerLayout.removeDrawerListener(this);
                        }
                    });
                    // The listener is registered before the drawer opens, so its onDrawerOpened
                    // callback cannot be missed.
                    openCart();
                });

        // Mirrors the open path: the latest cart, or null if there is none yet, is told it will
        // disappear before the drawer closes.
        Subscription closeCartSub = viewModel.onCloseCart()
                .withLatestFrom(getCartFragment().startWith((CartFragment) null), (ignore, cartFragment) -> cartFragment)
                .subscribe(cartFragment -> {
                    if (cartFragment != null) {
                        cartFragment.onWillDisAppear();
                    }
                    closeCart();
                });

        Subscription pushSlideOverSub = viewModel.onPushSlideOverNavigationFragment()
                .subscribe(fragment -> setSlideOverFragment(fragment, true));

        Subscription showOverlaySub = viewModel.onShowFullscreenOverlayFragment()
                .subscribe(this::showFullscreenOverlayFragment);

        Subscription showDialogSub = viewModel.onShowDialog()
                .subscribe(this::showDialog);

        // needsSession is subscribed with no handler, so it is kept alive only for the work its
        // stream does. Snackbars are built against the overlay container.
        subscriptions = Subscriptions.from(activitySub, openCartSub, closeCartSub, pushSlideOverSub, showOverlaySub,
                viewModel.onLaunchDidFinish().subscribe(this::onLaunchDidFinish),
                viewModel.onResetAppState().subscribe(ignored -> onResetAppState()),
                viewModel.needsSession().subscribe(),
                showDialogSub,
                viewModel.snackbars(overlayContainer).subscribe(BaseTransientBottomBar::show),
                viewModel.onDeveloperCrash().subscribe(sth -> triggerDeveloperCrash()));
    }

    private void setUpViews() {
        bindSubviews();

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout !=null) {
            drawerLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            // Uses reflection so that the cart drawer can span the whole width.
            fixMinDrawerMargin(drawerLayout);
            // The theme's scrim alpha is scaled to 0–255 before it is applied; for example, 0.4
            // gives (int) 102.0, which is 102.
            drawerLayout.setScrimColor(ColorUtils.setAlphaComponent(Color.BLACK, (int)(255 * storeTheme.getScrimAlpha())));
            // Locking the drawer closed stops the user from swiping the cart open; openCart and
            // closeCart still move it from code.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerLayout.setFocusableInTouchMode(false);
        }
    }

    /**
     * Any state that is not SPLASH_SETUP gets the basic setup.
     */
    public void setUpWindow(int state) {
        switch(state) {
            case SPLASH_SETUP:
                setUpWindowForSplashScreen();
                break;
            case BASIC_SETUP:
            default:
                setUpWindowForBasicUsage();
                break;
        }
    }

    public void setUpWindowForBasicUsage() {
        //restore default theme behavior
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The status bar colour is skipped while storeTheme is unset, as it is after onDestroy,
        // but the window flags above are still applied.
        if(storeTheme == null) {
            return;
        }

        getWindow().setStatusBarColor(storeTheme.getColors().statusBarColor());
    }

    public void setUpWindowForSplashScreen() {
        final Drawable splashDrawable = resources.getDrawable(R.string.asset_splash_background);

        if( splashDrawable == null) {
            //when a custom splash item is not specified, then behavior matches defaults of non splash screen.
            if(storeTheme == null) {
                return;
            }

            getWindow().setStatusBarColor(storeTheme.getColors().statusBarColor());
        } else {
            // With a custom splash asset, only system bar background drawing is turned on and the
            // status bar colour is left unchanged.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        viewModel.onSaveInstanceState(outState);

        // Each context writes into a fresh nested bundle, which restoreInstanceState later looks
        // up by the same key.
        if( slideOverPresentationContext != null) {
            final Bundle slideOverBundle = new Bundle();
            slideOverPresentationContext.onSaveInstanceState(slideOverBundle);
            outState.putBundle(SLIDE_OVER_BUNDLE_KEY, slideOverBundle);
        }
        if( overlayPresentationContext != null) {
            final Bundle overlayBundle = new Bundle();
            overlayPresentationContext.onSaveInstanceState(overlayBundle);
            outState.putBundle(OVERLAY_BUNDLE_KEY, overlayBundle);
        }

        // Locks the drawer in its current position, so the user can swipe it neither open nor
        // closed.
        if (isCartOpen()) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public View onCreateView(String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Pauses the content fragment and both presentation contexts. Any sorting and filter list in
     * the slide-over is dismissed without animation.
     */
    @Override protected void onPause() {
        super.onPause();
        F.ifSome(contentFragmentSubject.getValue(), ContentFragment::onPause);
        PresentationContext<FragmentInterface> slideOverContext = slideOverPresentationContext;
        if (slideOverContext != null) {
            slideOverContext.onPause();

            FragmentInterface currentPresentedFragment = slideOverContext.currentPresentedFragment();
            //dismiss SortingAndFilterListFragment
            if (currentPresentedFragment instanceof SortingAndFilterListFragment){
                slideOverContext.dismiss(false);
            }
        }
        Runnable runnable = windowSetupRunnable;
        if (runnable != null) {
            windowHandler.removeCallbacks(runnable);
            // The callback is removed before it runs, so the handler cannot run it a second time.
            // The window is back to the basic setup and the overlay is dismissed before the pause
            // finishes.
            runnable.run();
        }
        F.ifSome(overlayPresentationContext, PresentationContext::onPause);
        viewModel.onPause();
        analyticsTracker.applicationWillBecomeInactive();
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // The view model is passed to the object watcher before the reference to it is dropped
        // below.
        SolletixApplication.getObjectWatcher().watch(viewModel);

        //avoid leaking Handler with Runnable
        windowHandler.removeCallbacks(windowSetupRunnable);
        windowHandler = null;
        windowSetupRunnable = null;

        drawerLayout = null;
        overlayContainer = null;
        slideOverContainer = null;

        subscriptions.unsubscribe();
        subscriptions = null;
        viewModel = null;
        viewModelProvider = null;
        // Completing the subject also ends the streams built on it, such as those returned by
        // getCartFragment.
        cartFragmentSubject.onCompleted();
        overlayPresentationContext = null;
        slideOverPresentationContext = null;

        storeTheme = null;
        analyticsTracker = null;
    }

    @Override public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentInterface slideOverFragment = (FragmentInterface) fragmentManager.findFragmentById(R.id.slide_over_container);
        CartFragment cartFragment = (CartFragment) fragmentManager.findFragmentById(R.id.right_drawer);
        ContentFragment contentFragment = (ContentFragment) fragmentManager.findFragmentById(R.id.content_container);
        FullscreenOverlayFragment overlayFragment = (FullscreenOverlayFragment) fragmentManager.findFragmentById(R.id.overlay_container);

        // The fragment found in each container, or null, goes to the view model. The activity
        // finishes with its exit transition only when the view model does not take the back press.
        if ( !viewModel.onInterceptBackPressed(slideOverFragment, cartFragment, contentFragment, overlayFragment)) {
            // There is no action required for the back-press, finish activity.
            supportFinishAfterTransition();
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewModel.onActivityResult(requestCode, resultCode, data);
    }

    private void bindSubviews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        slideOverContainer = findViewById(R.id.slide_over_container);
        overlayContainer = findViewById(R.id.overlay_container);
    }

    /**
     * A non-null fragment replaces the drawer's content and is emitted. Null closes the drawer,
     * removes any existing cart and emits null only if a cart was there. commit() runs later, so
     * the emission comes before the transaction takes effect.
     */
    public void setCartFragment(CartFragment fragment) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.right_drawer, fragment);
            fragmentTransaction.commit();
            cartFragmentSubject.onNext(fragment);
        } else {
            closeCart();
            Fragment cartFragment = getSupportFragmentManager().findFragmentById(R.id.right_drawer);
            if (cartFragment != null) {
                getSupportFragmentManager().beginTransaction()
                    .remove(cartFragment)
                    .commit();
                cartFragmentSubject.onNext(null);
            }
        }
    }

    /**
     * Sets and presents a slide-over fragment in the Slide Over PresentationContext
     * @param fragment fragment set to Slide Over. The current one is dismissed when given none
     * @param animated should use a Slide Transitions
     */
    public void setSlideOverFragment(FragmentInterface fragment, boolean animated) {
        if (slideOverPresentationContext == null) { return; }

        if (fragment != null) {
            slideOverPresentationContext.present(fragment, animated);
        } else {
            // The presented fragment is read before dismissal. When checkout closes while the cart
            // drawer is still open, the cart is told it is appearing again.
            FragmentInterface currentPresentedFragment = slideOverPresentationContext.currentPresentedFragment();
            slideOverPresentationContext.dismiss(animated);
            if( currentPresentedFragment instanceof CheckoutContainerFragment) {
                if(isCartOpen()) {
                    Fragment cartFragment = getSupportFragmentManager().findFragmentById(R.id.right_drawer);
                    if (cartFragment instanceof CartFragment) {
                        ((CartFragment)cartFragment).onWillAppear();
                    }
                }
            }
        }
    }

    public void dismissSlideOverFragment(boolean animated) {
        setSlideOverFragment(null, animated);
    }


    @Override public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.d("memory", "Trim memory for level: "+ Integer.toString(level));
    }

    /**
     * Forces to 0 Non Overlaying Drawer margin from left. Only logs an error if changing systemVersion
     * makes the ability to do this no longer possible.
     */
    public static void fixMinDrawerMargin(DrawerLayout drawerLayout) {
        try {
            // Reads a private field by name. If the field cannot be found or set, the exception is
            // caught and logged, and the default margin stays in place.
            Field mMinDrawerMargin = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            mMinDrawerMargin.setAccessible(true);
            mMinDrawerMargin.set(drawerLayout, 0);
            drawerLayout.requestLayout();
        } catch (Exception e) {
            Log.e("CartFragment", "Could not force minMargin to 0 for DrawerLayout", e);
        }
    }

    public void openCart() {
        drawerLayout.openDrawer(Gravity.END);
    }

    /**
     * Gravity.END refers to the right-hand drawer that hosts the cart.
     */
    public boolean isCartOpen() {
        return drawerLayout.isDrawerOpen(Gravity.END);
    }

    public void closeCart() {
        drawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * Example: a hide followed by a show within 100 ms. The hide posts the dismissal task, and the
     * show removes it, so the overlay never leaves and no new fragment is created.
     */
    public void showFullscreenOverlayFragment(Change<Boolean> showAsOverlayChange) {
        if (overlayPresentationContext == null) { return; }

        if (showAsOverlayChange.value) {
            // A show that follows a hide within the delay below keeps the overlay that was waiting to leave: its view
            // model takes the new state (a replace would only take the old overlay away).
            if (windowSetupRunnable != null && overlayPresentationContext.isPresenting()) {
                windowHandler.removeCallbacks(windowSetupRunnable);
                windowSetupRunnable = null;
                return;
            }
            FullscreenOverlayFragment fullscreenOverlay = new FullscreenOverlayFragment();
            overlayPresentationContext.present(fullscreenOverlay, showAsOverlayChange.animated);
        }  else if (overlayPresentationContext.isPresenting()) {
            // Restores the basic window setup and dismisses the overlay after a short delay.
            if( windowSetupRunnable == null) {
                // Only one task is created at a time. It uses the animated flag of the hide call
                // that created it and clears the field itself when it runs.
                windowSetupRunnable = () -> {
                    setUpWindow(BASIC_SETUP);
                    overlayPresentationContext.dismiss(showAsOverlayChange.animated);
                    windowSetupRunnable = null;
                };
            }
            // Dismissal waits 100 ms, which leaves room for a following show to cancel it.
            F.ifSome(windowHandler, h -> h.postDelayed(windowSetupRunnable, 100));
        }
    }

    public void showDialog(ConfirmationDialogRequest confirmationRequest) {
        // Only one dialog is kept under DIALOG_TAG. The previous one is removed before the new one
        // is shown, and both transactions are queued in that order.
        hideDialog();

        confirmationRequest.getFragment().show(getSupportFragmentManager(), DIALOG_TAG);
    }

    public void hideDialog() {
        Fragment previousDialog = getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);

        if (previousDialog != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(previousDialog)
                    .commit();
        }
    }

    /**
     * Subscribers receive the cart already in the drawer first, if there is one, and then every
     * later cart or null. Otherwise they receive only future emissions.
     */
    public Observable<CartFragment> getCartFragment() {
        final Fragment existingFragment = getSupportFragmentManager().findFragmentById(R.id.right_drawer);
        if (existingFragment instanceof CartFragment) {
            return cartFragmentSubject.startWith((CartFragment) existingFragment);
        } else {
            return cartFragmentSubject;
        }
    }

    /**
     * No current value is replayed: a subscriber sees only changes that come after it subscribes.
     */
    public Observable<Boolean> getCartIsOpen() {
        return cartOpenSubject;
    }

    private void triggerDeveloperCrash() {
        // Posted to the handler so that the exception is thrown from the main loop, outside the Rx
        // subscriber that called this method.
        windowHandler.post(() -> {
            throw new RuntimeException("Crash caused by DeepLink hs://dev/crash");
        });
    }
}
