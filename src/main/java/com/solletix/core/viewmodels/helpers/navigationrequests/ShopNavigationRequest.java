package com.solletix.core.viewmodels.helpers.navigationrequests;

/**
 * Content that the shop tab claims (see DefaultBottomTabProvider).
 */
public interface ShopNavigationRequest extends ContentNavigationRequest {
}
