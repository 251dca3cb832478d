/*
 * Responds to a choice in an ad's context menu by reporting the click to the guide manager and
 * then launching the activity described by the ad's click intent URL. Launch failures are logged,
 * not thrown.
 */
package com.amazon.tv.livetv.guide.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.livetv.contentservice.model.Ad;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.IContextMenuHandler;
import com.amazon.tv.livetv.guide.GuideManager;

import java.net.URISyntaxException;

public class AdContextMenuHandler implements IContextMenuHandler {
    private static final String TAG = AdContextMenuHandler.class.getSimpleName();

    private final Context mContext;
    private final Ad mAd;
    private final GuideManager mGuideManager;

    public AdContextMenuHandler(Context context, Ad ad, GuideManager guideManager) {
        mContext = context;
        mAd = ad;
        mGuideManager = guideManager;
    }

    @Override
    public void onMenuOptionSelected(int option) {
        // Option 1 is the only choice acted on; any other value is just logged.
        if (option == 1) {
            String clickIntentUrl = mAd.getAd().getClickIntentUrl();

            // The click is reported before parsing, so it is recorded even if the URL cannot be
            // parsed or no activity matches.
            mGuideManager.notifyAdClicked(mAd);

            // parse then start activity
            try {
                // Flags of 0 parse the string with Intent's default URI rules.
                Intent intent = Intent.parseUri(clickIntentUrl, 0);
                mContext.startActivity(intent);
                Log.i(TAG,"EPG ad clicked. Starting activity.");
            } catch (URISyntaxException e) {
                Log.e(TAG, "Unable to parseUri for Intent " + clickIntentUrl);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "No activity found for ad click intent " + clickIntentUrl, e);
            }

        } else {
            Log.e(TAG, "Invalid option selected!");
        }

    }

    /**
     * Dismissing the menu needs no cleanup here.
     */
    @Override
    public void onMenuCanceled() {

    }


}
