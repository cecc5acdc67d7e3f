/*
 * An image reference whose URI never varies: it ignores the requested dimensions and returns the
 * base URI.
 */
package com.solletix.core.models.images;

import android.net.Uri;

public class SimpleImageReference extends ImageReference {

    public SimpleImageReference(Uri baseUri) {
        super(baseUri);
    }

    @Override
    public Uri getUri(int[] dimensions) {
        return baseUri;
    }
}
