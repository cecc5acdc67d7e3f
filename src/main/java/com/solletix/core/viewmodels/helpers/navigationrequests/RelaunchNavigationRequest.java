/*
 * Carries an Intent in a public final field and adds no behaviour beyond holding it.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests;

import android.content.Intent;

public class RelaunchNavigationRequest implements NavigationRequest {
    public final Intent intent;

    public RelaunchNavigationRequest(Intent intent) {
        this.intent = intent;
    }
}
