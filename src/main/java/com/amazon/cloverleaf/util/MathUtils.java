/*
 * Float helpers. Clamp bounds a value to the range from min to max. Interp blends linearly, so
 * Interp(10, 20, 0.25) returns 12.5.
 */
package com.amazon.cloverleaf.util;

public class MathUtils {
    public static float Clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float Interp(float from, float to, float t) {
        return from + (to - from) * t;
    }
}
