/*
 * A single stateless object; each getFragment call builds a new onboarding container for the
 * slide-over.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.FragmentInterface
import com.solletix.core.fragments.onboarding.OnboardingContainerFragment

/**
 * Shows the onboarding screens in the slide-over.
 */
object OnboardNavigationRequest : SlideOverNavigationRequest {
    override fun getFragment(): FragmentInterface = OnboardingContainerFragment.newInstance()
}
