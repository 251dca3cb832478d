// Stand-in for what the device's tuner receives: the channels that a scan finds, as TV provider rows.
package device;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The channels on the air where the device is: none until they are given (the start's channel file, a test). */
public final class TunerChannels {

    private static final List<ContentValues> CHANNELS = new CopyOnWriteArrayList<>();

    private TunerChannels() {
    }

    public static void set(List<ContentValues> channels) {
        CHANNELS.clear();
        CHANNELS.addAll(channels);
    }

    public static List<ContentValues> get() {
        List<ContentValues> copies = new ArrayList<>();
        for (ContentValues channel : CHANNELS) {
            copies.add(new ContentValues(channel));
        }
        return copies;
    }
}
