package com.amazon.kso.blackbird.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.kso.blackbird.service.utils.JacksonUtil;
import com.amazon.kso.log.Logger;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * This class handles parcel operations.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class BlackbirdCommonBase implements Parcelable {
    private static Logger mLogger = new Logger();

    private int mBbcSenderVersion;
    private int mBbcReceiverVersion;
    /**
     * @return the version of BBC service handling the sender side.
     */
    @JsonProperty("bbcSenderVersion")
    public int getBbcSenderVersion() {
        return mBbcSenderVersion;
    }

    /**
     * Set the version of the BBC service handling the sender side.
     * @param senderVersion
     */
    @JsonProperty("bbcSenderVersion")
    public void setBbcSenderVersion(final int senderVersion) {
        mBbcSenderVersion = senderVersion;
    }

    /**
     * @return the version of BBC service handling the receiver side.
     */
    @JsonProperty("bbcReceiverVersion")
    public int getBbcReceiverVersion() {
        return mBbcReceiverVersion;
    }

    /**
     * Set the version of the BBC service handling the receiver side.
     * @param receiverVersion
     */
    @JsonProperty("bbcReceiverVersion")
    public void setBbcReceiverVersion(final int receiverVersion) {
        mBbcReceiverVersion = receiverVersion;
    }

    /**
     * Typical boilerplate method to recreate an object on its deserialized type.
     *
     * @param in the parcel object
     * @param _c the type of object to create
     * @return the deserialized object of type T, or null if an error occurred
     */
    @SuppressWarnings("synthetic-access")
    protected static <T> T createFromParcelImpl(final Parcel in, final Class<T> _c) {
        // Stays null when reading or parsing fails, so every CREATOR built on this method can
        // return null.
        T ret = null;
        ObjectMapper OBJ_MAPPER = JacksonUtil.getObjectMapper();

        try {
            // Read only to move past it; the value does not change how the payload is parsed.
            @SuppressWarnings("unused") final int version = in.readInt();
            // The explicit length sizes the array, because readByteArray requires the array length
            // to match what was written.
            final byte[] bb = new byte[in.readInt()];
            in.readByteArray(bb);

            ret = OBJ_MAPPER.readValue(bb, _c);
        } catch (IOException e) {
            mLogger.error("KsoBlackbirdCommon","Received IOException while createFromParcelImpl : " + _c.getSimpleName(), e);
        } catch (Exception e) {
            mLogger.error("KsoBlackbirdCommon","Received Exception while createFromParcelImpl : " + _c.getSimpleName(), e);
        }

        return ret;
    }

    /**
     * Ads read back through Parcel.readParcelable depend on this class name. A type whose CREATOR
     * is called directly must override this to skip the name, as StationContext does.
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // Class name first, as expected by Parcel.readParcelable
        parcel.writeString(getClass().getName());
        writeToParcelImpl(parcel, flags);
    }

    protected void writeToParcelImpl(final Parcel parcel, final int flags) {
        ObjectMapper OBJ_MAPPER = JacksonUtil.getObjectMapper();

        try {
            parcel.writeInt(1);
            // A serialization failure is logged, not thrown, and the parcel then holds the version
            // int with no length or payload.
            final byte[] bb = OBJ_MAPPER.writeValueAsBytes(this);
            parcel.writeInt(bb.length);
            parcel.writeByteArray(bb);
        } catch (JsonProcessingException e) {
            mLogger.error("KsoBlackbirdCommon","Received JsonProcessingException while writeToParcelImpl : " + this.getClass().getSimpleName(), e);
        } catch (Exception e) {
            mLogger.error("KsoBlackbirdCommon","Received Exception while writeToParcelImpl : " + this.getClass().getSimpleName(), e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
