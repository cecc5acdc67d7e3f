/*
 * Turns API paths into absolute URL strings. It resolves a base endpoint from the store
 * configuration, appends an encoded path and optional query parameters, and can force the https
 * scheme. The base is read from the configuration again on every call, so configuration changes
 * apply to the next URL built.
 */
package com.solletix.core.library.api;

import android.net.Uri;

import com.solletix.core.library.stores.StoreConfiguration;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ApiUrlBuilder {

  private final StoreConfiguration storeConfiguration;

  @Inject
  public ApiUrlBuilder(StoreConfiguration storeConfiguration) {
    this.storeConfiguration = storeConfiguration;
  }

  public String buildUrl(String endpoint, String path, Map<String, String> queryParameters) {
    return urlBuilder(endpoint, path, queryParameters).build().toString();
  }

  public String buildUrl(String path, Map<String, String> queryParameters) {
    // The overloads that take no endpoint pass the fixed key "4.4" to the configuration lookup.
    return buildUrl("4.4", path, queryParameters);
  }

  public String buildHttpsUrl(String path, Map<String, String> queryParameters) {
    return urlBuilder(path, queryParameters).scheme("https").build().toString();
  }

  public String buildHttpsUrl(String path) {
    return buildHttpsUrl(path, null);
  }

  /**
   * Unlike the string builders, this one starts from the effective endpoint rather than a keyed
   * one and adds no path.
   */
  public Uri.Builder buildUrl() {
    return effectiveUri().buildUpon();
  }

  private Uri.Builder urlBuilder(String endpoint, String path, Map<String, String> queryParameters) {
    // appendEncodedPath keeps the path as given, so slashes separate segments and reserved
    // characters must already be escaped; a null parameter map adds no query string.
    Uri.Builder result = customUri(endpoint).buildUpon().appendEncodedPath(path);
    if (queryParameters != null) {
      for (Map.Entry<String, String> e : queryParameters.entrySet()) {
        result.appendQueryParameter(e.getKey(), e.getValue());
      }
    }
    return result;
  }

  private Uri.Builder urlBuilder(String path, Map<String, String> queryParameters) {
    return urlBuilder("4.4", path, queryParameters);
  }

  private Uri effectiveUri() {
    return Uri.parse(storeConfiguration.getEffectiveApiEndpoint());
  }

  private Uri customUri(String endpoint) {
    return Uri.parse(storeConfiguration.getApiEndpoint(endpoint));
  }
}
