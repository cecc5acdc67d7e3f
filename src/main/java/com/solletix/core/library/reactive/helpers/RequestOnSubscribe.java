/*
 * Runs one OkHttp request per subscription and exposes its Response as an Observable. The call is
 * enqueued asynchronously through Firebase Performance's OkHttp wrapper. The callback either emits
 * the response and completes, or reports an error. Unsubscribing cancels the call.
 * HttpErrorThrowable carries a failed response's status, headers and body text.
 */
package com.solletix.core.library.reactive.helpers;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.jakewharton.rxbinding.internal.MainThreadSubscription;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;

public class RequestOnSubscribe implements Observable.OnSubscribe<Response> {
    private final OkHttpClient client;
    private final Request request;

    public RequestOnSubscribe(OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    @Override public void call(final Subscriber<? super Response> subscriber) {
        final Call call = client.newCall(request);
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(e);
                }
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                if (!subscriber.isUnsubscribed()) {
                    // 2xx and redirect statuses are emitted as the response; any other status
                    // becomes an HttpErrorThrowable, which reads and closes the body.
                    if (!response.isSuccessful() && !response.isRedirect()) {
                        subscriber.onError(new HttpErrorThrowable(response));
                    } else {
                        subscriber.onNext(response);
                    }
                    subscriber.onCompleted();
                } else {
                    // No one will read a response that arrives after unsubscribe, so it is closed
                    // here to release its connection.
                    response.close();
                }
            }
        });

        // A cancelled call reports through onFailure, which is then ignored because the subscriber
        // is already unsubscribed.
        subscriber.add(new MainThreadSubscription() {
            @Override protected void onUnsubscribe() {
                call.cancel();
            }
        });
    }

    /**
     * The body is read in the constructor, so body() stays available after the response is closed;
     * if reading fails, body() returns null.
     */
    public static class HttpErrorThrowable extends Throwable {
        private final Response response;
        private final String body;

        public HttpErrorThrowable(Response response) {
            this.response = response;

            String body = null;
            try {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    body = responseBody.string();
                    responseBody.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                this.body = body;
            }
        }

        public static int responseCode(Throwable throwable) {
            // Gives -1 for any throwable that is not an HttpErrorThrowable, such as a network
            // IOException.
            int responseCode = -1;
            if (throwable instanceof HttpErrorThrowable) {
                responseCode = ((HttpErrorThrowable) throwable).response.code();
            }
            return responseCode;
        }

        public int code() {
            return response.code();
        }

        public String body() {
            return body;
        }

        public String header(String name) {
            return response.header(name);
        }

        @Override public String toString() {
            return "HttpErrorThrowable{" +
                    "response=" + response +
                    '}';
        }
    }
}
