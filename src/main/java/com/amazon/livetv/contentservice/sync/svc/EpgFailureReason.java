package com.amazon.livetv.contentservice.sync.svc;

/**
 * Set of error types returned by GCS-SR endpoints.
 */
public class EpgFailureReason {

    /**
     * The private constructor keeps the class from being instantiated. It only holds the
     * error-type strings, which are compile-time constants.
     */
    private EpgFailureReason() { }

    /**
     * The error reason is unknown (unexpected error)
     */
    public static final String INTERNAL_ERROR = "internal-error";

    /**
     * The provided inputs are not valid
     */
    public static final String INVALID_INPUT = "invalid-input";

    /**
     * One of the resources it's related with is not available
     */
    public static final String DEPENDENCY_ERROR = "dependency-error";

    /**
     * The requested resource was not found
     */
    public static final String NOT_FOUND = "not-found";

    /**
     * The provided batch exceeds the allowed limit
     */
    public static final String BATCH_LIMIT_EXCEEDED = "batch-limit-exceeded";
}
