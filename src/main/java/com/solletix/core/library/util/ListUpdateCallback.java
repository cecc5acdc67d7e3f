package com.solletix.core.library.util;

/**
 * Receives the updates a {@link DiffUtil.DiffResult} dispatches.
 */
public interface ListUpdateCallback extends androidx.recyclerview.widget.ListUpdateCallback {
}
