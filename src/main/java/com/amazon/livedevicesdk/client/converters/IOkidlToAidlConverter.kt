/*
 * Declares a no-argument conversion from an OKIDL object to type T.
 */
package com.amazon.livedevicesdk.client.converters

interface IOkidlToAidlConverter<T> {
    fun convertFromOKIDLToAIDL(): T
}
