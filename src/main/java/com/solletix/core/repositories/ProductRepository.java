/*
 * Supplies product details and live availability as RxJava 1 observables. Detailed products go
 * through an RxDataCore wrapper that uses a stored copy or else runs fetchAndParseDetailedProduct,
 * which parses each response into a fresh DataCore and returns it with the product. Availability
 * comes from a polling stream per product that queries the API on the computation scheduler's
 * interval, writes each result into the data core on the main-thread scheduler and is shared among
 * subscribers; up to ten such streams sit in an LRU map, and getAvailabilitySet prefixes the last
 * stored result so subscribers see a value before the next poll.
 */
package com.solletix.core.repositories;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.solletix.core.library.analytics.FirebasePerformanceHelper;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.datacore.DataCore;
import com.solletix.core.library.datacore.ProductParser;
import com.solletix.core.library.reactive.RxDataCore;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.catalog.products.DetailedProduct;
import com.solletix.core.models.catalog.products.OutlinedProduct;
import com.solletix.core.models.catalog.products.Product;
import com.solletix.core.models.catalog.products.availability.Availability;
import com.solletix.core.models.catalog.products.availability.AvailabilitySet;
import com.solletix.core.models.catalog.products.availability.AvailabilitySetData;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.apache.commons.collections4.map.LRUMap;

import rx.Observable;
import rx.Scheduler;

@Singleton
public class ProductRepository {

    /**
     * Polling period in seconds as passed to Observable.interval: a first request at 0 s, then at
     * 60, 120 and so on while subscribed.
     */
    public static final long AVAILABILITY_REFRESH_INTERVAL = 60;
    private final ApiService apiService;
    private final RxDataCore dataCore;
    private final ProductParser parser;
    private final Scheduler computationScheduler;
    private final Scheduler mainThreadScheduler;
    private final FirebasePerformance firebasePerformance;
    /**
     * Shared availability stream per product id, capped at 10 entries; adding an eleventh id
     * evicts the least recently used one, which is rebuilt on its next request.
     */
    private LRUMap<String, Observable<AvailabilitySet>> refreshingAvailabilityCache;

    @Inject
    public ProductRepository(ApiService apiService, DataCore core, ProductParser parser,
      @Named("computation") Scheduler computationScheduler,
      @Named("mainThread") Scheduler mainThreadScheduler,
      FirebasePerformance firebasePerformance) {

        this.apiService = apiService;
        // Every access to the injected data core in this class goes through this wrapper, bound to
        // the main-thread scheduler.
        this.dataCore = new RxDataCore(core, mainThreadScheduler);
        this.parser = parser;
        this.computationScheduler = computationScheduler;
        this.mainThreadScheduler = mainThreadScheduler;
        this.firebasePerformance = firebasePerformance;

        refreshingAvailabilityCache = new LRUMap<>(10);
    }


    /**
     * Emits the stored outlined product once and completes, or completes without emitting when
     * none is stored; no request is made.
     */
    public Observable<OutlinedProduct> getCachedOutlinedProduct(OutlinedProduct.Identifier outlinedProductIdentifier) {
        OutlinedProduct product = dataCore.getEntity(outlinedProductIdentifier);
        if (product != null) {
            return Observable.just(product);
        } else {
            return Observable.empty();
        }
    }

    public Observable<DetailedProduct> getDetailedProduct(Product product) {
        return getDetailedProduct(DetailedProduct.Identifier.Companion.create(product));
    }

    public DetailedProduct getCached(DetailedProduct.Identifier detailedProductIdentifier) {
        return dataCore.getCached(detailedProductIdentifier);
    }

    /**
     * Leaves the cache-or-load decision to RxDataCore.getOrLoad, with fetchAndParseDetailedProduct
     * for this identifier as the loader.
     */
    public Observable<DetailedProduct> getDetailedProduct(DetailedProduct.Identifier detailedProductIdentifier) {
        return dataCore.getOrLoad(detailedProductIdentifier, it -> fetchAndParseDetailedProduct(detailedProductIdentifier));
    }


    private Observable<Tuple<DetailedProduct, DataCore>> fetchAndParseDetailedProduct(DetailedProduct.Identifier detailedProductIdentifier) {
        return Observable.defer(() -> {

            Trace trace = firebasePerformance.newTrace(FirebasePerformanceHelper.TraceType.DETAILED_PRODUCT_FETCH.getKey());
            trace.putAttribute("id", detailedProductIdentifier.getId());

            // Started inside defer, so each subscription times its own request.
            trace.start();
            return apiService.session.getDetailedProduct(detailedProductIdentifier.getId())
              .observeOn(mainThreadScheduler)
              .doOnNext(it -> trace.stop())
              .map(detailedProduct -> {
                  Trace parsingTrace = firebasePerformance.newTrace(FirebasePerformanceHelper.TraceType.DETAILED_PRODUCT_PARSE.getKey());
                  parsingTrace.putAttribute("id", detailedProductIdentifier.getId());
                  parsingTrace.start();

                  // Parses into a new, empty DataCore rather than the shared one and returns both,
                  // so the caller of the loader receives the product together with the store it
                  // was parsed into.
                  DataCore newDatacore = new DataCore();
                  DetailedProduct parsed = parser.parse(newDatacore, detailedProduct);

                  parsingTrace.stop();

                  return Tuple.create(parsed, newDatacore);
              });
        });
    }


    /**
     * Variants with a parent entity id share the parent's stream and cache key; otherwise the
     * product's own id is used, so an identifier with parent P polls P's availability.
     */
    public Observable<AvailabilitySet> getAvailabilitySet(DetailedProduct.Identifier detailedProductIdentifier) {
        return getAvailabilitySet(detailedProductIdentifier.getParentEntityId() != null ? detailedProductIdentifier.getParentEntityId() : detailedProductIdentifier.getId());
    }

    public Observable<AvailabilitySet> getAvailabilitySet(String productId) {

        // One stream per product id, so several subscribers for the same product share a single
        // poll.
        Observable<AvailabilitySet> existing = refreshingAvailabilityCache.get(productId);

        if (existing == null) {
            existing = createRefreshingAvailability(productId);
            refreshingAvailabilityCache.put(productId, existing);
        }


        // The last stored availability, if any, is prepended for this subscriber only; the shared
        // stream itself begins with a network fetch.
        AvailabilitySetData cached = dataCore.getEntity(AvailabilitySetData.createIdentifier(productId));

        if (cached != null) {
            return existing.startWith(cached);
        } else {
            return existing;
        }
    }

    private Observable<AvailabilitySet> createRefreshingAvailability(String productId) {

        // The trace is created and started once, when the stream is built, not per subscription.
        Trace trace = firebasePerformance.newTrace(FirebasePerformanceHelper.TraceType.PRODUCT_AVAILABILITY_FETCH.getKey());
        trace.putAttribute("id", productId);

        trace.start();

        // Deferred so that after all subscribers leave and refCount resubscribes, a new interval
        // starts and polls at once; publish().refCount() runs one polling loop for all
        // subscribers, starting with the first and stopping when the last unsubscribes.
        return Observable.<AvailabilitySet>defer(() -> Observable.interval(0, AVAILABILITY_REFRESH_INTERVAL, TimeUnit.SECONDS, computationScheduler)
          .onBackpressureLatest()
          .concatMap(it -> {
              // concatMap runs one request at a time, and onBackpressureLatest keeps only the
              // latest tick that arrives while a request is open, so slow responses do not pile up
              // requests.
              return apiService.session.getAvailability(productId)
                .onErrorResumeNext(Observable.empty()) // else a failed request would break the whole cycle
                .observeOn(mainThreadScheduler)
                .doOnNext(it2 -> trace.stop())
                .map(productAvailability -> {

                    List<Availability> availabilityList = F.map(productAvailability.getAvailabilities(), it2 -> new Availability(it2));
                    AvailabilitySetData data = new AvailabilitySetData(availabilityList, productId);
                    // Stored on the main-thread scheduler so a later getAvailabilitySet call can
                    // prefix this value.
                    dataCore.putEntity(data);
                    return data;
                });
          })).publish().refCount();
    }


}
