/*
 * Subclasses supply writeFields and readFields, which must handle the same fields in the same
 * order; this class wraps them in the size header, builds CREATORs from a constructor reference
 * and writes arrays of nested parcelables.
 */
package com.amazon.livedevicesdk.client.aidl.model;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.IntFunction;
import java.util.function.Supplier;

/**
 * Base of the structured parcelables sent to and from the live device service. Each one is written
 * with a size prefix, so a reader skips fields it does not know and stays aligned.
 */
public abstract class AidlParcelable implements Parcelable {

    protected abstract void writeFields(Parcel out, int flags);

    protected abstract void readFields(Parcel in);

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // A 4-byte placeholder is written first and overwritten once the fields are written; the
        // size counts the header itself, so with start 100 and 24 bytes of fields end is 128 and
        // 28 is stored.
        int start = out.dataPosition();
        out.writeInt(0);
        writeFields(out, flags);
        int end = out.dataPosition();
        out.setDataPosition(start);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    public final void readFromParcel(Parcel in) {
        int start = in.dataPosition();
        int size = in.readInt();
        try {
            // Fewer than 4 bytes could not even hold the header.
            if (size < 4) {
                throw new BadParcelableException("Parcelable too small");
            }
            readFields(in);
        } finally {
            // The jump sits in finally, so even when readFields fails or reads fewer bytes than
            // were written the position ends at start + size, past this object, unless the
            // overflow check throws.
            if (start > Integer.MAX_VALUE - size) {
                throw new BadParcelableException("Overflow in the size of parcelable");
            }
            in.setDataPosition(start + size);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected static <T extends AidlParcelable> Creator<T> creator(Supplier<T> factory,
            IntFunction<T[]> arrayFactory) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                T value = factory.get();
                value.readFromParcel(in);
                return value;
            }

            @Override
            public T[] newArray(int size) {
                return arrayFactory.apply(size);
            }
        };
    }

    /**
     * A null array is written as length -1 and elements go through writeTypedObject, so readArray
     * can restore both a null array and null elements.
     */
    protected static void writeArray(Parcel out, Parcelable[] values, int flags) {
        if (values == null) {
            out.writeInt(-1);
            return;
        }
        out.writeInt(values.length);
        for (Parcelable value : values) {
            out.writeTypedObject(value, flags);
        }
    }

    protected static <T> T[] readArray(Parcel in, Creator<T> creator, IntFunction<T[]> arrayFactory) {
        int length = in.readInt();
        if (length < 0) {
            return null;
        }
        T[] values = arrayFactory.apply(length);
        for (int i = 0; i < length; i++) {
            values[i] = in.readTypedObject(creator);
        }
        return values;
    }
}
