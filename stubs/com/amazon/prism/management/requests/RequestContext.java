// Stand-in for the profile management service's RequestContext.
package com.amazon.prism.management.requests;

public class RequestContext {
    private final String mRequestId;

    private RequestContext(String requestId) {
        mRequestId = requestId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String mRequestId;

        public Builder requestId(String requestId) {
            mRequestId = requestId;
            return this;
        }

        public RequestContext build() {
            return new RequestContext(mRequestId);
        }
    }
}
