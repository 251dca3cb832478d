/*
 * Static checks that throw CardValidationException, naming the offending value, when an object is
 * null or a number is not positive.
 */
package com.amazon.firecard;

public final class ValidationUtils {

    public static void checkNotNull(Object obj, String name) throws CardValidationException {
        if (obj == null) {
            throw new CardValidationException(name, "must not be null");
        }
    }

    public static void checkGreaterComparedTo(int number, String variableName, String compareValue) throws CardValidationException  {
        // Always compares against zero; compareValue only shapes the message text.
        if (number <= 0) {
            throw new CardValidationException(variableName, "must be greater than " + compareValue);
        }
    }
}
