package com.solletix.core.library.datasources;

/**
 * Receives the result of a product datasource request: the result count and the value of type
 * {@code T}, or the error.
 */
public interface ProductCallbacks<T> {
    void onSuccess(Integer result, T value);

    void onFailure(Throwable throwable);
}
