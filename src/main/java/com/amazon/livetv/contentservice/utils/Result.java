package com.amazon.livetv.contentservice.utils;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * This class represents a common data structure for variety of different functions
 * Used when we want to represent a positive response as well as negative one.
 *
 * Eg:
 * valuableResult = Result.value(anObject);
 * if (valuableResult.isSuccessful()) {
 *    // is a successful result
 *    V value = valuableResult.getValue();
 * }
 *
 * errorResult = Result.error(new Error());
 * if(!errorResult.isSuccessful()) {
 *    E error = errorResult.getError();
 * }
 *
 * @param <V> type of the value
 * @param <E> type of the error
 */
@EqualsAndHashCode
@ToString
public class Result<V, E> {

    private final V mValue;
    private final E mError;

    private Result(V value, E error) {
        mValue = value;
        mError = error;
    }

    /**
     * error(null) gives the same state as getNullValueError(): not successful, and getError()
     * throws.
     */
    public static <V, E> Result<V, E> error(E error) {
        return new Result(null, error);
    }

    /**
     * value(null) is not successful, and getValue() throws.
     */
    public static <V, E> Result<V, E> value(V value) {
        return new Result(value, null);
    }

    public static <V, E> Result<V, E> getNullValueError() {
        return mNullValueError;
    }

    /**
     * One shared instance with both fields null. Returning it as any <V, E> is harmless because it
     * holds nothing of either type.
     */
    private static final Result mNullValueError = new Result(null, null);

    /**
     * Checks if the value and error are null, it is used to ensure that the @link Result created a valid result
     *
     * @return true if both value and error are null
     */
    public boolean isValueAndErrorNull() {
        return (mValue == null && mError == null);
    }

    /**
     * Checks if the value is present
     * @return true in case its a valid value, false in case its an error
     */
    public boolean isSuccessful() {
        // Success depends only on the value being present. The error field is not checked.
        return (mValue != null);
    }

    public V getValue() {
        if (mValue == null) {
            throw new IllegalStateException("Attempted to read value on error result");
        }
        return mValue;
    }

    public E getError() {
        if (mError == null) {
            throw new IllegalStateException("Attempted to read error on a successful result.");
        }
        return mError;
    }
}
