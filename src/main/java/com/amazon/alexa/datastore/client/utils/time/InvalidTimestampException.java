package com.amazon.alexa.datastore.client.utils.time;

/** Thrown when a timestamp is not in the expected ISO-8601 form. */
public class InvalidTimestampException extends Exception {
    public InvalidTimestampException(String message) {
        super(message);
    }
}
