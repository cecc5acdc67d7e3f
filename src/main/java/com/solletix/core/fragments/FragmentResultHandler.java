package com.solletix.core.fragments;

/**
 * Receives the result of a fragment it opened (see FragmentResultProvider).
 */
public interface FragmentResultHandler {
    void onResult(Object result);
}
