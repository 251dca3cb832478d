package com.amazon.firecard.template.utils;

/** Thrown when a template or action built by a builder is not valid. */
public class ValidationException extends Exception {
    public ValidationException(String fieldName, String message) {
        super(fieldName + " " + message);
    }
}
