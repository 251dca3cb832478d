/*
 * Unchecked exception for configuration errors, with an optional underlying cause.
 */
package com.amazon.ftvopappmanager;

public class OpAppConfigException extends RuntimeException {
    public OpAppConfigException(String message) {
        super(message);
    }

    public OpAppConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
