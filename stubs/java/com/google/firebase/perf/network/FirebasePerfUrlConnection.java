package com.google.firebase.perf.network;

import java.io.IOException;
import java.net.URL;

/**
 * Stand-in for Firebase Performance (com.google.firebase.perf.network.FirebasePerfUrlConnection): reads the URL's
 * content through URLConnection; nothing is measured. Android has no content handlers, so there the content of a
 * URL (an image too) is its input stream; the JVM's image handlers are not used.
 */
public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object getContent(URL url) throws IOException {
        return url.openConnection().getInputStream();
    }
}
