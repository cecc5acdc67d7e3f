/*
 * Hosts the accounts main screen: it inflates the layout, binds its views with ButterKnife and,
 * once the view exists, takes a view model from the injected provider and wires the toolbar,
 * header and content streams into one CompositeSubscription that lives until onDestroyView. Each
 * distinct view model state picks between the collapsing header with its own toolbar and the
 * separate standard toolbar container. The current view model is published through a
 * BehaviorSubject for the navigation controller, and null is published when the view goes away.
 * Camera permission checks and their results are passed back to the view model through its
 * permission result subject.
 */
package com.solletix.core.fragments.accounts;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.fragments.NavigationControllerFragmentInterface;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.components.views.FormComponentHostView;
import com.solletix.core.library.reactive.bindings.RxToolbar;
import com.solletix.core.library.reactive.helpers.WithIndex;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.theming.Rule;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.library.util.UserPermissions;
import com.solletix.core.ui.Toolbar;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.accounts.AccountsMainContentComponent;
import com.solletix.core.viewmodels.accounts.AccountsMainViewModel;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.views.AccountsMainHeaderView;
import com.solletix.core.views.util.ViewUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class AccountsMainFragment extends Fragment implements NavigationControllerFragmentInterface, AccountsMainHeaderView.PermissionManager {

    /**
     * Key of the int argument read in onCreate; a value of 2 turns on the close button, any other
     * value hides it.
     */
    public static String BACK_ACTION_ICON = "back_action_icon";

    @Inject ThemingEngine themingEngine;
    @Inject Provider<AccountsMainViewModel> viewModelProvider;
    @Inject AnalyticsTracker analyticsTracker;
    @Inject StoreTheme storeTheme;

    @BindView(com.solletix.core.R.id.app_bar_layout) AccountsMainHeaderView mainHeaderView;
    @BindView(R.id.account_main_container)  ViewGroup root;
    @BindView(com.solletix.core.R.id.coordinator_layout) ViewGroup coordinator;
    @BindView(com.solletix.core.R.id.content_container) ViewGroup contentContainer;
    @BindView(com.solletix.core.R.id.toolbar_container) ViewGroup standardToolbarContainer;
    @BindView(com.solletix.core.R.id.toolbar) Toolbar standardToolbar;

    /**
     * Holds every subscription made for the current view; it is created in onViewCreated and
     * unsubscribed and nulled in onDestroyView.
     */
    private CompositeSubscription subs;

    private Unbinder unbinder;
    private AccountsMainViewModel viewModel;
    /**
     * A BehaviorSubject replays the latest value, so a late subscriber to getFragmentViewModel
     * still gets the current view model, or null once the view is destroyed.
     */
    private BehaviorSubject<AccountsMainViewModel> viewModelSubject = BehaviorSubject.create();
    private FormComponentHostView<AccountsMainContentComponent> contentComponentHostView;

    /**
     * Set by the appear and disappear transition callbacks; its negation is passed to
     * viewModel.bind when the view is created.
     */
    private boolean inBackground = false;
    private boolean showCloseButton;

    /**
     * Set through applyBottomInset; while it stays 0 the layout-change handler in onViewCreated
     * does nothing.
     */
    private int bottomInsetPixels = 0;

    /**
     * Stores the icon code in the arguments so it is still there after the fragment is recreated
     * by the system.
     */
    public static AccountsMainFragment newInstance(int backActionIcon) {
        Bundle args = new Bundle();
        args.putInt(BACK_ACTION_ICON, backActionIcon);
        AccountsMainFragment fragment = new AccountsMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses code 1, so the fragment is created without a close button.
     */
    public static AccountsMainFragment newInstance() {
        return AccountsMainFragment.newInstance(1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to finish here, before onViewCreated reads viewModelProvider and
        // storeTheme.
        SolletixApplication.getComponent().inject(this);
        // A back action icon of 2 means the fragment shows a close button
        showCloseButton = getArguments().getInt(BACK_ACTION_ICON, 0) == 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater localInflater = LayoutInflater.from(getActivity());
        View view = localInflater.inflate(com.solletix.core.R.layout.fragment_accounts_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        // After theme rules are applied to the root, its solid background colour is copied to the
        // coordinator and to the header's content scrim. A root background that is not a
        // ColorDrawable leaves both unchanged.
        ThemingUtils.setOnThemeListener(root, new ThemingUtils.OnThemeListener<ViewGroup>() {
            @Override
            public void willApplyRules(ViewGroup view, List<Rule> rules) {

            }

            @Override
            public void didApplyRules(ViewGroup view, List<Rule> rules) {
                Drawable background = view.getBackground();
                if (!(background instanceof ColorDrawable)) {
                    return;
                }
                int color = ((ColorDrawable) background).getColor();
                coordinator.setBackgroundColor(color);
                mainHeaderView.setContentScrimColor(color);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields back to null.
        unbinder.unbind();
        subs.unsubscribe();
        subs = null;
        // Publishing null tells subscribers of getFragmentViewModel that no view model is bound
        // any more.
        this.viewModelSubject.onNext(null);
        contentComponentHostView = null;
        ViewUtils.watchChildViewsRecursively((ViewGroup) getView(), SolletixApplication.getObjectWatcher());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = this.viewModelProvider.get();
        this.subs = new CompositeSubscription();
        // Must run before the bind calls below, because they use contentComponentHostView, which
        // is created here.
        bindSubViews(view);

        Observable<?> toolbarBackClicks = RxToolbar.navigationItemClicks(this.standardToolbar);
        Observable<?> headerBackClicks = this.mainHeaderView.getDismissClicks();
        Observable<Object> closeClicks;

        FrameLayout backButton = this.mainHeaderView.findViewById(R.id.back_button);

        // In close mode the header back button and the toolbar navigation icon both show the close
        // drawable, and clicks on either are merged into one stream for the view model.
        if (showCloseButton) {
            backButton.setVisibility(View.VISIBLE);
            standardToolbar.setNavigationIcon(getContext().getResources().getDrawable(R.drawable.close_button, null));
            ((AppCompatImageView)backButton.findViewById(R.id.back_button_icon)).setImageDrawable(getContext().getResources().getDrawable(R.drawable.close_button, null));
            View backButtonBackground = view.findViewById(R.id.back_button_background);
            // SRC_IN with white turns the button background solid white while keeping its shape.
            backButtonBackground.getBackground().setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            ViewCompat.setElevation(backButtonBackground, 24.0F);
            backButtonBackground.setTranslationZ(6.0F);
            closeClicks = Observable.merge(RxView.clicks(backButton), RxToolbar.navigationItemClicks(this.standardToolbar));

        } else {
            backButton.setVisibility(View.GONE);
            standardToolbar.setNavigationIcon(null);
            // An empty stream means the view model never receives a close event.
            closeClicks = Observable.empty();
        }

        subs.add(viewModel.bind(view.getContext(), this.contentComponentHostView, !this.inBackground, this, closeClicks));
        subs.add(this.mainHeaderView.bindViewModel(viewModel));

        // The content's translationZ follows how far the header has collapsed. For example, with
        // an elevation of 8 and a collapse value of 0.5, translationZ is -4, which leaves an
        // effective height of 4.
        if (storeTheme.isAccountMainContentElevationEnabled()) {
            subs.add(this.mainHeaderView.getPercentageCollapsed()
                    .subscribe(percentageCollapsed -> this.contentContainer.setTranslationZ(percentageCollapsed * (-this.contentContainer.getElevation()))));

        } else {
            this.contentContainer.setElevation(0);
        }

        subs.add(viewModel.getTitle().subscribe(s -> standardToolbar.setTitle(s)));
        // distinctUntilChanged drops repeated states, and WithIndex pairs each state with its
        // position. Only the first state, at index 0, is applied without animation; every later
        // change is animated.
        subs.add(viewModel.getState()
                .distinctUntilChanged()
                .lift(new WithIndex<>())
                .map(state -> new Change<>(state.second, state.first != 0))
                .subscribe(this::handleToolbarChange));

        subs.add(viewModel.getContentComponent().subscribe(contentComponentHostView::update));

        // Grow the content so its bottom isn't hidden behind the bottom inset
        subs.add(com.solletix.core.library.reactive.bindings.RxView.layoutChanges(this.contentComponentHostView).subscribe((ignored) -> {
            // No inset has been reported yet, so no extra space is needed.
            if (this.bottomInsetPixels < 1)
                return;
            int containerHeight = view.getHeight();
            int containerBottom = getRelativeTop(this.contentComponentHostView, view) + this.contentComponentHostView.getHeight();
            int difference = containerBottom - containerHeight;
            // Grows the content only when it overflows the view by less than the inset. For
            // example, with a view height of 1000, a content bottom at 1040 and an inset of 56,
            // the difference is 40, so the minimum height becomes the current height plus 56. The
            // resize is posted so it runs after the current layout pass.
            if (difference > 0 && difference < this.bottomInsetPixels) {
                this.contentComponentHostView.post(() -> {
                    this.contentComponentHostView.setMinimumHeight(this.contentComponentHostView.getHeight() + this.bottomInsetPixels);
                });
            }
        }));

        this.viewModelSubject.onNext(viewModel);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.viewModel != null) {
            this.viewModel.onResume();
        }
        if (viewModel != null) {
            this.subs.add(viewModel.refreshEffectiveAccount()
                    .subscribe(a -> { }, e -> { }));
        }
        analyticsTracker.viewAccountMain();
    }

    private void bindSubViews(View view) {
        ThemingUtils.setNeedsTheme(this.standardToolbar);
        this.contentComponentHostView = new FormComponentHostView<>(view.getContext(), this.themingEngine);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.contentContainer.addView(this.contentComponentHostView, layoutParams);
    }

    private void handleToolbarChange(Change<AccountsMainViewModel.State> change) {
        final ViewGroup view = (ViewGroup) getView();
        // getView is null after the view has been destroyed, for example when a late state
        // arrives.
        if (view == null) {
            return;
        }

        int appBarHeight = ViewUtils.dpToPx(change.value.getAppBarHeightDp());
        // A positive app bar height means the header shows its own toolbar and the separate
        // toolbar container is hidden. A height of 0 collapses the header and shows the container
        // instead.
        boolean showStandardToolbar = appBarHeight > 0;

        // This check and the one before setVisibility(VISIBLE) both read the container's
        // visibility before it is changed below, so they give the same answer. The header is
        // therefore hidden while its parts are changed and shown again afterwards.
        if (standardToolbarContainer.getVisibility() == View.VISIBLE && showStandardToolbar) {
            this.mainHeaderView.setVisibility(View.GONE);
        }

        if (change.animated) {
            // The transition has to begin before the visibility and size changes below, so that it
            // records them and animates them.
            TransitionManager.beginDelayedTransition(view);
        }

        this.mainHeaderView.setLoyaltyInfoVisibility(change.value.showLoyaltyInfo());
        this.mainHeaderView.setLoyaltyPointBalanceVisibility(change.value.showPointsBalance());
        this.mainHeaderView.setLoyaltyMembershipLevelVisibility(change.value.showMembershipLevel());
        this.mainHeaderView.setCardVisibility(change.value.showCustomerCard());
        this.mainHeaderView.setToolbarVisibility(showStandardToolbar);

        if (standardToolbarContainer.getVisibility() == View.VISIBLE && showStandardToolbar) {
            this.mainHeaderView.setVisibility(View.VISIBLE);
        }

        standardToolbarContainer.setVisibility(showStandardToolbar ? View.GONE : View.VISIBLE);
        // Expands the header when its toolbar is shown and collapses it otherwise, in both cases
        // without animation.
        this.mainHeaderView.setExpanded(showStandardToolbar, false);

        ViewGroup.LayoutParams layoutParams = this.mainHeaderView.getLayoutParams();
        // The height in px comes from the state, so a value of 0 leaves the header with no height.
        layoutParams.height = appBarHeight;
        this.mainHeaderView.setLayoutParams(layoutParams);

        this.mainHeaderView.animateViewsIn();
    }

    /**
     * Adds up top offsets while climbing the parent chain until the parent is rootView. For
     * example, a view at top 0 inside a container at top 200 within the root gives 200. myView
     * must be a descendant of rootView.
     */
    private int getRelativeTop(View myView, View rootView) {
        if (myView.getParent() == rootView)
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent(), rootView);
    }

    @Override
    public Observable<AccountsMainViewModel> getFragmentViewModel() {
        // The subject itself is returned, so a subscriber gets the current view model, any later
        // one, and null on destroy.
        return this.viewModelSubject;
    }

    @Override
    public void onAppearTransitionStart() {
        this.inBackground = false;
    }

    @Override
    public void onAppearTransitionEnd() {

    }

    @Override
    public void onDisappearTransitionStart() {
        this.inBackground = true;
    }

    @Override
    public void onDisappearTransitionEnd(boolean isMovingParent) {

    }

    @Override
    public boolean onInterceptBackPressed() {
        return false;
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    @Override
    public void applyBottomInset(int height) {
        // Only stored; it takes effect on the content's next layout change.
        this.bottomInsetPixels = height;
    }

    @Override
    public void applyBottomNavigationTranslationY(float translationY) { }

    @Override
    public Observable<Boolean> shouldDisplayBottomNavigation() {
        // Always asks the host to show the bottom navigation.
        return Observable.just(true);
    }

    @Override
    public Observable<Optional<Integer>> bottomAccessoryViewHeight() {
        return Observable.just(Optional.empty());
    }

    @Override
    public Observable<Boolean> handleReset() {
        // Scrolls the content back to the top and returns true. It returns false when there is no
        // view or no content_container. The container is looked up again by id because the field
        // is typed only as ViewGroup.
        View view = getView();
        if (view == null) {
            return Observable.just(false);
        }
        NestedScrollView contentContainer = view.findViewById(R.id.content_container);
        if (contentContainer == null) {
            return Observable.just(false);
        }
        contentContainer.smoothScrollTo(0,0);
        return Observable.just(true);
    }

    @Override
    public void requestPermission() {
        // If the camera permission is already granted, true is sent at once. Otherwise, on API 23
        // and above, the system is asked and the answer arrives in onRequestPermissionsResult.
        // Below API 23 nothing is sent.
        if (UserPermissions.Companion.isCameraPermissionGranted(this.getContext())) {
            viewModel.getPermissionResultSubject().onNext(true);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.requestPermissions(new String[]{ Manifest.permission.CAMERA }, UserPermissions.REQUEST_PERMISSIONS_FOR_PROFILE_IMAGE_UPDATE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (viewModel == null) return;
        if (requestCode == UserPermissions.REQUEST_PERMISSIONS_FOR_PROFILE_IMAGE_UPDATE) {
            // An empty grantResults array, as when the request is cancelled, counts as denied.
            viewModel.getPermissionResultSubject().onNext(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
