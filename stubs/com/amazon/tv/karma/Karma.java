// Stand-in for the Karma routing service: Settings.Global karma_<key>, else property karma.<key>, else localhost defaults.
package com.amazon.tv.karma;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Karma {
    private static final String TAG = Karma.class.getSimpleName();
    private static final Map<String, String> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("liveServicesEndpoint", "http://localhost:8080");
        DEFAULTS.put("liveStationListServiceTopic", "FireTvMessageChunk");
    }

    private final Context mContext;

    private Karma(Context context) {
        mContext = context;
    }

    public static Karma getInstance(Context context) {
        return new Karma(context);
    }

    public String get(String key) {
        String value = Settings.Global.getString(mContext.getContentResolver(), "karma_" + key);
        if (value == null) {
            value = System.getProperty("karma." + key, DEFAULTS.get(key));
        }
        Log.d(TAG, key + " = " + value);
        return value;
    }
}
