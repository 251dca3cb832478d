/*
 * Immutable base model holding a type, a URI and an expiration time. Equality and hashing use only
 * these three fields, so subclass fields play no part unless a subclass overrides them.
 */
package com.amazon.livetv.contentservice.model;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {

    private final String mUri;

    private final String mType;

    private final long mExpirationTime;

    public BaseModel(String type, String uri, long expirationTime) {
        this.mUri = uri;
        this.mType = type;
        this.mExpirationTime = expirationTime;
    }

    public String getUri() {
        return mUri;
    }

    public String getType() {
        return mType;
    }

    public long getExpirationTime() {
        return mExpirationTime;
    }

    /**
     * Returns false here; a subclass can override it to mark itself as an error result.
     */
    public boolean isError() {
        return false;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof BaseModel)) return false;
        final BaseModel other = (BaseModel) o;
        // Asking the other object's canEqual keeps equals symmetric: a subclass that narrows
        // canEqual will not be reported equal to a plain BaseModel from either side.
        if (!other.canEqual((Object) this)) return false;
        final Object this$mUri = this.getUri();
        final Object other$mUri = other.getUri();
        if (this$mUri == null ? other$mUri != null : !this$mUri.equals(other$mUri)) return false;
        final Object this$mType = this.getType();
        final Object other$mType = other.getType();
        if (this$mType == null ? other$mType != null : !this$mType.equals(other$mType))
            return false;
        if (this.getExpirationTime() != other.getExpirationTime()) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof BaseModel;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result * 59 + hash, with 43 standing in for null. For a null uri,
        // null type and expiration 0: 1*59+43 = 102, then 102*59+43 = 6061, then 6061*59+0 =
        // 357599.
        final int PRIME = 59;
        int result = 1;
        final Object $mUri = this.getUri();
        result = result * PRIME + ($mUri == null ? 43 : $mUri.hashCode());
        final Object $mType = this.getType();
        result = result * PRIME + ($mType == null ? 43 : $mType.hashCode());
        final long $mExpirationTime = this.getExpirationTime();
        // Folds the long into an int by XOR-ing its high 32 bits with its low 32 bits, the same
        // folding Long.hashCode uses.
        result = result * PRIME + (int) ($mExpirationTime >>> 32 ^ $mExpirationTime);
        return result;
    }

    @Override
    public String toString() {
        return "BaseModel(mUri=" + this.getUri() + ", mType=" + this.getType() + ", mExpirationTime=" + this.getExpirationTime() + ")";
    }

}
