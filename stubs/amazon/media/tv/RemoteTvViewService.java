// Stand-in for the device platform's amazon.media.tv.RemoteTvViewService (not available off-device).
package amazon.media.tv;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import java.util.function.Consumer;

public class RemoteTvViewService extends Service {

    public abstract static class LifecycleObserver {
        public void onSessionCreated(String inputId) {
        }

        public void onTune(String inputId, Uri channelUri) {
        }

        public void onTimeShiftPlay(String sessionId, Uri recordedProgramUri) {
        }

        public void onVideoAvailable(String inputId, Uri channelUri, boolean fromSource) {
        }

        public void onVideoUnavailable(String inputId, Uri channelUri, int reason, boolean fromSource) {
        }

        public void onSessionReleased(String inputId) {
        }
    }

    private static LifecycleObserver sObserver;
    private static Handler sHandler;
    private static long sMaxInMemTimeshiftBuffer;

    public void setLifecycleObserver(LifecycleObserver observer, Handler handler) {
        sObserver = observer;
        sHandler = handler;
    }

    public void setMaxInMemTimeshiftBuffer(long size) {
        sMaxInMemTimeshiftBuffer = size;
    }

    static void dispatch(Consumer<LifecycleObserver> event) {
        LifecycleObserver observer = sObserver;
        if (observer != null) {
            sHandler.post(() -> event.accept(observer));
        }
    }

    @Override
    public void onDestroy() {
        sObserver = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
