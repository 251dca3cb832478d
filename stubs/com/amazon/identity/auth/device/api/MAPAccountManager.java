// Stand-in for the sign-in service's MAPAccountManager: one signed-in account.
package com.amazon.identity.auth.device.api;

import android.content.Context;

public class MAPAccountManager {
    static final String ACCOUNT_ID = "local-account";

    public MAPAccountManager(Context context) {
    }

    public String getAccount() {
        return ACCOUNT_ID;
    }
}
