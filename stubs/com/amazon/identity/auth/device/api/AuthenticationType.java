// Stand-in for the sign-in service's AuthenticationType.
package com.amazon.identity.auth.device.api;

public enum AuthenticationType {
    OAuth
}
