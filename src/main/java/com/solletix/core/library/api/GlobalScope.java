/*
 * Runs HTTP requests for the app-wide API scope as lazy Observables and can tag calls to the
 * configured middleware with a developer debug token. The token is loaded in the constructor and
 * reloaded by a listener whenever developer preferences change, while the middleware base URL is
 * read only once. Callers can adjust a per-request copy of the shared OkHttp client.
 */
package com.solletix.core.library.api;

import com.google.firebase.perf.FirebasePerformance;
import com.solletix.core.R;
import com.solletix.core.library.preferences.DeveloperPreferences;
import com.solletix.core.library.reactive.helpers.HttpResponseMapper;
import com.solletix.core.library.reactive.helpers.RequestOnSubscribe;
import com.solletix.core.library.reactive.helpers.ThrowingFunc1;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.util.CrashReporter;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;

@Singleton
public class GlobalScope extends ScopeImpl {
  private static final String PREFERENCES_LISTENER_ID = "GlobalScope";

  private final OkHttpClient client;
  private final String middlewareUrl;
  private String debugToken;

  @Inject
  public GlobalScope(OkHttpClient client,
              ApiResources apiResources,
              StoreConfiguration storeConfiguration,
              DeveloperPreferences devPreferences,
              CrashReporter crashReporter,
              FirebasePerformance firebasePerformance) {
    super(apiResources, crashReporter, firebasePerformance);

    this.client = client;
    this.middlewareUrl = storeConfiguration.getEffectiveApiEndpoint();

    updateDebugToken(devPreferences);
    devPreferences.addPreferencesChangedListener(PREFERENCES_LISTENER_ID, this::updateDebugToken);
  }

  @Override
  public <T> Observable<T> execute(final Request.Builder builder, Class<T> clazz,
                                   ThrowingFunc1<Response, T> customExceptionHandling, Action1<OkHttpClient.Builder> configureClient) {

    // The header is added only when a token is set and the request URL starts with the middleware
    // base captured at construction; building the request here requires the builder to hold a URL
    // already.
    if (debugToken != null && builder.build().url().toString().startsWith(middlewareUrl)) {
      builder.header("X-HS-Debug-Proxy", debugToken);
    }

    OkHttpClient currentClient;
    if (configureClient == null) {
      currentClient = client;
    } else {
      // newBuilder derives a client from the shared one, so changes made for one request do not
      // affect other requests.
      OkHttpClient.Builder newBuilder = client.newBuilder();
      configureClient.call(newBuilder);
      currentClient = newBuilder.build();
    }

    // Nothing is sent until something subscribes; the response is then mapped to clazz through
    // HttpResponseMapper, using the custom handling if one is given.
    return Observable.create(new RequestOnSubscribe(currentClient, builder.build()))
        .lift(new HttpResponseMapper<>(clazz, customExceptionHandling));

  }

  private void updateDebugToken(DeveloperPreferences preferences) {
    debugToken = preferences.getNonEmptyString(R.string.key_developer_debug_token);
  }
}
