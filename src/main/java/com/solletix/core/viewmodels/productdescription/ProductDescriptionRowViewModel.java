/*
 * Backs one tappable row of the product description list: it holds a title and a navigation
 * request. Each click on the bound view emits the current request through a subject that
 * navigationRequests exposes.
 */
package com.solletix.core.viewmodels.productdescription;

import com.solletix.core.viewmodels.helpers.navigationrequests.ContentExtensionRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;
import com.solletix.core.views.productdescription.ProductDescriptionRowViewable;
import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;

public class ProductDescriptionRowViewModel extends ProductDescriptionItemViewModel<ProductDescriptionRowViewable> {
    private String title;
    private NavigationRequest request;
    /**
     * Outlives bindings, so subscribers of navigationRequests keep receiving clicks from whichever
     * view is bound next.
     */
    private PublishSubject<NavigationRequest> clickSubject;

    public ProductDescriptionRowViewModel(String title) {
        this.title = title;
        clickSubject = PublishSubject.create();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The request is read at click time, so setting it after binding still affects later clicks; a
     * click before any request is set emits null.
     */
    public void setRequest(ContentExtensionRequest request) {
        this.request = request;
    }

    @Override
    public Subscription bindViewable(ProductDescriptionRowViewable viewable) {
        // Unsubscribing the returned subscription stops forwarding this view's clicks.
        return RxView.clicks(viewable.asView()).map(v -> request).subscribe(clickSubject);
    }

    @Override
    public Observable<NavigationRequest> navigationRequests() {
        return clickSubject;
    }
}
