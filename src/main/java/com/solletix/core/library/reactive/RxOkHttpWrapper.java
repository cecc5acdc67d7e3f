/*
 * Adapts OkHttp calls to RxJava. Each subscription to newCall's Observable runs a
 * RequestOnSubscribe against the shared client, and the nested Factory builds wrappers for clients
 * chosen at runtime.
 */
package com.solletix.core.library.reactive;

import com.solletix.core.library.reactive.helpers.RequestOnSubscribe;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;

public class RxOkHttpWrapper {

    public final OkHttpClient client;

    @Inject
    public RxOkHttpWrapper(OkHttpClient client) {
        this.client = client;
    }

    public Observable<Response> newCall(Request request) {
        return Observable.create(new RequestOnSubscribe(client, request));
    }

    public static class Factory {

        @Inject
        public Factory() {}

        public RxOkHttpWrapper create(OkHttpClient client) {
            return new RxOkHttpWrapper(client);
        }
    }
}
