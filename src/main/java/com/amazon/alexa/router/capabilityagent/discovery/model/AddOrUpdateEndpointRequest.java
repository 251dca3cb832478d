/*
 * Carries one endpoint add or update request across Binder as five strings, which writeToParcel
 * writes and CREATOR reads back in the same fixed order, and EndpointDiscoveryClient copies its
 * uuid into a failure response when the remote call throws.
 */
package com.amazon.alexa.router.capabilityagent.discovery.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The model class that accompanies a request to add or update the endpoints in the discovery system.
 */
public class AddOrUpdateEndpointRequest implements Parcelable {

    public static final Creator<AddOrUpdateEndpointRequest> CREATOR = new Creator<AddOrUpdateEndpointRequest>() {
        @Override
        public AddOrUpdateEndpointRequest createFromParcel(Parcel parcel) {
            // The reads must match the write order in writeToParcel exactly; since every field is
            // a string, swapping two lines would quietly mix up fields rather than fail.
            String uuid = parcel.readString();
            String agentId = parcel.readString();
            String localId = parcel.readString();
            String discoveryJson = parcel.readString();
            String applianceDriver = parcel.readString();
            return new AddOrUpdateEndpointRequest(uuid, agentId, localId, discoveryJson, applianceDriver);
        }

        @Override
        public AddOrUpdateEndpointRequest[] newArray(int i) {
            return new AddOrUpdateEndpointRequest[i];
        }
    };
    /**
     * Declaration order here does not matter; only the order in writeToParcel and createFromParcel
     * defines the wire format.
     */
    private final String agentId;
    private final String uuid;

    private final String localId;
    private final String discoveryJson;
    private final String applianceDriver;

    public AddOrUpdateEndpointRequest(String uuid, String agentId, String localId, String discoveryJson,
            String applianceDriver) {

        this.uuid = uuid;
        this.agentId = agentId;
        this.localId = localId;
        this.discoveryJson = discoveryJson;
        this.applianceDriver = applianceDriver;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the fields are plain strings with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uuid);
        parcel.writeString(agentId);
        parcel.writeString(localId);
        parcel.writeString(discoveryJson);
        parcel.writeString(applianceDriver);
    }
}
