/*
 * Loads the home wall, preferring the copy in the data core and otherwise fetching it through the
 * API, whose RxJava 1 observables are bridged to RxJava 3. Responses are observed on the injected
 * main-thread scheduler and parsed into the shared data core under one fixed identifier, the same
 * one getHomeWall reads back.
 */
package com.solletix.core.repositories;

import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.datacore.DataCore;
import com.solletix.core.library.datacore.HomeWallParser;
import com.solletix.core.models.home.HomeWall;
import com.solletix.core.util.CrashReporter;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Inject;
import javax.inject.Named;

public class HomeWallRepository {

    /**
     * Identifier used for the cache lookup and passed to the parser for every response, preview
     * included.
     */
    private static final String DEFAULT_HOME_WALL_IDENTIFIER = "__default";

    private final DataCore dataCore;
    private final Scheduler scheduler;
    private final ApiService apiService;
    private final HomeWallParser parser;


    @Inject
    public HomeWallRepository(DataCore dataCore, @Named("mainThread") Scheduler scheduler, ApiService apiService, CrashReporter crashReporter) {
        this.dataCore = dataCore;
        this.scheduler = scheduler;
        this.apiService = apiService;

        // The crash reporter serves only to build this parser, created once per repository.
        this.parser = new HomeWallParser(crashReporter);

    }

    public Observable<HomeWall> getHomeWall() {

        // Deferred so the cache lookup happens per subscription; once a wall is in the data core,
        // later subscribers get it without a request.
        return Observable.defer(() -> {

            HomeWall homeWall = dataCore.getEntity(homeWallIdentifier());

            if (homeWall != null) {
                return Observable.just(homeWall);
            } else {
                // The API still returns RxJava 1 observables
                return RxJavaInterop.toV3Observable(apiService.session.getHomeWall()
                        .observeOn(RxJavaInterop.toV1Scheduler(scheduler)))
                        .map(wall -> {
                            return parser.parse(dataCore, DEFAULT_HOME_WALL_IDENTIFIER, wall, false);
                        });

            }
        });
    }

    /**
     * Always requests the preview for the given key, skipping the cache, and parses with true
     * where getHomeWall passes false; the API observable is built when this method runs, not on
     * subscription.
     */
    public Observable<HomeWall> getHomeWallPreview(String previewKey) {
        return RxJavaInterop.toV3Observable(apiService.session.getHomeWallPreview(previewKey)
                .observeOn(RxJavaInterop.toV1Scheduler(scheduler)))
                .map(wall -> {
                    return parser.parse(dataCore, DEFAULT_HOME_WALL_IDENTIFIER, wall, true);
                });
    }

    private HomeWall.Identifier homeWallIdentifier() {
        return new HomeWall.Identifier(DEFAULT_HOME_WALL_IDENTIFIER);
    }
}
