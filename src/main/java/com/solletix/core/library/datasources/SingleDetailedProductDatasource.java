/*
 * Presents one product, named by the spec's entity id, as a datasource that always reports exactly
 * one item. A fetch starting at position 0 returns a single ProductPair. Its outline comes from
 * the repository's cached outline and its detail from the detailed-product lookup. Any later start
 * returns an empty page. Spec holds only the entity id and is the key
 * DetailedProductDatasourceFactory matches.
 */
package com.solletix.core.library.datasources;

import android.os.Parcel;
import android.os.Parcelable;

import com.solletix.core.library.fetchcontroller.Datasource;
import com.solletix.core.models.catalog.products.DetailedProduct;
import com.solletix.core.models.catalog.products.OutlinedProduct;
import com.solletix.core.models.catalog.products.Product;
import com.solletix.core.models.catalog.products.ProductPair;
import com.solletix.core.repositories.ProductRepository;
import com.solletix.core.util.Range;

import java.util.Collections;

import rx.Observable;

public class SingleDetailedProductDatasource implements Datasource<ProductPair> {
    private final Spec spec;
    private final ProductRepository productRepository;

    public SingleDetailedProductDatasource(ProductRepository productRepository, Spec spec) {
        this.productRepository = productRepository;
        this.spec = spec;
    }

    @Override
    public void fetchObjectsInRange(Range range, DatasourceCallbacks<ProductPair> callbacks) {
        // Only position 0 holds the item, so a range starting at 1 or beyond gets an empty list
        // while still reporting a total of 1. A range from 0 to any max yields the one pair,
        // because getMax is never read.
        if (range.getLocation() > 0) {
            callbacks.onSuccess(1, Collections.emptyList());
            return;
        }

        // Both lookups use the same entity id, each wrapped in its own model's Identifier type.
        Observable<OutlinedProduct> outlinedProduct = productRepository.getCachedOutlinedProduct(new OutlinedProduct.Identifier(spec.entityId));
        Observable<DetailedProduct> detailedProduct = productRepository.getDetailedProduct(new DetailedProduct.Identifier(spec.entityId));

        // cast(Product.class) widens the outline stream to the Product type that ProductPair
        // expects. The callback runs before this method returns.
        callbacks.onSuccess(1, Collections.singletonList(new ProductPair(outlinedProduct.cast(Product.class), detailedProduct)));
    }

    @Override
    public void getEstimatedItemCount(CountCallback callback) {
        // The count is fixed at 1, whatever the repository holds.
        callback.onResult(1);
    }

    @Override
    public DetailedProductDatasourceFactory.Spec getProductDetailSpec() {
        return spec;
    }

    public static class Spec implements DetailedProductDatasourceFactory.Spec {
        public final String entityId;

        public Spec(String entityId) {
            this.entityId = entityId;
        }

        public Spec(Parcel p) {
            this.entityId = p.readString();
        }

        public static final Parcelable.Creator<Spec> CREATOR = new Parcelable.Creator<Spec>() {

            @Override
            public Spec createFromParcel(Parcel parcel) {
                return new Spec(parcel);
            }

            @Override
            public Spec[] newArray(int i) {
                return new Spec[i];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The parcel holds only the entity id, and the Parcel constructor reads it back in the
            // same form.
            parcel.writeString(entityId);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Spec spec = (Spec) o;
            // Equality and hashCode use only entityId.
            return entityId.equals(spec.entityId);
        }

        @Override
        public int hashCode() {
            return entityId.hashCode();
        }
    }
}
