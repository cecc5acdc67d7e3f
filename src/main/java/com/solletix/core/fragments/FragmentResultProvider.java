package com.solletix.core.fragments;

import com.solletix.core.viewmodels.MainActivityViewModel;

/**
 * A fragment that delivers a result to whoever opened it, through the callback it is given.
 */
public interface FragmentResultProvider {
    void setResultCallback(MainActivityViewModel.FragmentResultCallback resultCallback);
}
