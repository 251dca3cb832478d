/*
 * Converts between enum values and their wire strings. encode maps each SerializableEnum to its
 * getValue, and decode looks each string up in a caller-supplied map. Both return an empty list
 * for null input and drop entries that cannot be converted.
 */
package com.amazon.livetv.contentservice.sync.svc;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.livetv.contentservice.utils.SerializableEnum;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EnumHelper {

    private static final String TAG = "EnumHelper";

    private EnumHelper() {
    }

    @NonNull
    public static List<String> encode(final Collection<? extends SerializableEnum> attributes) {
        if (attributes == null) {
            return Collections.emptyList();
        }
        final List<String> list = new ArrayList<>(attributes.size());
        for (SerializableEnum attribute : attributes) {
            // Null elements are logged and skipped, so the output can be shorter than the input.
            if (attribute != null) {
                list.add(attribute.getValue());
            } else {
                Log.e(TAG, "found null attribute while encoding enum list to string list");
            }
        }
        return list;
    }

    @NonNull
    public static <T> List<T> decode(@Nullable final Collection<String> ids, @NonNull final Map<String, T> lookupMap) {
        if (ids == null) {
            return Collections.emptyList();
        }
        final List<T> list = new ArrayList<>(ids.size());
        for (String id : ids) {
            final T entry = lookupMap.get(id);
            // Unknown ids are dropped silently, while order and duplicates are kept. For example,
            // ids a, x, a with a map from a to A give A, A.
            if (entry != null) {
                list.add(entry);
            }
        }
        return list;
    }
}
