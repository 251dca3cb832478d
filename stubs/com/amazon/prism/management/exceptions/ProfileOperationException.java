// Stand-in for the profile management service's ProfileOperationException.
package com.amazon.prism.management.exceptions;

public class ProfileOperationException extends Exception {

    public ProfileOperationException(String message) {
        super(message);
    }
}
