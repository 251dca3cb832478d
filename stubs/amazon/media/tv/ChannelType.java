// Stand-in for the device platform's amazon.media.tv.ChannelType (not available off-device).
package amazon.media.tv;

public enum ChannelType {
    ATV, DTV
}
