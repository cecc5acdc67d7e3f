/*
 * A content request that a tab container can also carry in its arguments.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests;

public interface ParcelableContentNavigationRequest extends ContentNavigationRequest, ParcelableNavigationRequest {
}
