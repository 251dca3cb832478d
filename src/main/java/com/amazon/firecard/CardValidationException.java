package com.amazon.firecard;

/** Thrown when a {@link Card} fails validation. */
public class CardValidationException extends Exception {
    public CardValidationException(String message) {
        super(message);
    }

    public CardValidationException(String fieldName, String message) {
        super(fieldName + " " + message);
    }
}
