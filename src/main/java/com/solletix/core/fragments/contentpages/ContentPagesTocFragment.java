/*
 * Shows one content page's table of contents in a form-style component host and logs a
 * content-page view on every resume. newInstance stores the item in the arguments, and onResume
 * and onCreateViewModel both read it back from there. An inset from applyBottomInset is kept in dp
 * and copied into the model as an int when onCreateViewModel runs, so an inset applied later does
 * not reach that model. The navigation hooks all return fixed values.
 */
package com.solletix.core.fragments.contentpages;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.solletix.core.SolletixApplication;
import com.solletix.core.fragments.ComponentFragment;
import com.solletix.core.fragments.NavigationControllerFragmentInterface;
import com.solletix.core.jsonmodels.Content_page_item;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.components.ComponentHostView;
import com.solletix.core.library.components.specs.Component;
import com.solletix.core.library.components.views.FormComponentHostView;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.base.AnyAttachable;
import com.solletix.core.viewmodels.base.AttachableI;
import com.solletix.core.viewmodels.contentpages.ContentPagesTocComponent;
import com.solletix.core.viewmodels.contentpages.ContentPagesTocViewModel;
import com.solletix.core.viewmodels.contentpages.ContentPagesViewModelFactory;
import com.solletix.core.views.util.ViewUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class ContentPagesTocFragment
        extends ComponentFragment<ContentPagesTocViewModel, ContentPagesTocComponent>
        implements NavigationControllerFragmentInterface {

    /**
     * Passed as the dependencies of the detached view model in onCreateViewModel; it has package
     * access so the members injector can assign it.
     */
    @Inject ContentPagesTocViewModel.Dependencies viewModelFactory;
    @Inject AnalyticsTracker analyticsTracker;
    /**
     * Stays 0 until applyBottomInset runs, and is read only when onCreateViewModel builds the
     * model.
     */
    private int bottomInsetDp;

    /**
     * Puts the item into the arguments that onResume and onCreateViewModel later read.
     */
    public static ContentPagesTocFragment newInstance(Content_page_item item) {
        ContentPagesTocFragment fragment = new ContentPagesTocFragment();
        fragment.setArguments(ContentPagesViewModelFactory.bundle(item));
        return fragment;
    }

    /**
     * Injecting in the constructor sets both fields before any lifecycle callback runs; this needs
     * the application component to exist whenever the fragment is instantiated.
     */
    public ContentPagesTocFragment() {
        SolletixApplication.getComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        final Content_page_item item =
                ContentPagesViewModelFactory.item(getArguments());

        // The item is null when the arguments hold none, and then no page view is logged.
        if (item != null) {
            analyticsTracker.viewContentPage(
                    item.getTitle());
        }
    }

    @Override
    public AttachableI.DetachedI<Object, Object, Object, ContentPagesTocViewModel> onCreateViewModel(Bundle savedInstanceState) {
        // Combines the injected dependencies, a model of the arguments plus the current inset, and
        // the constructor reference used to create the view model.
        return new AnyAttachable.Detached<>(
                viewModelFactory,
                new ContentPagesTocViewModel.Model(
                        getArguments(),
                        bottomInsetDp),
                ContentPagesTocViewModel::new);
    }

    @Override
    public Object viewModelBindings() {
        return new ContentPagesTocViewModel.Bindings(
                (FormComponentHostView) getComponentHostView());
    }

    @Override
    protected ComponentHostView<Component<?, ? extends View>> createHostView(Context context, ThemingEngine theming) {
        return new FormComponentHostView<>(context, theming);
    }

    @Override
    public Subscription onViewModelAttached(ContentPagesTocViewModel viewModel) {
        return Subscriptions.unsubscribed();
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    @Override
    public void applyBottomInset(int bottomInsetPx) {
        // The cast truncates the dp value toward zero, so a result such as 23.6 dp is stored as
        // 23.
        bottomInsetDp = (int) ViewUtils.pxToDp(bottomInsetPx);
    }

    @Override
    public Observable<Boolean> handleReset() {
        return Observable.just(false);
    }

    @Override
    public Observable<Boolean> shouldDisplayBottomNavigation() {
        return Observable.just(true);
    }

    @Override
    public void onDisappearTransitionStart() {
        super.onDisappearTransitionStart();
    }

    @Override
    public void onDisappearTransitionEnd(boolean interrupted) {}

    @Override
    public void applyBottomNavigationTranslationY(float translationY) {}

    @Override
    public boolean onInterceptBackPressed() { return false; }

    @Override
    public Observable<Optional<Integer>> bottomAccessoryViewHeight() {
        return Observable.just(Optional.empty());
    }

}
