package com.solletix.core.viewmodels.helpers.navigationrequests;

import android.os.Parcelable;

/**
 * A request that can travel in a fragment's arguments, such as the initial request of a tab
 * container.
 */
public interface ParcelableNavigationRequest extends NavigationRequest, Parcelable {
}
