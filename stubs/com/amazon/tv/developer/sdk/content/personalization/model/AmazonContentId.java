// Stand-in for the content personalization SDK's AmazonContentId: an id in a namespace.
package com.amazon.tv.developer.sdk.content.personalization.model;

public class AmazonContentId {
    private final String mId;
    private final String mNamespace;

    private AmazonContentId(String id, String namespace) {
        mId = id;
        mNamespace = namespace;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return mNamespace + ":" + mId;
    }

    public static class Builder {
        private String mId;
        private String mNamespace;

        public Builder id(String id) {
            mId = id;
            return this;
        }

        public Builder namespace(String namespace) {
            mNamespace = namespace;
            return this;
        }

        public AmazonContentId build() {
            return new AmazonContentId(mId, mNamespace);
        }
    }
}
