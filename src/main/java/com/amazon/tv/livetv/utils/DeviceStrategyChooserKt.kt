/*
 * Chooses among three Providers by device category and calls get only on the chosen one.
 */
@file:JvmName("DeviceStrategyChooserKt")

package com.amazon.tv.livetv.utils

import javax.inject.Provider

@Suppress("NOTHING_TO_INLINE")
inline fun <T : Any, A : T, B : T, C : T> DeviceStrategyChooser.provideByDeviceCategory(
    multiModal: Provider<A>,
    smartTv: Provider<B>,
    smp: Provider<C>
): T = this.chooseByDeviceCategory<Provider<out T>>(multiModal, smartTv, smp).get()
