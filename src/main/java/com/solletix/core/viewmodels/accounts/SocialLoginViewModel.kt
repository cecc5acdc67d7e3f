/*
 * Builds the single-sign-on login buttons and the login URLs they lead to. Provider ids for the
 * model's SSO type come from the selected storefront, and each id becomes an SsoMethod through the
 * loaded extensions or the core lookup. Button clicks pass through loginUrlForProvider into one
 * shared stream of (id, progress) pairs. loginButtonStates combines that stream with the method
 * list to show which button is loading. loginUrlsToLoad turns finished requests into success or
 * error results for the view.
 */
package com.solletix.core.viewmodels.accounts

import com.solletix.core.extensions.SsoMethodExtension
import com.solletix.core.extensions.SsoMethodExtensionPoint
import com.solletix.core.library.accounts.AccountManager
import com.solletix.core.library.components.views.ComponentHostViewEvents
import com.solletix.core.library.extensions.ExtensionManager
import com.solletix.core.library.stores.StorefrontApiController
import com.solletix.core.models.accounts.SsoMethod
import com.solletix.core.models.settings.Configuration
import com.solletix.core.ui.LoaderButton
import com.solletix.core.util.CrashReporter
import com.solletix.core.viewmodels.base.BaseViewModel
import com.solletix.core.viewmodels.helpers.TaskProgress
import javax.inject.Inject
import javax.inject.Named
import rx.Observable
import rx.Scheduler
import rx.Subscription

class SocialLoginViewModel (dependencies: Dependencies,
                            model: Model,
                            bindings: Bindings,
                            subscriptions: (Subscription) -> Unit
) : BaseViewModel<SocialLoginViewModel.Dependencies, SocialLoginViewModel.Model, SocialLoginViewModel.Bindings>(dependencies, model, bindings),
        SsoMethodExtensionPoint {

    /**
     * Both public streams read this one stream, so a click starts a single URL request that both
     * of them observe.
     */
    private val sharedLoginUrlProgress: Observable<Pair<String, TaskProgress<String, Throwable>>>


    init {

        // ensure extensions are loaded...
        dependencies.extensionManager.loadExtensions(this)

        // refCount starts the click chain for the first subscriber and drops it once none remain;
        // replay(1) hands later subscribers the latest pair.
        sharedLoginUrlProgress = loginUrlForProvider(SocialLoginComponent.clicks(bindings.events))
                .replay(1).refCount() // important! we only want to start the loginUrlForProvider chain _once_
    }

    data class LoginButtonState(
            val spec: SsoMethod,
            val resultInfo: LoaderButton.ResultInfo
    )

    fun loginButtonStates(): Observable<List<LoginButtonState>> {
        /**
         * The null seed lets the buttons render before any click. combineLatest waits for
         * loginSpecs to emit, so the seed is kept even if the storefront answers later.
         */
        return Observable.combineLatest(loginSpecs(),
                sharedLoginUrlProgress.startWith(null as Pair<String, TaskProgress<String, Throwable>>?)) { specs, b -> Pair(specs, b) }
                .map { it ->
                    val loginUrlResult = it.second
                    it.first.map {
                        LoginButtonState(
                                spec = it,
                                resultInfo = when (loginUrlResult != null && it.id == loginUrlResult.first) {
                                    true -> loginUrlResult.second.toResultInfo()
                                    else -> LoaderButton.ResultInfo.UNKNOWN
                                }
                        )
                    }
                }
                .observeOn(dependencies.mainThread)
    }

    open class UrlResult
    data class SuccessUrlResult(val url: String): UrlResult()
    data class ErrorUrlResult(val throwable: Throwable): UrlResult()

    /**
     * Start events are dropped, so only finished requests come through. onErrorReturn emits a
     * single ErrorUrlResult and then ends the stream, but errors from getSsoLoginUrl are already
     * turned into failure progress upstream.
     */
    fun loginUrlsToLoad(): Observable<UrlResult> {
        return sharedLoginUrlProgress
                .filter {
                    // we're only interested in completed (successful or failed) results
                    !it.second.isStart
                }
                .map {
                    when (it.second.type) {
                        // A success progress is expected to carry a non-null value, and a failure
                        // progress a non-null error.
                        TaskProgress.Type.SUCCESS -> SuccessUrlResult(it.second.value!!)
                        TaskProgress.Type.FAILURE -> ErrorUrlResult(it.second.error!!)
                        else -> throw IllegalStateException("can't handle $it")
                    }
                }
                // errors are turned into an error result
                .onErrorReturn {
                    ErrorUrlResult(it)
                }
    }

    override fun unbind(): Model {
        return model // no side effects
    }

    class Dependencies @Inject constructor(
        internal val accountManager: AccountManager,
        internal val storefrontApiController: StorefrontApiController,
        @Named("mainThread")
        internal val mainThread: Scheduler,
        internal val crashReporter: CrashReporter,
        internal val extensionManager: ExtensionManager<SsoMethodExtensionPoint, SsoMethodExtension>
    )

    class Bindings(
        val events: ComponentHostViewEvents
    )

    class Model(
        val type: Configuration.SsoType
    )

    private fun loginUrlForProvider(clicks: Observable<String>): Observable<Pair<String, TaskProgress<String, Throwable>>> {
        /**
         * switchMap drops the request still running for an earlier click, so only progress from
         * the latest click is emitted.
         */
        return clicks.switchMap { id ->
            dependencies.accountManager.getSsoLoginUrl(id)
                    .map {
                        TaskProgress.success<String, Throwable>(it)
                    }
                    .onErrorReturn {
                        // The error is reported and turned into failure progress, so one failed
                        // request does not end the click stream.
                        dependencies.crashReporter.reportNonFatal(it)
                        TaskProgress.failure<String, Throwable>(it)
                    }.startWith(
                        TaskProgress.start()
                    )
                    .map { Pair(id, it) }
        }
    }

    /**
     * Ids keep the storefront's order. "apple" is skipped, and unknown ids are reported and left
     * out. An empty id list gives an empty array, which means no buttons are shown.
     */
    private fun loginSpecs(): Observable<Array<SsoMethod>> {
        return ssoProviders().map {
            val specs = ArrayList<SsoMethod>()
            for (id in it) {
                if (id == "apple") {
                    // Apple sign in button is not rendered
                    continue
                }
                val spec = getSsoMethod(id)
                if (spec != null) {
                    specs.add(spec)
                } else {
                    dependencies.crashReporter.reportNonFatal(IllegalArgumentException("Cannot handle $id"))
                }
            }
            specs.toTypedArray()
        }
    }

    private fun ssoProviders(): Observable<List<String>> {
        // first() takes only the storefront selected at subscription time, so later storefront
        // changes do not rebuild the buttons.
        return dependencies.storefrontApiController.selectedStorefront().first().map { storefront ->
            storefront.configuration.getSingleSignOnProviderIds(model.type)
        }
    }

    private fun getSsoMethod(id: String): SsoMethod? {
        // The last extension result wins. If that result is null or there is none, the core
        // SsoMethod lookup is used.
        return (dependencies.extensionManager.callResult { extension -> extension.getMethod(id) }.lastOrNull()
                // fall back to core code
                ?: SsoMethod.getMethod(id))
    }

    /**
     * Both success and failure map to UNKNOWN, so the button stops showing loading once the
     * request finishes either way.
     */
    private fun TaskProgress<String, Throwable>.toResultInfo() = when (this.type) {
        TaskProgress.Type.START -> LoaderButton.ResultInfo.LOADING
        else -> LoaderButton.ResultInfo.UNKNOWN
    }
}
