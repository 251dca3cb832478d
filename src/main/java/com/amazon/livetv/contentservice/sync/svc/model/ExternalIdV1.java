/*
 * Pairs an identifier with a string naming its type, as an immutable Jackson-mapped value that can
 * also be built through the builder Lombok generates from the constructor. Both parts take part in
 * equality, so the same id under two different types counts as two different values.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;

/**
 * ExternalId payload
 */
public final class ExternalIdV1 {
    private static final String PROP_ID = "id";
    private static final String PROP_ID_TYPE = "idType";

    @JsonProperty(PROP_ID)
    private final String mId;
    @JsonProperty(PROP_ID_TYPE)
    private final String mIdType;

    @Builder
    @JsonCreator
    public ExternalIdV1(@JsonProperty(PROP_ID) final String id, @JsonProperty(PROP_ID_TYPE) final String idType) {
        this.mId = id;
        this.mIdType = idType;
    }

    public String getId() {
        return this.mId;
    }

    public String getIdType() {
        return this.mIdType;
    }

    /**
     * Two instances are equal only if both id and idType match, each compared null-safely.
     */
    public boolean equals(final Object o) {
        if (o == this)
            return true;
        if (!(o instanceof ExternalIdV1))
            return false;
        final ExternalIdV1 other = (ExternalIdV1)o;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id))
            return false;
        final Object this$idType = this.getIdType();
        final Object other$idType = other.getIdType();
        if (this$idType == null ? other$idType != null : !this$idType.equals(other$idType))
            return false;
        return true;
    }


    /**
     * With both parts null, the hash is 1*59+43 = 102 after the id and 102*59+43 = 6061 after the
     * type. A null part contributes 43, so hashCode is never called on null.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $idType = this.getIdType();
        result = result * PRIME + ($idType == null ? 43 : $idType.hashCode());
        return result;
    }


    public String toString() {
        return "ExternalIdV1(mId=" + this.getId() + ", mIdType=" + this.getIdType() + ")";
    }
}
