/*
 * Immutable status text tagged as ERROR (0) or SUCCESS (1), created only through factories that
 * return null for null text. So every instance has non-null text, and equals and hashCode depend
 * on that.
 */
package com.solletix.core.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StatusMessage {
    /**
     * Retained only in source; it marks int parameters and fields as status types, and nothing
     * checks the value at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    public static final int ERROR = 0;
    public static final int SUCCESS = 1;

    @Type public final int type;
    public final String text;

    private StatusMessage(String text, @Type int type) {
        this.type = type;
        this.text = text;
    }

    public static StatusMessage create(String text, @Type int type) {
        // Callers must handle a null result. This guard is what keeps text non-null for equals and
        // hashCode.
        if (text == null) return null;
        return new StatusMessage(text, type);
    }

    public static StatusMessage error(String text) {
        return create(text, ERROR);
    }

    public static StatusMessage success(String text) {
        return create(text, SUCCESS);
    }

    @Override
    public String toString() {
        return "StatusMessage{" +
                "type=" + type +
                ", text='" + text + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StatusMessage that = (StatusMessage) o;

        if (type != that.type) return false;
        return text.equals(that.text);
    }

    @Override
    public int hashCode() {
        // Example: success("a") gives 31 * 1 + 97 = 128.
        int result = type;
        result = 31 * result + text.hashCode();
        return result;
    }
}
