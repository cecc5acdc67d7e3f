package com.solletix.core.viewmodels.base;

import com.solletix.core.library.components.specs.Component;

import rx.Observable;

/**
 * Exposes a component stream together with string focus requests.
 */
public interface ComponentViewModel<C extends Component> {

    /**
     * The entity of this view model.
     */
    Observable<C> component();

    Observable<String> focusRequests();

}
