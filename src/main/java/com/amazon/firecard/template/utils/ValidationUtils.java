/*
 * Static checks that throw ValidationException with the field name prefixed to the message, so
 * name "title" gives "title must not be null".
 */
package com.amazon.firecard.template.utils;

public final class ValidationUtils {

    private ValidationUtils() {
    }

    public static void checkNotNull(Object obj, String name) throws ValidationException {
        if (obj == null) {
            throw new ValidationException(name, "must not be null");
        }
    }

    public static void checkNotEmpty(String value, String name) throws ValidationException {
        // Whitespace-only strings pass.
        if (value == null || value.isEmpty()) {
            throw new ValidationException(name, "must not be empty");
        }
    }
}
