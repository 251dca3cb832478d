package com.amazon.firecard.utility;

/** Log tags of the firecard library. */
public final class FireLog {

    private FireLog() {
    }

    public static String getTag(Class<?> clazz) {
        return "FireCard:" + clazz.getSimpleName();
    }
}
