/*
 * Hosts a WebView in a fragment with a toolbar whose close icon and back, forward and reload items
 * are wired to an InAppBrowserViewModel. The view model is built once in onCreate from the
 * arguments that newInstance writes. On each new view, bind receives the web view, the toolbar and
 * menu click streams, and a subject holding the current confirmation-dialog view model; title,
 * button-state, dialog and loading streams go into one CompositeSubscription that onDestroyView
 * ends. A parent implementing InAppBrowserFragmentHost can supply the WebViewClient that handles
 * the first load.
 */
package com.solletix.core.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.library.reactive.bindings.RxMenuItem;
import com.solletix.core.library.reactive.bindings.RxToolbar;
import com.solletix.core.library.reactive.helpers.WithIndex;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.viewmodels.ConfirmationDialogViewModel;
import com.solletix.core.viewmodels.InAppBrowserViewModel;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.viewmodels.helpers.navigationrequests.ConfirmationDialogRequest;
import com.solletix.core.views.util.AnimationUtil;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class InAppBrowserFragment extends Fragment implements FragmentInterface {

    @Inject
    InAppBrowserViewModel.Factory viewModelFactory;
    @Inject
    StoreTheme storeTheme;
    @Inject
    StoreConfiguration storeConfiguration;
    @Inject
    @Named("mainThread")
    Scheduler mainThread;

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.loading_container)
    ViewGroup loadingContainer;

    private Resources resources;
    private Unbinder unbinder;
    private InAppBrowserViewModel viewModel;
    private CompositeSubscription viewSubscriptions;
    /**
     * Emits the view model after binding and null after onDestroyView; as a BehaviorSubject it
     * replays the latest value to new subscribers, and it completes in onDestroy.
     */
    private final BehaviorSubject<InAppBrowserViewModel> viewModelSubject = BehaviorSubject.create();
    /**
     * Holds the shown confirmation dialog's view model, or null when none is shown; it is refilled
     * after state restore and on each dialog request.
     */
    private BehaviorSubject<ConfirmationDialogViewModel> dialogViewModelSubject = BehaviorSubject.create();
    private MenuItem menuItemBack;
    private MenuItem menuItemForward;
    private MenuItem menuItemReload;

    /**
     * Every show and lookup of the dialog uses this tag, so a dialog restored by the child
     * fragment manager is found again.
     */
    public static final String CONFIRMATION_DIALOG_TAG = "confdial";

    /**
     * Storing the settings as arguments lets onCreate rebuild them through Settings(Bundle), also
     * when the system recreates the fragment.
     */
    public static InAppBrowserFragment newInstance(InAppBrowserViewModel.Settings settings) {
        InAppBrowserFragment fragment = new InAppBrowserFragment();
        fragment.setArguments(settings.toBundle());
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SolletixApplication.getComponent().inject(this);

        // The view model lives as long as the fragment, not the view, and is rebound to each new
        // view in onViewCreated.
        viewModel = viewModelFactory.create(new InAppBrowserViewModel.Settings(getArguments()));
        resources = viewModel.getResources();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_in_app_browser, container, false);
        unbinder = ButterKnife.bind(this, view);

        // A null drawable leaves whatever navigation icon the layout set.
        Drawable closeIcon = resources.getDrawable(R.string.asset_clear);
        if (closeIcon != null)
            toolbar.setNavigationIcon(closeIcon);
        // Creates the menu item fields that onViewCreated passes to RxMenuItem.clicks, so it must
        // run first.
        initializeMenu(toolbar);

        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Navigation buttons are only shown when the view model asks for them
        toolbar.getMenu().setGroupVisible(R.id.menu_group_navigation, viewModel.showNavigation());

        viewSubscriptions = new CompositeSubscription();
        // The callback below adds through this local copy because onDestroyView nulls the field;
        // adding to the already unsubscribed composite then unsubscribes the new subscription at
        // once in RxJava 1 rather than throwing a NullPointerException.
        CompositeSubscription subscriptions = viewSubscriptions;
        viewSubscriptions.add(viewModel.bind(webView,
                RxToolbar.navigationItemClicks(toolbar),
                dialogViewModelSubject,
                RxMenuItem.clicks(menuItemBack),
                RxMenuItem.clicks(menuItemForward),
                RxMenuItem.clicks(menuItemReload)));

        viewModelSubject.onNext(viewModel);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(storeConfiguration.getUserAgent(WebSettings.getDefaultUserAgent(getContext())));
        webView.setWebChromeClient(viewModel.getWebChromeClient());

        viewSubscriptions.add(viewModel.getTitle()
            .subscribe(toolbar::setTitle));

        viewSubscriptions.add(viewModel.onShowConfirmationDialog().subscribe(this::handleDialogRequest));

        // Only the first client emitted is used, and the button-state subscriptions start only
        // after it is installed.
        getWebViewClient().take(1)
            .subscribe(client -> {
                webView.setWebViewClient(viewModel.getWebViewClient(client));
                subscriptions.add(viewModel.isBackButtonEnabled()
                        .subscribe(menuItemBack::setEnabled));
                subscriptions.add(viewModel.isForwardButtonEnabled()
                        .subscribe(menuItemForward::setEnabled));
                subscriptions.add(viewModel.isReloadButtonEnabled()
                        .subscribe(menuItemReload::setEnabled));
                String initialUri = viewModel.getInitialUri();

                //Load first url
                if(client == null)
                    webView.loadUrl(initialUri);
                else
                    Observable.just(true).delaySubscription(0, TimeUnit.MILLISECONDS, mainThread)
                        .subscribe(dummy -> {
                            if (client.shouldOverrideUrlLoading(webView, initialUri))
                                return;
                            webView.loadUrl(initialUri);
                        });
            });

        // WithIndex pairs each value (second) with its index (first); the flag given to Change is
        // false for index 0 and true for index 1, 2 and on, so the first visibility differs from
        // later changes.
        viewSubscriptions.add(viewModel.loadingVisibility().lift(new WithIndex<>())
            .subscribe(tuple -> AnimationUtil.changeVisible(loadingContainer, new Change<>(tuple.second, tuple.first > 0))));
    }

    @Override public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A dialog restored after recreation gets its view model pushed back into the subject so
        // the rebound view model sees it.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(CONFIRMATION_DIALOG_TAG);
        if (fragment instanceof ConfirmationDialogFragment) {
            dialogViewModelSubject.onNext(((ConfirmationDialogFragment) fragment).getViewModel());
        }
    }

    /**
     * A request shows its dialog and publishes its view model; null dismisses any dialog under the
     * tag, with the instanceof check skipping a missing one, then publishes null.
     */
    private void handleDialogRequest(ConfirmationDialogRequest request) {
        if (request != null) {
            ConfirmationDialogFragment fragment = request.getFragment();
            fragment.show(getChildFragmentManager(), CONFIRMATION_DIALOG_TAG);
            dialogViewModelSubject.onNext(fragment.getViewModel());
        } else {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(CONFIRMATION_DIALOG_TAG);
            if (fragment instanceof ConfirmationDialogFragment) {
                ((ConfirmationDialogFragment) fragment).dismiss();
            }
            dialogViewModelSubject.onNext(null);
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        toolbar.setNavigationOnClickListener(null);

        SolletixApplication.getObjectWatcher().watch(toolbar);
        SolletixApplication.getObjectWatcher().watch(webView);

        unbinder.unbind();

        // This also ends the button-state subscriptions added through the local copy; a new
        // composite is made on the next onViewCreated.
        viewSubscriptions.unsubscribe();
        viewSubscriptions = null;

        // skipWhile in getFragmentViewModel drops only leading nulls, so subscribers that already
        // saw the view model now get null.
        viewModelSubject.onNext(null);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        SolletixApplication.getObjectWatcher().watch(viewModel);

        dialogViewModelSubject.onCompleted();
        viewModelSubject.onCompleted();
    }

    @Override public boolean onInterceptBackPressed() {
        // The lookup yields null when no dialog is shown, and the view model gets that null.
        return viewModel.onInterceptBackPressed(webView, (ConfirmationDialogFragment) getChildFragmentManager().findFragmentByTag(CONFIRMATION_DIALOG_TAG));
    }

    @Override public Fragment asFragment() {
        return this;
    }

    @Override public Observable<InAppBrowserViewModel> getFragmentViewModel() {
        return viewModelSubject.skipWhile(vm -> vm == null);
    }

    /**
     * A parent that is not an InAppBrowserFragmentHost yields a single null, which onViewCreated
     * takes as the cue to load the initial URI directly.
     */
    private Observable<WebViewClient> getWebViewClient() {
        Fragment fragment = getParentFragment();
        if(fragment instanceof InAppBrowserFragmentHost)
            return ((InAppBrowserFragmentHost) fragment).getWebViewClient(this);
        else
            return Observable.just(null);
    }

    /**
     * Sharing the navigation group lets one setGroupVisible call show or hide all three; with
     * equal order 0 they appear as added: back, forward, reload.
     */
    private void initializeMenu(Toolbar toolbar) {
        Menu menu = toolbar.getMenu();

        menuItemBack = menu.add(R.id.menu_group_navigation, R.id.action_back, 0, resources.getString(R.string.action_back));
        menuItemBack.setIcon(resources.getDrawable(R.string.asset_chevron_left));
        menuItemBack.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        menuItemForward = menu.add(R.id.menu_group_navigation, R.id.action_forward, 0, resources.getString(R.string.action_forward));
        menuItemForward.setIcon(resources.getDrawable(R.string.asset_chevron_right));
        menuItemForward.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        menuItemReload = menu.add(R.id.menu_group_navigation, R.id.action_reload, 0, resources.getString(R.string.action_reload));
        menuItemReload.setIcon(resources.getDrawable(R.string.asset_reload));
        menuItemReload.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    /**
     * Interface for clients of this fragment to provide a WebViewClient to be used.
     */
    public interface InAppBrowserFragmentHost {
        /**
         * An emitted null makes the fragment load the initial URI itself; only the first emission
         * is used.
         */
        Observable<WebViewClient> getWebViewClient(InAppBrowserFragment fragment);
    }

}
