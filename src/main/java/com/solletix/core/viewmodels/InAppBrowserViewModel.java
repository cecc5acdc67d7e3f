/*
 * Backs an in-app WebView browser screen: Settings holds the page url, title mode, navigation bar
 * and exit-confirmation options and round-trips through a Bundle, and Factory pairs it with
 * injected Resources. getWebViewClient must be called before the back, forward, reload and loading
 * observables are read, because ViewClient's constructor is what assigns their fields. bind
 * connects the toolbar clicks to the WebView and builds the exit and dialog streams, so it must
 * run before onShowConfirmationDialog, navigationRequests or onInterceptBackPressed. Exit clicks
 * and terminal back presses become a BackRequest either directly or, with confirmExit, only after
 * the confirmation dialog reports a positive result.
 */
package com.solletix.core.viewmodels;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.solletix.core.R;
import com.solletix.core.fragments.ConfirmationDialogFragment;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.webview.WebViewClientWrapper;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.ConfirmationDialogRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.Subscriptions;

public class InAppBrowserViewModel implements FragmentViewModel {

    /**
     * Configuration object for the ViewModel.
     *
     * @see InAppBrowserViewModel
     */
    public static class Settings {

        @IntDef(value = {DEFAULT, PAYMENT})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
        }

        public static final int DEFAULT = 0;
        public static final int PAYMENT = 1;

        /**
         * Returns a quick-start settings object with the provided url and default settings
         */
        public static Settings defaultSettings(String url) {
            // Shows the document title, no static title, shows navigation, asks for no exit
            // confirmation and uses the DEFAULT type; the -1 dialog resource ids are only read
            // when confirmExit is true, so they stay unused here.
            return new Settings(url, true, null, true, false, -1, -1, -1, DEFAULT);
        }

        /**
         * The same keys are used by toBundle and by Settings(Bundle), so changing one breaks
         * reading bundles written with the old key.
         */
        private static final String KEY_URL = "uri";
        private static final String KEY_SHOWDOCUMENTTITLE = "showdocumenttitle";
        private static final String KEY_STATICTITLE = "statictitle";
        private static final String KEY_SHOWNAVIGATION = "shownavigation";
        private static final String KEY_CONFIRMEXIT = "confirmexit";
        private static final String KEY_CONFIRMMESSAGE = "confirmmessage";
        private static final String KEY_CONFIRMTITLE = "confirmtitle";
        private static final String KEY_CONFIRMACTION = "confirmaction";
        private static final String KEY_TYPE = "type";

        /**
         * uri of the page to open
         */
        public final String url;
        /**
         * should the document title be shown ?
         */
        public final boolean showDocumentTitle;
        /**
         * what title to show if not document title
         */
        public final String staticTitle;
        /**
         * should the navigation (back/reload/forward) bar be visible?
         */
        public final boolean showNavigation;
        /**
         * should the in-app browser show a confirm dialog on exit?
         */
        public final boolean confirmExit;
        /**
         * ResId of the confirm dialogs title
         */
        @StringRes
        public final int confirmTitle;
        /**
         * ResId of the confirm dialogs message
         */
        @StringRes
        public final int confirmMessage;
        /**
         * ResId of the confirm dialogs action message
         */
        @StringRes
        public final int confirmAction;

        /**
         * Type of the in-app browser
         */
        @Type
        public final int type;

        public Settings(String url, boolean showDocumentTitle, String staticTitle, boolean showNavigation, boolean confirmExit, @StringRes int confirmTitle, @StringRes int confirmMessage, @StringRes int confirmAction, @Type int type) {
            this.url = url;
            this.showDocumentTitle = showDocumentTitle;
            this.staticTitle = staticTitle;
            this.showNavigation = showNavigation;
            this.confirmExit = confirmExit;
            this.confirmTitle = confirmTitle;
            this.confirmMessage = confirmMessage;
            this.confirmAction = confirmAction;
            this.type = type;
        }

        /**
         * Reverses toBundle, and any absent key falls back to the Bundle default of false, 0 or
         * null; a bundle without KEY_TYPE therefore yields type 0, which is DEFAULT.
         */
        public Settings(Bundle args) {
            this.url = args.getString(KEY_URL);
            this.showDocumentTitle = args.getBoolean(KEY_SHOWDOCUMENTTITLE);
            this.staticTitle = args.getString(KEY_STATICTITLE);
            this.showNavigation = args.getBoolean(KEY_SHOWNAVIGATION);
            this.confirmExit = args.getBoolean(KEY_CONFIRMEXIT);
            this.confirmTitle = args.getInt(KEY_CONFIRMTITLE);
            this.confirmMessage = args.getInt(KEY_CONFIRMMESSAGE);
            this.confirmAction = args.getInt(KEY_CONFIRMACTION);
            this.type = args.getInt(KEY_TYPE);
        }

        /**
         * Writes this setting to a bundle.
         */
        public Bundle toBundle() {
            Bundle args = new Bundle();
            args.putString(KEY_URL, this.url);
            args.putBoolean(KEY_SHOWDOCUMENTTITLE, this.showDocumentTitle);
            args.putString(KEY_STATICTITLE, this.staticTitle);
            args.putBoolean(KEY_SHOWNAVIGATION, this.showNavigation);
            args.putBoolean(KEY_CONFIRMEXIT, this.confirmExit);
            args.putInt(KEY_CONFIRMTITLE, this.confirmTitle);
            args.putInt(KEY_CONFIRMMESSAGE, this.confirmMessage);
            args.putInt(KEY_CONFIRMACTION, this.confirmAction);
            args.putInt(KEY_TYPE, this.type);

            return args;
        }

        /**
         * Compares all nine fields, the same set hashCode hashes, so equal settings always produce
         * equal hash codes.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Settings settings = (Settings) o;
            return showDocumentTitle == settings.showDocumentTitle &&
                    showNavigation == settings.showNavigation &&
                    confirmExit == settings.confirmExit &&
                    confirmTitle == settings.confirmTitle &&
                    confirmMessage == settings.confirmMessage &&
                    confirmAction == settings.confirmAction &&
                    type == settings.type &&
                    Objects.equals(url, settings.url) &&
                    Objects.equals(staticTitle, settings.staticTitle);
        }

        @Override
        public int hashCode() {

            return Objects.hash(url, showDocumentTitle, staticTitle, showNavigation, confirmExit, confirmTitle, confirmMessage, confirmAction, type);
        }
    }

    /**
     * Injected holder of Resources that hands the same Resources to every view model it creates.
     */
    public static class Factory {

        private final Resources resources;

        @Inject
        public Factory(Resources resources) {

            this.resources = resources;
        }

        public InAppBrowserViewModel create(Settings settings) {

            return new InAppBrowserViewModel(settings, resources);
        }

    }

    private final Settings settings;
    private final Resources resources;

    /**
     * A BehaviorSubject replays the latest title to late subscribers of getTitle; it has no
     * initial value, so nothing is emitted until ChromeClient receives a title.
     */
    private final BehaviorSubject<String> documentTitleSubject;

    /**
     * These stream fields are set by bind and set back to null when bind's subscription is
     * unsubscribed.
     */
    private Observable<ConfirmationDialogViewModel> dialogViewModel;

    private Observer<Object> dismissDialogObserver;
    private Observer<Object> terminalBackPressObserver;
    private Observable<ConfirmationDialogRequest> dialogRequests;

    /**
     * Assigned in the ViewClient constructor, so they are null until getWebViewClient is called,
     * and each further call replaces them with the new client's subjects.
     */
    private Observable<Boolean> webViewCanGoBack;
    private Observable<Boolean> webViewCanGoForward;
    private Observable<Boolean> webViewIsLoading;
    private Observable<Boolean> webViewIsPresentable;

    private Observable<Object> exitButtonClicks;

    private final PublishSubject<Object> loadingFinished;

    public InAppBrowserViewModel(Settings settings, Resources resources) {

        this.settings = settings;
        this.resources = resources;

        this.documentTitleSubject = BehaviorSubject.create();
        this.loadingFinished = PublishSubject.create();
    }

    public String getInitialUri() {

        return this.settings.url;
    }

    public Observable<String> getTitle() {

        // With showDocumentTitle the stream follows every page title; otherwise it emits
        // staticTitle once.
        return this.settings.showDocumentTitle ? this.documentTitleSubject : Observable.just(this.settings.staticTitle);
    }

    public boolean showNavigation() {

        return this.settings.showNavigation;
    }

    public WebViewClient getWebViewClient(@Nullable WebViewClient wrappedClient) {

        // A null argument is replaced by a plain WebViewClient so the wrapper always has a client
        // to delegate to.
        if (wrappedClient == null) {
            wrappedClient = new WebViewClient();
        }

        return new ViewClient(wrappedClient);
    }

    /**
     * Passes each page callback to the wrapped client through super, then publishes the WebView's
     * navigation state to the view model's observables.
     */
    private class ViewClient extends WebViewClientWrapper {

        private final BehaviorSubject<Boolean> canGoBack;
        private final BehaviorSubject<Boolean> canGoForward;
        private final BehaviorSubject<Boolean> isLoading;
        private final BehaviorSubject<Boolean> isPresentable;

        public ViewClient(WebViewClient wrappedWebViewClient) {
            super(wrappedWebViewClient);

            // Every subject starts at false, so back and forward are disabled and the page counts
            // as not presentable until the first page event.
            canGoBack = BehaviorSubject.create(false);
            webViewCanGoBack = canGoBack;

            canGoForward = BehaviorSubject.create(false);
            webViewCanGoForward = canGoForward;

            isLoading = BehaviorSubject.create(false);
            webViewIsLoading = isLoading;

            isPresentable = BehaviorSubject.create(false);
            webViewIsPresentable = isPresentable;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            isLoading.onNext(false);
            // isPresentable goes to true on the first finished page and nothing sets it back to
            // false, so the loading indicator only covers the first load.
            if(!isPresentable.getValue()){
                isPresentable.onNext(true);
            }

            // History availability is re-read from the WebView on both page start and page finish,
            // so the buttons follow redirects and history moves.
            canGoBack.onNext(view.canGoBack());
            canGoForward.onNext(view.canGoForward());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            isLoading.onNext(true);

            canGoBack.onNext(view.canGoBack());
            canGoForward.onNext(view.canGoForward());
        }
    }

    public WebChromeClient getWebChromeClient() {

        return new ChromeClient();
    }

    /**
     * Pushes each title the WebView reports into documentTitleSubject, which getTitle exposes when
     * showDocumentTitle is set.
     */
    public class ChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            InAppBrowserViewModel.this.documentTitleSubject.onNext(title);
        }
    }

    public Observable<Boolean> isBackButtonEnabled() {

        return webViewCanGoBack;
    }

    public Observable<Boolean> isForwardButtonEnabled() {

        return webViewCanGoForward;
    }

    public Observable<Boolean> isReloadButtonEnabled() {

        // Reload is enabled only while no page is loading: onPageStarted emits false here and
        // onPageFinished emits true.
        return webViewIsLoading.map(isLoading -> !isLoading);
    }

    public Settings getSettings() {

        return settings;
    }

    public Observable<Boolean> loadingVisibility() {

        // True until the first onPageFinished makes the page presentable, false after that.
        return webViewIsPresentable.map(isPresentable -> !isPresentable);
    }

    public Resources getResources() {

        return resources;
    }

    public Subscription bind(WebView webView, Observable<Object> exitClicks, Observable<ConfirmationDialogViewModel> dialogViewModel, Observable<Object> backClicks, Observable<Object> forwardClicks, Observable<Object> reloadClicks) {

        // share lets several subscribers use one upstream subscription to the dialog view model
        // stream.
        this.dialogViewModel = dialogViewModel.share();

        // This subject lets onInterceptBackPressed inject a back press that is merged with, and
        // handled exactly like, an exit button click.
        PublishSubject<Object> terminalBackPresses = PublishSubject.create();
        this.exitButtonClicks = Observable.merge(exitClicks, terminalBackPresses).share();
        this.terminalBackPressObserver = terminalBackPresses;

        // without exit confirmation, no dialog is ever requested
        if (this.settings.confirmExit) {
            PublishSubject<Object> dismissDialog = PublishSubject.create();
            this.dismissDialogObserver = dismissDialog;

            // Each exit click is mapped to a request carrying the configured title, message and
            // action ids, and each dismissDialog event is mapped to a null request in the same
            // stream.
            this.dialogRequests = Observable.merge(
                    this.exitButtonClicks
                            .map(_void -> new ConfirmationDialogRequest(new ConfirmationDialogViewModel.Settings(this.settings.confirmTitle, this.settings.confirmMessage, R.string.in_app_browser_confirm_close_dialog_cancel_button_text, this.settings.confirmAction, false))),
                    dismissDialog.map(_void -> null)
            );

        } else {
            // With confirmExit off no request is ever emitted, and dismissDialogObserver stays
            // null, so onInterceptBackPressed skips its dismiss branch.
            this.dialogRequests = Observable.empty();
        }

        // These click subscriptions drive the WebView directly and end when the returned composite
        // is unsubscribed.
        Subscription backClicksSubscription = backClicks.subscribe(_void-> webView.goBack());
        Subscription forwardClicksSubscription = forwardClicks.subscribe(_void -> webView.goForward());
        Subscription reloadClicksSubscription = reloadClicks.subscribe(_void -> webView.reload());

        // Unsubscribing stops the three click subscriptions and nulls the stream fields, so
        // navigationRequests must not be called after that because it reads exitButtonClicks and
        // dialogViewModel.
        return Subscriptions.from(
                Subscriptions.create(() -> {
                    this.dialogViewModel = null;
                    this.exitButtonClicks = null;
                    this.dialogRequests = null;
                    this.dismissDialogObserver = null;
                }),
                backClicksSubscription,
                forwardClicksSubscription,
                reloadClicksSubscription
        );
    }

    public Observable<ConfirmationDialogRequest> onShowConfirmationDialog() {

        return this.dialogRequests;
    }

    @Override
    public Observable<NavigationRequest> navigationRequests() {

        // Without confirmExit each exit click or terminal back press becomes a BackRequest; with
        // it those clicks are filtered out and only a true result from the current dialog model
        // does. Example: exit tapped, dialog shown, onResult emits true, so one BackRequest; false
        // emits nothing. switchMap drops results of a replaced model, and a null model yields
        // nothing.
        return Observable.merge(
                this.exitButtonClicks.filter(_void -> !this.settings.confirmExit),
                this.dialogViewModel
                        .switchMap(model -> model != null ? model.onResult() : Observable.empty())
                        .filter(confirmed -> confirmed)
        )
                .map(_void -> BackRequest.INSTANCE);
    }

    /**
     * Checks in a fixed order: dismiss an open confirmation dialog, then step back in the WebView
     * history when navigation is shown, otherwise treat the press as an exit click; it returns
     * true on every path, so the press is always consumed.
     */
    public boolean onInterceptBackPressed(WebView webView, ConfirmationDialogFragment confirmationDialog) {

        if (confirmationDialog != null) {
            Observer<Object> dismissDialogObserver = this.dismissDialogObserver;
            if (dismissDialogObserver != null) {
                dismissDialogObserver.onNext(null);
                return true;
            }
        }

        if (webView.canGoBack() && this.settings.showNavigation) {
            goBack(webView);
            return true;
        }

        // terminalBackPressObserver is only set by bind, so bind must have run before any back
        // press reaches this line.
        terminalBackPressObserver.onNext(null);
        return true;
    }

    private boolean goBack(WebView webView) {

        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Lifecycle hooks of FragmentViewModel need no work here because all streams are built in
     * bind.
     */
    @Override
    public void onPause() {
        // noop
    }

    @Override
    public void onResume() {
        // noop
    }

    @Override
    public void onCreate(Fragment fragment, Bundle savedInstance) {
        // noop
    }

}
