// Stand-in for the sign-in service's CustomerAttributeStore: the signed-in account lives in the US (country US, the US marketplace id as its preferred marketplace) and is not anonymous.
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Bundle;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class CustomerAttributeStore {
    private static final CustomerAttributeStore sInstance = new CustomerAttributeStore();
    private static final Map<String, String> ATTRIBUTES = new HashMap<>();

    static {
        ATTRIBUTES.put("COR", "US");
        ATTRIBUTES.put("PFM", "ATVPDKIKX0DER");
        ATTRIBUTES.put("isAnonymous", "false");
    }

    public enum GetAttributeOptions {
    }

    public static CustomerAttributeStore getInstance(Context context) {
        return sInstance;
    }

    public MAPFuture<Bundle> getAttribute(String accountId, String key, Callback callback) {
        return getAttribute(accountId, key, callback, EnumSet.noneOf(GetAttributeOptions.class));
    }

    public MAPFuture<Bundle> getAttribute(String accountId, String key, Callback callback,
                                          EnumSet<GetAttributeOptions> options) {
        Bundle result = new Bundle();
        if (MAPAccountManager.ACCOUNT_ID.equals(accountId)) {
            result.putString("value_key", ATTRIBUTES.get(key));
        }
        return new MAPFuture<>(result);
    }

    public static String getValueOrAttributeDefault(Bundle result) {
        return result == null ? null : result.getString("value_key");
    }
}
