package com.solletix.core.models.appstatus;

/**
 * A version name such as "1.83.0" ordered part by part: numeric parts as numbers, other parts as
 * text, which orders below any number; missing trailing parts count as 0, so "1.83" equals "1.83.0".
 */
public class ComparableVersion implements Comparable<ComparableVersion> {
    private final String[] parts;

    public ComparableVersion(String version) {
        this.parts = version == null ? new String[0] : version.trim().split("[.\\-+_]");
    }

    @Override
    public int compareTo(ComparableVersion other) {
        for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
            int result = comparePart(i < parts.length ? parts[i] : "0", i < other.parts.length ? other.parts[i] : "0");
            if (result != 0) return result;
        }
        return 0;
    }

    private static int comparePart(String a, String b) {
        boolean aNumber = a.matches("\\d+"), bNumber = b.matches("\\d+");
        if (aNumber && bNumber) return new java.math.BigInteger(a).compareTo(new java.math.BigInteger(b));
        if (aNumber != bNumber) return aNumber ? 1 : -1;
        return a.compareToIgnoreCase(b);
    }

    /**
     * Equal when they order the same, as AppStatus compares its minimum versions by value.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ComparableVersion && compareTo((ComparableVersion) o) == 0;
    }

    /**
     * Follows equals: trailing zero parts and leading zeros don't count, text ignores case.
     */
    @Override
    public int hashCode() {
        int end = parts.length;
        while (end > 0 && parts[end - 1].matches("0+")) end--;
        int hash = 1;
        for (int i = 0; i < end; i++) {
            hash = 31 * hash + (parts[i].matches("\\d+") ? new java.math.BigInteger(parts[i]).hashCode() : parts[i].toLowerCase(java.util.Locale.ROOT).hashCode());
        }
        return hash;
    }

    @Override
    public String toString() {
        return String.join(".", parts);
    }
}
