/*
 * Base class that privately keeps the cached value each subclass passes in.
 */
package com.amazon.livetv.livedeviceservice.cache

abstract class CacheResponse<T>(private val cachedResponse: T)
