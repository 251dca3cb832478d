package com.amazon.alexa.datastore.client;

/** How a stored value expires; the int is the value sent to the service. */
public enum DataExpiryType {
    NO_EXPIRY(0),
    TIMESTAMP(1);

    private final int expiryType;

    DataExpiryType(int expiryType) {
        this.expiryType = expiryType;
    }

    public int getExpiryType() {
        return expiryType;
    }
}
