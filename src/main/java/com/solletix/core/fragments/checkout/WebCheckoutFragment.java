/*
 * Shows a store checkout page in a WebView that a view model drives, with two bottom slide-over
 * panels stacked on top of it: one for an in-app browser and one for a checkout completion screen.
 * onCreate injects the dependencies and builds the view model from the fragment arguments.
 * onViewCreated creates the two presentation contexts and restores their saved state, then sets up
 * the WebView and wires the view model's streams into one composite subscription. onDestroyView
 * cancels that subscription and clears the contexts. viewModelSubject publishes the view model
 * while a view exists, publishes null after the view is destroyed, and completes in onDestroy.
 */
package com.solletix.core.fragments.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.fragments.FragmentInterface;
import com.solletix.core.fragments.InAppBrowserFragment;
import com.solletix.core.fragments.SecureFragment;
import com.solletix.core.library.checkout.CheckoutCompletionReason;
import com.solletix.core.library.presentation.PresentationContext;
import com.solletix.core.library.reactive.helpers.O;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.ui.TextToolbar;
import com.solletix.core.viewmodels.checkout.WebCheckoutViewModel;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.viewmodels.helpers.navigationrequests.InAppBrowserRequest;
import com.solletix.core.views.util.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.Request;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.BooleanSubscription;
import rx.subscriptions.CompositeSubscription;

public class WebCheckoutFragment extends SecureFragment implements FragmentInterface, InAppBrowserFragment.InAppBrowserFragmentHost {
    /**
     * Keys under which each presentation context's own state is nested inside the saved-instance
     * Bundle; onSaveInstanceState writes them and onViewCreated reads them back.
     */
    public static final String KEY_COMPLETION_PRESENTATION_CONTROLLER_BUNDLE = "solletix:webCheckoutFragment:completionPresentationController";
    public static final String KEY_BROWSER_PRESENTATION_CONTROLLER_BUNDLE = "solletix:webCheckoutFragment:browserPresentationController";

    /**
     * The ids are packed into the fragment arguments, which onCreate hands to the view model
     * factory, so a recreated fragment rebuilds a view model for the same store and order.
     */
    public static WebCheckoutFragment newInstance(int storeId, String orderId) {
        WebCheckoutFragment instance = new WebCheckoutFragment();
        instance.setArguments(WebCheckoutViewModel.bundle(storeId, orderId));
        return instance;
    }

    /**
     * Null until the inject call in onCreate, so nothing may use these fields before that point.
     */
    @Inject WebCheckoutViewModel.Factory viewModelFactory;
    @Inject StoreTheme storeTheme;
    @Inject StoreConfiguration storeConfiguration;

    @BindView(R.id.toolbar) TextToolbar textToolbar;
    @BindView(R.id.web_checkout_webview) WebView webView;
    @BindView(R.id.checkout_loading_container) View loadingContainer;
    @BindView(R.id.empty_text_primary) TextView loadingPrimaryTextView;
    @BindView(R.id.empty_text_secondary) TextView loadingSecondaryTextView;
    @BindView(R.id.web_checkout_slide_over) ViewGroup browserContainer;
    @BindView(R.id.checkout_completion) ViewGroup completionContainer;

    private Unbinder unbinder;
    private WebCheckoutViewModel viewModel;
    private Resources resources;
    private PresentationContext<InAppBrowserFragment> browserPresentationContext;
    private PresentationContext<CheckoutCompletionFragment> completionPresentationContext;

    private Subscription viewSubscription;
    /**
     * A BehaviorSubject replays the latest value to new subscribers. That value is the bound view
     * model while a view exists and null between onDestroyView and the next onViewCreated.
     */
    private BehaviorSubject<WebCheckoutViewModel> viewModelSubject = BehaviorSubject.create();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before the next line, because viewModelFactory is only set by it.
        SolletixApplication.getComponent().inject(this);
        viewModel = viewModelFactory.create(getArguments());
        resources = viewModel.getResources();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both contexts are null whenever no view exists, because onDestroyView clears them.
        // Saving at that point stores no bundle, and a later restore then receives null from
        // getBundle.
        if (browserPresentationContext != null) {
            Bundle bundle = new Bundle();
            browserPresentationContext.onSaveInstanceState(bundle);
            outState.putBundle(KEY_BROWSER_PRESENTATION_CONTROLLER_BUNDLE, bundle);
        }

        if (completionPresentationContext != null) {
            Bundle bundle = new Bundle();
            completionPresentationContext.onSaveInstanceState(bundle);
            outState.putBundle(KEY_COMPLETION_PRESENTATION_CONTROLLER_BUNDLE, bundle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The third argument is false so the view is not attached to the container here; the
        // fragment manager attaches the returned view itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_web_checkout, container, false);

        // The Unbinder is kept so onDestroyView can null the bound view fields again.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both contexts are rebuilt on every view creation, because their containers belong to
        // this view. They share the child fragment manager, so the presented fragments are
        // children of this fragment.
        browserPresentationContext = PresentationContext.createBottomSlideOver(browserContainer, getChildFragmentManager());
        completionPresentationContext = PresentationContext.createBottomSlideOver(completionContainer, getChildFragmentManager());

        // Restoring only works after the contexts above exist. A saved state that lacks one of the
        // keys passes null to that context.
        if (savedInstanceState != null) {
            Bundle browserBundle = savedInstanceState.getBundle(KEY_BROWSER_PRESENTATION_CONTROLLER_BUNDLE);
            browserPresentationContext.onRestoreInstanceState(browserBundle);

            Bundle completionBundle = savedInstanceState.getBundle(KEY_COMPLETION_PRESENTATION_CONTROLLER_BUNDLE);
            completionPresentationContext.onRestoreInstanceState(completionBundle);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        // The user agent starts from the platform default for this context and is passed through
        // the store configuration, which returns the final string.
        webView.getSettings().setUserAgentString(storeConfiguration.getUserAgent(WebSettings.getDefaultUserAgent(getContext())));
        webView.setWebChromeClient(new WebChromeClient());

        CompositeSubscription subscriptions = new CompositeSubscription();
        // The view model receives the web view together with streams built from each context's
        // presented fragment. Its subscription joins the composite so that onDestroyView cancels
        // it.
        subscriptions.add(viewModel.bind(webView,
                O.nullSkippingSwitchMap(browserPresentationContext.presentedFragment(), InAppBrowserFragment::getFragmentViewModel),
                O.nullSkippingSwitchMap(completionPresentationContext.presentedFragment(), CheckoutCompletionFragment::getFragmentViewModel)
        ));

        // The client is a stream, so each emission replaces the web view's current client.
        subscriptions.add(viewModel.getWebViewClient().subscribe(webView::setWebViewClient));
        // Detach the client from the web view when the view subscriptions end
        subscriptions.add(BooleanSubscription.create(() -> {
            if (webView != null) {
                webView.setWebViewClient(null);
            }
        }));
        // loadUrl takes one value per header name, so the request's headers are flattened first.
        subscriptions.add(viewModel.getCheckoutRequest().subscribe(request -> webView.loadUrl(request.url().toString(), flattenedHeaders(request))));
        subscriptions.add(viewModel.onReloadWebView().subscribe(o -> webView.reload()));

        subscriptions.add(textToolbar.bindViewModel(viewModel.toolbarViewModel));

        subscriptions.add(viewModel.getShowLoading().subscribe(this::handleShowLoadingChange));
        // The loading texts are set once, from the view model's Resources; only the container's
        // visibility changes later.
        loadingPrimaryTextView.setText(resources.getString(R.string.checkout_loading_primary_text));
        loadingSecondaryTextView.setText(resources.getString(R.string.checkout_loading_secondary_text));

        subscriptions.add(viewModel.onShowInAppBrowser().subscribe(this::handleInAppBrowserRequest));
        subscriptions.add(viewModel.onShowCheckoutCompletion().subscribe(this::handleCheckoutCompletionRequest));

        // Keeping the whole composite lets onDestroyView cancel every binding with one
        // unsubscribe, and that also runs the detach action above.
        this.viewSubscription = subscriptions;
        // The view model is published only after all bindings exist, so subscribers to
        // getFragmentViewModel receive a fully bound view model.
        viewModelSubject.onNext(this.viewModel);
    }

    // Joins repeated header values with ", " since WebView takes a single value per header name
    private static Map<String, String> flattenedHeaders(Request request) {
        // Headers are read in index order. For example, Accept: a followed by Accept: b becomes
        // one entry, Accept -> "a, b". HashMap keys are case-sensitive, so names that differ only
        // in case stay as separate entries.
        Map<String, String> result = new HashMap<>();

        int size = request.headers().size();
        for (int i = 0; i < size; i++) {
            String name = request.headers().name(i);
            String value = result.get(name);

            if (value == null) {
                result.put(name, request.headers().value(i));
            } else {
                result.put(name, value + ", " + request.headers().value(i));
            }
        }
        return result;
    }

    private void handleInAppBrowserRequest(InAppBrowserRequest request) {
        // A request that arrives when no view exists is ignored.
        if (browserPresentationContext == null) {
            return;
        }

        // A non-null request presents its fragment with animation. Null dismisses the browser, but
        // only when something is actually presented.
        if (request != null) {
            browserPresentationContext.present(request.getFragment(), true);
        } else if (browserPresentationContext.isPresenting()) {
            browserPresentationContext.dismiss(true);
        }
    }

    private void handleCheckoutCompletionRequest(CheckoutCompletionReason reason) {
        if (completionPresentationContext == null) {
            return;
        }

        // Each non-null reason builds a new completion fragment. Null dismisses the panel only if
        // one is showing.
        if (reason != null) {
            CheckoutCompletionFragment fragment = CheckoutCompletionFragment.newInstance(reason);
            completionPresentationContext.present(fragment, true);
        } else if (completionPresentationContext.isPresenting()) {
            completionPresentationContext.dismiss(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is handed to the watcher before unbind, because unbind sets the webView
        // field to null.
        SolletixApplication.getObjectWatcher().watch(webView);
        unbinder.unbind();

        viewSubscription.unsubscribe();
        viewSubscription = null;

        // Null tells getFragmentViewModel subscribers that no view is bound any more.
        viewModelSubject.onNext(null);

        // With the contexts null, the two request handlers and onSaveInstanceState skip them until
        // the next onViewCreated.
        this.browserPresentationContext = null;
        this.completionPresentationContext = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SolletixApplication.getObjectWatcher().watch(this);
        SolletixApplication.getObjectWatcher().watch(viewModel);

        // Completing the subject ends every getFragmentViewModel subscription, so nothing more is
        // emitted after destruction.
        viewModelSubject.onCompleted();
    }

    @Override
    public boolean onInterceptBackPressed() {
        // The view model decides whether to consume the back press. Each child is looked up by its
        // container id, and findFragmentById gives null when nothing is presented there; a null
        // passes through the casts unchanged.
        return viewModel.onInterceptBackPressed(
                webView,
                (CheckoutCompletionFragment) getChildFragmentManager().findFragmentById(R.id.checkout_completion),
                (InAppBrowserFragment) getChildFragmentManager().findFragmentById(R.id.web_checkout_slide_over)
        );
    }

    @Override
    public boolean isSecure() {
        return true;
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    @Override
    public Observable<WebCheckoutViewModel> getFragmentViewModel() {
        return viewModelSubject;
    }

    private void handleShowLoadingChange(Change<Boolean> showLoadingChange) {
        // The whole Change goes to AnimationUtil, which sets the loading container's visibility
        // from it.
        AnimationUtil.changeVisible(loadingContainer, showLoadingChange);
    }

    @Override
    public Observable<WebViewClient> getWebViewClient(InAppBrowserFragment fragment) {
        // A presented in-app browser asks its host for a WebViewClient, and the host hands that
        // request on to the view model.
        return viewModel.getInAppBrowserWebViewClient(fragment);
    }

}
