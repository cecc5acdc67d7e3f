/*
 * Builds sized image URIs by setting the format, width and height query parameters on a base URI,
 * replacing any existing values, and adds fit only when it is absent.
 */
package com.solletix.core.models.images;

import android.net.Uri;

import java.util.Set;

public class ImgixImageReference extends ImageReference {

    public static ImgixImageReference create(String baseUri) {
        return create(Uri.parse(baseUri));
    }

    public static ImgixImageReference create(Uri baseUri) {
        return new ImgixImageReference(baseUri);
    }

    public ImgixImageReference(Uri baseUri) {
        super(baseUri);
    }

    @Override
    public Uri getUri(int[] size) {
        Uri uri;

        // Parameters are applied in the order fm, w, h; e.g. a base query w=100 with size {300,
        // 200} becomes w=300&fm=jpg&h=200&fit=max.
        uri = setUriParameter(baseUri,"fm", "jpg");
        uri = setUriParameter(uri,"w", String.valueOf(size[0]));
        uri = setUriParameter(uri,"h", String.valueOf(size[1]));

        Uri.Builder builder = uri.buildUpon();

        if (uri.getQueryParameter("fit") == null) {
            builder.appendQueryParameter("fit", "max");
        }

        return builder.build();
    }

    private static Uri setUriParameter(Uri uri, String parameter, String value) {
        if (uri.getQueryParameter(parameter) == null) {
            return uri.buildUpon()
                    .appendQueryParameter(parameter, value)
                    .build();

        } else {
            // Rebuilds the query in the original name order, writing each name once with its first
            // value, so repeated values of any parameter collapse to one.
            Set<String> queryParameters = uri.getQueryParameterNames();
            Uri.Builder builder = uri.buildUpon().clearQuery();

            for (String queryParameter : queryParameters) {
                builder.appendQueryParameter(queryParameter, queryParameter.equals(parameter) ? value : uri.getQueryParameter(queryParameter));
            }

            return builder.build();
        }
    }
}
