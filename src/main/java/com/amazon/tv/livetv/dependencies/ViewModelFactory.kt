/*
 * Creates ViewModels from a map of classes to creator lambdas. It looks up the exact class key
 * first, and otherwise uses the first key that is a subtype of the requested class.
 */
package com.amazon.tv.livetv.dependencies

import androidx.annotation.NonNull
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

class ViewModelFactory @Inject constructor(
    private val creators: MutableMap<Class<out ViewModel>, () -> ViewModel>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        var creator: (() -> ViewModel)?
        creator = creators[modelClass]

        if (creator == null) {
            // The fallback takes the first matching key in the map's iteration order, so when
            // several subtypes are registered, that order decides the result.
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        if (creator == null)
            throw IllegalArgumentException("unknown model class $modelClass")
        // Exceptions thrown by the creator are wrapped in RuntimeException. The cast to T is
        // unchecked and erased, so a wrong type only fails where the caller uses the result.
        try {
            return creator.invoke() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    interface Factory {
        @NonNull
        fun create(creators: MutableMap<Class<out ViewModel>, () -> ViewModel>): ViewModelFactory
    }
}
