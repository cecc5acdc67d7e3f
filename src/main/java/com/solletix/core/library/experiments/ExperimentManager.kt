/*
 * Fetches the A/B experiment variants active for this install and publishes them through a
 * BehaviorSubject, then maps a named experiment onto a caller's enum while reporting the choice to
 * analytics. A request is built from the selected storefront, a stored per-install UUID and device
 * details. The session then returns the active experiments, and developer-menu overrides replace
 * server entries that have the same name. If the fetch fails, only the overrides are published.
 * enterExperiment reads the subject's current value, so it finds nothing until a fetch has
 * emitted.
 */
package com.solletix.core.library.experiments

import android.os.Build

import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.api.ApiService
import com.solletix.core.library.api.SessionScope
import com.solletix.core.library.preferences.DeveloperPreferences
import com.solletix.core.library.preferences.Preferences
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.library.stores.StorefrontApiController
import com.solletix.core.util.SystemUtilProvider

import java.util.Locale
import java.util.UUID

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import rx.Emitter
import rx.Observable
import rx.subjects.BehaviorSubject

@Singleton
class ExperimentManager(val configuration: StoreConfiguration,
                        val sessionScope: SessionScope,
                        val storefrontApiController: StorefrontApiController,
                        val systemUtilProvider: SystemUtilProvider,
                        val versionName: String,
                        val analyticsTracker: AnalyticsTracker,
                        val preferences: Preferences,
                        val developerPreferences: DeveloperPreferences) {

    /**
     * Takes the session from the injected ApiService, so the primary constructor receives a
     * SessionScope directly.
     */
    @Inject constructor(configuration: StoreConfiguration, apiService: ApiService, storefrontApiController: StorefrontApiController, systemUtilProvider: SystemUtilProvider, @Named("packageVersionName") versionName: String, analyticsTracker: AnalyticsTracker, preferences: Preferences, developerPreferences: DeveloperPreferences) :
            this(configuration, apiService.session, storefrontApiController, systemUtilProvider, versionName, analyticsTracker, preferences, developerPreferences)


    data class ActiveExperiments(val experiments: List<Experiment>) {
        data class Experiment(val name: String, val variant: Variant) {
            data class Variant(val name: String)
        }
    }

    /**
     * Starts with no value, and new subscribers receive the last emitted list.
     */
    val experiments: BehaviorSubject<ActiveExperiments> = BehaviorSubject.create()

    fun fetchActiveExperiments(removeCurrent: Boolean = false) {
        if (removeCurrent) {
            // Clears the cached list, so enterExperiment reports fallbacks until the new fetch
            // emits.
            experiments.onNext(null)
        }

        request().flatMap { sessionScope.getActiveExperiments(it) }
                .onErrorReturn { ActiveExperiments(developerMenuOverrides() ?: emptyList()) }.subscribe { activeExperiments ->
                    developerMenuOverrides()?.also { overrides ->
                        var experiments = activeExperiments.experiments

                        // Each override drops any entry with its name and appends itself. For
                        // example, server [a:x, b:y] with override b:z becomes [a:x, b:z], and
                        // overridden entries move to the end.
                        overrides.forEach { override ->
                            experiments = experiments.filter { experiment -> experiment.name != override.name } + listOf(override)
                        }

                        this.experiments.onNext(ActiveExperiments(experiments))
                    } ?: this.experiments.onNext(activeExperiments)
                }
    }

    data class ActiveExperimentsRequest(val uuid: String,
                                        val merchant: String,
                                        val storefront: String,
                                        val deviceModel: String,
                                        val locale: Locale,
                                        val appVersion: String,
                                        val osVersion: String) {
        /**
         * Builds a fresh map on every access, with the platform fixed to "android".
         */
        val payload: Map<String, String>
            get() {
                val payload = mutableMapOf<String, String>()
                payload["id"] = uuid
                payload["platform"] = "android"
                payload["merchant"] = merchant
                payload["storefront"] = storefront
                payload["device_model"] = deviceModel
                payload["locale"] = locale.toString()
                payload["app_version"] = appVersion
                payload["os_version"] = osVersion
                return payload
            }
    }

    fun request(): Observable<ActiveExperimentsRequest> {
        // combineLatest waits until both sources have emitted. take(1) then completes, so later
        // storefront changes do not send another request.
        return Observable.combineLatest(storefrontApiController.selectedStorefront(), getOrCreateUUID()) { storefront, uuid ->
            val merchant = configuration.merchantIdentifier
            val storefrontIdentifier = storefront.identifier
            // Build fields come from Java and may be null, so they fall back to empty strings.
            val deviceModel: String = Build.MODEL ?: ""
            val locale: Locale = systemUtilProvider.getDefaultLocale()
            val osVersion: String = Build.VERSION.RELEASE ?: ""

            ActiveExperimentsRequest(uuid, merchant, storefrontIdentifier, deviceModel, locale, versionName, osVersion)
        }.take(1)
    }

    private companion object {
        const val KEY_EXPERIMENTS_UUID = "key_experiments_uuid"
    }

    /**
     * The UUID is generated and saved only when none is stored, then reused on later calls. It is
     * upper-cased with an English locale, so its text does not depend on the device language. The
     * source emits one value and never completes.
     */
    fun getOrCreateUUID(): Observable<String> = Observable.create<String>({

        val uuid = preferences.getString(KEY_EXPERIMENTS_UUID) ?: UUID.randomUUID().toString().toUpperCase(Locale.ENGLISH).also {
            preferences.putString(KEY_EXPERIMENTS_UUID, it)
        }

        it.onNext(uuid)
    }, Emitter.BackpressureMode.LATEST)

    // Parses comma-separated "experiment:variant" pairs forced from the developer menu.
    fun developerMenuOverrides(): List<ActiveExperiments.Experiment>? {
        // Returns null when no override string is set. Entries are comma-separated, and each is
        // trimmed.
        return developerPreferences.getNonEmptyString(DeveloperPreferences.KEY_FORCED_EXPERIMENT_VARIANTS)?.splitToSequence(",")?.mapNotNull {
            val parts = it.trim().splitToSequence(":")

            // Only entries with exactly one colon are kept. For example, "a:b:c" and "a" are
            // dropped, while "a:" is kept with an empty variant name.
            if (parts.count() == 2) {
                val name = parts.first().trim()
                val value = parts.last().trim()

                ActiveExperiments.Experiment(name, ActiveExperiments.Experiment.Variant(value))
            } else {
                null
            }
        }?.toList()
    }

    fun <E : Enum<E>> enterExperiment(experimentName: String, variantEnum: Class<E>): E? {
        var enumValue: E? = null

        // If no cached list exists or no experiment has this name, the fallback is reported under
        // the requested name.
        this.experiments.value?.experiments?.firstOrNull { it.name == experimentName }?.also { experiment ->
            try {
                // Upper-casing matches enum constant names, so "control" resolves to CONTROL. An
                // unknown name throws IllegalArgumentException, which is reported as a fallback
                // and leaves the result null.
                enumValue = java.lang.Enum.valueOf(variantEnum, experiment.variant.name.toUpperCase(Locale.ENGLISH))

                analyticsTracker.didSelectVariantInExperiment(experiment.name, experiment.variant.name)
            } catch (e: IllegalArgumentException) {
                analyticsTracker.didSelectFallbackInExperiment(experiment.name)
            }
        } ?: analyticsTracker.didSelectFallbackInExperiment(experimentName)

        return enumValue
    }
}
