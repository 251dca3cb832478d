// Stand-in for the SICS image cache's SicsException.
package com.amazon.sics;

public class SicsException extends Exception {
    private final SicsError mError;

    SicsException(SicsError error) {
        super(error.getDescription());
        mError = error;
    }

    public SicsError getSicsError() {
        return mError;
    }
}
