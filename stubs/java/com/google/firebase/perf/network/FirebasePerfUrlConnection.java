package com.google.firebase.perf.network;

import java.io.IOException;
import java.net.URL;

/**
 * Stand-in for Firebase Performance (com.google.firebase.perf.network.FirebasePerfUrlConnection): reads the URL's
 * content through URLConnection; nothing is measured.
 */
public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object getContent(URL url) throws IOException {
        return url.openConnection().getContent();
    }
}
