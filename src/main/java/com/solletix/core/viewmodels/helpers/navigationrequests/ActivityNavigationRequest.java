package com.solletix.core.viewmodels.helpers.navigationrequests;

import android.content.Context;
import android.content.Intent;

import rx.functions.Func3;

/**
 * Starts an activity. Without a callback the intent is started plainly; with one it is started for
 * a result under getRequestCode, and the callback gets (requestCode, resultCode, data).
 */
public interface ActivityNavigationRequest extends NavigationRequest {
    Intent getIntent(Context context);

    int getRequestCode();

    Func3<Integer, Integer, Intent, Object> getCallback();
}
