/*
 * Polls the store's app status URL on the computation scheduler, turns each JSON reply into an
 * AppStatus through AppStatusParser, and shares the result as one stream delivered on the main
 * thread. A failed, timed-out or unparseable poll becomes AppStatus.defaultStatus() instead of an
 * error, so polling goes on. A second stream reports whether any network has internet capability;
 * it is fed by ConnectivityManager callbacks and starts with the current state. The shared app
 * status stream is built on the first request and reused afterwards.
 */
package com.solletix.core.library.appstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solletix.core.library.reactive.RxOkHttpWrapper;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.models.appstatus.AppStatus;
import com.jakewharton.rxbinding.internal.MainThreadSubscription;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Request;

import rx.Observable;
import rx.Scheduler;
import rx.exceptions.Exceptions;

/**
 * Periodically fetches the app status from the store's app status URL.<br/>
 * The app status holds the minimum supported version and whether maintenance mode is active,
 * together with the maintenance titles and messages to show to the end users.
 */
@Singleton
public class AppStatusController {

    /**
     * Seconds between polls: 15 * 60 = 900 seconds, that is 15 minutes, because interval is given
     * TimeUnit.SECONDS.
     */
    public static final long APP_STATUS_REFRESH_INTERVAL = 15 * 60;
    /**
     * Seconds a single request may run; past that the timeout error is swallowed and the default
     * status is emitted for that poll.
     */
    public static final long APP_STATUS_REQUEST_TIMEOUT = 2;

    private final RxOkHttpWrapper httpClient;
    private final StoreConfiguration storeConfiguration;
    private final AppStatusParser parser;
    private final Scheduler computationScheduler;
    private final Scheduler mainThreadScheduler;
    /**
     * Stays null until the first refreshingAppStatus call, which builds it; every later call
     * returns the same instance.
     */
    private Observable<AppStatus> refreshingAppStatus;

    @Inject
    public AppStatusController(RxOkHttpWrapper httpClient,
                               StoreConfiguration storeConfiguration,
                               @Named("computation") Scheduler computationScheduler,
                               @Named("mainThread") Scheduler mainThreadScheduler) {
        this.httpClient = httpClient;
        this.storeConfiguration = storeConfiguration;
        this.computationScheduler = computationScheduler;
        this.mainThreadScheduler = mainThreadScheduler;
        // The parser is created here rather than injected, so the factory has no provider for it.
        this.parser = new AppStatusParser();
    }

    /**
     * distinctUntilChanged drops a poll whose status equals the previous one, so subscribers only
     * see changes. replay(1).refCount() runs a single polling chain for all subscribers. The chain
     * starts with the first subscriber and stops when the last one leaves. While it runs, a new
     * subscriber gets the latest status at once.
     */
    public Observable<AppStatus> refreshingAppStatus() {
        if (refreshingAppStatus == null) {
            refreshingAppStatus = createRefreshingAppStatus()
                    .distinctUntilChanged()
                    .observeOn(mainThreadScheduler)
                    .replay(1)
                    .refCount();
        }
        return refreshingAppStatus;
    }

    /**
     * Whether any network with internet capability is available.<br/>
     * Starts with the current state; later changes are debounced and delayed by 2 seconds.
     */
    public Observable<Boolean> connectivityStatus(Context context) {
        // connectivityChanges reports later changes; isConnected supplies the starting value.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The 2 second delay sits before startWith, so only callback-driven changes are delayed
        // and the starting value goes out at once. isConnected is evaluated when this method is
        // called, not when someone subscribes.
        return connectivityChanges(connectivityManager)
                .debounce(b -> Observable.just(null))
                .delay(2, TimeUnit.SECONDS)
                .startWith(isConnected(connectivityManager))
                .observeOn(mainThreadScheduler)
                .replay(1)
                .refCount();
    }

    private Observable<AppStatus> createRefreshingAppStatus() {
        // interval emits its first tick at time 0 and then every 900 seconds. onBackpressureLatest
        // keeps only the newest tick while a request is still running. concatMap runs one request
        // at a time, in order. The final map turns each null result, whether from a failure or
        // from the parser, into AppStatus.defaultStatus().
        return Observable.interval(0, APP_STATUS_REFRESH_INTERVAL, TimeUnit.SECONDS, computationScheduler)
                .onBackpressureLatest()
                .concatMap(l -> {
                    // The URL is read again on every tick, so a change in the store configuration
                    // is used at the next poll.
                    Request request = new Request.Builder().url(storeConfiguration.getAppStatusUrl()).build();
                    // onErrorResumeNext catches errors from this one request only, including the
                    // timeout, IO errors, Gson syntax errors and parser failures, and turns them
                    // into a null item. The outer interval therefore never terminates.
                    return httpClient.newCall(request)
                            .timeout(APP_STATUS_REQUEST_TIMEOUT, TimeUnit.SECONDS, computationScheduler)
                            .map(response -> {
                                JsonElement json;
                                try {
                                    // Exceptions.propagate wraps the checked IOException so that
                                    // it can leave the lambda as an onError.
                                    json = new JsonParser().parse(response.body().string());
                                } catch (IOException e) {
                                    throw Exceptions.propagate(e);
                                }
                                // The parser returns null when it cannot use the JSON.
                                return parser.parse(json);
                            }).onErrorResumeNext(Observable.just(null));
                })
                .map(appStatus -> appStatus != null? appStatus : AppStatus.defaultStatus());
    }

    /**
     * Each subscriber gets its own NetworkCallback. On every available or lost event, the callback
     * checks all networks again through isConnected and ignores the network argument.
     */
    private Observable<Boolean> connectivityChanges(ConnectivityManager manager) {
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        return Observable.create(subscriber -> {
            ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    subscriber.onNext(isConnected(manager));
                }
                @Override
                public void onLost(Network network) {
                    subscriber.onNext(isConnected(manager));
                }
            };
            // Registration happens when someone subscribes, not when the observable is created.
            manager.registerNetworkCallback(builder.build(), networkCallback);
            // The callback is unregistered when the subscriber unsubscribes.
            // MainThreadSubscription runs onUnsubscribe on the main thread.
            subscriber.add(new MainThreadSubscription() {
                @Override
                protected void onUnsubscribe() {
                    manager.unregisterNetworkCallback(networkCallback);
                }
            });
        });
    }

    /**
     * Returns true at the first network whose capabilities include INTERNET. A null capabilities
     * result is skipped, and an empty network array gives false.
     */
    static boolean isConnected(ConnectivityManager manager) {
        Network[] networks = manager.getAllNetworks();
        boolean hasInternet = false;
        for (Network network : networks) {
            NetworkCapabilities nc = manager.getNetworkCapabilities(network);
            if (nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                hasInternet = true;
                break;
            }
        }
        return hasInternet;
    }
}
