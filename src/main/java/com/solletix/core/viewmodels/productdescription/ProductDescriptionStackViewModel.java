/*
 * Builds and orders the items of a product's description stack. The built-in provider and any
 * loaded description extensions each contribute configurations for the current product, and the
 * resulting items are kept in a set sorted by sort hint. bind prepares collectionChanges but
 * subscribes to nothing. Once a caller subscribes, setItems runs for each product emission and a
 * generic change event follows. Navigation and scroll requests from every item's view model are
 * merged, and the merge is rebuilt on each emission of the observable item list.
 */
package com.solletix.core.viewmodels.productdescription;

import com.solletix.core.extensions.ProductDescriptionExtension;
import com.solletix.core.extensions.ProductDescriptionExtensionPoint;
import com.solletix.core.library.datasources.purchasecontext.ProductPurchaseContext;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.productdetail.description.DefaultDescriptionItemProvider;
import com.solletix.core.library.productdetail.description.ProductDescriptionConfiguration;
import com.solletix.core.library.productdetail.description.ProductDescriptionItem;
import com.solletix.core.library.productdetail.description.ProductDescriptionItemProvider;
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent;
import com.solletix.core.library.reactive.helpers.collection.ObservableList;
import com.solletix.core.library.reactive.helpers.collection.SomethingChangedEvent;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.util.F;
import com.solletix.core.models.catalog.products.ProductInfo;
import com.solletix.core.repositories.RelatedProductsRepository;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;
import com.solletix.core.views.productdescription.ProductDescriptionStackView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.BooleanSubscription;
import rx.subscriptions.CompositeSubscription;

@SuppressWarnings("unused")
public class ProductDescriptionStackViewModel implements ProductDescriptionExtensionPoint {

    /**
     * Holds the injected dependencies; callers supply only the product stream and the purchase
     * context.
     */
    public static class Factory {
        private final Provider<DefaultDescriptionItemProvider> itemProviderProvider;
        private final Resources resources;
        private final ExtensionManager<ProductDescriptionExtensionPoint,
                ProductDescriptionExtension> extensionManager;
        private final StorefrontApiController sfController;
        private final RelatedProductsRepository relatedProductsRepository;

        @Inject
        public Factory(Provider<DefaultDescriptionItemProvider> itemProviderProvider,
                Resources resources,
                ExtensionManager<ProductDescriptionExtensionPoint, ProductDescriptionExtension> extensionManager,
                StorefrontApiController sfController, RelatedProductsRepository relatedProductsRepository) {
            this.itemProviderProvider = itemProviderProvider;
            this.resources = resources;
            this.extensionManager = extensionManager;
            this.sfController = sfController;
            this.relatedProductsRepository = relatedProductsRepository;
        }

        public ProductDescriptionStackViewModel create(Observable<ProductInfo> productInfo, ProductPurchaseContext purchaseContext) {
            return new ProductDescriptionStackViewModel(itemProviderProvider, productInfo, purchaseContext, resources, extensionManager, sfController, relatedProductsRepository);
        }
    }

    private final Observable<ProductInfo> productInfo;
    private final Resources resources;
    private final ExtensionManager<ProductDescriptionExtensionPoint, ProductDescriptionExtension> extensionManager;
    private final ProductPurchaseContext productPurchaseContext;
    private final RelatedProductsRepository relatedProductsRepository;

    /**
     * Read once at construction from the current storefront, then wrapped as an unmodifiable list.
     */
    private final List<String> associatedProductTypes;

    private final List<ProductDescriptionItemProvider> itemProviders;
    /**
     * Sorted by ascending sort hint; items with equal hints are ordered by identity hash, so an
     * equal hint alone does not make the set treat two items as one.
     */
    private final SortedSet<ProductDescriptionItem> descriptionItems;
    /**
     * Mirrors descriptionItems in sorted order, and drives the navigation and scroll request
     * streams.
     */
    private final ObservableList<ProductDescriptionItem> observableDescriptionItems;
    private Observable<CollectionChangeEvent> collectionChanges;

    /**
     * Set by bind and cleared on unbind; scrollRequests needs it to turn SELF requests into
     * positions.
     */
    private ProductDescriptionStackView view;

    public ProductDescriptionStackViewModel(Provider<DefaultDescriptionItemProvider> itemProviderProvider, Observable<ProductInfo> productInfo, ProductPurchaseContext productPurchaseContext, Resources resources, ExtensionManager<ProductDescriptionExtensionPoint, ProductDescriptionExtension> extensionManager, StorefrontApiController sfController, RelatedProductsRepository relatedProductsRepository) {

        this.productInfo = productInfo;
        this.resources = resources;
        this.extensionManager = extensionManager;
        this.extensionManager.loadExtensions(this);
        this.productPurchaseContext = productPurchaseContext;
        this.relatedProductsRepository = relatedProductsRepository;
        associatedProductTypes = Collections.unmodifiableList(sfController.getCurrentStorefront().getConfiguration().getAssociatedProductTypes());

        itemProviders = new ArrayList<>();
        // Example: hints 100 and 300 give -200, so the item with hint 100 sorts first.
        descriptionItems = new TreeSet<>((lhs, rhs) -> {
            final int lhsHash;
            final int rhsHash;

            // returns a difference of 0 for same object, so need to make sure we use unique system hashcodes in these cases
            if (lhs.getSortHint() == rhs.getSortHint()) {
                lhsHash = System.identityHashCode(lhs);
                rhsHash = System.identityHashCode(rhs);
            } else {
                lhsHash = lhs.getSortHint();
                rhsHash = rhs.getSortHint();
            }
            return lhsHash - rhsHash;
        });
        observableDescriptionItems = new ObservableList<>();

        // A fresh default provider is installed on this stack and registered first, so its items
        // are collected before those of later providers.
        DefaultDescriptionItemProvider defaultItemProvider = itemProviderProvider.get();
        defaultItemProvider.install(this);
        addItemProvider(defaultItemProvider);
    }

    public Subscription bind(ProductDescriptionStackView view) {
        this.view = view;

        CompositeSubscription disp = new CompositeSubscription();

        // Items already present mean an earlier binding has filled the stack.
        final boolean isInitialized = !descriptionItems.isEmpty();

        // On a rebind, the first product emission is skipped and an immediate change event is sent
        // instead, so the current items show without being rebuilt. setItems runs before its
        // event, so subscribers always see updated items, and share() keeps it to one run per
        // emission however many subscribers there are.
        collectionChanges = productInfo
                .skip(isInitialized ? 1 : 0)
                .replay(1)
                .refCount()
                .doOnNext(this::setItems)
                .<CollectionChangeEvent>map(p -> SomethingChangedEvent.INSTANCE)
                .startWith(isInitialized ? Observable.<CollectionChangeEvent>just(SomethingChangedEvent.INSTANCE) : Observable.<CollectionChangeEvent>empty())
                .share();

        // After unbinding, collectionChanges() returns null until the next bind.
        disp.add(BooleanSubscription.create(() -> {
            this.view = null;
            collectionChanges = null;
        }));

        return disp;
    }


    /**
     * A provider added later contributes items only on the next setItems.
     */
    public void addItemProvider(ProductDescriptionItemProvider itemProvider){
        itemProviders.add(itemProvider);
    }

    /**
     * Rebuilds both collections from scratch; a null product leaves them empty. Provider items
     * come first, then extension items, and then every item is told the total size. For example,
     * with 3 items each receives notifyListSize(3). Only then is the observable list filled, in
     * sorted order.
     */
    public void setItems(ProductInfo product) {
        descriptionItems.clear();
        observableDescriptionItems.clear();
        if(product == null) {
            return;
        }
        for (ProductDescriptionItemProvider provider : itemProviders) {
            descriptionItems.addAll(F.map(provider.getItems(product, productPurchaseContext), ProductDescriptionConfiguration::getProductDescriptionItem));
        }
        for(Collection<ProductDescriptionConfiguration> descriptionConfigurations: extensionManager.callResult(extension -> extension.getItems(product, productPurchaseContext))) {
            descriptionItems.addAll(F.map(descriptionConfigurations, ProductDescriptionConfiguration::getProductDescriptionItem));
        }
        for(ProductDescriptionItem item : descriptionItems) {
            item.notifyListSize(descriptionItems.size());
        }
        observableDescriptionItems.addAll(descriptionItems);
    }

    /**
     * Null before the first bind and after unbinding.
     */
    public Observable<CollectionChangeEvent> collectionChanges() {
        return collectionChanges;
    }

    public int getItemCount() {
        return descriptionItems.size();
    }

    /**
     * Returns a copy in sorted order, so callers cannot change the set.
     */
    public ArrayList<ProductDescriptionItem> getItems() {
        return new ArrayList<>(descriptionItems);
    }


    /**
     * switchOnNext drops the streams of the previous item list whenever the observable list emits
     * a new one.
     */
    public Observable<NavigationRequest> navigationRequests() {
        return Observable.switchOnNext(
                observableDescriptionItems.asObservable()
                        .map(items -> Observable.merge(
                                Observable.from(items).map(i -> i.getViewModel().navigationRequests())
                        ))
        );
    }

    /**
     * SELF becomes the item's current y position from the bound view, or null when no view is
     * bound, and the final filter drops those nulls. TOP becomes Integer.MIN_VALUE. Any other
     * value throws.
     */
    public Observable<Integer> scrollRequests() {
        return Observable.switchOnNext(
                observableDescriptionItems.asObservable()
                        .map(items -> Observable.merge(
                                Observable.from(items)
                                        .map(i -> i.getViewModel().scrollRequests()
                                                .map(r -> {
                                                    if(r == ProductDescriptionItemViewModel.ScrollRequest.SELF) {
                                                        ProductDescriptionStackView view = this.view;
                                                        if (view == null) {
                                                            return null;
                                                        }
                                                        return view.itemPositionY(i.getIdentifier());
                                                    } else if(r == ProductDescriptionItemViewModel.ScrollRequest.TOP) {
                                                        return Integer.MIN_VALUE;
                                                    } else {
                                                        throw new IllegalArgumentException("unknown scroll request type " + r);
                                                    }
                                                })
                                        )
                        ))
        ).filter(r -> r != null);
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public List<String> getAssociatedProductTypes() {
        return associatedProductTypes;
    }

    /**
     * Forwards to every item's view model; for glance items this resets read-more to collapsed.
     */
    public void onWillAppear() {
        for (ProductDescriptionItem itemModel : descriptionItems) {
            itemModel.getViewModel().onWillAppear();
        }
    }

    /**
     * Example: index 0 gives 4000 and index 2 gives 4200, so associated products keep their index
     * order among the description items.
     */
    @Override
    public int getAssociatedProductsSortHint(int index) {
        return 4*1000 + index * 100;
    }

}
