/*
 * Drives a screen whose WebView shows either a remote URL or an inline string, and turns the
 * screen's input streams into one stream of navigation requests. Construction picks the WebView
 * behaviors from the configuration flags and gathers the theming subjects for them. `bind` must
 * run first: it builds the shared `webStarts` stream that `loadingVisibility`,
 * `fullScreenLoadingVisibility`, `errorVisibility` and `contentToLoad` all build on. The `Factory`
 * reads the screen arguments through the companion's `model`, which reverses what `bundle` writes.
 */
package com.solletix.core.viewmodels

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.solletix.core.R
import com.solletix.core.extensions.WebViewExtension
import com.solletix.core.extensions.WebViewExtensionPoint
import com.solletix.core.jsonmodels.Cookies
import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.api.ApiService
import com.solletix.core.library.api.ScopeImpl
import com.solletix.core.library.contentextensions.ContentExtensionBehavior
import com.solletix.core.library.contentextensions.ContentExtensionsWebViewClient
import com.solletix.core.library.extensions.ExtensionManager
import com.solletix.core.library.extensions.ExtensionProvider
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.theming.ThemingEngine
import com.solletix.core.library.theming.selectors.Selector
import com.solletix.core.library.theming.selectors.SimpleSelector
import com.solletix.core.library.theming.subjects.CssThemingSubject
import com.solletix.core.library.util.F
import com.solletix.core.util.CrashReporter
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.helpers.Change
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.ContentExtensionRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import kotlin.annotation.AnnotationRetention

import kotlinx.android.parcel.Parcelize

import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.subjects.PublishSubject
import rx.subscriptions.BooleanSubscription
import rx.subscriptions.CompositeSubscription

/**
 * Holds per-screen state: the `browserBackEnabled` flag and a `webStarts` stream that exists only
 * between `bind` and the disposal of the subscription `bind` returns.
 */
class ContentExtensionViewModel(
        val model: Model,
        private val contextK: Context,
        private val cookieManager: CookieManager,
        private val scope: ScopeImpl,
        private val cssFactoryK: CssThemingSubject.Factory,
        val resources: Resources,
        bodySubject: CssThemingSubject,
        themingEngine: ThemingEngine,
        extensionProvider: ExtensionProvider,
        val mainThread: Scheduler,
        val crashReporter: CrashReporter,
        val analyticsTracker: AnalyticsTracker
) : FragmentViewModel, WebViewExtensionPoint {

    data class Model(
            val title: String,
            val content: Content,
            val configuration: Configuration
    )

    /**
     * Parcelable, so it can travel inside the argument Bundle. `Url` is loaded from the network,
     * while `Data` carries the markup itself.
     */
    sealed class Content : Parcelable {
        @Parcelize
        data class Url(val url: String) : Content()

        @Parcelize
        data class Data(val data: String) : Content()
    }

    /**
     * Each flag decides whether the first `init` block adds one or more behaviors to `behaviors`.
     */
    @Parcelize
    data class Configuration(
            val applyWebViewExtensions: Boolean,
            val openLinksInInAppBrowser: Boolean,
            val enableDeeplinking: Boolean,
            val injectPersonalContentCookies: Boolean
    ) : Parcelable {
        companion object {
            /**
             * The fallback preset that `model` uses when the arguments are missing. It turns on
             * deeplinking only.
             */
            @JvmField
            val CONTENT_EXTENSION = Configuration(
                    applyWebViewExtensions = false,
                    openLinksInInAppBrowser = false,
                    enableDeeplinking = true,
                    injectPersonalContentCookies = false
            )

            /**
             * Turns on extension theming and in-app browser link interception, and turns
             * deeplinking off.
             */
            @JvmField
            val WEB_EXTENSION = Configuration(
                    applyWebViewExtensions = true,
                    openLinksInInAppBrowser = true,
                    enableDeeplinking = false,
                    injectPersonalContentCookies = false
            )
        }
    }

    /**
     * Is null before `bind` and again after its subscription is unsubscribed. Every method that
     * dereferences it with `!!` throws in those windows.
     */
    private var webStarts: Observable<Any>? = null

    /**
     * This same list instance is handed to `webViewClient` below before the `init` block fills it.
     * The order of additions is the order in which the behaviors are registered.
     */
    internal val behaviors = ArrayList<ContentExtensionBehavior>()

    /**
     * Fires when back is pressed and the WebView has no history. `bind` maps each event to a
     * `BackRequest`.
     */
    private val terminalBackPressObserver = PublishSubject.create<Any>()

    /**
     * The single outlet for back, terminal-back, internal and cart-button requests.
     */
    private val navigationRequests = PublishSubject.create<NavigationRequest>()
    /**
     * Behaviors push whole observables here. Because `bind` uses `switchOnNext`, only requests
     * from the most recently pushed observable are forwarded.
     */
    private val internalNavRequestObservables = PublishSubject.create<Observable<NavigationRequest>>()
    /**
     * Fed only for `Url` content, because only then is the finished-notifying behavior added.
     */
    private val loadingFinishedObservable = PublishSubject.create<Any>()
    private val loadingStartedObservable = PublishSubject.create<Any>()
    /**
     * Carries integer values from `ClearHistoryOnErrorBehavior`. Each value disables browser back
     * and shows the error state.
     */
    private val webViewErrorSubject = PublishSubject.create<Int>()
    val webViewClient: WebViewClient =
            ContentExtensionsWebViewClient(WebViewClient(), behaviors)

    /**
     * True after every web start and false after any error. While it is false, back clicks become
     * a `BackRequest` at once and the WebView's history is ignored.
     */
    private var browserBackEnabled: Boolean = true

    init {
        val extensionManager = ExtensionManager<WebViewExtensionPoint, WebViewExtension>(extensionProvider)
        extensionManager.loadExtensions(this)

        // Flattens every extension's subject list into one list, then appends the page body
        // subject.
        val cssSubjects = F.flatMap<List<CssThemingSubject>, CssThemingSubject>(extensionManager.callResult { it.subjects }, Func1{ it })
        cssSubjects.add(bodySubject)

        // Only `Url` content waits for a page to finish. `Data` content reports fixed visibility
        // values instead.
        if (model.content is ContentExtensionViewModel.Content.Url)
            behaviors.add(ContentExtensionBehavior.LoadingFinishedNotifyingBehavior(loadingFinishedObservable))
        behaviors.add(ContentExtensionBehavior.LoadingStartedNotifyingBehavior(loadingStartedObservable))

        val configuration = model.configuration

        if(configuration.applyWebViewExtensions)
            behaviors.add(ContentExtensionBehavior.DescriptionItemTemplateBehavior(contextK, cssFactoryK, themingEngine, cssSubjects))
        if(configuration.enableDeeplinking) {
            behaviors.add(ContentExtensionBehavior.DeeplinkReplacingBehavior.INSTANCE)
            behaviors.add(ContentExtensionBehavior.DeeplinkInterceptingBehavior(internalNavRequestObservables))
        }
        if(configuration.openLinksInInAppBrowser)
            behaviors.add(ContentExtensionBehavior.InAppBrowserLinkInterceptingBehavior(internalNavRequestObservables))
        behaviors.add(ContentExtensionBehavior.ClearHistoryOnErrorBehavior(webViewErrorSubject))
        behaviors.add(ContentExtensionBehavior.NetworkUrlInterceptingBehavior())
    }

    override fun onCreate(fragment: Fragment, savedInstanceState: Bundle?) {
        super<FragmentViewModel>.onCreate(fragment, savedInstanceState)
    }

    /**
     * Wires the view's streams into `navigationRequests` and the back-enabled flag. Disposing the
     * returned `CompositeSubscription` tears all of this down and clears `webStarts`.
     */
    fun bind(
            backClicks: Observable<Any>,
            retryClicks: Observable<Any>,
            cartButtonNavigationRequests: Observable<NavigationRequest>,
            webView: WebView
    ): Subscription {
        val subscription = CompositeSubscription()

        // Calling `webStarts(...)` clears cookies right away, not on subscription.
        // `replay(1).refCount()` lets all visibility streams share one upstream, and a late
        // subscriber receives the latest start.
        webStarts = webStarts(model.content, retryClicks).replay(1).refCount()

        // A click with history calls `goBack`, maps to true and is dropped. Without history, or
        // with browser back disabled (then `goBack` is never called), it emits a `BackRequest`.
        val backRequests = backClicks.map { browserBackEnabled && goBack(webView) }.filter { it == false }.map { BackRequest }

        subscription.add(backRequests.subscribe { navigationRequests.onNext(it) })

        val terminalRequests = terminalBackPressObserver.map { BackRequest }

        subscription.add(terminalRequests.subscribe { navigationRequests.onNext(it) })

        val internalRequests = Observable.switchOnNext(internalNavRequestObservables)
        subscription.add(internalRequests.subscribe { navigationRequests.onNext(it) })

        // Reset before any start or error event arrives, so a rebind does not keep the disabled
        // state from an earlier error.
        browserBackEnabled = true

        subscription.add(webStarts!!.subscribe { browserBackEnabled = true })
        subscription.add(webViewErrorSubject.subscribe { browserBackEnabled = false })
        subscription.add(cartButtonNavigationRequests.subscribe { navigationRequests.onNext(it) })
        // Runs on unsubscribe, so `webStarts` from a disposed binding cannot be reused.
        subscription.add(BooleanSubscription.create { webStarts = null })

        return subscription
    }

    override fun navigationRequests(): Observable<NavigationRequest> {
        return navigationRequests
    }

    override fun onResume() {
        super<FragmentViewModel>.onResume()

        // `Data` content is tracked with a null URL.
        val url = (model.content as? ContentExtensionViewModel.Content.Url)?.url

        analyticsTracker.viewContentExtension(model.title, url)
    }

    fun internalPageStartedLoading(): Observable<Any> {
        // The first page-start event is skipped, so only later starts, such as following a link,
        // are emitted.
        return loadingStartedObservable.skip(1)
    }

    /**
     * Does not call the `FragmentViewModel` implementation.
     */
    override fun onPause() {
    }

    /**
     * Returning true means the press was consumed. When back is disabled the result is false. With
     * history it goes back and returns true. Without history it emits a terminal back, which
     * `bind` turns into a `BackRequest`, and still returns true.
     */
    fun onInterceptBackPressed(webView: WebView): Boolean {
        if (!browserBackEnabled)
            return false

        if (goBack(webView))
            return true
        terminalBackPressObserver.onNext(null)

        return true
    }

    override fun getContext(): Context {
        return contextK
    }

    override fun getCssFactory(): CssThemingSubject.Factory {
        return cssFactoryK
    }

    /**
     * Returns whether a history step was taken, which lets callers tell an in-page back from
     * leaving the screen.
     */
    private fun goBack(webView: WebView): Boolean {
        return if (webView.canGoBack()) {
            webView.goBack()
            true
        } else
            false
    }

    fun loadingVisibility(): Observable<Change<Boolean>> {
        return if (model.content is ContentExtensionViewModel.Content.Url) {
            // For each start this emits true, then false when the page finishes. A retry switches
            // to a new cycle. The value is paired with its negation, so true becomes Change(true,
            // false).
            webStarts!!
                    .switchMap { Observable.merge(Observable.just(true), loadingFinishedObservable.map { false }) }
                    .map {
                        Change(it, !it)
                    }
        } else
            Observable.just(Change(false, false))
    }

    fun fullScreenLoadingVisibility(): Observable<Change<Boolean>> {
        return if (model.content is ContentExtensionViewModel.Content.Url) {
            // For each start only the first of two events counts: the page finishing or a 2500 ms
            // timer on the main thread. A page done at 800 ms emits at 800 ms, while a slower page
            // emits at 2500 ms and its later finish is ignored. Nothing is emitted before that.
            webStarts!!
                    .switchMap { Observable.merge(loadingFinishedObservable.map { false }, Observable.just(false).delay(2500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())).first() }
                    .map { Change(false, true) }
        } else
            Observable.just(Change(false, false))
    }

    fun errorVisibility(): Observable<Change<Boolean>> {
        // Each start resets to Change(false, false), and every error maps to Change(true, false).
        // `distinctUntilChanged` collapses two errors in a row into one emission. This also
        // applies to `Data` content.
        return webStarts!!
                .startWith(Any())
                .switchMap { _ ->
                    webViewErrorSubject
                            .map { Change(true, false) }
                            .startWith(Change(false, false))
                }
                .distinctUntilChanged()
    }

    /**
     * All three error strings are resolved once, during construction.
     */
    val errorTitle: String

    init {
        errorTitle = resources.getString(R.string.web_component_error_title)
    }

    val errorSubTitle: String

    init {
        errorSubTitle = resources.getString(R.string.web_component_error_subtitle)
    }

    val errorButtonText: String

    init {
        errorButtonText = resources.getString(R.string.web_component_error_button)
    }

    fun contentToLoad(): Observable<Content> {
        // Every start, including each retry, re-emits the original content rather than the page
        // currently shown.
        return webStarts!!.map { model.content }
    }

    class Factory @Inject constructor(
            val context: Context,
            val resources: Resources,
            val apiService: ApiService,
            private val cssFactory: CssThemingSubject.Factory,
            val themingEngine: ThemingEngine,
            val extensionProvider: ExtensionProvider,
            @param:Named("mainThread") val mainThread: Scheduler,
            val crashReporter: CrashReporter,
            val analyticsTracker: AnalyticsTracker
    ) {

        fun create(arguments: Bundle?): ContentExtensionViewModel {
            // Builds the selector from two theme identifier strings.
            val selector: SimpleSelector<View> = Selector.Builder.sel().c(
                    context,
                    R.string.theme_identifier_class_content_extension_webview,
                    R.string.theme_identifier_webview_content).build()

            // This subject, created for "body", becomes `bodySubject`, the last entry in the
            // theming subject list.
            val subject = cssFactory.create(selector, context.resources.displayMetrics, "body")

            val model = ContentExtensionViewModel.model(arguments)
            return ContentExtensionViewModel(
                    model,
                    context,
                    CookieManager.getInstance(),
                    apiService.session as ScopeImpl,
                    cssFactory,
                    resources,
                    subject,
                    themingEngine,
                    extensionProvider,
                    mainThread,
                    crashReporter,
                    analyticsTracker
            )
        }
    }

    private fun webStarts(content: ContentExtensionViewModel.Content, retryClicks: Observable<Any>): Observable<Any> {
        // All cookies are cleared and flushed on every `bind`, whatever the content type.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()

        val webStarts: Observable<Any>

        // Only `Url` content with injection enabled waits for cookies. Its first start is emitted
        // only after each cookie has been set for that URL and flushed.
        if (model.configuration.injectPersonalContentCookies && content is ContentExtensionViewModel.Content.Url) {
            webStarts = scope.personalContentCookies
                .observeOn(mainThread)
                .onErrorResumeNext { e ->
                    crashReporter.reportNonFatal(e)
                    // A failed fetch is reported and replaced with an empty `Cookies`, so the page
                    // still loads without personal cookies.
                    rx.Observable.just(Cookies())
                }
                .switchMap { cookies ->
                    cookies.cookies?.forEach { cookieManager.setCookie(content.url, it) }

                    cookieManager.flush()

                    retryClicks.startWith(Any())
                }
        } else {
            // Emits the first start immediately, then one per retry click.
            webStarts = retryClicks.startWith(Any())
        }

        return webStarts
    }

    companion object {
        const val KEY_TITLE = "key_title"
        const val KEY_CONTENT = "key_content"
        const val KEY_CONFIGURATION = "key_configuration"
        const val KEY_FRAGMENT_CONTEXT = "key_context"

        /**
         * Bit flags 1 and 2, stored under `KEY_FRAGMENT_CONTEXT` by `bundle`. `model` does not
         * read that key.
         */
        const val GENERAL = 1L
        const val CONTENT_FRAGMENT = GENERAL shl 1

        @Retention(AnnotationRetention.SOURCE)
        annotation class FragmentContext

        /**
         * Writes the title, content and configuration keys that `model` reads back, plus the
         * fragment context.
         */
        fun bundle(request: ContentExtensionRequest): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(KEY_CONFIGURATION, request.configuration)
            bundle.putString(KEY_TITLE, request.title)
            bundle.putParcelable(KEY_CONTENT, request.content)
            bundle.putLong(KEY_FRAGMENT_CONTEXT, request.fragmentContext)
            return bundle
        }

        /**
         * Fills in defaults for each missing piece. A null Bundle gives an empty title, `Data("")`
         * and `CONTENT_EXTENSION`. A Bundle that lacks only `KEY_CONTENT` keeps its title and
         * configuration but gets `Data("")`.
         */
        fun model(arguments: Bundle?): Model {

            if (arguments == null)
                return Model(
                        "",
                        ContentExtensionViewModel.Content.Data(""),
                        ContentExtensionViewModel.Configuration.CONTENT_EXTENSION
                )

            val title = arguments.getString(KEY_TITLE) ?: ""
            val content = arguments.getParcelable<ContentExtensionViewModel.Content>(KEY_CONTENT)
                    ?: ContentExtensionViewModel.Content.Data("")
            val configuration = arguments.getParcelable<ContentExtensionViewModel.Configuration>(KEY_CONFIGURATION)
                    ?: ContentExtensionViewModel.Configuration.CONTENT_EXTENSION
            return ContentExtensionViewModel.Model(title, content, configuration)
        }
    }
}
