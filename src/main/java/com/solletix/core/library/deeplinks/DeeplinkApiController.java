package com.solletix.core.library.deeplinks;

import android.net.Uri;

import com.google.gson.JsonPrimitive;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.util.Tuple;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class DeeplinkApiController {

    private final ApiService apiService;

    @Inject
    public DeeplinkApiController(final ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Requests the deeplink for a webshop Uri
     *
     * @param webshopUri The webshop uri to get the deeplink for
     *
     * @return An observable to pass either an IllegalArgumentException when the API response
     *         has no deeplink or the deeplink could not be parsed
     *         or a tuple with the deeplink represented as Android uri and as DeeplinkUri
     */
    public Observable<Tuple<Uri, DeeplinkUri>> getDeeplinkForWebshopUri(final Uri webshopUri) {
        return apiService.storefront.getDeeplinkForWebshopUri(webshopUri).map(result -> {
            // The response is a json object with one 'deeplink' data with an url
            final JsonPrimitive deeplinkElement = result.getAsJsonObject().getAsJsonPrimitive("deeplink");
            // A missing 'deeplink' key gives null here. Throwing inside map makes the observable
            // emit onError instead of crashing.
            if (deeplinkElement == null) {
                throw new IllegalArgumentException("Expecting a 'deeplink' key in the response but got: " + result);
            }
            final String deeplinkString = deeplinkElement.getAsString();
            final Uri deeplinkUri = Uri.parse(deeplinkString);
            final DeeplinkUri parsedDeeplinkUri = DeeplinkUri.parse(deeplinkUri);
            // A null from DeeplinkUri.parse means the link could not be parsed, and is reported
            // the same way.
            if (parsedDeeplinkUri == null) {
                throw new IllegalArgumentException("Could not parse deeplink: " + deeplinkString);
            }
            // Both forms are returned so callers keep the raw Uri alongside the parsed one.
            return Tuple.create(deeplinkUri, parsedDeeplinkUri);
        });
    }
}
