package com.solletix.core.viewmodels.helpers.navigationrequests;

import com.solletix.core.fragments.FragmentResultHandler;

/**
 * A request whose fragment reports a result; the handler receives it.
 */
public interface HasFragmentResultHandler {
    FragmentResultHandler getFragmentResultHandler();
}
