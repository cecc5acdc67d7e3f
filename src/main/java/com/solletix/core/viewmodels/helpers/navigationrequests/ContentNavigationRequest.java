package com.solletix.core.viewmodels.helpers.navigationrequests;

import com.solletix.core.fragments.NavigationControllerFragmentInterface;

/**
 * A request for a screen that the tab container handling it pushes onto its stack. Each read of
 * getFragment builds a new fragment.
 */
public interface ContentNavigationRequest extends NavigationRequest {
    NavigationControllerFragmentInterface getFragment();
}
