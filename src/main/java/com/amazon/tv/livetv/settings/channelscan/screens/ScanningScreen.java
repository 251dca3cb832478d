/*
 * Builds the screen that runs the channel scan. create inflates the layout, builds a
 * ScanningAdapter wired to that layout, the scan provider, the callback and the screen manager,
 * then calls initScanner on it. The screen manager must already be set, as enterScreen does,
 * because it is handed to the adapter at creation. onPostDisplayed delegates focus restoration to
 * the adapter, so it depends on create having run.
 */
package com.amazon.tv.livetv.settings.channelscan.screens;

import amazon.media.tv.ScanProvider;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.amazon.tv.livetv.settings.channelscan.ChannelScanPreferences;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.settings.channelscan.ScanningAdapter;
import com.amazon.tv.livetv.settings.channelscan.ScanningAdapterHolder;
import com.amazon.tv.livetv.settings.channelscan.ScanningCallback;

/**
 * Defines the channel scan screen.
 */
public class ScanningScreen extends MenuScreen {

    private final ScanningAdapterHolder mScanningAdapterHolder;
    private final ScanProvider mScanProvider;
    private final ScanningCallback mScanningCallback;
    private ScanningAdapter mScanningAdapter;

    public ScanningScreen(ScanningAdapterHolder scanningAdapterHolder, ScanProvider scanProvider, ScanningCallback scanningCallback) {
        mScanningAdapterHolder = scanningAdapterHolder;
        mScanProvider = scanProvider;
        mScanningCallback = scanningCallback;
    }

    @Override
    public MenuScreenLayout create(Context context) {
        Resources resources = context.getResources();
        MenuScreenLayout menuScreenLayout = inflate(R.layout.channel_scan_scanning_screen, context);
        // Replaced on every create, so focus restoration always targets the adapter of the latest
        // layout.
        mScanningAdapter = createScanningAdapter(context, menuScreenLayout, resources);
        mScanningAdapter.initScanner();
        return menuScreenLayout;
    }

    /**
     * Package-private and non-final, so a subclass in this package can supply a different adapter.
     */
    ScanningAdapter createScanningAdapter(Context context, MenuScreenLayout menuScreenLayout, Resources resources) {
        // new Handler() binds to the calling thread's looper, so create must run on a thread that
        // has one, such as the main thread; fresh preferences and a fresh screen factory are built
        // per call.
        return new ScanningAdapter(
                context,
                mScanningAdapterHolder,
                mScanProvider,
                menuScreenLayout,
                resources,
                mScanningCallback,
                mScreenManager,
                new Handler(),
                new ChannelScanPreferences(context),
                new ScanningScreenFactory());
    }

    @Override
    protected void onPostDisplayed() {
        mScanningAdapter.requestLastFocused();
    }
}
