// Stand-in for the sign-in service's AuthenticationMethod: how a request is signed for an account.
package com.amazon.identity.auth.device.api;

public class AuthenticationMethod {
    final String mAccountId;
    final AuthenticationType mType;

    AuthenticationMethod(String accountId, AuthenticationType type) {
        mAccountId = accountId;
        mType = type;
    }
}
