// Stand-in for the profile management service's AuthProof: the account's token.
package com.amazon.prism.management.requests;

public class AuthProof {
    private final String mAccessToken;
    private final String mCustomerDirectedId;

    private AuthProof(String accessToken, String customerDirectedId) {
        mAccessToken = accessToken;
        mCustomerDirectedId = customerDirectedId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getCustomerDirectedId() {
        return mCustomerDirectedId;
    }

    public static class Builder {
        private String mAccessToken;
        private String mCustomerDirectedId;

        public Builder accessToken(String accessToken) {
            mAccessToken = accessToken;
            return this;
        }

        public Builder customerDirectedId(String customerDirectedId) {
            mCustomerDirectedId = customerDirectedId;
            return this;
        }

        public AuthProof build() {
            return new AuthProof(mAccessToken, mCustomerDirectedId);
        }
    }
}
