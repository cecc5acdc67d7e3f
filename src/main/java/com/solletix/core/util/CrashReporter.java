package com.solletix.core.util;

/**
 * Receives errors the app survives. The store app supplies the implementation.
 */
public interface CrashReporter {
    void reportNonFatal(Throwable throwable);
}
