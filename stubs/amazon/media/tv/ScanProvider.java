// Stand-in for the device platform's amazon.media.tv.ScanProvider (not available off-device).
package amazon.media.tv;

import java.util.Arrays;
import java.util.List;

public class ScanProvider {

    ScanProvider() {
    }

    public List<ScanOption> getScanOptions() {
        return Arrays.asList(ScanOption.values());
    }
}
