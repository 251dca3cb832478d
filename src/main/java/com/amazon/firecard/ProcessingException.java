package com.amazon.firecard;

/** Thrown when card data can't be serialized or deserialized. */
public class ProcessingException extends Exception {
    public ProcessingException(Throwable cause) {
        super(cause);
    }
}
