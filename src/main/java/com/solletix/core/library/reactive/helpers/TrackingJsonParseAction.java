/*
 * Parses a response body through JsonParseAction inside a Firebase Performance trace named by
 * traceType and tagged with the id attribute. Only the parse is timed, since the response has
 * already arrived when call runs.
 */
package com.solletix.core.library.reactive.helpers;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import okhttp3.Response;

public class TrackingJsonParseAction<T> implements ThrowingFunc1<Response, T> {
    private final Class<T> clazz;
    private final String id;
    private final String traceType;
    private final FirebasePerformance firebasePerformance;

    public TrackingJsonParseAction(Class<T> clazz, String id, String traceType, FirebasePerformance firebasePerformance) {
        this.clazz = clazz;
        this.id = id;
        this.traceType = traceType;
        this.firebasePerformance = firebasePerformance;
    }

    @Override
    public T call(Response response) throws Exception {
        Trace trace = firebasePerformance.newTrace(traceType);
        trace.putAttribute("id", id);

        trace.start();

        T ret = new JsonParseAction<>(clazz).call(response);

        trace.stop();

        return ret;
    }
}
