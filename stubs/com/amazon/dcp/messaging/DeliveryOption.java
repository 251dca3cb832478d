// Stand-in for the device-messaging SDK's DeliveryOption.
package com.amazon.dcp.messaging;

public interface DeliveryOption {
}
