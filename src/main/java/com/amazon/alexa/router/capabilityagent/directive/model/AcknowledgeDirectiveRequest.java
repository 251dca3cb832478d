/*
 * Pairs a directive's message id with the Result of handling it and moves both across a Parcel.
 * writeToParcel writes the id and then the Result as a typed object. CREATOR reads them back in
 * that order, delegating the Result to Result.CREATOR.
 */
package com.amazon.alexa.router.capabilityagent.directive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.alexa.router.capabilityagent.common.model.Result;

/** Tells the Alexa client how the directive with the given message id was handled. */
public class AcknowledgeDirectiveRequest implements Parcelable {
    public static final Creator<AcknowledgeDirectiveRequest> CREATOR = new Creator<AcknowledgeDirectiveRequest>() {
        @Override
        public AcknowledgeDirectiveRequest createFromParcel(Parcel parcel) {
            // Fields are read in exactly the order writeToParcel wrote them. Changing the order on
            // only one side would misread every parcel.
            String messageId = parcel.readString();
            Result result = parcel.readTypedObject(Result.CREATOR);
            return new AcknowledgeDirectiveRequest(messageId, result);
        }

        @Override
        public AcknowledgeDirectiveRequest[] newArray(int i) {
            return new AcknowledgeDirectiveRequest[i];
        }
    };

    private final String messageId;
    private final Result result;

    public AcknowledgeDirectiveRequest(String messageId, Result result) {
        this.messageId = messageId;
        this.result = result;
    }

    public String getMessageId() {
        return messageId;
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
        parcel.writeString(messageId);
        // The typed write records whether result is null. readTypedObject then returns null for an
        // absent result, so the Result is not rebuilt.
        parcel.writeTypedObject(result, i);
    }
}
