// Stand-in for the Ceviche usage-metrics SDK: logs each tracked event.
package com.amazon.ceviche;

import android.content.Context;
import android.util.Log;

public class Ceviche {
    private static final String TAG = Ceviche.class.getSimpleName();

    public static Ceviche with(Context context) {
        return new Ceviche();
    }

    public void trackAppear(EventProps props) {
        track("appear", props);
    }

    public void trackDisappear(EventProps props) {
        track("disappear", props);
    }

    public void trackClick(EventProps props) {
        track("click", props);
    }

    public void trackFocus(EventProps props) {
        track("focus", props);
    }

    public void track(String eventName, EventProps props) {
        Log.i(TAG, eventName + " " + props);
    }
}
