// Stand-in for the SICS image cache's SicsError: what went wrong.
package com.amazon.sics;

public class SicsError {
    private final String mDescription;

    SicsError(String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public String toString() {
        return mDescription;
    }
}
