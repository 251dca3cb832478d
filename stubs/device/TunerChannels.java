// Stand-in for what the device's tuner receives: the channels that a scan finds, as TV provider rows, and an
// emergency alert on the air.
package device;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The channels on the air where the device is: none until they are given (the start's channel file, a test); and
 * the emergency alert that is on the air with them, none until one is given (the start's start.alert, a test).
 */
public final class TunerChannels {

    private static final List<ContentValues> CHANNELS = new CopyOnWriteArrayList<>();
    private static volatile String sAlert;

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

    public static void setAlert(String alert) {
        sAlert = alert;
    }

    /** The emergency alert's text, or null while none is on the air. */
    public static String getAlert() {
        return sAlert;
    }
}
