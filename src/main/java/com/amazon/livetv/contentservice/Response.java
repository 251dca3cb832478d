/*
 * Carries a content service result across process boundaries as a Parcelable: a list of models
 * plus a success or failure code. writeToParcel Java-serializes the whole list into a byte array
 * and writes its length, then the bytes, then the code's ordinal. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Serialization and deserialization errors
 * are swallowed and replaced by a RuntimeException.
 */
package com.amazon.livetv.contentservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.livetv.contentservice.model.BaseModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import lombok.Getter;
import lombok.ToString;

/**
 * Data class to hold results of a content service request
 */
@Getter
@ToString
public class Response implements Parcelable {
    private final ArrayList<BaseModel> mResults;
    private final ResponseCode mResponseCode;

    /**
     * Marks the result SUCCEEDED without inspecting results.
     */
    public Response(ArrayList<BaseModel> results) {
        mResults = results;
        mResponseCode = ResponseCode.SUCCEEDED;
    }

    public Response(final ResponseCode responseCode, final ArrayList<BaseModel> results) {
        mResults = results;
        mResponseCode = responseCode;
    }

    Response(Parcel in) {
        mResults = (ArrayList<BaseModel>) deserializeObj(in);
        // Reads the ordinal written after the list. values()[i] maps it back, so reordering
        // ResponseCode would change what stored ordinals mean, and an out-of-range number throws
        // ArrayIndexOutOfBoundsException.
        mResponseCode = ResponseCode.values()[in.readInt()];
    }

    private static Object deserializeObj(Parcel parcel) {
        // The leading int is the byte count written by serializeObj; the buffer is sized from it
        // because readByteArray expects a buffer whose length matches the stored array.
        byte[] buf = new byte[parcel.readInt()];
        parcel.readByteArray(buf);
        ByteArrayInputStream bais = new ByteArrayInputStream(buf);
        ObjectInputStream objStream = null;
        try {
            objStream = new ObjectInputStream(bais);
            return objStream.readObject();
        } catch (ClassNotFoundException | IOException e) {
            // Intentionally blank
        } finally {
            Utils.closeQuietly(bais);
            Utils.closeQuietly(objStream);
        }

        // Reached only when reading failed, since the try returns on success.
        throw new RuntimeException("Failed to parse");
    }

    private static void serializeObj(Serializable obj, Parcel parcel) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream objStream = null;
        try {
            objStream = new ObjectOutputStream(baos);
            objStream.writeObject(obj);
            final byte[] serializedObj = baos.toByteArray();
            // The length goes before the bytes so deserializeObj can size its buffer before
            // reading them.
            parcel.writeInt(serializedObj.length);
            parcel.writeByteArray(serializedObj);
            return;
        } catch (IOException e) {
            // Intentionally blank
        } finally {
            Utils.closeQuietly(objStream);
            Utils.closeQuietly(baos);
        }

        throw new RuntimeException("Failed to parse");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        serializeObj(mResults, dest);
        // Written after the list because the reading constructor consumes the list first and then
        // this int.
        dest.writeInt(mResponseCode.ordinal());
    }

    public static final Parcelable.Creator<Response> CREATOR =
            new Parcelable.Creator<Response>() {
                @Override
                public Response createFromParcel(Parcel in) {
                    return new Response(in);
                }

                @Override
                public Response[] newArray(int size) {
                    return new Response[size];
                }
            };

    public boolean hasSucceeded() {
        return getResponseCode() == ResponseCode.SUCCEEDED;
    }
}
