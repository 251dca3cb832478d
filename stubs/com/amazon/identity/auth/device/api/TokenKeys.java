// Stand-in for the sign-in service's TokenKeys: names of the access tokens.
package com.amazon.identity.auth.device.api;

public class TokenKeys {

    public static String getAccessTokenKeyForPackage(String packageName) {
        return "access_token";
    }

    public static String getActorAccessTokenKeyForPackage(String packageName) {
        return "actor_access_token";
    }
}
