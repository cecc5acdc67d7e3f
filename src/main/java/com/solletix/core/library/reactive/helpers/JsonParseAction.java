/*
 * Reads the whole response body into a string and parses it with the shared Gson instance into
 * clazz; TrackingJsonParseAction delegates its parsing here.
 */
package com.solletix.core.library.reactive.helpers;

import com.google.gson.Gson;
import com.solletix.core.library.util.GsonUtils;

import okhttp3.Response;

public class JsonParseAction<T> implements ThrowingFunc1<Response, T> {
    private final Class<T> clazz;
    private final Gson gson;

    public JsonParseAction(Class<T> clazz) {
        this.clazz = clazz;

        this.gson = GsonUtils.getGson();
    }

    @Override public T call(Response response) throws Exception {
        return gson.fromJson(response.body().string(), clazz);
    }
}
