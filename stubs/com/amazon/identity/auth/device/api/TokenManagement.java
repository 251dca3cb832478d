// Stand-in for the sign-in service's TokenManagement: hands out a local token for the account and its profile.
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Bundle;

public class TokenManagement {

    public TokenManagement(Context context) {
    }

    public void getToken(String accountId, String tokenKey, Bundle options, Callback callback) {
        callback.onSuccess(tokenBundle("local-token-" + accountId));
    }

    public MAPFuture<Bundle> getTokenForActor(Context context, String accountId, String actorId,
                                              String tokenKey, Bundle actorOptions, Bundle options,
                                              Callback callback) {
        Bundle result = tokenBundle("local-token-" + accountId + "-" + actorId);
        if (callback != null) {
            callback.onSuccess(result);
        }
        return new MAPFuture<>(result);
    }

    private static Bundle tokenBundle(String token) {
        Bundle bundle = new Bundle();
        bundle.putString("value_key", token);
        return bundle;
    }
}
