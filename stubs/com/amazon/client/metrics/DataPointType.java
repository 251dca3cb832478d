// Stand-in for the device metrics SDK's DataPointType.
package com.amazon.client.metrics;

public enum DataPointType {
    DV,
    CK
}
