/*
 * Contract for running an OkHttp request as an Observable of T, where mapper turns the Response
 * into T. The second overload also takes an action applied to an OkHttpClient.Builder.
 */
package com.solletix.core.library.api;

import com.solletix.core.library.reactive.helpers.ThrowingFunc1;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;

public interface Scope {
    <T> Observable<T> execute(Request.Builder requestBuilder, Class<T> resultClass, ThrowingFunc1<Response, T> mapper);
    <T> Observable<T> execute(Request.Builder requestBuilder, Class<T> resultClass, ThrowingFunc1<Response, T> mapper,
                              Action1<OkHttpClient.Builder> modifyClient);
}
