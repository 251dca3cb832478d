/*
 * Reads and writes debug overrides in the system's secure settings through the given Context's
 * ContentResolver: a mode flag, an endpoint and a topic. It also announces routing changes with a
 * broadcast. Turning debug mode off and setting an endpoint both send the same broadcast; setting
 * the topic sends none.
 */
package com.amazon.tv.livetv.debug;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.amazon.tv.livetv.utils.Debug;

public class DebugSettings {

    private static final String TAG = Debug.class.getSimpleName();

    private final Context mContext;

    public DebugSettings(final Context context) {
        mContext = context;
    }

    public boolean isDebugMode() {
        // An unset value reads as 0, and only exactly 1 counts as on.
        return 1 == Settings.Secure.getInt(mContext.getContentResolver(), "live_debug_mode", 0);
    }

    public boolean setDebugMode(final boolean isDebug) {
        if (!isDebug) {
          // The broadcast goes out before the new value is written.
          sendRoutingInfoChangedBroadcast();
        }
        // Writing secure settings needs the platform's secure-settings write permission; without
        // it, the call throws SecurityException. The returned boolean comes straight from putInt.
        return Settings.Secure.putInt(mContext.getContentResolver(), "live_debug_mode", isDebug ? 1 : 0);
    }

    public String getDebugEndpoint() {
        return Settings.Secure.getString(mContext.getContentResolver(), "live_debug_endpoint");
    }

    public void setDebugEndpoint(final String endpoint) {
        Settings.Secure.putString(mContext.getContentResolver(), "live_debug_endpoint", endpoint);
        sendRoutingInfoChangedBroadcast();
    }

    public String getDebugTopic() {
        return Settings.Secure.getString(mContext.getContentResolver(), "live_debug_topic");
    }

    public void setDebugTopic(final String topic) {
        Settings.Secure.putString(mContext.getContentResolver(), "live_debug_topic", topic);
    }

    private void sendRoutingInfoChangedBroadcast() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("amzn");
        builder.authority("com.amazon.tv.routinginfo");
        builder.appendPath("liveServicesEndpoint");
        Uri uri = builder.build();

        Intent intent = new Intent("com.amazon.tv.ROUTINGINFO_CHANGED", uri);
        mContext.sendBroadcast(intent);
    }
}
