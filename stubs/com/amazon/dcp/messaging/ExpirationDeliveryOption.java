// Stand-in for the device-messaging SDK's ExpirationDeliveryOption: when a message stops being delivered.
package com.amazon.dcp.messaging;

import java.util.Date;

public class ExpirationDeliveryOption implements DeliveryOption {
    private final Date mExpiration;

    public ExpirationDeliveryOption(Date expiration) {
        mExpiration = expiration;
    }

    @Override
    public String toString() {
        return "Expiration(" + mExpiration + ")";
    }
}
