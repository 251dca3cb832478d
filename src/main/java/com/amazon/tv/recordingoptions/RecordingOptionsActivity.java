/*
 * Shows the recording options for one rule ID taken from the intent extras. The rule is loaded on
 * a single-thread executor by LoadRuleAsyncTask, while a separate one-shot thread fetches the
 * program title and background image. onRecordingRuleLoaded is the central step: it stores the
 * input ID and rule, reports the open metric and registers a content observer once, then creates
 * or refreshes the list fragment. Each later change to the rule's URI reloads it through the same
 * path. Failed or canceled operations push the current rule back to clear the updating state.
 * Conflicts go to a separate conflict activity, whose result is sent again as an
 * UPDATE_WITH_RESOLUTION request.
 */
package com.amazon.tv.recordingoptions;

import amazon.media.tv.AmazonTvInputManager;
import amazon.media.tv.dvr.recordingconflict.TvRecordingConflict;
import amazon.media.tv.dvr.rule.TvRecordingRule;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;
import amazon.media.tv.playbackconflict.ConflictResolutionGroup;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.media.tv.TvInputManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvrcontentservice.model.OptionType;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingOptionModel;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingOptionUtils;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleChangedCallback;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleUtils;
import com.amazon.tv.livetv.dvrlibrary.metrics.DvrMetrics;
import com.amazon.tv.livetv.interfaces.IDialogResultListener;
import com.amazon.tv.livetv.utils.Toaster;
import com.amazon.tv.recordingoptions.callbacks.RecordingOptionClickedCallback;
import com.amazon.tv.recordingoptions.callbacks.RecordingRuleLoadingCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;

/**
 * Shows the recording options for the recording rule whose ID is passed in the intent extras.
 */

public class RecordingOptionsActivity extends Activity implements
        RecordingOptionClickedCallback,
        IDialogResultListener,
        RecordingRuleLoadingCallback,
        RecordingRuleChangedCallback {

    private static final String TAG = "RecordingOption";

    private TextView mTitleView;
    private ImageView mBackgroundImageView;
    private FragmentManager mFragmentManager;
    private RecordingOptionFragment mRecordingOptionListFragment;
    private RecordingOptionDetailFragment mOptionDetailFragment;
    private String mRecordingRuleId;
    private String mInputId;
    private TvRecordingRule mTvRecordingRule;
    private TvRecordingConflict mConflict;
    private ExecutorService mSingleThreadedExecutorService;
    private LoadRuleAsyncTask mLoadRuleAsyncTask;
    private boolean mContentObserverRegistered = false;
    private boolean mIsAllDisabled = false;
    private boolean mIsRecordingOptionsOpenedMetricsRecorded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recording_options_activity);
        mTitleView = findViewById(R.id.caption);

        // The caption is hidden from accessibility services; its text is handed to each fragment
        // through setScreenTitle instead.
        mTitleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        mBackgroundImageView = findViewById(R.id.background_image);

        // With no extras, nothing is loaded and the screen stays on the bare layout.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mRecordingRuleId = bundle.getString("recording_rule_id");
            String ruleId = mRecordingRuleId;
            new StringBuilder().append("Recording Option screen opened for ruleId : ").append(ruleId);
            final Context appContext = getApplicationContext();

            // A null or empty ID shows a toast and finishes. The executor is kept in a field so
            // that onDestroy can call shutdownNow on it.
            if (!StringUtils.isEmpty(mRecordingRuleId)) {
                mSingleThreadedExecutorService = Executors.newSingleThreadExecutor();
                mLoadRuleAsyncTask = new LoadRuleAsyncTask(mRecordingRuleId, appContext, this);
                mLoadRuleAsyncTask.executeOnExecutor(mSingleThreadedExecutorService);
            } else {
                Toaster.toast(getApplicationContext(), getString(R.string.no_recording_rule));
                finish();
            }

            if (mRecordingRuleId != null) {
                // The program lookup runs on its own executor, in parallel with the rule load. Its
                // result is posted to the UI thread because setBaseProgramData touches views.
                ExecutorService programExecutor = Executors.newSingleThreadExecutor();
                programExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        final BaseProgram baseProgram = RecordingRuleUtils.getBaseProgramFromRuleId(appContext, mRecordingRuleId);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (baseProgram != null) {
                                    setBaseProgramData(baseProgram);
                                } else {
                                    Log.e(TAG, "BaseProgram found null");
                                }

                            }
                        });
                    }
                });
                // shutdown lets the submitted lookup run to the end but accepts no new work, so
                // the thread exits once the lookup is done.
                programExecutor.shutdown();
            } else {
                Log.e(TAG, "Recording rule id is null");
            }
        }
    }

    void registerContentObservers(RecordingRuleModel ruleModel) {

        // Nothing is registered when the rule or its URI is null. The caller still marks
        // registration as done, so that rule is never observed later.
        if (ruleModel.getTvRecordingRule() != null && ruleModel.getTvRecordingRule().getUri() != null) {
            final Uri uri = ruleModel.getTvRecordingRule().getUri();
            getContentResolver().registerContentObserver(uri, false, mRecordedRuleObserver);
        } else {
            Log.e(TAG, "rule is null ");
        }
    }

    /**
     * The Handler is created while the activity is being constructed, so onChange is delivered on
     * that thread. Each change starts a fresh LoadRuleAsyncTask on the default AsyncTask executor;
     * that task is not stored in mLoadRuleAsyncTask.
     */
    final private ContentObserver mRecordedRuleObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if (uri != null) {
                Log.i(TAG, "Recording Rule content observer for uri: " + uri);
                new LoadRuleAsyncTask(mRecordingRuleId, RecordingOptionsActivity.this, RecordingOptionsActivity.this).execute();
            } else {
                Log.e(TAG, "URI received in content observer is null");
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mLoadRuleAsyncTask != null) {
            // Once canceled, AsyncTask skips onPostExecute, so a load that finishes late cannot
            // touch the destroyed activity.
            mLoadRuleAsyncTask.cancel(true);
        }
        // unregister content observer
        getContentResolver().unregisterContentObserver(mRecordedRuleObserver);

        if (mSingleThreadedExecutorService != null) {
            mSingleThreadedExecutorService.shutdownNow();
        }
        mContentObserverRegistered = false;
    }

    @Override
    public void onRecordingOptionClicked(RecordingOptionModel option) {
        // Options from the main list lead somewhere else; options from the detail list only report
        // a change metric here.
        if (!option.isInDetailList()) {
            if (option.getOptionType() != OptionType.CANCEL_RECORDING) {
                // The detail fragment receives the option, the current rule and the input ID. It
                // is added to the "list" back stack, so Back or the popBackStack in
                // updateRecordingOption returns to the list.
                mOptionDetailFragment = new RecordingOptionDetailFragment();
                final Bundle arguments = new Bundle();
                arguments.putParcelable("selectedOption", option);
                arguments.putParcelable("recording_rule", mTvRecordingRule);
                arguments.putString("input_id", mInputId);
                mOptionDetailFragment.setArguments(arguments);
                mOptionDetailFragment.setScreenTitle(mTitleView.getText().toString());
                // mFragmentManager is assigned only when onRecordingRuleLoaded first builds the
                // list fragment, so this path needs the rule to have loaded.
                mFragmentManager.beginTransaction()
                        .replace(R.id.recording_option_list_fragment_container,
                                mOptionDetailFragment)
                        .addToBackStack("list")
                        .commit();
            } else {
                // The later REMOVE request in onDialogResult passes mInputId, so without an input
                // ID the screen closes instead of showing the dialog.
                if (mInputId == null) {
                    Log.e(TAG, "input id for recording rule id : " + mRecordingRuleId + " is null");
                    finish();
                    return;
                }
                // show cancel recording dialog
                RemoveRecordingRuleDialogFragment removeRecordingRuleDialogFragment = new RemoveRecordingRuleDialogFragment();
                Bundle arguments = new Bundle();
                // This screen always removes exactly one rule, so the dialog gets the single-rule
                // form.
                arguments.putBoolean("multiple_recording_rules", false);
                removeRecordingRuleDialogFragment.setArguments(arguments);
                removeRecordingRuleDialogFragment.show(getFragmentManager(), "remove recording");
            }
        } else if (StringUtils.isNotEmpty(mInputId)) {
            // The metric name is looked up from the input ID, so the event is skipped when the ID
            // is empty.
            DvrMetrics.getChangeRecordingOptionsEvent(option.getOptionType().name(),
                    ContentServiceComponent.INSTANCE.get().liveInputMetricSource().getMetricName(mInputId)).report();
        }
    }

    /**
     * Null is ignored. The work is posted to the UI thread so that load, failure and cancel
     * callbacks can all call this. The list fragment gets the activity's mTvRecordingRule, while
     * the detail manager gets the argument; every caller here passes mTvRecordingRule, so both
     * receive the same rule.
     */
    public void setRecordingRule(final TvRecordingRule recordingRule) {
        if (recordingRule != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clears the busy state set by onRecordingRuleUpdating on both the list's
                    // manager and the fragment, before the list is redrawn.
                    mRecordingOptionListFragment.getManager().setUpdating(false);
                    mRecordingOptionListFragment.setUpdating(false);
                    mRecordingOptionListFragment.getArguments().putParcelable("recording_rule",
                            mTvRecordingRule);
                    mRecordingOptionListFragment.refreshFragment(mTvRecordingRule);
                    if (mOptionDetailFragment != null && mOptionDetailFragment.getManager() != null) {
                        mOptionDetailFragment.getManager().setRecordingRule(recordingRule);
                    }
                }
            });
        }
    }

    @Override
    public void onRecordingRuleLoaded(RecordingRuleModel ruleModel) {
        if (ruleModel != null) {
            final TextView titleView = mTitleView;
            mInputId = ruleModel.getInputId();
            // The flag limits the open metric to once per activity instance, even though the
            // observer reloads the rule many times.
            if (!mIsRecordingOptionsOpenedMetricsRecorded && StringUtils.isNotEmpty(mInputId)) {
                DvrMetrics.getOpenRecordingOptionsEvent(
                        ContentServiceComponent.INSTANCE.get().liveInputMetricSource().getMetricName(mInputId)).report();
                mIsRecordingOptionsOpenedMetricsRecorded = true;
            }
            mTvRecordingRule = ruleModel.getTvRecordingRule();
            // Only the first successful load registers the observer; the loads it triggers reuse
            // that registration.
            if (!mContentObserverRegistered) {
                registerContentObservers(ruleModel);
                mContentObserverRegistered = true;
            }

            String title = ruleModel.getTitle();
            if (StringUtils.isNotEmpty(title)) {
                // capitalizeFully lowercases each word before capitalizing its first letter, so
                // "NBA FINALS" becomes "Nba Finals". Whichever of this and setBaseProgramData runs
                // last decides the caption.
                titleView.setText(WordUtils.capitalizeFully(title));
            }

        } else {
            // The toast appears only when no rule was ever loaded. A reload that returns null
            // after a rule existed closes the screen without a message.
            if (mTvRecordingRule == null) {
                Toaster.toast(getApplicationContext(), getString(R.string.not_found_recording_rule));
                Log.e(TAG, "Recording rule not found for ruleId : " + mRecordingRuleId);
            }
            if (!isFinishing()) {
                finish();
            }
        }

        // The first load creates the list fragment. Later loads, which come from the observer,
        // refresh it through setRecordingRule instead.
        if (mRecordingOptionListFragment != null) {
            setRecordingRule(mTvRecordingRule);
        } else {
            mRecordingOptionListFragment = new RecordingOptionFragment();
            final Bundle arguments = new Bundle();
            arguments.putParcelable("recording_rule", mTvRecordingRule);
            arguments.putString("input_id", mInputId);
            arguments.putString("recording_rule_id", mRecordingRuleId);
            mRecordingOptionListFragment.setArguments(arguments);
            // The list gets whatever caption is shown at this moment: the rule title set above, or
            // the program title if that arrived first.
            mRecordingOptionListFragment.setScreenTitle(mTitleView.getText().toString());
            mFragmentManager = getFragmentManager();
            final FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

            fragmentTransaction.replace(R.id.recording_option_list_fragment_container,
                    mRecordingOptionListFragment);

            fragmentTransaction.commit();
        }
    }

    @Override
    public void onDialogResult(int result, Intent intent) {
        switch (result) {
            // cancel recording confirmed
            case 6:
                // The activity serves as both the context and the result callback for the REMOVE
                // request.
                RecordingRuleUtils.sendRecordingRuleRequest(TvRecordingRuleRequest.Operation.REMOVE, mTvRecordingRule, this, this, mInputId);
                break;
            default:
                break;
        }
    }


    public void updateRecordingOption(RecordingOptionModel option, TvRecordingRule tvRecordingRule) {
        // This activity is passed as the callback, so a failure, conflict or reload comes back
        // through the methods below. Because mOptionDetailFragment is never reset, the back stack
        // is popped on every later update once a detail screen has been opened.
        RecordingOptionUtils.updateRecordingOption(this, option, mInputId, tvRecordingRule, this);
        if (mOptionDetailFragment != null) {
            mFragmentManager.popBackStack();
        }
    }

    public void onRecordingRuleUpdating(OptionType optionType) {
        // The list stays marked as updating until setRecordingRule clears it, through a reload, a
        // failure or a cancel.
        mRecordingOptionListFragment.setUpdating(true);
    }

    @Override
    public void onRecordingRuleRemoved() {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onRecordingRuleOperationFailed(TvRecordingRuleRequest.Operation operation, int errorCode) {
        // Pushing back the last loaded rule ends the updating state and shows the unchanged
        // values. The toast includes the operation and the error code.
        setRecordingRule(mTvRecordingRule);
        Toaster.toast(getApplicationContext(), getString(R.string.update_recording_rule_failed, operation,
                String.valueOf(errorCode)));
    }

    @Override
    public void onRecordingRuleOperationSucceeded(TvRecordingRuleRequest.Operation operation) {
    }

    @Override
    public void onRecordingRuleOperationConflictReceived(TvRecordingConflict conflict) {
        // Kept because onActivityResult rebuilds the request from this conflict's original rule.
        // The conflict screen is started with request code 0.
        mConflict = conflict;
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName("com.amazon.tv.livetv", "com.amazon.tv.conflictmanagement.RecordingConflictActivity");
        intent.setComponent(componentName);
        intent.setAction("com.amazon.tv.livetv.action.DISPLAY_CONFLICT");
        intent.putExtra("conflictInfo", conflict);
        intent.putExtra("is_from_recording_options_ingress", true);
        intent.putExtra("inputId", mInputId);
        startActivityForResult(intent, 0);

    }

    public void onRecordingRuleOperationCanceled() {
        setRecordingRule(mTvRecordingRule);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_CANCELED restores the list whatever the request code is. Other results act only
        // for request 0 and only when data is present.
        if (resultCode == RESULT_CANCELED) {
            onRecordingRuleOperationCanceled();
        } else if (requestCode == 0) {
            if (data == null) {
                return;
            }
            // The conflicted rule is sent again, together with the resolution group the user
            // picked on the conflict screen.
            TvRecordingRuleRequest request = new TvRecordingRuleRequest.Builder()
                    .rule(mConflict.getRuleRequest().getRule())
                    .operation(TvRecordingRuleRequest.Operation.UPDATE_WITH_RESOLUTION)
                    .conflictResolution((ConflictResolutionGroup) data.getParcelableExtra("resolve_conflict_resolution"))
                    .build();
            RecordingRuleUtils.sendRecordingRuleRequest(request, getApplicationContext(), this, mInputId);
        }
    }

    @Override
    public void onStop(){
        super.onStop();
        // Leaving the screen always ends it, so it never resumes from the background; onDestroy
        // then cancels any pending load.
        finish();
    }

    // NOTE: async task to query for recording rule based on rule ID
    static class LoadRuleAsyncTask extends AsyncTask<Object, Void, RecordingRuleModel> {
        private final WeakReference<String> recordingRuleIdWeakReference;
        private final WeakReference<Context> contextWeakReference;
        private final WeakReference<RecordingRuleLoadingCallback> callbackWeakReference;

        public LoadRuleAsyncTask(String recordingRuleId,
                                 Context applicationContext,
                                 RecordingRuleLoadingCallback callback) {
            recordingRuleIdWeakReference = new WeakReference<>(recordingRuleId);
            contextWeakReference = new WeakReference<>(applicationContext);
            callbackWeakReference = new WeakReference<>(callback);
        }

        @Override
        protected RecordingRuleModel doInBackground(Object... objects) {
            final String recordingRuleId = recordingRuleIdWeakReference.get();
            Context context = contextWeakReference.get();
            if (recordingRuleId != null && context != null) {
                // Each run builds a fresh input-manager wrapper to check for valid input info, and
                // passes that flag to the rule lookup.
                AmazonTvInputManager mAmazonTvInputManager = new AmazonTvInputManager((TvInputManager) context.getSystemService(Context.TV_INPUT_SERVICE));
                boolean isValidAmazonTVPackage = RecordingRuleUtils.existValidAmazonTvInputInfo(mAmazonTvInputManager);
                return RecordingRuleUtils.getRecordingRuleById(recordingRuleId, context, isValidAmazonTVPackage);
            } else {
                // A collected ID or context yields null, which onRecordingRuleLoaded treats as a
                // rule that was not found.
                if(recordingRuleId == null)
                    Log.e(TAG, "recordingRuleId is null");
                else
                    Log.e(TAG, "context is null");
            }
            return null;
        }

        @Override
        protected void onPostExecute(RecordingRuleModel tvRecordingRuleModel) {
            RecordingRuleLoadingCallback callback = callbackWeakReference.get();
            if (callback != null) {
                callback.onRecordingRuleLoaded(tvRecordingRuleModel);
            } else {
                Log.e(TAG, "callback is null");
            }
        }
    }

    /**
     * The title is changed only when it is non-empty. The background is loaded by Glide only when
     * a URL is present, and the decoded image is cached on disk.
     */
    public void setBaseProgramData(BaseProgram baseProgram){
        String title = baseProgram.getTitle();
        if (StringUtils.isNotEmpty(title))
            mTitleView.setText(WordUtils.capitalizeFully(title));
        if (StringUtils.isNotEmpty(baseProgram.getBackgroundImageUrl())) {
            Glide.with(mBackgroundImageView.getContext())
                    .load(baseProgram.getBackgroundImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(mBackgroundImageView);
        }
    }
}
