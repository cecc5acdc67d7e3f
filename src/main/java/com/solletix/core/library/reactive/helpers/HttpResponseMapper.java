/*
 * Maps each OkHttp Response to a value through mapper, forwarding items, completion and errors
 * only while downstream is still subscribed; a mapper failure becomes an error that names the
 * request URL.
 */
package com.solletix.core.library.reactive.helpers;

import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;

public class HttpResponseMapper<R> implements Observable.Operator<R, Response> {
    private final Class<R> clazz;
    private final ThrowingFunc1<Response, R> mapper;

    public HttpResponseMapper(Class<R> clazz, ThrowingFunc1<Response, R> mapper) {
        this.clazz = clazz;
        this.mapper = mapper;
    }

    @Override public Subscriber<? super Response> call(final Subscriber<? super R> subscriber) {
        return new Subscriber<Response>(subscriber) {
            @Override public void onCompleted() {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onCompleted();
                }
            }

            @Override public void onError(Throwable e) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(e);
                }
            }

            @Override public void onNext(Response response) {
                if (!subscriber.isUnsubscribed()) {
                    try {
                        R r = HttpResponseMapper.this.mapper.call(response);
                        subscriber.onNext(r);
                    } catch (Exception e) {
                        // The original exception stays as the cause. throwOrReport rethrows fatal
                        // errors and otherwise hands the wrapped exception to this subscriber's
                        // onError, which forwards it.
                        Exception mappedException = new Exception(e.getMessage() + " for url " + response.request().url().toString(), e);
                        Exceptions.throwOrReport(mappedException, this, response);
                    }
                }
            }
        };
    }
}
