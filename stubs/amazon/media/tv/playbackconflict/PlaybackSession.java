// Stand-in for the device platform's amazon.media.tv.playbackconflict.PlaybackSession (not available off-device).
package amazon.media.tv.playbackconflict;

public class PlaybackSession {

    private final String mClientFriendlyName;

    public PlaybackSession(String clientFriendlyName) {
        mClientFriendlyName = clientFriendlyName;
    }

    public String getClientFriendlyName() {
        return mClientFriendlyName;
    }
}
