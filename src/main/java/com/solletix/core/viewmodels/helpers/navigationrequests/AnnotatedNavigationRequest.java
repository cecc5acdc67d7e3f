package com.solletix.core.viewmodels.helpers.navigationrequests;

/**
 * A navigation request together with where it came from.
 */
public class AnnotatedNavigationRequest<O> {
    public final O origin;
    public final NavigationRequest request;

    public AnnotatedNavigationRequest(O origin, NavigationRequest request) {
        this.origin = origin;
        this.request = request;
    }
}
