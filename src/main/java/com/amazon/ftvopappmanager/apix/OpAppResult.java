package com.amazon.ftvopappmanager.apix;

/**
 * Reason and throwable carry meaning only on FAILURE and are null on SUCCESS. The payload is
 * non-null only on SUCCESS.
 */
public interface OpAppResult<T> {

    enum Status {
        FAILURE,
        SUCCESS
    }

    /**
     * Explains a FAILURE status; getReason returns null whenever the status is SUCCESS.
     */
    enum Reason {
        ALREADY_INSTALLED_OP_APP,
        INCOMPLETE_TV_SETUP,
        INTERNAL_ERROR,
        NO_ACTIVE_DISCOVERY_SESSION,
        NO_SERVICE_OR_PERMISSION,
        UNDERLYING_SERVICE_ERROR,
        UNSUPPORTED_OP_APP,
        NOT_INSTALLED_OP_APP
    }

    /**
     * Retrieves the resulting status of the invoked method.
     * @return SUCCESS if the method invocation succeeded, FAILURE otherwise.
     */
    Status getStatus();

    /**
     * Retrieves the reason for the resulting status.
     * @return The reason for why the method invocation failed, null if SUCCESS.
     */
    Reason getReason();

    /**
     * Retrieves the throwable that caused the failure, if any.
     * @return The throwable that caused the method to fail, null otherwise.
     */
    Throwable getThrowable();

    /**
     * Retrieves the payload from the method invocation.
     * @return The payload from the method invocation if SUCCESS, else null.
     */
    T getPayload();
}
