/*
 * Reads system properties with fallback defaults. The debug-or-persist readers look up both the
 * "persist." and "debug." names for one suffix and merge the two results.
 */
package com.amazon.tv.livetv.utils

/**
 * A wrapper around SystemProperties
 */
class SystemPropertiesWrapper {
    fun getLongOrDefault(property: String, defaultValue: Long): Long {
        return SystemProperties.getLong(property, defaultValue)
    }

    fun getBooleanOrDefault(property: String, defaultValue: Boolean): Boolean {
        return SystemProperties.getBoolean(property, defaultValue)
    }

    fun getStringOrDefault(property: String, defaultValue: String): String {
        return SystemProperties.get(property, defaultValue)
    }

    fun getDebugOrPersistBooleanOrDefault(propertySuffix: String, defaultValue: Boolean): Boolean {
        val persistedVal = SystemProperties.getBoolean("persist.$propertySuffix", defaultValue)
        val debugVal = SystemProperties.getBoolean("debug.$propertySuffix", defaultValue)
        return when {
            // If either source differs from the default, the result is flipped, so a debug value
            // can't undo a persisted override. For example, default false, persist true and debug
            // false gives true.
            persistedVal != defaultValue || debugVal != defaultValue -> !defaultValue
            else -> defaultValue
        }
    }

    fun getDebugOrPersistStringOrDefault(propertySuffix: String, defaultValue: String): String {
        val persistedVal = SystemProperties.get("persist.$propertySuffix", defaultValue)
        val debugVal = SystemProperties.get("debug.$propertySuffix", defaultValue)
        return when {
            // Persist wins over debug, and a value equal to the default counts as unset. For
            // example, default "x", persist "x" and debug "y" gives "y".
            persistedVal != defaultValue -> persistedVal
            debugVal != defaultValue -> debugVal
            else -> defaultValue
        }
    }

    fun getDebugOrPersistIntOrDefault(propertySuffix: String, defaultValue: Int): Int {
        val persistedVal = SystemProperties.getInt("persist.$propertySuffix", defaultValue)
        val debugVal = SystemProperties.getInt("debug.$propertySuffix", defaultValue)
        return when {
            // Same precedence as the string reader: default 0, persist 0 and debug 5 gives 5,
            // while persist 3 and debug 5 gives 3.
            persistedVal != defaultValue -> persistedVal
            debugVal != defaultValue -> debugVal
            else -> defaultValue
        }
    }
}
