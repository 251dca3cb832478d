package com.amazon.livetv.contentservice.utils;

/*
 *  All types that need to be serialized need to implement this interface.
 */
public interface SerializableEnum {
    /**
     * Implementers return the string used as the serialized form.
     */
    String getValue();
}
