package com.amazon.alexa.datastore.service.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable carrying one value returned by the service: a string, number, boolean, list or any
 * other type that {@link Parcel#writeValue} supports.
 */
public class IPCParcelableObject implements Parcelable {

  private final Object object;

  public IPCParcelableObject(Object object) {
    this.object = object;
  }

  public Object getObject() {
    return object;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue(object);
  }

  public static final Creator<IPCParcelableObject> CREATOR = new Creator<IPCParcelableObject>() {
    public IPCParcelableObject createFromParcel(Parcel in) {
      return new IPCParcelableObject(in.readValue(IPCParcelableObject.class.getClassLoader()));
    }

    public IPCParcelableObject[] newArray(int size) {
      return new IPCParcelableObject[size];
    }
  };
}
