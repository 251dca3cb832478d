// Stand-in for the device platform's amazon.media.tv.ScanType (not available off-device).
package amazon.media.tv;

public enum ScanType {
    ALL, ATV, DTV
}
