/*
 * Null-object DeveloperPreferences: each query returns a fixed false, null or zero, so callers can
 * use the same calls whether or not developer settings exist.
 */
package com.solletix.core.library.preferences

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.solletix.core.library.launch.MainActivityState
import rx.Observable

/* Developer preferences that are always inactive and return empty values. */
class DummyDeveloperPreferences : DeveloperPreferences {

    override fun isDeveloperSettingsActive() = false

    override fun getBoolean(stringId: Int) = false

    override fun getString(stringId: Int): String? = null

    override fun settingsHash() = 0

    override fun getSettingsSummary(): String? = null

    /**
     * Observable.empty completes at once without emitting, so no snackbars are shown.
     */
    override fun getSnackbars(stateMachine: MainActivityState.Machine, view: View) = Observable.empty<Snackbar>()
}
