/*
 * Argument check: notNull(value, "name") returns value, or throws naming the null argument.
 */
package com.qb.adsdk.util;

public final class CheckUtils {
    private CheckUtils() {
    }

    public static <T> T notNull(T value, String name) {
        if (value == null) throw new IllegalArgumentException(name + " must not be null");
        return value;
    }
}
