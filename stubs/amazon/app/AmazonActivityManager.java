// Stand-in for the device platform's amazon.app.AmazonActivityManager (not available off-device).
package amazon.app;

import android.content.ComponentName;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AmazonActivityManager {

    public interface IActivitySwitchObserver {
        void onActivityResume(ComponentName componentName);
    }

    private final List<IActivitySwitchObserver> mObservers = new CopyOnWriteArrayList<>();

    public void registerActivitySwitchObserver(IActivitySwitchObserver observer) {
        mObservers.add(observer);
    }

    public void unregisterActivitySwitchObserver(IActivitySwitchObserver observer) {
        mObservers.remove(observer);
    }
}
