/*
 * Tracing hooks whose bodies are empty, so every begin, counter and end call does nothing.
 */
package com.amazon.cloverleaf.util;

public class CloverleafTraceUtils {
    public static void traceBegin(String name, int layerInstanceId) {}
    public static void traceCounter(String name, int value, int layerInstanceId) {}
    public static void traceEnd(int layerInstanceId) {}
}
