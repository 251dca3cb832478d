/*
 * Returns the given activity's ViewModelStore on each call, serving as a store-producer function.
 */
package com.amazon.tv.livetv.guide

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return this.activity.viewModelStore
    }
}
