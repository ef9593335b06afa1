/*
 * Null-safe collection checks: isEmpty(null) is true, len(null) is 0.
 */
package com.qb.adsdk.util;

import java.util.Collection;

public final class Objects {
    private Objects() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /**
     * This is a separate overload because arrays are not Collections; a null or zero-length array
     * counts as empty.
     */
    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    /**
     * This gives the size without a null check at the call site, e.g. len(null) is 0.
     */
    public static int len(Collection<?> c) {
        return c == null ? 0 : c.size();
    }
}
