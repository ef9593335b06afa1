/*
 * Resets ValueAnimator's duration scale to 1 (through its hidden static setter), so animated ad
 * views run even when the system animation scale is off.
 */
package com.qb.adsdk.util;

import android.animation.ValueAnimator;

import java.lang.reflect.Method;

public final class ValueAnimatorUtil {
    private ValueAnimatorUtil() {
    }

    public static void resetDurationScale() {
        try {
            Method m = ValueAnimator.class.getMethod("setDurationScale", float.class);
            m.invoke(null, 1f);
        } catch (Throwable ignored) {
            // not available on this platform version
        }
    }
}
