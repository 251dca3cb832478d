// Stand-in for the sign-in service's AuthenticationMethodFactory.
package com.amazon.identity.auth.device.api;

import android.content.Context;

public class AuthenticationMethodFactory {
    private final String mAccountId;

    public AuthenticationMethodFactory(Context context, String accountId) {
        mAccountId = accountId;
    }

    public AuthenticationMethod newAuthenticationMethod(AuthenticationType type) {
        return new AuthenticationMethod(mAccountId, type);
    }
}
