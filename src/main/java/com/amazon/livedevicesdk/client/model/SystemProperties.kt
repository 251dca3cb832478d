/*
 * Reads boolean system properties through reflection. The class and method are resolved lazily on
 * first use, and any exception falls back to the caller's default.
 */
package com.amazon.livedevicesdk.client.model

import android.util.Log
import java.lang.reflect.Method

// android.os.SystemProperties is a hidden API, so it is reached through reflection.
internal object SystemProperties {

    private val clazz: Class<*> by lazy {
        Class.forName("android.os.SystemProperties")
    }

    private val getBooleanMethod: Method? by lazy {
        clazz.getDeclaredMethod(
            "getBoolean",
            String::class.java,
            Boolean::class.java
        )
    }

    fun getBoolean(property: String, def: Boolean): Boolean {
        return try {
            // The receiver is null because getBoolean is static. A class or method lookup failing
            // inside the lazy initializers also surfaces here and is caught.
            getBooleanMethod?.invoke(null, property, def) as Boolean
        } catch (e: Exception) {
            Log.e("LdsWatermark", "Failed to get system property $property", e)
            // The failure is logged and the default is returned instead of propagating the
            // exception.
            def
        }
    }
}
