/*
 * Drives the table-of-contents screen for one content page: the page item is restored from the
 * fragment arguments, resolved through the list view model and turned into a
 * ContentPagesTocComponent. The same component stream feeds both component() and
 * navigationRequests(), where toolbar navigation clicks become back requests and row clicks become
 * requests to open the clicked page.
 */
package com.solletix.core.viewmodels.contentpages;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solletix.core.jsonmodels.Content_page_item;
import com.solletix.core.library.components.views.FormComponentHostView;
import com.solletix.core.viewmodels.accounts.ContentPagesListViewModel;
import com.solletix.core.viewmodels.base.BaseViewModel;
import com.solletix.core.viewmodels.base.ComponentViewModel;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.ContentPagesNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rx.Observable;
import rx.Subscription;

public class ContentPagesTocViewModel extends BaseViewModel<ContentPagesTocViewModel.Dependencies, ContentPagesTocViewModel.Model, ContentPagesTocViewModel.Bindings> implements FragmentViewModel, ComponentViewModel<ContentPagesTocComponent> {

    private final Observable<ContentPagesTocComponent> components;

    public static class Model {
        private final Content_page_item item;
        private final int bottomInsetDp;

        public Model(Bundle bundle, int bottomInsetDp) {
            // Null when the stored JSON cannot be parsed or the key is absent; that value is
            // passed to getContentPageItem as is.
            this.item = ContentPagesViewModelFactory.item(bundle);
            this.bottomInsetDp = bottomInsetDp;
        }
    }

    public static class Bindings {
        public final FormComponentHostView<?> view;

        public Bindings(FormComponentHostView<?> formComponentHostView) {
            this.view = formComponentHostView;
        }
    }

    public static class Dependencies extends ContentPagesViewModelFactory {
        public final ContentPagesListViewModel listViewModel;
        public final Context context;

        @Inject
        public Dependencies(ContentPagesListViewModel listViewModel, Context context) {
            this.listViewModel = listViewModel;
            this.context = context;
        }
    }

    public ContentPagesTocViewModel(Dependencies dependencies, Model model, Bindings bindings, Function1<? super Subscription, Unit> subscriptionCollector) {
        super(dependencies, model, bindings);
        // replay(1).refCount() lets component() and the switchMap in navigationRequests share one
        // upstream subscription, and a subscriber that arrives later still receives the most
        // recent component while at least one other subscriber is active.
        this.components = dependencies.listViewModel.getContentPageItem(model.item)
                .map(item -> ContentPagesTocComponent.create(item, model.bottomInsetDp))
                .replay(1)
                .refCount();
    }

    @Override
    public ContentPagesTocViewModel.Model unbind() {
        // Hands back the same Model, so a rebuilt view model restores the same item and bottom
        // inset.
        return getModel();
    }

    @Override
    public void onCreate(Fragment fragment, Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public Observable<String> focusRequests() {
        return Observable.empty();
    }

    @Override
    public Observable<ContentPagesTocComponent> component() {
        return components;
    }

    @Override
    public Observable<NavigationRequest> navigationRequests() {
        // switchMap drops the click stream of an older component once a new one is emitted, so
        // only the component currently shown produces navigation requests.
        return Observable.merge(
                ContentPagesTocComponent.getNavigationItemClicks(getBindings().view).map(__ -> BackRequest.INSTANCE),
                components.switchMap(component -> component.itemClicks(getBindings().view)).map(ContentPagesNavigationRequest::create));
    }

}
