/*
 * Tags each request with the selected storefront's identifier in the X-Selected-Storefront header,
 * then passes it on to a wrapped base Scope. The constructor subscribes a BehaviorSubject to the
 * controller's selected-storefront stream, so execute can read the latest storefront without
 * waiting. Only when no storefront has arrived yet does execute block, for up to timeoutMillis.
 * Factory builds instances around a given scope with the default 1000 ms timeout.
 */
package com.solletix.core.library.api;

import com.google.firebase.perf.FirebasePerformance;
import com.solletix.core.library.reactive.helpers.ThrowingFunc1;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.models.settings.Storefront;
import com.solletix.core.util.CrashReporter;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class StorefrontScope extends ScopeImpl {

    public static final String X_SELECTED_STOREFRONT = "X-Selected-Storefront";
    private final Scope baseScope;
    /**
     * Holds the most recent storefront from StorefrontApiController; getValue() returns null until
     * the first one arrives.
     */
    private BehaviorSubject<Storefront> storefrontSubject;
    /**
     * Scheduler on which the wait-for-storefront timeout runs.
     */
    private final Scheduler scheduler;
    private long timeoutMillis;

    public StorefrontScope(ApiResources apiResources, Scope scope, StorefrontApiController storefrontApiController,
                           Scheduler scheduler, CrashReporter crashReporter, FirebasePerformance firebasePerformance) {
        // Sets the default wait for a first storefront to 1000 ms.
        this(apiResources, scope, storefrontApiController, scheduler, 1000,
                crashReporter, firebasePerformance);
    }

    public StorefrontScope(ApiResources apiResources, Scope baseScope,
                           StorefrontApiController storefrontController,
                           Scheduler scheduler, long timeoutMillis,
                           CrashReporter crashReporter,
                           FirebasePerformance firebasePerformance) {
        super(apiResources, crashReporter, firebasePerformance);
        this.baseScope = baseScope;
        this.scheduler = scheduler;
        this.timeoutMillis = timeoutMillis;
        this.storefrontSubject = BehaviorSubject.create();
        storefrontController.selectedStorefront().subscribe(storefrontSubject);
    }

    /**
     * Affects only later execute calls, because each call reads the value when its wait begins.
     */
    public void setStorefrontTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public <T> Observable<T> execute(Request.Builder requestBuilder, Class<T> resultClass, ThrowingFunc1<Response, T> mapper, Action1<OkHttpClient.Builder> modifyClient) {
        Storefront storefront = storefrontSubject.getValue();

        // With no storefront yet, the calling thread blocks until the subject emits and fails
        // after timeoutMillis. A timeout, or the subject ending without a value, surfaces as a
        // RuntimeException thrown by execute itself rather than as an error in the returned
        // observable.
        if (storefront == null) {
            try {
                storefront = storefrontSubject.timeout(timeoutMillis, TimeUnit.MILLISECONDS, scheduler)
                        .toBlocking().first();
            } catch (Throwable e) {
                throw new RuntimeException("Storefront not available", e);
            }
        }

        // header() replaces any value for this name that the builder already holds.
        requestBuilder.header(X_SELECTED_STOREFRONT, storefront.getIdentifier());
        return baseScope.execute(requestBuilder, resultClass, mapper, modifyClient);
    }

    /**
     * Injectable builder whose scheduler is the one named mainThread.
     */
    public static class Factory {
        private final ApiResources apiResources;
        private final StorefrontApiController storefrontApiController;
        private final Scheduler scheduler;
        private final CrashReporter crashReporter;
        private final FirebasePerformance firebasePerformance;

        @Inject
        public Factory(ApiResources apiResources,
                       StorefrontApiController storefrontApiController,
                       @Named("mainThread") Scheduler scheduler,
                       CrashReporter crashReporter, FirebasePerformance firebasePerformance) {
            this.apiResources = apiResources;
            this.storefrontApiController = storefrontApiController;
            this.scheduler = scheduler;
            this.crashReporter = crashReporter;
            this.firebasePerformance = firebasePerformance;
        }

        public StorefrontScope create(Scope scope) {
            return new StorefrontScope(
                    apiResources, scope, storefrontApiController, scheduler,
                    crashReporter, firebasePerformance
            );
        }
    }
}
