/*
 * Slide-over navigation request that opens a web checkout page for the current cart and reports
 * its result to an observer. The constructor records the cart's version hash and identifier and
 * keeps the observer. getFragment builds the checkout fragment from those two values.
 * notifyCompletionObserver connects a stream of checkout fragments to the observer through each
 * fragment's view model.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests;

import com.solletix.core.fragments.FragmentInterface;
import com.solletix.core.fragments.checkout.WebCheckoutFragment;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.models.cart.CartLocalState;

import rx.Observable;
import rx.Observer;

public class WebCheckoutNavigationRequest implements SlideOverNavigationRequest {

    private final int versionHash;
    private final String identifier;
    private final Observer<Object> completionObserver;

    public WebCheckoutNavigationRequest(CartCoordinator coordinator, Observer<Object> completionObserver) {
        this.completionObserver = completionObserver;
        // The values are read once, so cart changes made after construction are not reflected in
        // getFragment.
        versionHash = CartLocalState.versionHash(coordinator.getLocalState());
        identifier = coordinator.getLocalState().getIdentifier();
    }

    @Override
    public FragmentInterface getFragment() {
        return WebCheckoutFragment.newInstance(versionHash, identifier);
    }

    /**
     * For each fragment, the outer switchMap follows its view model stream; a newer fragment drops
     * the previous one. Each non-null model is swapped for its onEmptyCart stream. Only those
     * emissions, and any errors, reach completionObserver.
     */
    public void notifyCompletionObserver(Observable<WebCheckoutFragment> fragment) {
        fragment
                .switchMap(webCheckoutFragment -> webCheckoutFragment.getFragmentViewModel()
                        .concatWith(Observable.just(null))
                        .switchMap(model -> {
                            // The null appended by concatWith arrives after the view model stream
                            // completes. Switching to empty then drops the last onEmptyCart
                            // subscription.
                            if (model != null) {
                                return model.onEmptyCart();
                            } else {
                                return Observable.empty();
                            }
                        }))
                .subscribe(completionObserver);
    }
}
