package com.solletix.core.library.util;

/**
 * The app's entry to androidx's DiffUtil (Myers' algorithm, moves detected).
 */
public class DiffUtil {
    public abstract static class Callback extends androidx.recyclerview.widget.DiffUtil.Callback {
    }

    public static DiffResult calculateDiff(Callback callback) {
        return new DiffResult(androidx.recyclerview.widget.DiffUtil.calculateDiff(callback));
    }

    public static class DiffResult {
        private final androidx.recyclerview.widget.DiffUtil.DiffResult result;

        DiffResult(androidx.recyclerview.widget.DiffUtil.DiffResult result) {
            this.result = result;
        }

        /**
         * Positions are dispatched as the list stands at each step, as RecyclerView expects.
         */
        public void dispatchUpdatesTo(ListUpdateCallback callback) {
            result.dispatchUpdatesTo(callback);
        }
    }
}
