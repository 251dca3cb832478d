/*
 * Runs the channel-scan screen. It starts a scan on a Scanner, turns the scanner's status,
 * channel-count and progress events into one of several fixed ScanningViewState objects, and
 * redraws the header, description, progress views and buttons to match. Scanner events arrive
 * through a ScannerListener that holds the adapter weakly and calls updateScanStatusType,
 * updateChannelCount and updateScanningProgress, which all lead into updateViewState, updateViews
 * and updateProgressViews. The button handlers, the listener callbacks and the runnables posted on
 * mDelayHandler share mViewState, mCachedViewState, mScanCounts, mScanProgress and mGoingBack. The
 * constructor runs first, then initScanner, whose listener starts the scan in onConnect; destroy
 * shuts the scanner down.
 */
package com.amazon.tv.livetv.settings.channelscan;

import com.amazon.tv.livetv.R;
import amazon.media.tv.ChannelType;
import amazon.media.tv.ScanEventListener;
import amazon.media.tv.ScanOption;
import amazon.media.tv.ScanProtocol;
import amazon.media.tv.ScanProvider;
import amazon.media.tv.ScanStatus;
import amazon.media.tv.ScanStatusType;
import amazon.media.tv.ScanType;
import amazon.media.tv.Scanner;
import amazon.media.tv.ScannerCommunicationException;
import amazon.media.tv.ScannerHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amazon.tv.livetv.metrics.Metrics;
import com.amazon.tv.livetv.settings.channelscan.screens.AdvancedOptionsScreen;
import com.amazon.tv.livetv.settings.channelscan.screens.BackListener;
import com.amazon.tv.livetv.settings.channelscan.screens.MenuScreenLayout;
import com.amazon.tv.livetv.settings.channelscan.screens.ScanningScreenFactory;
import com.amazon.tv.livetv.settings.channelscan.screens.ScreenManager;
import com.amazon.tv.livetv.utils.CollectionInfoUtils;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Scanning Adapter encapsulates all of the scanning related logic for
 * interacting with the {@link Scanner} API, tracking the scanning state, and modifying the view
 * components for the UI as well as the interactions for certain buttons.
 */
public class ScanningAdapter {

    private static final String TAG = "ScanningAdapter";

    /**
     * Maps each supported protocol and type pair to the string shown in the param-info line while
     * scanning. Lookups use ChannelScanParams equality, so startScan finds a label only for one of
     * these four pairs. Every pair that the fallback switch in getChannelScanParams builds
     * (AIR/ATV, AIR/DTV, CABLE/ALL) has an entry here.
     */
    public static final ImmutableMap<ChannelScanParams, Integer> PARAMS_TO_INFO = ImmutableMap
            .<ChannelScanParams, Integer>builder()
            .put(new ChannelScanParams(ScanProtocol.AIR, ScanType.DTV),
                    R.string.channel_scan_digital_only_scanning)
            .put(new ChannelScanParams(ScanProtocol.AIR, ScanType.ATV),
                    R.string.channel_scan_analog_only_scanning)
            .put(new ChannelScanParams(ScanProtocol.AIR, ScanType.ALL),
                    R.string.channel_scan_digital_and_analog_scanning)
            .put(new ChannelScanParams(ScanProtocol.CABLE, ScanType.ALL),
                    R.string.channel_scan_cable_only_scanning).build();

    /**
     * State currently drawn on screen. The constructor's first updateViewState sets it, and it is
     * compared by reference against the state fields below.
     */
    private ScanningViewState mViewState;
    /**
     * Latest state requested while the cancel prompt was on screen. resumeScan restores it, or the
     * in-progress state when it is null. confirmCancel clears it, so only requests made during the
     * current prompt are kept.
     */
    private ScanningViewState mCachedViewState;
    /**
     * Latest channel count per ChannelType as reported by the scanner. Each report replaces the
     * previous value for that type rather than adding to it. startScan clears the map, so a rescan
     * starts from zero.
     */
    private final Map<ChannelType, Integer> mScanCounts = new HashMap<>();
    private final ScanningAdapterHolder mScanningAdapterHolder;
    private final MenuScreenLayout mMenuScreenLayout;
    private final Resources mRes;
    private final ScreenManager mScreenManager;
    private final ScanningCallback mScanningCallback;
    private final Handler mDelayHandler;
    /**
     * Created once in the constructor and handed to every Scanner that initScanner makes;
     * completeScan also routes its stepped progress through it. Because this field holds it, it
     * stays reachable as long as the adapter does, and the weak references in
     * ScanningUpdateRunnable depend on that.
     */
    private final ScannerListener mScannerListener;
    private final ChannelScanPreferences mChannelScanPreferences;
    private final ScanProvider mScanProvider;
    private final Context mContext;
    private final ScanningScreenFactory mScanningScreenFactory;
    /**
     * Created once by the factory. Only whether it is null is used: that decides whether the
     * advanced-options button is shown and which no-channels text appears. Clicking the button
     * enters a newly created screen, not this one.
     */
    private final AdvancedOptionsScreen mAdvancedOptionsScreen;
    private final ScanningViewState mCompleteState;
    private final ScanningViewState mNoChannelFoundState;
    /**
     * A single instance that scheduleAnnounceForAccessibility posts and
     * cancelAnnounceForAccessibility removes; removeCallbacks only matches when it is this same
     * object.
     */
    private final AnnounceForAccessibilityRunnable mAnnounceForAccessibilityRunnable;

    private final ScanningViewState mCancelPromptState;
    private final ScanningViewState mIncompleteState;
    private final ScanningViewState mInProgressState;
    private final ScanningViewState mDefaultState;
    /**
     * Null until initScanner is first called. startScan, getChannelScanParams, onBack,
     * canAbortScan and destroy all dereference it.
     */
    private Scanner mScanner;
    /**
     * Percentage from 0 to 100 shown by the progress bar and the percent text. Real scanner
     * updates and the stepped updates of completeScan set it, and startScan resets it to 0.
     */
    private int mScanProgress;
    /**
     * onBack sets this and startScan clears it. When a final status arrives while it is true,
     * updateScanStatusType passes the total to onScanEnded instead of showing a result screen, so
     * a user cancel leaves the screen rather than showing that no channels were found.
     */
    private boolean mGoingBack = false;
    private ScanStatusType mScanStatusType;
    /**
     * The advanced-options button, remembered when it is clicked so that requestLastFocused can
     * return focus to it.
     */
    private View mLastFocused = null;

    /**
     * Builds the view states, registers with the holder, wires the back key and the buttons, and
     * applies the default state. No scan starts here; that waits for initScanner and the
     * listener's onConnect.
     */
    public ScanningAdapter(Context context,
            ScanningAdapterHolder scanningAdapterHolder,
            ScanProvider scanProvider,
            MenuScreenLayout menuScreenLayout,
            Resources res,
            ScanningCallback scanningCallback,
            ScreenManager screenManager,
            Handler delayHandler,
            ChannelScanPreferences channelScanPreferences,
            ScanningScreenFactory scanningScreenFactory) {
        // Shown before the scanner connects: only the header, with no description (-1) and no
        // focus target (-1).
        mDefaultState = ScanningViewState.builder()
                                         .headerResId(R.string.channel_scan_in_progress)
                                         .descriptionResId(-1)
                                         .descriptionVisibility(View.GONE)
                                         .paramInfoVisibility(View.GONE)
                                         .progressVisiblity(View.GONE)
                                         .cancelBtnVisibility(View.GONE)
                                         .finishBtnVisibility(View.GONE)
                                         .finishBtnPromptStringResId(R.string.done)
                                         .rescanBtnVisibility(View.GONE)
                                         .yesBtnVisibility(View.GONE)
                                         .noBtnVisibility(View.GONE)
                                         .defaultFocusViewId(-1)
                                         .advancedOptionsBtnVisibility(View.GONE)
                                         .build();

        // Shown while scanning: progress, param info and the Cancel button, which receives focus.
        mInProgressState = ScanningViewState.builder()
                                            .headerResId(R.string.channel_scan_in_progress)
                                            .descriptionResId(-1)
                                            .descriptionVisibility(View.GONE)
                                            .paramInfoVisibility(View.VISIBLE)
                                            .progressVisiblity(View.VISIBLE)
                                            .cancelBtnVisibility(View.VISIBLE)
                                            .finishBtnVisibility(View.GONE)
                                            .finishBtnPromptStringResId(R.string.done)
                                            .rescanBtnVisibility(View.GONE)
                                            .yesBtnVisibility(View.GONE)
                                            .noBtnVisibility(View.GONE)
                                            .defaultFocusViewId(R.id.channelScanCancelButton)
                                            .advancedOptionsBtnVisibility(View.GONE)
                                            .build();

        // Asks whether to stop the scan, with focus on Yes. While this state is on screen,
        // updateViewState only caches other states.
        mCancelPromptState = ScanningViewState.builder()
                                              .headerResId(R.string.channel_scan_cancel_prompt)
                                              .descriptionResId(
                                                      R.string.channel_scan_cancel_message)
                                              .descriptionVisibility(View.VISIBLE)
                                              .paramInfoVisibility(View.GONE)
                                              .progressVisiblity(View.GONE)
                                              .cancelBtnVisibility(View.GONE)
                                              .finishBtnVisibility(View.GONE)
                                              .finishBtnPromptStringResId(R.string.done)
                                              .rescanBtnVisibility(View.GONE)
                                              .yesBtnVisibility(View.VISIBLE)
                                              .noBtnVisibility(View.VISIBLE)
                                              .defaultFocusViewId(R.id.channelScanYesButton)
                                              .advancedOptionsBtnVisibility(View.GONE)
                                              .build();

        // Shown when the scanner reports that no resources were available. The finish button reads
        // Close and there is no rescan.
        mIncompleteState = ScanningViewState.builder()
                                            .headerResId(R.string.channel_scan_incomplete)
                                            .descriptionResId(R.string.channel_scan_no_resources)
                                            .descriptionVisibility(View.VISIBLE)
                                            .progressVisiblity(View.GONE)
                                            .paramInfoVisibility(View.GONE)
                                            .cancelBtnVisibility(View.GONE)
                                            .finishBtnVisibility(View.VISIBLE)
                                            .finishBtnPromptStringResId(R.string.close)
                                            .rescanBtnVisibility(View.GONE)
                                            .yesBtnVisibility(View.GONE)
                                            .noBtnVisibility(View.GONE)
                                            .defaultFocusViewId(R.id.channelScanFinishButton)
                                            .advancedOptionsBtnVisibility(View.GONE)
                                            .build();

        mContext = context;
        mScanningAdapterHolder = scanningAdapterHolder;
        mMenuScreenLayout = menuScreenLayout;
        mRes = res;
        mScreenManager = screenManager;
        mScanningCallback = scanningCallback;
        mDelayHandler = delayHandler;
        mScannerListener = new ScannerListener(this);
        mScanProvider = scanProvider;
        mChannelScanPreferences = channelScanPreferences;
        mScanningScreenFactory = scanningScreenFactory;
        // Must be created before mCompleteState and mNoChannelFoundState, because whether it is
        // null decides their advanced button visibility and their no-channels text.
        mAdvancedOptionsScreen = mScanningScreenFactory.newAdvancedOptions(context, scanProvider);
        mCompleteState = ScanningViewState.builder()
                                          .headerResId(R.string.channel_scan_complete)
                                          .descriptionResId(R.string.channel_scan_to_view_channels)
                                          .descriptionVisibility(View.VISIBLE)
                                          .progressVisiblity(View.GONE)
                                          .cancelBtnVisibility(View.GONE)
                                          .paramInfoVisibility(View.GONE)
                                          .finishBtnVisibility(View.VISIBLE)
                                          .finishBtnPromptStringResId(R.string.done)
                                          .rescanBtnVisibility(View.VISIBLE)
                                          .yesBtnVisibility(View.GONE)
                                          .noBtnVisibility(View.GONE)
                                          .defaultFocusViewId(R.id.channelScanFinishButton)
                                          .advancedOptionsBtnVisibility(
                                                  mAdvancedOptionsScreen != null ? View.VISIBLE
                                                          : View.GONE)
                                          .build();
        // Used for zero channels found, for aborts and internal errors that were not started by
        // onBack, for scanner communication failures and for disconnects. Focus goes to Rescan.
        mNoChannelFoundState = ScanningViewState.builder()
                                                .headerResId(R.string.channel_scan_result)
                                                .descriptionResId(
                                                        mAdvancedOptionsScreen != null
                                                                ? R.string.channel_scan_no_channels_with_options
                                                                : R.string.channel_scan_no_channels)
                                                .descriptionVisibility(View.VISIBLE)
                                                .progressVisiblity(View.GONE)
                                                .paramInfoVisibility(View.GONE)
                                                .cancelBtnVisibility(View.GONE)
                                                .finishBtnVisibility(View.VISIBLE)
                                                .finishBtnPromptStringResId(R.string.done)
                                                .rescanBtnVisibility(View.VISIBLE)
                                                .yesBtnVisibility(View.GONE)
                                                .noBtnVisibility(View.GONE)
                                                .defaultFocusViewId(
                                                        R.id.channelScanRescanButton)
                                                .advancedOptionsBtnVisibility(
                                                        mAdvancedOptionsScreen!=null ? View.VISIBLE
                                                                : View.GONE)
                                                .build();

        // Gives the holder a reference to this adapter before any scan starts.
        mScanningAdapterHolder.setScanningAdapter(this);

        // Setup for the back button
        mMenuScreenLayout.setBackListener(new BackListener() {
            @Override
            public void onBack() {
                // With the cancel prompt up, Back behaves like No and restores the cached state.
                // Otherwise it cancels the scan through onBack, so the abort status the scanner
                // reports later ends the screen.
                if (mViewState == mCancelPromptState) {
                    resumeScan();
                } else {
                    ScanningAdapter.this.onBack();
                }
            }
        });

        Button cancelButton = (Button) mMenuScreenLayout.findViewById(R.id.channelScanCancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows the confirmation prompt. The scan keeps running, and its state
                // changes are cached until Yes or No.
                confirmCancel();
            }
        });
        Button finishButton = (Button) mMenuScreenLayout.findViewById(R.id.channelScanFinishButton);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the sum over every channel type in mScanCounts.
                mScanningCallback.onScanEnded(getTotalScanCount());
            }
        });
        Button rescanButton = (Button) mMenuScreenLayout.findViewById(R.id.channelScanRescanButton);
        rescanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts on the current scanner; startScan resets the counts and progress first.
                startScan();
            }
        });
        Button yesButton = (Button) mMenuScreenLayout.findViewById(R.id.channelScanYesButton);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A confirmed cancel goes through onBack, which sets mGoingBack so that the abort
                // status that follows calls onScanEnded.
                cancelScan();
            }
        });
        Button noButton = (Button) mMenuScreenLayout.findViewById(R.id.channelScanNoButton);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumeScan();
            }
        });
        final Button advancedOptionsButton = (Button) mMenuScreenLayout.findViewById(
                R.id.advancedOptionsButton);
        // Set here once. updateViews later applies each state's own advanced button visibility,
        // which also comes from whether mAdvancedOptionsScreen is null.
        if (mAdvancedOptionsScreen == null) {
            advancedOptionsButton.setVisibility(View.GONE);
        } else {
            advancedOptionsButton.setVisibility(View.VISIBLE);
            advancedOptionsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Remembered so requestLastFocused can restore focus after the advanced screen
                    // is left.
                    mLastFocused = view;
                    mScreenManager.enterScreen(mScanningScreenFactory.newAdvancedOptions(mContext,
                            mScanProvider));
                }
            });
        }

        TextView scanPercentageView = (TextView) menuScreenLayout.findViewById(
                R.id.channelScanProgressPercent);

        // Weak references let the view and the handler be collected even while the runnable is
        // still queued.
        mAnnounceForAccessibilityRunnable = new AnnounceForAccessibilityRunnable(
                new WeakReference<>(scanPercentageView), new WeakReference<>(mDelayHandler));
        // mViewState is still null at this point, so this first update sends no accessibility
        // event.
        updateViewState(mDefaultState);
    }

    /**
     * Shuts down any previous scanner before replacing it, and passes the application context
     * rather than mContext. The same listener is reused, so the new scanner's onConnect starts a
     * scan.
     */
    public void initScanner() {
        if (mScanner != null) {
            mScanner.shutdown();
        }
        mScanner = ScannerHelper.createScanner(mContext.getApplicationContext(), mScannerListener,
                mScanProvider);
    }

    /**
     * Resets the per-scan state, chooses the params, asks the scanner to start and only then
     * switches to the in-progress state. If the scanner cannot be reached, the no-channels state
     * is shown instead, and none of the metrics, the screen-on flag or the announcements are set
     * up.
     */
    public void startScan() {
        mGoingBack = false;
        mScanStatusType = ScanStatusType.IN_PROG;
        // Cleared so that a rescan does not show the previous scan's counts or percentage.
        mScanCounts.clear();
        mScanProgress = 0;
        try {
            final ChannelScanParams channelScanParams = getChannelScanParams();
            TextView scanningInfoView = (TextView) mMenuScreenLayout.findViewById(
                    R.id.channelScanParamInfo);
            scanningInfoView.setText(PARAMS_TO_INFO.get(channelScanParams));

            Log.i(TAG, "Start scan with params = " + channelScanParams);
            // If this throws ScannerCommunicationException, the steps below are skipped and
            // handleFailure runs. The param-info text above has already been set by then.
            mScanner.startScan(channelScanParams.getScanProtocol(), channelScanParams.getScanType());
            updateViewState(mInProgressState);
            Metrics.getChannelScanStartEvent().report();
            Metrics.getChannelScanParamsEvent(
                    channelScanParams.getScanProtocol().toString(),
                    channelScanParams.getScanType().toString()).report();

            // Keeps the display on while scanning when the context is an Activity.
            // clearFlagsForWindow removes the flag on every final status and on disconnect.
            if (mContext instanceof Activity) {
                ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            // The first announcement comes 15 seconds after the start, then every 15 seconds until
            // it is cancelled.
            scheduleAnnounceForAccessibility();
        } catch (ScannerCommunicationException e) {
            handleFailure();
        }
    }

    /**
     * Return the channel scan params to use for a system scan.
     *
     * The preferred params are used if the scan provider supports them (or if it reports no
     * options at all); otherwise the params matching the provider's first scan option are used.
     *
     * @return the channel scan params to use
     */
    private ChannelScanParams getChannelScanParams() {
        final ChannelScanParams preferredChannelScanParams =
                mChannelScanPreferences.getPreferredChannelScanParams();
        // The options come from the current scanner's provider, so initScanner must have run.
        final List<ScanOption> scanOptions = mScanner.getScanProvider().getScanOptions();

        // When no options are reported, the preferred params are used without checking them.
        if (scanOptions.isEmpty()) {
            Log.w(TAG, "No known supported scan parameters. Trying default.");
            return preferredChannelScanParams;
        }

        // If the preferred scan parameters are supported, return them.
        if (preferredChannelScanParams.getScanType().equals(ScanType.ALL) &&
                preferredChannelScanParams.getScanProtocol().equals(ScanProtocol.AIR) &&
                (scanOptions.contains(ScanOption.ATV_AIR) ||
                        scanOptions.contains(ScanOption.DTV_AIR))) {
            return preferredChannelScanParams;
        }

        if (preferredChannelScanParams.getScanType().equals(ScanType.ALL) &&
                preferredChannelScanParams.getScanProtocol().equals(ScanProtocol.CABLE) &&
                scanOptions.contains(ScanOption.CABLE)) {
            return preferredChannelScanParams;
        }

        if (preferredChannelScanParams.getScanType().equals(ScanType.DTV) &&
                preferredChannelScanParams.getScanProtocol().equals(ScanProtocol.AIR) &&
                scanOptions.contains(ScanOption.DTV_AIR)) {
            return preferredChannelScanParams;
        }

        if (preferredChannelScanParams.getScanType().equals(ScanType.ATV) &&
                preferredChannelScanParams.getScanProtocol().equals(ScanProtocol.AIR) &&
                scanOptions.contains(ScanOption.ATV_AIR)) {
            return preferredChannelScanParams;
        }

        // Reached when the preference is not supported. For example, preferred AIR/ATV with
        // options [DTV_AIR, CABLE] has no match, so the first listed option decides and the result
        // is AIR/DTV.
        Log.w(TAG, "Preferred scan option not supported. "
                + "Using default based on order in provider list.");

        switch (scanOptions.get(0)) {
            case ATV_AIR:
                return new ChannelScanParams(ScanProtocol.AIR, ScanType.ATV);
            case DTV_AIR:
                return new ChannelScanParams(ScanProtocol.AIR, ScanType.DTV);
            case CABLE:
                return new ChannelScanParams(ScanProtocol.CABLE, ScanType.ALL);
            default:
                // Any option other than these three ends in IllegalStateException. That is not a
                // ScannerCommunicationException, so the catch in startScan does not handle it.
                throw new IllegalStateException("Unknown scan option " + scanOptions.get(0));
        }
    }

    public void resumeScan() {
        // force makes updateViewState skip its caching branch; without it, the prompt would only
        // cache its own replacement and stay on screen. For example, a COMPLETE handled during the
        // prompt leaves mCompleteState cached, so No shows the completion screen directly.
        updateViewState(MoreObjects.firstNonNull(mCachedViewState, mInProgressState), true);
    }

    public void cancelScan() {
        // Same as onBack: the scan is cancelled, and the screen ends once the scanner reports the
        // abort.
        onBack();
    }

    public void confirmCancel() {
        // Clears the cache, so resumeScan falls back to the in-progress state unless a new state
        // is requested while the prompt is shown.
        mCachedViewState = null;
        updateViewState(mCancelPromptState);
    }

    public void onBack() {
        // Set before the cancel request so that the abort status that follows is treated as
        // leaving, not as a failed scan. If the scanner cannot be reached, the no-channels state
        // is shown and this flag stays true.
        mGoingBack = true;
        try {
            mScanner.cancelScan();
            cancelAnnounceForAccessibility();
        } catch (ScannerCommunicationException e) {
            handleFailure();
        }
    }

    /**
     * Waits until the scan can be aborted, then notifies that the inputs may have changed.
     */
    public void safeExit() {
        // Blocks the calling thread and polls every 50 ms until canAbortScan returns true. Each
        // poll that finds a running scan also sends another cancel request through onBack.
        if (!canAbortScan()) {
            try {
                // A communication failure in canAbortScan returns true, so a scanner that can't be
                // reached ends the polling.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Log.e(TAG, e.getMessage(), e);
            }

            // Each retry is a nested call, so the stack grows by one frame per 50 ms wait until
            // the scan stops.
            safeExit();
        }else{
            notifyInputsMayHaveChanged();
        }
    }

    /**
     * Returns true for no scan, a null status, either user-abort status, or a scanner that can't be
     * reached. Any other status triggers a cancel request as a side effect and returns false.
     * Requires initScanner to have been called.
     */
    public boolean canAbortScan(){
        boolean canAbort = false;
        try {
            ScanStatus stat = mScanner.getStatus();
            if (stat != null) {
                ScanStatusType scanStatus = stat.getStatus();

                // Any other status, such as IN_PROG, COMPLETE or INTERNAL_ERROR, counts as not yet
                // abortable.
                if (ScanStatusType.NO_SCAN == scanStatus
                        || ScanStatusType.USER_ABORT_TUNABLE == scanStatus
                        || ScanStatusType.USER_ABORT == scanStatus) {
                    canAbort = true;
                }
            } else {
                canAbort = true;
            }

            if (!canAbort) {
                // Because it cancels here, repeated polling from safeExit keeps asking the scanner
                // to stop.
                onBack();
            }
        } catch (ScannerCommunicationException e) {
            Log.e(TAG, e.getMessage(), e);
            canAbort = true;
        }
        return canAbort;
    }

    /**
     * Shuts down the scanner created by initScanner, so mScanner must not be null.
     */
    public void destroy(){
        mScanner.shutdown();
    }

    /**
     * Does nothing until the advanced-options button has been clicked at least once.
     */
    public void requestLastFocused() {
        if (mLastFocused != null) {
            mLastFocused.requestFocus();
        }
    }

    /**
     * Runs from ScanCompleteRunnable 5 seconds after completeScan, after the stepped progress
     * updates.
     */
    private void showComplete() {
        updateViewState(mCompleteState);
        Metrics.getChannelScanSuccessEvent().report();
    }

    /**
     * Every count report sends the input-change broadcast, then replaces that type's count and
     * refreshes only the progress views, not the whole state.
     */
    void updateChannelCount(ChannelType channelType, int channelCount) {
        notifyInputsMayHaveChanged();
        mScanCounts.put(channelType, channelCount);
        updateProgressViews();
    }

    /**
     * The value goes straight to the bar and the percent text; it is not clamped here.
     */
    void updateScanningProgress(int progress) {
        mScanProgress = progress;
        updateProgressViews();
    }

    /**
     * Maps a scanner status to the next screen. IN_PROG shows progress, the abort and error
     * statuses show no channels, a resource failure shows the incomplete state, and COMPLETE shows
     * completion or no channels; after onBack, each of those final statuses ends the screen
     * through onScanEnded instead. Each final status also stops the announcements and clears the
     * screen-on flag, and any other status is ignored.
     */
    void updateScanStatusType(ScanStatusType scanStatusType) {
        switch (scanStatusType) {
            case IN_PROG:
                updateViewState(mInProgressState);
                break;
            case USER_ABORT:
            case USER_ABORT_TUNABLE:
            case INTERNAL_ERROR:
                if (mGoingBack) {
                    mScanningCallback.onScanEnded(getTotalScanCount());
                } else {
                    updateViewState(mNoChannelFoundState);
                }
                // Also runs on the going-back path, so the announcements stop either way.
                cancelAnnounceForAccessibility();
                Metrics.getChannelScanFailEvent(scanStatusType.name()).report();
                clearFlagsForWindow();
                return;
            case ABORT_NO_RESOURCES_AVAILABLE:
                if (mGoingBack) {
                    mScanningCallback.onScanEnded(getTotalScanCount());
                } else {
                    updateViewState(mIncompleteState);
                }
                cancelAnnounceForAccessibility();
                Metrics.getChannelScanFailEvent(scanStatusType.name()).report();
                clearFlagsForWindow();
                return;
            case COMPLETE:
                if (mGoingBack) {
                    mScanningCallback.onScanEnded(getTotalScanCount());
                } else {
                    // Counts only ATV and DTV, while getTotalScanCount sums every type in the map,
                    // so the two differ if other channel types are reported.
                    final long totalChannels = getScanCount(ChannelType.ATV)
                            + getScanCount(ChannelType.DTV);
                    // Computed again here rather than kept from startScan, so it reflects the
                    // preferences and provider options at completion time.
                    final ChannelScanParams channelScanParams = getChannelScanParams();
                    Metrics.getChannelsFoundByScanEvent(
                            channelScanParams.getScanProtocol().toString(),
                            channelScanParams.getScanType().toString()).report(totalChannels);
                    Metrics.getATVChannelsFoundEvent().report(getScanCount(ChannelType.ATV));

                    // For example, 0 DTV and 3 ATV channels give 3, which leads to completeScan; 0
                    // and 0 show the no-channels state at once.
                    if (0 < totalChannels) {
                        completeScan();
                    } else {
                        updateViewState(mNoChannelFoundState);
                        Metrics.getChannelScanZeroFoundEvent().report();
                    }
                }
                cancelAnnounceForAccessibility();
                clearFlagsForWindow();
                return;
            default:
                break;
        }
    }

    private void scheduleAnnounceForAccessibility() {
        // Waits 15000 ms. The runnable reposts itself after each run, so this starts a repeating
        // 15-second cycle.
        mDelayHandler.postDelayed(mAnnounceForAccessibilityRunnable, 15000);
    }

    private void cancelAnnounceForAccessibility() {
        mDelayHandler.removeCallbacks(mAnnounceForAccessibilityRunnable);
    }

    private void completeScan() {
        // Step the remaining progress up to 100% over about 5 seconds before showing completion
        if (mScanProgress < 100) {
            // Break into 5 chunks to update with delay.
            final int divider = 5;
            final int delay = 1000;
            final int max = 100;
            // Worked example: at 62 percent the remainder is 38, which is not a multiple of 5, so
            // chunkSize is 38/5 + 1 = 8. Updates of 70, 78, 86, 94 and 100 (102 capped) are posted
            // at 0, 1, 2, 3 and 4 seconds.
            int remainder = max - mScanProgress;
            // Rounding up ensures five chunks always reach 100. At 98 percent the remainder of 2
            // gives chunkSize 1, so 99 is posted at 0 s and 100 at 1 s, where the loop breaks.
            int chunkSize = remainder % divider == 0
                    ? remainder / divider : remainder / divider + 1;
            int seconds = 0;
            int progress = mScanProgress;
            for (int i = 0; i < divider; i++) {
                progress = Math.min(progress + chunkSize, max);
                // Goes through the listener like a real scanner update, so updateScanningProgress
                // stores the value and redraws the progress views.
                mDelayHandler.postDelayed(new ScanningUpdateRunnable(progress,
                        new WeakReference<>(mScannerListener)), seconds * delay);
                seconds++;
                if (progress == 100) {
                    break;
                }
            }
        }

        // Posted whether or not stepping was needed. At 5 seconds it lands after the last stepped
        // update, which is posted at most 4 seconds out.
        mDelayHandler.postDelayed(new ScanCompleteRunnable(new WeakReference<>(this)),
                5 * 1000);
    }

    /**
     * Undoes the flag set in startScan; it does nothing when the context is not an Activity.
     */
    private void clearFlagsForWindow() {
        if (mContext instanceof Activity) {
            ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Scanner communication failures get the same screen as a scan that found nothing.
     */
    private void handleFailure() {
        showNoChannelFound();
    }

    private void showNoChannelFound() {
        updateViewState(mNoChannelFoundState);
    }

    private void updateViewState(ScanningViewState viewState) {
        updateViewState(viewState, false);
    }

    /**
     * While the cancel prompt is on screen and the call is not forced, the new state is only
     * cached and the prompt stays. Otherwise the screen is redrawn when the state differs by
     * reference or force is set. A window-change accessibility event is sent first, except for the
     * very first state. For example, after confirmCancel an IN_PROG status caches
     * mInProgressState, and resumeScan later shows it.
     */
    private void updateViewState(ScanningViewState newViewState, boolean force) {
        if (mCancelPromptState == mViewState && !force) {
            mCachedViewState = newViewState;
        } else if (newViewState != mViewState || force) {
            if (mViewState != null) {
                // This will announce for accessibility the new view.
                sendWindowStateChangedEvent();
            }
            mViewState = newViewState;
            updateViews();
        }
    }

    /**
     * Sums every reported type; an empty map gives 0.
     */
    private int getTotalScanCount() {
        int total = 0;
        for (Integer count : mScanCounts.values()) {
            total += count;
        }
        return total;
    }

    /**
     * A type with no report yet counts as 0 instead of null.
     */
    private Integer getScanCount(ChannelType channelType) {
        return MoreObjects.firstNonNull(mScanCounts.get(channelType), 0);
    }

    /**
     * Full redraw from mViewState: header, description, param info, buttons and focus, then the
     * progress views.
     */
    private void updateViews() {
        Integer totalCount = getScanCount(ChannelType.DTV) + getScanCount(ChannelType.ATV);
        TextView scanningHeaderView = (TextView) mMenuScreenLayout.findViewById(
                R.id.channelScanHeader);
        scanningHeaderView.setText(mViewState.getHeaderResId());
        final TextView descriptionView = (TextView) mMenuScreenLayout.findViewById(
                R.id.channelScanDescription);
        // -1 means no description: the previous text is left in place and only the visibility is
        // applied. The string gets the ATV plus DTV total as its argument, so 4 DTV and 1 ATV pass
        // "5".
        if (-1 != mViewState.getDescriptionResId()) {
            descriptionView.setText(mRes.getString(mViewState.getDescriptionResId(),
                    totalCount.toString()));
        }
        descriptionView.setVisibility(mViewState.getDescriptionVisibility());
        TextView scanningInfoView = (TextView) mMenuScreenLayout.findViewById(
                R.id.channelScanParamInfo);
        scanningInfoView.setVisibility(mViewState.getParamInfoVisibility());
        View channelScanButtons = mMenuScreenLayout.findViewById(R.id.channelScanButtons);
        // All six buttons are added in a fixed order whatever their visibility, and passed to
        // CollectionInfoUtils with the accessibility hint.
        List<View> visibleButtons = new ArrayList<>();
        Button cancelButton = (Button) mMenuScreenLayout.findViewById(R.id.channelScanCancelButton);
        Button rescanButton = (Button) mMenuScreenLayout.findViewById(R.id.channelScanRescanButton);
        Button finishButton = (Button) mMenuScreenLayout.findViewById(R.id.channelScanFinishButton);
        Button yesButton = (Button) mMenuScreenLayout.findViewById(R.id.channelScanYesButton);
        Button noButton = (Button) mMenuScreenLayout.findViewById(R.id.channelScanNoButton);
        final Button advancedButton = (Button) mMenuScreenLayout.findViewById(
                R.id.advancedOptionsButton);
        cancelButton.setVisibility(mViewState.getCancelBtnVisibility());
        visibleButtons.add(cancelButton);
        // Done for most states and Close for the incomplete state.
        finishButton.setText(mViewState.getFinishBtnPromptStringResId());
        finishButton.setVisibility(mViewState.getFinishBtnVisibility());
        visibleButtons.add(finishButton);
        rescanButton.setVisibility(mViewState.getRescanBtnVisibility());
        visibleButtons.add(rescanButton);
        yesButton.setVisibility(mViewState.getYesBtnVisibility());
        visibleButtons.add(yesButton);
        noButton.setVisibility(mViewState.getNoBtnVisibility());
        visibleButtons.add(noButton);
        advancedButton.setVisibility(mViewState.getAdvancedOptionsBtnVisibility());
        visibleButtons.add(advancedButton);
        CollectionInfoUtils.setCollectionInfoForColumn(channelScanButtons, visibleButtons,
                mContext.getString(R.string.channel_scan_a11y_button_hint));
        // Runs after all visibilities are set, so the focus target is already shown when focus is
        // requested.
        requestCurrentViewStateFocus();

        updateProgressViews();
    }

    private void requestCurrentViewStateFocus() {
        // -1, used by the default state, leaves focus where it is.
        if (mViewState.getDefaultFocusViewId() != -1) {
            mMenuScreenLayout.findViewById(mViewState.getDefaultFocusViewId()).requestFocus();
        }
    }




    /**
     * Redraws the percent text, the progress bar and the channels-found line from mScanProgress
     * and the ATV plus DTV count, using the current state's progress visibility for all three. For
     * example, progress 42 with DTV 5 and ATV 2 shows 42% and a total of 7. It runs on every count
     * or progress report as well as from updateViews.
     */
    private void updateProgressViews() {
        final Integer totalCount = getScanCount(ChannelType.DTV) + getScanCount(ChannelType.ATV);
        final TextView scanningPercentageView = (TextView) mMenuScreenLayout.findViewById(
                R.id.channelScanProgressPercent);
        scanningPercentageView.setVisibility(mViewState.getProgressVisiblity());
        scanningPercentageView.setText(mRes.getString(R.string.channel_scan_in_progress_percent,
                mScanProgress + "%"));
        ProgressBar progressBar = (ProgressBar) mMenuScreenLayout.findViewById(
                R.id.channelScanProgressBar);
        progressBar.setVisibility(mViewState.getProgressVisiblity());
        progressBar.setProgress(mScanProgress);
        progressBar.setMax(100);
        TextView channelsFoundView = (TextView) mMenuScreenLayout.findViewById(
                R.id.channelScanChannelsFound);
        channelsFoundView.setVisibility(mViewState.getProgressVisiblity());
        final String channelsFoundString =
                mRes.getString(R.string.channel_scan_channels_found, totalCount.toString());
        channelsFoundView.setText(channelsFoundString);
        // The content description adds a hint string after the count, so accessibility services
        // read both.
        channelsFoundView.setContentDescription(channelsFoundString + ", " +
                mRes.getString(R.string.channel_scan_a11y_long_time_hint));
    }

    /**
     * Sent on the root view so that accessibility services read the screen again after a state
     * change.
     */
    private void sendWindowStateChangedEvent() {
        if (mMenuScreenLayout == null) {
            return;
        }

        View root = mMenuScreenLayout.getRootView();

        if (root != null) {
            root.sendAccessibilityEvent(
                    AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        }
    }

    /**
     * The broadcast is limited to one package and to receivers that hold the named permission; the
     * action and the permission are the same string. It is sent on every channel-count report and
     * when safeExit finishes.
     */
    private void notifyInputsMayHaveChanged() {
        // Lets the input preference service know that the inputs may have changed.
        Intent intent = new Intent("com.amazon.tv.launcher.permission.SEND_CARDS_INTENT");
        intent.setPackage("com.amazon.tv.inputpreference.service");
        mContext.sendBroadcast(intent, "com.amazon.tv.launcher.permission.SEND_CARDS_INTENT");
    }

    /**
     * Immutable set of string resource ids, View visibility constants and a focus view id that
     * describe one screen. equals is not overridden, so the adapter tells states apart by
     * reference; -1 for the description or the focus id means none.
     */
    static class ScanningViewState {

        private final int mHeaderResId;
        private final int mDescriptionResId;
        private final int mDescriptionVisibility;
        private final int mParamInfoVisibility;
        private final int mProgressVisiblity;
        private final int mCancelBtnVisibility;
        private final int mFinishBtnVisibility;
        private final int mFinishBtnPromptStringResId;
        private final int mRescanBtnVisibility;
        private final int mYesBtnVisibility;
        private final int mNoBtnVisibility;
        private final int mDefaultFocusViewId;
        private final int mAdvancedOptionsBtnVisibility;

        ScanningViewState(int headerResId, int descriptionResId, int descVisibility,
                int paramInfoVisibility, int progressVisibility, int cancelVisibility,
                int finishVisibility, int finishPromptStrId, int rescanVisibility,
                int yesVisibility, int noVisibility, int defaultFocusViewId,
                int advancedVisibility) {
            mHeaderResId = headerResId;
            mDescriptionResId = descriptionResId;
            mDescriptionVisibility = descVisibility;
            mParamInfoVisibility = paramInfoVisibility;
            mProgressVisiblity = progressVisibility;
            mCancelBtnVisibility = cancelVisibility;
            mFinishBtnVisibility = finishVisibility;
            mFinishBtnPromptStringResId = finishPromptStrId;
            mRescanBtnVisibility = rescanVisibility;
            mYesBtnVisibility = yesVisibility;
            mNoBtnVisibility = noVisibility;
            mDefaultFocusViewId = defaultFocusViewId;
            mAdvancedOptionsBtnVisibility = advancedVisibility;
        }

        /**
         * Any field the builder leaves unset stays 0; each state in the adapter sets all thirteen.
         */
        public static ScanningViewStateBuilder builder() {
            return new ScanningViewStateBuilder();
        }

        public int getHeaderResId() {
            return mHeaderResId;
        }

        public int getDescriptionResId() {
            return mDescriptionResId;
        }

        public int getDescriptionVisibility() {
            return mDescriptionVisibility;
        }

        public int getParamInfoVisibility() {
            return mParamInfoVisibility;
        }

        public int getProgressVisiblity() {
            return mProgressVisiblity;
        }

        public int getCancelBtnVisibility() {
            return mCancelBtnVisibility;
        }

        public int getFinishBtnVisibility() {
            return mFinishBtnVisibility;
        }

        public int getFinishBtnPromptStringResId() {
            return mFinishBtnPromptStringResId;
        }

        public int getRescanBtnVisibility() {
            return mRescanBtnVisibility;
        }

        public int getYesBtnVisibility() {
            return mYesBtnVisibility;
        }

        public int getNoBtnVisibility() {
            return mNoBtnVisibility;
        }

        public int getDefaultFocusViewId() {
            return mDefaultFocusViewId;
        }

        public int getAdvancedOptionsBtnVisibility() {
            return mAdvancedOptionsBtnVisibility;
        }

        public String toString() {
            return "ScanningAdapter.ScanningViewState(mHeaderResId=" + this.getHeaderResId()
                    + ", mDescriptionResId=" + this.getDescriptionResId()
                    + ", mDescriptionVisibility=" + this.getDescriptionVisibility()
                    + ", mParamInfoVisibility=" + this.getParamInfoVisibility()
                    + ", mProgressVisiblity=" + this.getProgressVisiblity()
                    + ", mCancelBtnVisibility=" + this.getCancelBtnVisibility()
                    + ", mFinishBtnVisibility=" + this.getFinishBtnVisibility()
                    + ", mFinishBtnPromptStringResId="
                    + this.getFinishBtnPromptStringResId() + ", mRescanBtnVisibility="
                    + this.getRescanBtnVisibility() + ", mYesBtnVisibility="
                    + this.getYesBtnVisibility() + ", mNoBtnVisibility="
                    + this.getNoBtnVisibility() + ", mDefaultFocusViewId="
                    + this.getDefaultFocusViewId() + ", mAdvancedOptionsBtnVisibility="
                    + this.getAdvancedOptionsBtnVisibility() + ")";
        }

        /**
         * Mutable holder for the thirteen values, which build copies into a new ScanningViewState.
         */
        public static class ScanningViewStateBuilder {
            private int headerResId;
            private int descriptionResId;
            private int descriptionVisibility;
            private int paramInfoVisibility;
            private int progressVisiblity;
            private int cancelBtnVisibility;
            private int finishBtnVisibility;
            private int finishBtnPromptStringResId;
            private int rescanBtnVisibility;
            private int yesBtnVisibility;
            private int noBtnVisibility;
            private int defaultFocusViewId;
            private int advancedOptionsBtnVisibility;

            ScanningViewStateBuilder() {
            }

            public ScanningViewStateBuilder headerResId(int headerResId) {
                this.headerResId = headerResId;
                return this;
            }

            public ScanningViewStateBuilder descriptionResId(int descriptionResId) {
                this.descriptionResId = descriptionResId;
                return this;
            }

            public ScanningViewStateBuilder descriptionVisibility(int descriptionVisibility) {
                this.descriptionVisibility = descriptionVisibility;
                return this;
            }

            public ScanningViewStateBuilder paramInfoVisibility(int paramInfoVisibility) {
                this.paramInfoVisibility = paramInfoVisibility;
                return this;
            }

            public ScanningViewStateBuilder progressVisiblity(int progressVisiblity) {
                this.progressVisiblity = progressVisiblity;
                return this;
            }

            public ScanningViewStateBuilder cancelBtnVisibility(int cancelBtnVisibility) {
                this.cancelBtnVisibility = cancelBtnVisibility;
                return this;
            }

            public ScanningViewStateBuilder finishBtnVisibility(int finishBtnVisibility) {
                this.finishBtnVisibility = finishBtnVisibility;
                return this;
            }

            public ScanningViewStateBuilder finishBtnPromptStringResId(
                    int finishBtnPromptStringResId) {
                this.finishBtnPromptStringResId = finishBtnPromptStringResId;
                return this;
            }

            public ScanningViewStateBuilder rescanBtnVisibility(int rescanBtnVisibility) {
                this.rescanBtnVisibility = rescanBtnVisibility;
                return this;
            }

            public ScanningViewStateBuilder yesBtnVisibility(int yesBtnVisibility) {
                this.yesBtnVisibility = yesBtnVisibility;
                return this;
            }

            public ScanningViewStateBuilder noBtnVisibility(int noBtnVisibility) {
                this.noBtnVisibility = noBtnVisibility;
                return this;
            }

            public ScanningViewStateBuilder defaultFocusViewId(int defaultFocusViewId) {
                this.defaultFocusViewId = defaultFocusViewId;
                return this;
            }

            public ScanningViewStateBuilder advancedOptionsBtnVisibility(
                    int advancedOptionsBtnVisibility) {
                this.advancedOptionsBtnVisibility = advancedOptionsBtnVisibility;
                return this;
            }

            public ScanningViewState build() {
                return new ScanningViewState(headerResId, descriptionResId, descriptionVisibility,
                        paramInfoVisibility, progressVisiblity, cancelBtnVisibility,
                        finishBtnVisibility, finishBtnPromptStringResId, rescanBtnVisibility,
                        yesBtnVisibility, noBtnVisibility, defaultFocusViewId,
                        advancedOptionsBtnVisibility);
            }

            public String toString() {
                return "ScanningAdapter.ScanningViewState.ScanningViewStateBuilder(headerResId="
                        + this.headerResId + ", descriptionResId=" + this.descriptionResId
                        + ", descriptionVisibility=" + this.descriptionVisibility
                        + ", paramInfoVisibility=" + this.paramInfoVisibility
                        + ", progressVisiblity=" + this.progressVisiblity
                        + ", cancelBtnVisibility=" + this.cancelBtnVisibility
                        + ", finishBtnVisibility=" + this.finishBtnVisibility
                        + ", finishBtnPromptStringResId=" + this.finishBtnPromptStringResId
                        + ", rescanBtnVisibility=" + this.rescanBtnVisibility
                        + ", yesBtnVisibility=" + this.yesBtnVisibility
                        + ", noBtnVisibility=" + this.noBtnVisibility
                        + ", defaultFocusViewId=" + this.defaultFocusViewId
                        + ", advancedOptionsBtnVisibility=" + this.advancedOptionsBtnVisibility
                        + ")";
            }
        }
    }

    /**
     * Posted by completeScan to feed stepped progress values into the listener as if the scanner
     * had sent them. The weak reference drops the update if the listener is gone.
     */
    private static class ScanningUpdateRunnable implements Runnable {

        private final int mProgress;
        private final WeakReference<ScannerListener> mScanListenerRef;

        public ScanningUpdateRunnable(int progress, WeakReference<ScannerListener> scanListener) {
            mProgress = progress;
            mScanListenerRef = scanListener;
        }

        @Override
        public void run() {
            if (mScanListenerRef.get() != null) {
                mScanListenerRef.get().onScanningProgressUpdate(mProgress);
            }
        }
    }

    /**
     * Shows the completion state when run, unless the adapter has been collected.
     */
    private static class ScanCompleteRunnable implements Runnable {

        private final WeakReference<ScanningAdapter> mScanningAdapterRef;

        public ScanCompleteRunnable(WeakReference<ScanningAdapter> scanningAdapterRef) {
            mScanningAdapterRef = scanningAdapterRef;
        }

        @Override
        public void run() {
            if (mScanningAdapterRef.get() != null) {
                mScanningAdapterRef.get().showComplete();
            }
        }
    }

    /**
     * Announces the percent text as it reads at run time, so each announcement carries the latest
     * value, then reposts itself every 15 seconds while the handler is reachable. Only
     * removeCallbacks in the adapter stops the cycle.
     */
    static class AnnounceForAccessibilityRunnable implements Runnable {
        private final WeakReference<TextView> mScanPercentageViewRef;
        private final WeakReference<Handler> mDelayHandlerRef;

        public AnnounceForAccessibilityRunnable(
                WeakReference<TextView> scanPercentageViewRef,
                WeakReference<Handler> delayHandlerRef) {
            mScanPercentageViewRef = scanPercentageViewRef;
            mDelayHandlerRef = delayHandlerRef;
        }

        @Override
        public void run() {
            final TextView view = mScanPercentageViewRef.get();
            if (view != null) {
                view.announceForAccessibility(view.getText());
            }

            final Handler handler = mDelayHandlerRef.get();
            if (handler != null) {
                handler.postDelayed(this, 15000);
            }
        }
    }

    /**
     * Receives the scanner's events and forwards them to the adapter. The weak reference keeps the
     * scanner's hold on this listener from keeping the adapter alive; once the adapter is
     * collected, every callback only logs.
     */
    static class ScannerListener extends ScanEventListener {

        private final WeakReference<ScanningAdapter> scanningAdapterRef;

        ScannerListener(ScanningAdapter scanningAdapter) {
            super();
            this.scanningAdapterRef = new WeakReference<>(scanningAdapter);
        }

        @Override
        public void onScanStatusUpdate(ScanStatusType scanStatusType) {
            Log.i(TAG, "onScanStatusUpdate() " + scanStatusType);
            if (scanningAdapterRef.get() != null) {
                scanningAdapterRef.get().updateScanStatusType(scanStatusType);
            }
        }

        @Override
        public void onChannelCountUpdate(ChannelType channelType, int channelCount) {
            Log.i(TAG, "onChannelCountUpdate() " + channelType + " " + channelCount);
            if (scanningAdapterRef.get() != null) {
                // Passes the count on to updateChannelCount, which replaces the stored value for
                // that type.
                scanningAdapterRef.get().updateChannelCount(channelType, channelCount);
            }
        }

        @Override
        public void onScanningProgressUpdate(int progressPercentage) {
            Log.i(TAG, "onScanningProgressUpdate() " + progressPercentage);
            if (scanningAdapterRef.get() != null) {
                scanningAdapterRef.get().updateScanningProgress(progressPercentage);
            }
        }

        @Override
        public void onConnect() {
            Log.i(TAG, "onConnect()");
            if (scanningAdapterRef.get() != null) {
                // Starting the scan on connect means every scanner created by initScanner begins
                // scanning as soon as it connects.
                scanningAdapterRef.get().startScan();
            }
        }

        @Override
        public void onDisconnect() {
            Log.i(TAG, "onDisconnect()");
            if (scanningAdapterRef.get() != null) {
                // Losing the scanner connection shows the no-channels state, stops the
                // announcements and clears the screen-on flag, whether or not a scan was running.
                scanningAdapterRef.get().showNoChannelFound();
                scanningAdapterRef.get().cancelAnnounceForAccessibility();
                scanningAdapterRef.get().clearFlagsForWindow();
            }
        }
    }
}
