package com.solletix.core.viewmodels.helpers.navigationrequests;

/**
 * Lookbook content; LookbookContainerViewModel pushes its fragment.
 */
public interface LookbookNavigationRequestInterface extends ContentNavigationRequest {
}
