package com.amazon.alexa.datastore.client;

/**
 * Metadata that can be set during putting an item in local datastore.
 */
public class PutMetadata {

    private final String mAccessPolicyId;
    private final String mExpiryTimestamp;
    private final String mETag;

    /**
     * The Builder only sets accessPolicyId, so expiryTimestamp and eTag are null on instances
     * built through it.
     */
    public PutMetadata(Builder builder) {
        this.mAccessPolicyId = builder.accessPolicyId;
        this.mExpiryTimestamp = builder.expiryTimestamp;
        this.mETag = builder.eTag;
    }


    /**
     * Gets access policy identifier
     *
     * @return Access Policy identifier
     */
    public String getAccessPolicyId() {
        return mAccessPolicyId;
    }

    /**
     * Gets expiry timestamp
     *
     * @return Expiry Timestamp
     */
    public String getExpiryTimestamp() {
        return mExpiryTimestamp;
    }


    /**
     * Gets ETag
     *
     * @return ETag
     */
    public String getETag() {
        return mETag;
    }


    /**
     * Unset fields stay null, and build() does not validate them.
     */
    public static class Builder {
        private String accessPolicyId;
        private String expiryTimestamp;
        private String eTag;

        /**
         * Sets Access Policy based on the policy identifier.
         *
         * @param accessPolicyId Identifier for the Access Policy
         * @return This {@link Builder}
         */
        public Builder withAccessPolicyId(String accessPolicyId) {
            this.accessPolicyId = accessPolicyId;
            return this;
        }

        /**
         * Builds an instance of Put Item metadata
         *
         * @return Put Item metadata
         */
        public PutMetadata build() {
            // Each call copies the builder's current values into a new instance, so the builder
            // can be reused.
            return new PutMetadata(this);
        }
    }
}
