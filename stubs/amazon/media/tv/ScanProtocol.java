// Stand-in for the device platform's amazon.media.tv.ScanProtocol (not available off-device).
package amazon.media.tv;

public enum ScanProtocol {
    AIR, CABLE, DVB_T, DVB_C, SATELLITE
}
