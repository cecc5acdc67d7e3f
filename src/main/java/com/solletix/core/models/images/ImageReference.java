package com.solletix.core.models.images;

import android.net.Uri;

import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

/**
 * An image source that can produce a URI for a requested size.
 */
public abstract class ImageReference {

    protected final Uri baseUri;

    public ImageReference(Uri baseUri) {
        this.baseUri = baseUri;
    }

    /**
     * dimensions is read as {width, height}.
     */
    public abstract Uri getUri(int[] dimensions);

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Exact class match, so an Imgix and a simple reference with the same base URI are never
        // equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ImageReference imageSet = (ImageReference) o;

        return Objects.equals(baseUri, imageSet.baseUri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(baseUri);
    }

    /**
     * A store of known sizes for an image source (that may be reachable by {@link ImageReference}).
     *
     * Queried sizes can be put in the store for a later retrieval.
     */
    public static class Cache {

        private final Set<int[]> sizes;

        public Cache() {
            sizes = new TreeSet<>((size1, size2) -> hash(size1) - hash(size2));
        }

        private static int hash(int[] size) {
            // Example: {300, 200} gives 3000200.
            return size[0] * 10000 + size[1];
        }

        private static int dist(int[] target, int[] other) {
            // Manhattan distance. Example: from {100, 100} to {80, 60} is 20 + 40 = 60.
            return Math.abs(target[0] - other[0]) + Math.abs(target[1] - other[1]);
        }

        public void add(int[] size) {
            sizes.add(size);
        }

        public void remove(int[] size) {
            sizes.remove(size);
        }

        public int size() {
            return sizes.size();
        }

        public Set<int[]> fallbackSizes(int[] target) {
            return fallbackSizes(target, 0.4f);
        }

        /**
         * Returns the stored sizes other than the requested size whose area is at least
         * {@code areaCoefficient} times the requested area, ordered by distance to the requested size.
         */
        public Set<int[]> fallbackSizes(int[] target, float areaCoefficient) {
            // Ordered nearest first; sizes at equal distance from the target compare as equal, so
            // only the first one met is kept.
            Set<int[]> fallbackSizes = new TreeSet<>((size1, size2) -> dist(target, size1) - dist(target, size2));
            // Example: target {100, 100} with 0.4 gives 4000, so {60, 60} (3600) is skipped and
            // {80, 60} (4800) is kept.
            float minArea = target[0] * target[1] * areaCoefficient;

            for (int[] size : sizes) {
                // The exact requested size is excluded.
                if (size[0] == target[0] && size[1] == target[1]) continue;
                if (size[0] * size[1] < minArea) continue;

                fallbackSizes.add(size);
            }

            return fallbackSizes;
        }
    }
}
