/*
 * Identifies an operator application by organisation id, application id and protocol, with
 * equality over all three fields. It can be built from a Bundle or JSON and turned back into a
 * Bundle with the same keys. It crosses Parcels by Java serialization of the whole object rather
 * than by writing each field.
 */
package com.amazon.ftvopappmanager.api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class OpAppId implements Parcelable, Serializable {
    public static final Creator<OpAppId> CREATOR = new Creator<OpAppId>() {
        @Override
        public final OpAppId createFromParcel(Parcel source) {
            // Reads exactly what writeToParcel wrote with writeSerializable; the two must stay
            // paired.
            return (OpAppId) source.readSerializable();
        }

        @Override
        public final OpAppId[] newArray(int size) {
            return new OpAppId[size];
        }
    };
    private int orgId;
    private int appId;
    private String protocol;

    public OpAppId() {}

    public OpAppId(Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key and getString returns null, so a Bundle
        // without these keys yields 0-0-null instead of failing.
        this(bundle.getInt("org_id"), bundle.getInt("app_id"), bundle.getString("protocol"));
    }

    public OpAppId(int orgId, int appId, String protocol) {
        this.orgId = orgId;
        this.appId = appId;
        this.protocol = protocol;
    }

    public static OpAppId fromJson(JSONObject json) {
        try {
            return new OpAppId(json.getInt("org_id"), json.getInt("app_id"), json.getString("protocol"));
        } catch (JSONException exception) {
            throw new RuntimeException(exception);
        }
    }

    public int getOrgId() {
        return orgId;
    }

    public int getAppId() {
        return appId;
    }

    public String getProtocol() {
        return protocol;
    }

    @Override
    public String toString() {
        // For example, orgId 12, appId 3 and protocol "p" give "12-3-p".
        return orgId + "-" + appId + "-" + protocol;
    }

    public static OpAppId clone(OpAppId opAppId) {
        // Null in gives null out, which lets OpApp copy an absent id without a check.
        return opAppId != null ? new OpAppId(opAppId.getOrgId(), opAppId.getAppId(), opAppId.getProtocol()) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OpAppId)) return false;
        OpAppId opAppId = (OpAppId) o;
        // The protocol is compared with Objects.equals, so two null protocols count as equal;
        // hashCode hashes the same three fields, keeping equal ids in the same hash bucket.
        return orgId == opAppId.orgId &&
                appId == opAppId.appId &&
                Objects.equals(protocol, opAppId.protocol);
    }

    @Override
    public int hashCode() {
        return Objects.hash(orgId, appId, protocol);
    }

    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putInt("org_id", orgId);
        b.putInt("app_id", appId);
        b.putString("protocol", protocol);
        return b;
    }

}
