/*
 * Navigation request that opens the product detail screen for a product datasource spec at a
 * starting index, and can check beforehand that the product loads. It is Parcelable, writing and
 * reading the spec, the index and the recently-viewed flag in the same order. loadingSucceeded
 * fetches the single product at the starting index and reports whether its product stream emits
 * before its error stream. The datasource factory is injected lazily on first use, so instances
 * built by either constructor or from a parcel work without prior injection.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.solletix.core.SolletixApplication;
import com.solletix.core.fragments.NavigationControllerFragmentInterface;
import com.solletix.core.fragments.ProductDetailFragment;
import com.solletix.core.library.datasources.DetailedProductDatasourceFactory;
import com.solletix.core.library.fetchcontroller.Datasource;
import com.solletix.core.models.catalog.products.ProductPair;
import com.solletix.core.util.Range;

import java.util.List;

import javax.inject.Inject;

import rx.Emitter;
import rx.Observable;

public class ProductDetailNavigationRequest implements ShopNavigationRequest, LoadableContentNavigationRequest {
    public final DetailedProductDatasourceFactory.Spec datasourceSpec;
    public final int initialIndex;
    /**
     * Stays false unless the three-argument constructor sets it. It is passed to the fragment, but
     * equals and hashCode ignore it.
     */
    boolean openedFromRecentlyViewed = false;

    /**
     * Not written to the parcel, so a restored request starts with it null and loadingSucceeded
     * injects it again.
     */
    @Inject DetailedProductDatasourceFactory datasourceFactory;

    public ProductDetailNavigationRequest(DetailedProductDatasourceFactory.Spec specs, int initialIndex) {
        this.datasourceSpec = specs;
        this.initialIndex = initialIndex;
    }

    public ProductDetailNavigationRequest(DetailedProductDatasourceFactory.Spec specs, int initialIndex, boolean openedFromRecentlyViewed) {
        this.openedFromRecentlyViewed = openedFromRecentlyViewed;
        this.datasourceSpec = specs;
        this.initialIndex = initialIndex;
    }

    @Override
    public NavigationControllerFragmentInterface getFragment() {
        return ProductDetailFragment.newInstance(datasourceSpec, initialIndex, openedFromRecentlyViewed);
    }

    // region equality
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductDetailNavigationRequest that = (ProductDetailNavigationRequest) o;

        // Two requests with the same spec and index are equal even if only one was opened from
        // recently viewed.
        if (initialIndex != that.initialIndex) return false;
        return datasourceSpec.equals(that.datasourceSpec);
    }

    @Override
    public int hashCode() {
        int result = datasourceSpec.hashCode();
        // Uses the usual 31 multiplier: a spec hash of 10 and index 3 give 31 * 10 + 3 = 313.
        result = 31 * result + initialIndex;
        return result;
    }
    //endregion

    //region parcelable
    protected ProductDetailNavigationRequest(Parcel in) {
        // Reads back in the order writeToParcel writes: spec first, then index, then the
        // recently-viewed flag. Changing one side alone breaks restoring.
        datasourceSpec = in.readParcelable(DetailedProductDatasourceFactory.Spec.class.getClassLoader());
        initialIndex = in.readInt();
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        openedFromRecentlyViewed = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(datasourceSpec, flags);
        dest.writeInt(initialIndex);
        dest.writeByte((byte) (openedFromRecentlyViewed ? 1 : 0));
    }

    public static final Parcelable.Creator<ProductDetailNavigationRequest> CREATOR = new Parcelable.Creator<ProductDetailNavigationRequest>() {
        @Override
        public ProductDetailNavigationRequest createFromParcel(Parcel in) {
            return new ProductDetailNavigationRequest(in);
        }

        @Override
        public ProductDetailNavigationRequest[] newArray(int size) {
            return new ProductDetailNavigationRequest[size];
        }
    };
    //endregion

    @Override
    public Observable<Boolean> loadingSucceeded() {

        // Injection runs only while the field is null, so repeated calls reuse the factory
        // obtained the first time.
        if (datasourceFactory == null) {
            SolletixApplication.getComponent().inject(this);
        }

        // Requests Range(initialIndex, 1) and emits the first returned pair. Fetch failures reach
        // subscribers as errors rather than as false. After switchMap, whichever of the pair's
        // error and product streams emits first decides the value: false for an error, true for a
        // product. take(1) then ends the stream. BUFFER holds the pair if the subscriber is not
        // ready yet.
        return Observable.<ProductPair>create(emitter -> datasourceFactory.create(datasourceSpec).fetchObjectsInRange(new Range(initialIndex, 1), new Datasource.DatasourceCallbacks<ProductPair>() {
                    @Override
                    public void onSuccess(int offset, List<ProductPair> newElements) {
                        if (newElements.size() > 0) {
                            emitter.onNext(newElements.get(0));
                            emitter.onCompleted();
                        } else {
                            // An empty result counts as a failure, so "no product" surfaces as an
                            // error and not as false.
                            emitter.onError(new IllegalStateException("Could not load product"));
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        emitter.onError(throwable);
                    }
                }), Emitter.BackpressureMode.BUFFER)
                .switchMap(pair -> Observable.<Boolean>merge(
                        pair.errors.map(error -> false),
                        pair.product.map(product -> true)
                ))
                .take(1);
    }
}
