// Stand-in for the device platform's amazon.media.tv.ScanOption (not available off-device).
package amazon.media.tv;

public enum ScanOption {
    ATV_AIR, DTV_AIR, CABLE
}
