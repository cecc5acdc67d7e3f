/*
 * Reads the developer settings from Preferences, turning each string resource id into its
 * preference key, and decides whether any of them is active. getSnackbars uses that decision to
 * show a themed long snackbar once the main activity reports its launch is finished. Listeners are
 * kept in a map by id, and notifyPreferencesChanged calls each one with this instance.
 * settingsHash combines the current values into one number, so callers can compare snapshots.
 */
package com.solletix.core.library.preferences

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.solletix.core.library.launch.MainActivityState
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.theming.utils.ThemingUtils
import org.apache.commons.lang3.StringUtils
import rx.Observable
import rx.functions.Action1

/**
 * Android implementation of [DeveloperPreferences]
 */
class AndroidDeveloperPreferences(private val preferences: Preferences, private val resources: Resources) : DeveloperPreferences {
    /**
     * Keyed by listener id, so adding an id a second time replaces its earlier action.
     */
    private val changeListeners = HashMap<String, Action1<DeveloperPreferences>>()

    /**
     * KEY_NO_CACHE_NETWORK is read as a boolean and every other key as a string; the check stops
     * at the first active setting.
     */
    override fun isDeveloperSettingsActive(): Boolean = DeveloperPreferences.KEYS
        .any { if (it == DeveloperPreferences.KEY_NO_CACHE_NETWORK) { isSettingActive(it, getBoolean(it)) } else { isSettingActive(it, getString(it)) } }

    override fun getSettingsSummary(): String? {
        if (isDeveloperSettingsActive()) {
            return "Developer settings are active"
        }
        return null
    }

    /**
     * Each state emission switches to that state's launch-finished stream, and only true values
     * pass. When no summary exists, nothing is emitted, so no snackbar is built.
     */
    override fun getSnackbars(stateMachine: MainActivityState.Machine, view: View): Observable<Snackbar> = stateMachine.state()
        .switchMap { it.onLaunchDidFinish() }
        .filter { it }
        .switchMap {
            val settingsSummary = getSettingsSummary()
            if (settingsSummary != null) {
                return@switchMap Observable.just(settingsSummary)
            } else {
                Observable.empty<String>()
            }
        }
        .map { message ->
            val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
            ThemingUtils.makeThemable(view.context, snackbar)
            snackbar
        }

    override fun addPreferencesChangedListener(id: String, action: Action1<DeveloperPreferences>) {
        changeListeners.put(id, action)
    }

    override fun removePreferencesChangedListener(id: String) {
        changeListeners.remove(id)
    }

    /**
     * HashMap iteration order is undefined, so listeners must not depend on the order they are
     * called in.
     */
    override fun notifyPreferencesChanged() {
        for (action in changeListeners.values) {
            action.call(this)
        }
    }

    /**
     * Resolves the resource id to the key name, then reads the stored string under that key.
     */
    override fun getString(@StringRes stringId: Int) = getString(resources.getString(stringId))

    private fun getString(key: String) = preferences.getString(key)

    /**
     * A key that was never stored reads as false.
     */
    override fun getBoolean(@StringRes stringId: Int) = preferences.getBoolean(resources.getString(stringId), false)

    /**
     * A null value counts as inactive, and so does an empty string. For example, "" gives false,
     * while "de" gives true.
     */
    private fun isSettingActive(key: Int, value: Any?) = when (value) {
        is String -> StringUtils.isNotEmpty(value)
        is Boolean -> value
        else -> value != null
    }

    /**
     * Uses the same per-key typing as isDeveloperSettingsActive, so equal stored values always
     * give the same hash.
     */
    override fun settingsHash(): Int {
        val preferenceMap = HashMap<Int, Any?>(DeveloperPreferences.KEYS.size) // All useful Keys for Hash
        for (key in DeveloperPreferences.KEYS) {
            if (key == DeveloperPreferences.KEY_NO_CACHE_NETWORK) {
                preferenceMap[key] = getBoolean(key)
            } else {
                preferenceMap[key] = getString(key)
            }
        }
        return preferenceMap.hashCode()
    }
}
