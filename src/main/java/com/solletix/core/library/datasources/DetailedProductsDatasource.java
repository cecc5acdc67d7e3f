/*
 * Turns the pages of a ProductSelection into ProductPair values. Each pair joins a product already
 * in hand with a stream for its detailed version. Paging, totals and failures all come from an
 * inner ProductSelectionDatasource built in the constructor from the same selection, and this
 * class only rewraps each successful page. Detail errors are reported to the CrashReporter and
 * swallowed per item, so one missing detail does not fail the page. Spec wraps the selection and
 * is the key DetailedProductDatasourceFactory matches.
 */
package com.solletix.core.library.datasources;

import android.os.Parcel;
import android.os.Parcelable;

import com.solletix.core.library.fetchcontroller.Datasource;
import com.solletix.core.library.productselections.ProductSelection;
import com.solletix.core.library.util.F;
import com.solletix.core.models.catalog.products.DetailedProduct;
import com.solletix.core.models.catalog.products.Product;
import com.solletix.core.models.catalog.products.ProductPair;
import com.solletix.core.repositories.ProductRepository;
import com.solletix.core.repositories.ProductSelectionRepository;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.util.Range;

import java.util.List;

import rx.Observable;

public class DetailedProductsDatasource implements Datasource<ProductPair> {
    private final Spec spec;
    private final ProductRepository productRepository;
    private final CrashReporter crashReporter;
    /**
     * Built once from the spec's selection, so every fetch on this instance pages that same
     * selection.
     */
    private final ProductSelectionDatasource productDatasource;

    public DetailedProductsDatasource(ProductSelectionRepository selectionRepository,
                                      ProductRepository productRepository,
                                      Spec spec,
                                      CrashReporter crashReporter) {
        this.productRepository = productRepository;
        this.crashReporter = crashReporter;
        this.spec = spec;
        this.productDatasource = new ProductSelectionDatasource(selectionRepository,
                new ProductSelectionDatasource.Spec(spec.productSelection));
    }

    @Override
    public void fetchObjectsInRange(Range range, DatasourceCallbacks<ProductPair> callbacks) {
        // The range is forwarded unchanged; the inner datasource decides which products fall in it
        // and when the callbacks run.
        productDatasource.fetchObjectsInRange(range, new DatasourceCallbacks<Product>() {
            @Override
            public void onSuccess(int result, List<Product> partialProducts) {
                // Each product in the page becomes one pair, and the total count result passes
                // through untouched.
                List<ProductPair> detailedProducts = F.map(partialProducts, partialProduct -> {
                    // The outline side emits the product already loaded, without another
                    // repository lookup.
                    Observable<Product> outlinedProduct = Observable.just(partialProduct);
                    // On error the detail stream first reports the throwable as non-fatal and then
                    // completes empty, so subscribers see neither a detail nor an error.
                    Observable<DetailedProduct> detailedProduct = productRepository.getDetailedProduct(partialProduct)
                            .doOnError(crashReporter::reportNonFatal)
                            .onErrorResumeNext(Observable.empty());
                    return new ProductPair(outlinedProduct, detailedProduct);
                });
                callbacks.onSuccess(result, detailedProducts);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Inner failures are passed straight through, so the caller receives the selection
                // datasource's own throwable.
                callbacks.onFailure(throwable);
            }
        });
    }

    @Override
    public DetailedProductDatasourceFactory.Spec getProductDetailSpec() {
        return spec;
    }

    @Override
    public void getEstimatedItemCount(CountCallback callback) {
    }

    public static class Spec implements DetailedProductDatasourceFactory.Spec {
        public final ProductSelection productSelection;

        public Spec(ProductSelection productSelection) {
            this.productSelection = productSelection;
        }

        public Spec(Parcel p) {
            // Passes this class's loader so that readParcelable can resolve the selection's
            // concrete class.
            ClassLoader loader = getClass().getClassLoader();
            this.productSelection = p.readParcelable(loader);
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
            // The parcel holds only the selection, written with the caller's flags and read back
            // by the Parcel constructor.
            parcel.writeParcelable(productSelection, i);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Spec spec = (Spec) o;
            // Two specs are equal exactly when their selections are equal, so ProductSelection
            // defines what counts as the same key.
            return productSelection.equals(spec.productSelection);
        }

        @Override
        public int hashCode() {
            return productSelection.hashCode();
        }
    }
}
