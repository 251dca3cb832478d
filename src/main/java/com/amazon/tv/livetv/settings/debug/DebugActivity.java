/*
 * Hosts the debug screen. When Debug.isUserBuild() reports true it logs a warning and finishes at
 * once; otherwise it sets its layout and adds one DebugFragment to the container.
 */
package com.amazon.tv.livetv.settings.debug;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.utils.Debug;

/**
 * This activity will be used for debug only.
 */
public final class DebugActivity extends Activity {
    private final String TAG = DebugActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Debug.isUserBuild()) {
            Log.w(TAG, "Attempt to show Debug Screen in a User Build");
            // finish() does not end onCreate itself, so the else branch is what keeps the layout
            // and fragment from being set up.
            finish();
        } else {
            setContentView(R.layout.activity_debug);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.debug_fragment_container, new DebugFragment());
            transaction.commit();
        }
    }
}
