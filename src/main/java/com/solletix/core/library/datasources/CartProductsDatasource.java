/*
 * Serves the products of one cart as a paged list of ProductPair values. The constructor resolves
 * a CartCoordinator for the spec's cart id once. Every later call reads item counts and items from
 * that coordinator, so each result reflects the cart as it is at the moment of the call.
 * fetchObjectsInRange turns each cart item's RxJava 3 detail stream into an RxJava 1 observable.
 * Spec is the parcelable key that DetailedProductDatasourceFactory uses to choose this class.
 */
package com.solletix.core.library.datasources;

import android.os.Parcel;
import android.os.Parcelable;

import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.fetchcontroller.Datasource;
import com.solletix.core.models.cart.ProductCartItem;
import com.solletix.core.models.catalog.products.ProductPair;
import com.solletix.core.util.Range;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.BackpressureStrategy;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class CartProductsDatasource implements Datasource<ProductPair> {

    /**
     * Typed as the factory's Spec interface so that getProductDetailSpec can return it unchanged.
     */
    private final DetailedProductDatasourceFactory.Spec spec;
    private final CartCoordinator cartCoordinator;

    public CartProductsDatasource(Spec spec, CartCoordinator.Factory cartCoordinatorFactory) {
        this.spec = spec;
        // The coordinator is bound once per datasource, so a different cart needs a new
        // datasource.
        this.cartCoordinator = cartCoordinatorFactory.create(spec.cartId);
    }

    @Override
    public void fetchObjectsInRange(Range range, DatasourceCallbacks<ProductPair> callbacks) {
        List<ProductPair> productPairs = new ArrayList<>(cartCoordinator.getProductItemCount());
        // The upper bound is inclusive of range.getMax(), and the loop also stops at the current
        // item count, so a range running past the end is clipped. For example, location 8 and max
        // 12 in a cart of 10 items yields indices 8 and 9. A location at or beyond the count gives
        // an empty list.
        for (int p = range.getLocation();
             p <= range.getMax() && p < cartCoordinator.getProductItemCount();
             ++p) {
            ProductCartItem productItem = cartCoordinator.getProduct(p);
            // ProductPair takes an RxJava 1 observable, so the item's detail stream is converted
            // here. Values the subscriber cannot keep up with are dropped rather than buffered.
            ProductPair productPair = new ProductPair(RxJavaInterop.toV1Observable(productItem.getDetailedProduct(), BackpressureStrategy.DROP), productItem.getProductConfiguration());
            productPairs.add(productPair);
        }

        // With no scheduler involved, from().toList() emits on the calling thread, so onSuccess
        // fires before this method returns. The total is the cart count read again at delivery.
        Observable.from(productPairs)
                .toList()
                .subscribe(_productPairs -> callbacks.onSuccess(cartCoordinator.getProductItemCount(), _productPairs));
    }

    @Override
    public DetailedProductDatasourceFactory.Spec getProductDetailSpec() {
        return spec;
    }

    @Override
    public void getEstimatedItemCount(CountCallback callback) {
        // Reports the exact current cart size, synchronously.
        callback.onResult(cartCoordinator.getProductItemCount());
    }

    public static class Spec implements DetailedProductDatasourceFactory.Spec {
        /**
         * Shared spec for the cart id written here. Because equals compares ids, any Spec built
         * with the same id matches it.
         */
        public static final Spec DEFAULT_CART = new Spec("_default");
        private final String cartId;

        public Spec(String cartId) {
            this.cartId = cartId;
        }

        /**
         * The parcel holds only the cart id string, and this constructor must read what
         * writeToParcel writes.
         */
        public Spec(Parcel p) {
            this.cartId = p.readString();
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
            parcel.writeString(cartId);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Spec spec = (Spec) o;
            // Equality and hashCode both rest solely on cartId.
            return cartId.equals(spec.cartId);
        }

        @Override
        public int hashCode() {
            return cartId.hashCode();
        }
    }
}
