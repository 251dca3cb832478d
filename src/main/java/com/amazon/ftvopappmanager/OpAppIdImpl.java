/*
 * Immutable value holding the org ID, app ID and protocol of an op app. The copy constructor turns
 * any OpAppId into this type, so equals and hashCode compare by field values.
 */
package com.amazon.ftvopappmanager;

import java.util.Objects;

final class OpAppIdImpl implements com.amazon.ftvopappmanager.apix.OpAppId {

    private final int orgId;
    private final int appId;
    private final BroadcastProtocol protocol;

    OpAppIdImpl(com.amazon.ftvopappmanager.apix.OpAppId opAppId) {
        this(opAppId.getOrgId(), opAppId.getAppId(), opAppId.getProtocol());
    }

    OpAppIdImpl(int orgId, int appId, BroadcastProtocol protocol) {
        this.orgId = orgId;
        this.appId = appId;
        this.protocol = protocol;
    }

    @Override
    public final int getOrgId() {
        return orgId;
    }

    @Override
    public final int getAppId() {
        return appId;
    }

    @Override
    public final BroadcastProtocol getProtocol() {
        return protocol;
    }

    @Override
    public final String toString() {
        return "OpAppIdImpl{" +
                "orgId=" + orgId +
                ", appId=" + appId +
                ", protocol=" + protocol.name() +
                '}';
    }

    /**
     * Accepts any OpAppId, not only this class, and matches when org ID, app ID and protocol are
     * all equal; protocol is compared with ==, as for enum constants.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof com.amazon.ftvopappmanager.apix.OpAppId)) return false;
        com.amazon.ftvopappmanager.apix.OpAppId opAppId = (com.amazon.ftvopappmanager.apix.OpAppId) o;
        return orgId == opAppId.getOrgId() &&
                appId == opAppId.getAppId() &&
                protocol == opAppId.getProtocol();
    }

    /**
     * Built from the same three fields that equals compares, so equal IDs share a hash code and
     * can be used in hash sets.
     */
    @Override
    public final int hashCode() {
        return Objects.hash(orgId, appId, protocol);
    }

}
