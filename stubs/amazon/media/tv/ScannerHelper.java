// Stand-in for the device platform's amazon.media.tv.ScannerHelper (not available off-device).
package amazon.media.tv;

import android.content.Context;

public final class ScannerHelper {

    public static ScanProvider getScanProvider(Context context, String inputId) {
        return inputId == null ? null : new ScanProvider();
    }

    public static Scanner createScanner(Context context, ScanEventListener listener, ScanProvider scanProvider) {
        return new Scanner(context, listener, scanProvider);
    }
}
