package com.solletix.core.fragments;

import androidx.fragment.app.Fragment;

import com.solletix.core.viewmodels.HasFragmentViewModel;

/**
 * A fragment that containers (navigation controllers, presentation contexts, the main activity)
 * can present: it hands out its fragment and its view model, and gets the first chance at back.
 */
public interface FragmentInterface extends HasFragmentViewModel {

    Fragment asFragment();

    /**
     * @return true when the fragment consumed the back press; by default it does not.
     */
    default boolean onInterceptBackPressed() {
        return false;
    }
}
