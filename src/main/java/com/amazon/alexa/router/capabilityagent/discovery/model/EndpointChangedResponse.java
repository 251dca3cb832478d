/*
 * Pairs an endpoint uuid with the Result of adding or updating it and moves both across a Parcel.
 * The uuid is written first, then the Result as a typed object. CREATOR reads them in the same
 * order through Result.CREATOR.
 */
package com.amazon.alexa.router.capabilityagent.discovery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.alexa.router.capabilityagent.common.model.Result;

/** The result of adding or updating the endpoint with the given uuid. */
public class EndpointChangedResponse implements Parcelable {
    public static final Creator<EndpointChangedResponse> CREATOR = new Creator<EndpointChangedResponse>() {
        @Override
        public EndpointChangedResponse createFromParcel(Parcel parcel) {
            // The uuid is read before the Result to mirror writeToParcel. Reordering either method
            // alone would corrupt decoding.
            String uuid = parcel.readString();
            Result result = parcel.readTypedObject(Result.CREATOR);
            return new EndpointChangedResponse(uuid, result);
        }

        @Override
        public EndpointChangedResponse[] newArray(int i) {
            return new EndpointChangedResponse[i];
        }
    };

    private final String uuid;
    private final Result result;

    public EndpointChangedResponse(String uuid, Result result) {
        this.uuid = uuid;
        this.result = result;
    }

    public String getUuid() {
        return uuid;
    }

    public Result getResult() {
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uuid);
        // A null result is written as an absent marker and reads back as null.
        parcel.writeTypedObject(result, i);
    }
}
