/*
 * Adds the account's access token to each request and runs the request through a wrapped base
 * Scope. The token stream from AccountManager drives execution: tokens are tried in turn, a 401
 * response moves on to the next token, and the first result ends the call. A rejected token is
 * reported back to AccountManager on the main-thread scheduler, but only while it is still the
 * current token. Factory builds instances around a given base scope.
 */
package com.solletix.core.library.api;

import com.google.firebase.perf.FirebasePerformance;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.reactive.helpers.RequestOnSubscribe;
import com.solletix.core.library.reactive.helpers.ThrowingFunc1;
import com.solletix.core.models.accounts.Token;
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

public class SessionScope extends ScopeImpl {
    /**
     * Name of the header that carries the token type and access token, separated by a space.
     */
    static final String TOKEN_HEADER = "Authorization";
    private final AccountManager accountManager;
    private final Scope baseScope;
    /**
     * Used by handleError both for the timeout and for delivering the current-token check.
     */
    private final Scheduler mainThread;

    public SessionScope(AccountManager accountManager, Scope baseScope, ApiResources apiResources,
                        Scheduler mainThread, CrashReporter crashReporter,
                        FirebasePerformance firebasePerformance) {
        super(apiResources, crashReporter, firebasePerformance);
        this.accountManager = accountManager;
        this.baseScope = baseScope;
        this.mainThread = mainThread;
    }

    @Override
    public <T> Observable<T> execute(Request.Builder requestBuilder, Class<T> resultClass,
                                     ThrowingFunc1<Response, T> mapper, Action1<OkHttpClient.Builder> modifyClient) {
        // Rebuilding gives a private builder, so headers set for each token never touch the
        // caller's builder. header() replaces the earlier Authorization value when a later token
        // is tried.
        Request request = requestBuilder.build();
        final Request.Builder builder = request.newBuilder();

        // concatMap runs one request per emitted token, in order. A 401 becomes an empty
        // completion so the next token is tried, and other errors end the stream. take(1) stops
        // after the first result and unsubscribes from the token stream, and if the token stream
        // completes with only 401s the call completes empty.
        return accountManager.effectiveToken()
                .concatMap(token ->
                        execute(builder, resultClass, mapper, token.token, modifyClient)
                                .onErrorResumeNext(throwable -> {
                                    if (isAuthorizationFailed(throwable)) {
                                        return Observable.empty();
                                    } else {
                                        return Observable.error(throwable);
                                    }
                                })
                )
                .take(1);
    }


    public <T> Observable<T> execute(Request.Builder requestBuilder, Class<T> resultClass,
                                     ThrowingFunc1<Response, T> mapper, Token token, Action1<OkHttpClient.Builder> modifyClient) {
        // For example, type Bearer with access token abc gives the header value Bearer abc.
        requestBuilder.header(TOKEN_HEADER, token.type + " " + token.accessToken);
        // handleError inspects each failure, and the same error is then passed on unchanged.
        return baseScope.execute(requestBuilder, resultClass, mapper, modifyClient)
                .onErrorResumeNext((Throwable e) -> {
                    handleError(token, e);
                    return Observable.error(e);
                });
    }

    /**
     * Returns whether the error was a 401. The report itself happens later, and any error from the
     * token lookup, including its 2-second timeout, is ignored.
     */
    private boolean handleError(Token token, Throwable e) {
        if (isAuthorizationFailed(e)) {
            // handled asynchronously on the main thread
            accountManager
                    .effectiveToken()
                    .first()
                    .timeout(2, TimeUnit.SECONDS, mainThread)
                    .observeOn(mainThread)
                    .subscribe(currentToken -> {
                        // only report the failure if the rejected token is still the current one
                        if (currentToken.token.accessToken.equals(token.accessToken)) {
                            accountManager.authorizationFailed(currentToken.id);
                        }
                    }, throwable ->{});
            return true;
        }
        return false;
    }

    private boolean isAuthorizationFailed(Throwable e) {
        // The status code comes from RequestOnSubscribe.HttpErrorThrowable.responseCode, and only
        // 401 counts.
        int code = RequestOnSubscribe.HttpErrorThrowable.responseCode(e);
        return code == 401;
    }

    /**
     * Injectable builder that holds the shared dependencies and wraps any base scope in a
     * SessionScope.
     */
    public static class Factory {
        private final AccountManager accountManager;
        private final ApiResources apiResources;
        private final Scheduler mainThread;
        private final CrashReporter crashReporter;
        private final FirebasePerformance firebasePerformance;

        @Inject
        public Factory(AccountManager accountManager, ApiResources apiResources,
                       @Named("mainThread") Scheduler mainThread,
                       CrashReporter crashReporter,
                       FirebasePerformance firebasePerformance) {
            this.accountManager = accountManager;
            this.apiResources = apiResources;
            this.mainThread = mainThread;
            this.crashReporter = crashReporter;
            this.firebasePerformance = firebasePerformance;
        }

        public SessionScope create(Scope scope) {
            return new SessionScope(accountManager, scope, apiResources, mainThread,
                    crashReporter, firebasePerformance);
        }
    }
}
