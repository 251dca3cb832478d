// Stand-in for the sign-in service's DeviceDataStoreException.
package com.amazon.identity.auth.device.api;

public class DeviceDataStoreException extends Exception {

    public DeviceDataStoreException(String message) {
        super(message);
    }
}
