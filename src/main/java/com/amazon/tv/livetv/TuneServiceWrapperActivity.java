/*
 * Acts as an entry point that passes a launch URI on to the tune service and then closes itself.
 * On resume it reads the launch intent's data and lets SourceName add a source name based on the
 * referrer. It then starts the service by explicit component through the compat helper.
 */
package com.amazon.tv.livetv;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.amazon.tv.livetv.utils.ServiceCompatUtil;
import com.amazon.tv.livetv.utils.SourceName;

public class TuneServiceWrapperActivity extends Activity {

    private static final String TAG = "TuneServiceWrapper";

    /**
     * Sends {@link Intent}s to the Live TV Channels {@link TuneService} wrapped in {@link ServiceCompatUtil#startService} if applicable.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        final Intent launchIntent = getIntent();
        if (launchIntent != null) {
            final Uri data = launchIntent.getData();
            if (data != null) {
                final Uri serviceUri = SourceName.ensureSourceName(data, this.getReferrer());
                final Intent intent = new Intent();
                intent.setData(serviceUri);
                intent.setComponent(new ComponentName("com.amazon.tv.livetv",
                        "com.amazon.tv.livetv.TuneService"));
                ServiceCompatUtil.startService(getApplicationContext(), intent);
            }
        }
        // Runs whether or not a URI was forwarded, so a launch with no intent data still closes
        // the activity without starting the service.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }
}
