/*
 * Checks whether a deeplink's target still exists, emitting true or false from an Observable.
 * Category links look up the category, and both product link kinds look up the product by id. Any
 * other link kind emits true without a lookup. A lookup that fails with an error emits false.
 */
package com.solletix.core.library.deeplinks;

import com.solletix.core.models.catalog.products.DetailedProduct;
import com.solletix.core.repositories.CategoryRepository;
import com.solletix.core.repositories.ProductRepository;

import javax.inject.Inject;

import rx.Observable;

public class DeeplinkValidator {
    private final CategoryRepository categoryRepository;
    private final ProductRepository productRepository;

    @Inject public DeeplinkValidator(CategoryRepository categoryRepository, ProductRepository productRepository) {
        this.categoryRepository = categoryRepository;
        this.productRepository = productRepository;
    }

    public Observable<Boolean> isValid(DeeplinkUri uri) {
        // defer runs the type check and the repository call once per subscription, not when
        // isValid is called, so each re-subscription does a fresh lookup.
        return Observable.defer(() -> {
            if (uri instanceof DeeplinkUri.Category) {
                return isValidCategory(((DeeplinkUri.Category) uri).categoryId);

            } else if (uri instanceof DeeplinkUri.Product) {
                return isValidProduct(((DeeplinkUri.Product) uri).productId);

            } else if (uri instanceof DeeplinkUri.ProductInCategory) {
                // Only the nested product id is checked here; the category part of this link is
                // not validated.
                return isValidProduct(((DeeplinkUri.ProductInCategory) uri).productUri.productId);
            } else {
                // Other URL types are considered valid by default
                return Observable.just(true);
            }
        });
    }

    /**
     * take(1) keeps only the first emission, and map turns any item into true. If the repository
     * completes without emitting, the result completes with no value at all.
     */
    private Observable<Boolean> isValidCategory(String categoryId) {
        return categoryRepository.getCategory(categoryId)
                .take(1)
                .map(category -> true)
                .onErrorReturn(e -> false);
    }

    private Observable<Boolean> isValidProduct(String productId) {
        return productRepository.getDetailedProduct(new DetailedProduct.Identifier(productId))
                .take(1)
                .map(product -> true)
                .onErrorReturn(e -> false);
    }
}
