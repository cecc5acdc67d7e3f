package com.solletix.core.library.preferences

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.solletix.core.R
import com.solletix.core.library.launch.MainActivityState
import org.apache.commons.lang3.StringUtils
import rx.Observable
import rx.functions.Action1

/**
 * It`s responsible for determining whether the user has set forced developer settings
 * and informs user with the snackbar about this.
 *
 * <i>Technologies:</i>
 * <ul>
 * <li>`Observer Pattern` helps us register for listening to preference changes.</li>
 * <li>`RxJava` is used to create a observable instances</li>
 * </ul>
 */
interface DeveloperPreferences {

    companion object {
        // String resource ids of the developer setting keys
        @StringRes
        val KEY_FORCED_COUNTRY = R.string.key_developer_forced_country
        @StringRes
        val KEY_FORCED_LANGUAGE = R.string.key_developer_forced_language
        @StringRes
        val KEY_FORCED_MIDDLEWARE = R.string.key_developer_forced_middleware
        @StringRes
        val KEY_FORCED_STORE = R.string.key_developer_forced_store
        @StringRes
        val KEY_DEBUG_TOKEN = R.string.key_developer_debug_token
        @StringRes
        val KEY_FORCED_EXPERIMENT_VARIANTS = R.string.key_developer_forced_experiment_variants
        @StringRes
        val KEY_NO_CACHE_NETWORK = R.string.key_developer_disable_cache_network

        /**
         * Both isDeveloperSettingsActive and settingsHash scan this list, so a key not listed here
         * is ignored by both. KEY_NO_CACHE_NETWORK is the one key read as a Boolean.
         */
        @StringRes
        val KEYS = intArrayOf(KEY_FORCED_COUNTRY, KEY_FORCED_LANGUAGE, KEY_DEBUG_TOKEN, KEY_FORCED_MIDDLEWARE, KEY_FORCED_STORE, KEY_FORCED_EXPERIMENT_VARIANTS, KEY_NO_CACHE_NETWORK)
    }

    fun getString(@StringRes stringId: Int): String?

    fun getBoolean(@StringRes stringId: Int): Boolean

    /**
     * Trims the value, so "  " gives null and " DE " gives "DE".
     */
    fun getNonEmptyString(@StringRes stringId: Int): String? = StringUtils.trimToNull(getString(stringId))

    fun isDeveloperSettingsActive(): Boolean

    fun getSettingsSummary(): String?

    fun getSnackbars(stateMachine: MainActivityState.Machine, view: View): Observable<Snackbar>

    /**
     * These listener methods do nothing by default, so implementations that do not override them
     * ignore registrations and notifications.
     */
    fun addPreferencesChangedListener(id: String, action: Action1<DeveloperPreferences>) {

    }

    fun removePreferencesChangedListener(id: String) {

    }

    fun notifyPreferencesChanged() {

    }

    fun settingsHash(): Int
}
