package com.solletix.core.viewmodels.helpers.navigationrequests;

import com.solletix.core.fragments.FragmentInterface;

/**
 * Opens its fragment in the bottom slide-over of the activity (or of the container that shows
 * slide-overs itself). A back request from inside the slide-over closes it again.
 */
public interface SlideOverNavigationRequest extends NavigationRequest {
    FragmentInterface getFragment();
}
