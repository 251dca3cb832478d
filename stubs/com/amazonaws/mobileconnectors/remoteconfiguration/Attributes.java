// Stand-in for the AWS remote-configuration SDK's Attributes: the device attributes a configuration is chosen by.
package com.amazonaws.mobileconnectors.remoteconfiguration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Attributes {
    private final Map<String, Object> mAttributes = new ConcurrentHashMap<>();

    Attributes() {
    }

    public void addAttribute(String name, Object value) {
        if (value != null) {
            mAttributes.put(name, value);
        }
    }

    @Override
    public String toString() {
        return mAttributes.toString();
    }
}
