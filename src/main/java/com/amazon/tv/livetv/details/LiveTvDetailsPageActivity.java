/*
 * Shows the details page for one program, either an upcoming or airing ProgramAiring or a
 * RecordedProgram, as a scene on top with a browse fragment below. initActivity builds the views,
 * the data provider and three content observers. It then runs initData, or initOfflineData when
 * the launch intent says offline, to resolve the program id, ingress and station through the
 * content service client on mExecutor. Loaded data comes back to the UI thread and is handed to a
 * metadata fetch runnable together with this activity, and setBaseProgramData pushes a loaded
 * program into mDataProvider and re-registers the observers, which re-fetch when recordings or
 * recording rules change. D-pad keys and swipes move the page between detail, peek and fullscreen
 * states, and onNewIntent runs cleanUp before initializing again, because the activity is reused.
 */
package com.amazon.tv.livetv.details;

import amazon.media.tv.AmazonTvContract;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.amazon.cloverleaf.generated.scene.detailsview.VideoDetailsPageScene;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.livetv.contentservice.INotificationCallback;
import com.amazon.livetv.contentservice.UriBuilder;
import com.amazon.livetv.contentservice.Utils;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.model.Invalid;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.utils.NetworkUtils;
import com.amazon.livetv.contentservice.utils.ProgramType;
import com.amazon.livetv.contentservice.utils.UriUtils;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.contentserviceclient.callback.BaseCallback;
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.livetv.DetailPageDirectiveModel;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.TvPlayerApplication;
import com.amazon.tv.livetv.details.animations.DetailsAnimatable;
import com.amazon.tv.livetv.details.dependencies.LiveDetailsComponent;
import com.amazon.tv.livetv.details.fragment.LiveTvDetailsBrowseFragment;
import com.amazon.tv.livetv.details.model.PrimaryButtonAction;
import com.amazon.tv.livetv.details.providers.LiveDetailsDataProvider;
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramManager;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleUtils;
import com.amazon.tv.livetv.fragment.BaseDialogFragment;
import com.amazon.tv.livetv.guide.utils.ProgramDetailUseCase;
import com.amazon.tv.livetv.utils.BaseModelAdapter;
import com.amazon.tv.livetv.utils.Preconditions2;
import com.amazon.tv.livetv.utils.Toaster;
import com.google.common.base.Strings;

import dagger.Lazy;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity to show details of a broadcast program
 */
public class LiveTvDetailsPageActivity extends FragmentActivity implements SceneView.EventCallback {

    /**
     * Log tag, also used by the static observer classes at the bottom of this class.
     */
    private static final String TAG = "LiveTvDetailsPgActivity";

    /**
     * Resolved through get() only when a recorded-program lookup runs, which happens on mExecutor
     * or on the observers' handler thread.
     */
    @Inject Lazy<RecordedProgramManager> mRecordedProgramManagerLazy;
    /**
     * Turns a content service response into a Station. Callers check the result for null and log
     * the received model when it is not a station.
     */
    @Inject BaseModelAdapter mBaseModelAdapter;

    /**
     * Invalidator instance
     */
    @Inject Invalidator mInvalidator;

    /**
     * Live tv content service client
     */
    @Inject LiveTvContentServiceClient mClient;

    /**
     * Handler passed to all three content observers, so their onChange callbacks run on this
     * handler's thread rather than the main thread.
     */
    @Inject Handler mDvrHandler;

    /**
     * Runs the blocking work: recorded-program queries, synchronous getModel station lookups and
     * the metadata fetch runnables.
     */
    @Inject ExecutorService mExecutor;

    // Recorded Program database change observer
    private ContentObserver mRecordedProgramObserver;

    /**
     * Result of the browse fragment's handleKeyDownEvent. onKeyDown inspects it only for BACK in
     * fullscreen, where HANDLED stops the page from also switching back to peek mode.
     */
    public static enum HandleKeyDownResult {
        // Key is not handled by LiveTvDetailsBrowseFragment
        NOT_HANDLED,
        // Key is handled by LiveTvDetailsBrowseFragment
        HANDLED,
        // Default return type
        DEFAULT,
    }

    /**
     * Page layout states driven by onKeyDown and swipes. PEEK_MODE puts focus on the button row,
     * DETAIL_VIEW is entered when focus moves up to the ellipsized text, and FULLSCREEN clears
     * button focus and blocks focus inside the scene container.
     */
    private enum State {
        DETAIL_VIEW,
        PEEK_MODE,
        FULLSCREEN
    }

    /**
     * Connection returned by bindLiveTvContentService. Several load paths overwrite it, each path
     * disconnects it once its request finishes, and onDestroy disconnects whatever is still held.
     */
    private LiveTvContentServiceClient.ServiceClientConnection mServiceClientConnection;

    private ExecutorService mExecutorService;
    /**
     * Program id taken from the "programId" extra or from the directive URI. The observers use it
     * to look up the most recent recording, and initData finishes the page when it is empty.
     */
    private String mAmzId;
    /**
     * Id used for the airing lookup when no station id is known. fetchUpcomingProgramAiring does
     * nothing while this is null.
     */
    private String mProgramFocusId;
    /**
     * When non-empty, the airing is looked up by this station id plus the time window and input id
     * instead of by program id.
     */
    private String mStationAmazonId;
    /**
     * When non-empty, the station is looked up by this value with the "local.tifid" provider
     * instead of by the airing's station id.
     */
    private String mTifChannelId;
    /**
     * Playback input id. If it is still empty once a station is known, it is filled from the
     * station's playback input id and the browse fragment is told to init its data.
     */
    private String mInputId;
    /**
     * Selects the load path in initData's switch; any value not listed there falls through to the
     * recordings path.
     */
    private String mIngress;
    private ProgramType mProgramType;

    /**
     * May come from the intent, from a background lookup on mExecutor, from a content service
     * callback or from an observer, so it can be replaced after the page is first shown.
     */
    private Station mStation;
    private RecordedProgram mRecordedProgram;
    private RecordingRuleModel mRecordingRuleModel;
    private ProgramAiring mProgramAiring;
    /**
     * Becomes true on the first INTRO request; before that, focus changes only update
     * mPrimaryEntitledState and play nothing.
     */
    private boolean mIsPrimaryEntitledInitialized = false;
    /**
     * Last animation state requested for the primary button (one of the FocusState values, or
     * null). A repeated request for the same state is ignored.
     */
    private String mPrimaryEntitledState = null;
    private TextView mDetailChannelNameLabelView;
    private TextView mDetailChannelNameValueView;
    private TextView mDetailChannelNumberLabelView;
    private TextView mDetailChannelNumberValueView;
    private ConstraintLayout mChannelDetailLayout;
    private ConstraintLayout mChannelNumberLayout;
    private LiveTvDetailsBrowseFragment mLiveTvDetailsBrowseFragment;
    /**
     * Read once in onCreate, defaulting to ONLINE. OFFLINE selects initOfflineData, and only
     * ONLINE allows switching between peek and fullscreen.
     */
    private ProgramDetailUseCase.State mDataQuality;
    /**
     * Runs the page transitions by state index: 0 on first show, 1 for peek and 2 for fullscreen.
     */
    private DetailsAnimatable mDetailsAnimatable;
    private GestureDetector mGestureDetector;
    private VideoDetailsPageScene mVideoDetailsPageScene;
    private LiveDetailsDataProvider mDataProvider;
    private FrameLayout mVideoDetailsContainer;
    private FrameLayout mLiveDetailsBrowseFragmentParentLayout;
    /**
     * Airing window from the intent, 0 when the extra is absent. Kept in fields so the
     * invalidation callback can retry the airing fetch with the same window.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Registered for the current airing's scheduled-recording URI, including descendants, in
     * registerContentObserver.
     */
    private ContentObserver mScheduledRecordingObserver;
    /**
     * Registered for the recording rule content URI for every loaded program.
     */
    private ContentObserver mRecordingRuleContentObserver;

    /**
     * The accessors and setters below let the static observers read and update activity state
     * through their weak reference; the setters can therefore run off the main thread.
     */
    public LiveDetailsDataProvider getDataProvider(){
        return mDataProvider;
    }

    public LiveTvContentServiceClient getClient() {
        return mClient;
    }

    public RecordedProgram getRecordedProgram() {
        return mRecordedProgram;
    }

    public RecordingRuleModel getRecordingRuleModel() {
        return mRecordingRuleModel;
    }

    public String getAmzId() {
        return mAmzId;
    }

    public ProgramType getProgramType() {
        return mProgramType;
    }

    public String getIngress() {
        return mIngress;
    }

    public Station getStation() {
        return mStation;
    }

    public String getInputId() {
        return mInputId;
    }

    /**
     * Connectivity check that uses this activity as its context.
     */
    public boolean isNetworkOnline() {
        return NetworkUtils.isConnected(getContext());
    }

    public void setRecordedProgram(RecordedProgram recordedProgram) {
        mRecordedProgram = recordedProgram;
    }

    public void setRecordingRuleModel(RecordingRuleModel recordingRuleModel) {
        mRecordingRuleModel = recordingRuleModel;
    }

    public void setStation(Station station) {
        mStation = station;
    }

    /**
     * cleanUp runs before setIntent so the old observers, invalidation callback and open dialog
     * are dropped before initActivity reads the new intent. mDataQuality is not read again here,
     * so it keeps the value set in onCreate.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        cleanUp();
        setIntent(intent);
        initActivity();
    }

    @Override
    public void onDestroy() {
        // cleanUp unregisters the observers first. The field connection is then disconnected only
        // if a load path has not already nulled it.
        super.onDestroy();
        cleanUp();
        if (mExecutorService != null) {
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
        if (mServiceClientConnection != null) {
            mServiceClientConnection.disconnect();
        }
    }

    /**
     * Initial state; setBaseProgramData sets it back to PEEK_MODE whenever it plays the intro
     * animation.
     */
    private State mScreenState = State.PEEK_MODE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before initActivity, which passes the injected manager, handler
        // and adapter into the observers.
        LiveDetailsComponent.get().inject(this);
        TvPlayerApplication tvPlayerApplication = (TvPlayerApplication) getApplication();
        Intent intent = getIntent();
        // A launch without the "program_detail_page_state" extra is treated as ONLINE.
        if (intent.hasExtra("program_detail_page_state")) {
            mDataQuality = (ProgramDetailUseCase.State) intent.getSerializableExtra("program_detail_page_state");
        } else {
            mDataQuality = ProgramDetailUseCase.State.ONLINE;
        }
        //The following page initializes here
        initActivity();
    }

    /**
     * Runs on every create and every new intent, rebuilding the whole view tree with
     * setContentView so no views or scene from the previous program survive.
     */
    private void initActivity() {
        setContentView(R.layout.live_tv_details_page_activity);
        // Set up the station detail view if necessary
        mChannelDetailLayout = findViewById(R.id.live_details_channel_detail_text);
        mChannelNumberLayout = findViewById(R.id.live_details_channel_number_text);
        mDetailChannelNameLabelView = findViewById(R.id.live_details_channel_name_label);
        mDetailChannelNameValueView = findViewById(R.id.live_details_channel_name_value);
        mDetailChannelNumberLabelView = findViewById(R.id.live_details_channel_number_label);
        mDetailChannelNumberValueView = findViewById(R.id.live_details_channel_number_value);
        //Create the scene for our video details page
        mVideoDetailsPageScene = VideoDetailsPageScene.FromContext(this);
        mVideoDetailsContainer = findViewById(R.id.videoDetailsSceneContainer);
        final SceneView sceneView = mVideoDetailsPageScene.getView();
        mVideoDetailsContainer.addView(sceneView);
        // Live Details Browse Fragment Frame Layout Container
        mLiveDetailsBrowseFragmentParentLayout = findViewById(R.id.browseDetailsFrameLayout);
        // LiveDetails Browse Fragment
        mLiveTvDetailsBrowseFragment = createLiveTvDetailsBrowseFragment();
        // Inflate Fragment (No data interested)
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // replace swaps in the new fragment, so a reused activity does not stack fragments in the
        // container.
        transaction.replace(R.id.browseDetailsFragmentContainer, mLiveTvDetailsBrowseFragment);
        transaction.commit();
        // Must come after the fragment and its parent layout are assigned, because the animatable
        // is built from both.
        mDetailsAnimatable = createDetailsAnimatable();
        // LiveDetails Data Provider
        mDataProvider = createLiveDetailsDataProvider();
        // The observers are only created here; setBaseProgramData registers them once a program is
        // loaded.
        mRecordedProgramObserver = new RecordedProgramContentObserver(this, mRecordedProgramManagerLazy, mDvrHandler, mBaseModelAdapter);
        mScheduledRecordingObserver = new ScheduledRecordingObserver(this, mRecordedProgramManagerLazy, mDvrHandler);
        mRecordingRuleContentObserver = new RecordingRuleContentObserver(this, mDvrHandler);
        // Init Data
        if (mDataQuality == ProgramDetailUseCase.State.OFFLINE) {
            initOfflineData();
        } else {
            initData();
        }
        // Prepare scene first
        mVideoDetailsPageScene.setDataSource(mDataProvider);
        //Setup our event callback and our interceptor
        sceneView.setOnKeyInterceptListener(mOnKeyInterceptListener);
        sceneView.setEventCallback(this);
        // Touching the play button runs the primary action directly, alongside the D-pad focus
        // path.
        mVideoDetailsPageScene.EntitledPlayArrowButton.getView().setOnTouchListener(mPrimaryButtonOnTouchListener);
        mGestureDetector = new GestureDetector(getApplicationContext(), new DetailPageGestureListener(mTouchActionCallback));
        // At this point mStation holds only what the intent carried (or the offline station), so
        // the labels usually come from the display name and number extras.
        setupStationDetailView(getStationDisplayName(), getStationNumber());
    }

    // Set up the station detail view
    private void setupStationDetailView(String channelName, String channelNumber) {
        if (channelName == null) {
            return;
        }
        mDetailChannelNameLabelView.setText(getResources().getString(R.string.channel_name) + ": ");
        mDetailChannelNameValueView.setText(channelName);
        if (!Strings.isNullOrEmpty(channelNumber)) {
            mDetailChannelNumberLabelView.setText(getResources().getString(R.string.channel_number) + ": ");
            mDetailChannelNumberValueView.setText(channelNumber);
            mChannelNumberLayout.setVisibility(View.VISIBLE);
        }
        mChannelDetailLayout.bringToFront();
    }

    @VisibleForTesting
    LiveTvDetailsBrowseFragment createLiveTvDetailsBrowseFragment() {
        return new LiveTvDetailsBrowseFragment();
    }

    @VisibleForTesting
    LiveDetailsDataProvider createLiveDetailsDataProvider() {
        // The provider receives this activity, which it can use to read the state exposed by the
        // accessors above.
        LiveDetailsDataProvider dataProvider = new LiveDetailsDataProvider(this);
        dataProvider.getViewDataProvider().setObjectFocusChangeListener(
                (o, hasFocus) -> {
                    // Only focus changes on the primary button action drive its animation; gaining
                    // focus maps to FOCUS and losing it maps to UNFOCUS.
                    if (o instanceof PrimaryButtonAction) {
                        playPrimaryEntitledButtonAnimation(hasFocus ? FocusState.FOCUS : FocusState.UNFOCUS);
                    }
                }
        );

        // No-op completion listener
        dataProvider.setOnProviderBoundCompletionListener(() -> {
        });

        return dataProvider;
    }

    @VisibleForTesting
    DetailsAnimatable createDetailsAnimatable() {
        // Uses the layout and fragment assigned earlier in initActivity, so it must be created
        // after both.
        return new DetailsAnimatable(getContext(), mLiveDetailsBrowseFragmentParentLayout, mLiveTvDetailsBrowseFragment);
    }

    // Animation states of the primary entitled button
    private static class FocusState {
        public static final String INTRO = "intro";
        public static final String FOCUS = "focus";
        public static final String UNFOCUS = "unfocus";
    }

    /**
     * Returns this activity; used as the context for network checks, the animatable and recording
     * rule lookups.
     */
    Context getContext() {
        return this;
    }

    /**
     * Used only by the offline path. A missing programType becomes UNKNOWN, and a missing ingress
     * becomes the literal string "details_page_ingress".
     */
    private void ingestIntentAttributes(Intent intent) {
        mAmzId = intent.getStringExtra("programId");
        mProgramFocusId = intent.getStringExtra("program_focus_id");
        mStationAmazonId = intent.getStringExtra("station_amazon_id");
        mTifChannelId = intent.getStringExtra("station_tif_channel_id");
        mInputId = intent.getStringExtra("inputId");

        String programType = intent.getStringExtra("programType");
        if (programType != null) {
            mProgramType = ProgramType.getProgramType(programType);
        } else {
            mProgramType = ProgramType.UNKNOWN;
        }

        if (intent.hasExtra("details_page_ingress")) {
            mIngress = intent.getStringExtra("details_page_ingress");
        } else {
            // Set to default value
            mIngress = "details_page_ingress";
        }
    }

    @MainThread
    private void initOfflineData() {
        // Throws when called off the main thread, since the provider and scene are touched
        // directly below.
        Preconditions2.checkMainThread();
        Intent intent = getIntent();
        ingestIntentAttributes(intent);

        mProgramAiring = (ProgramAiring)intent.getSerializableExtra("programAiring");
        mStation = (Station)intent.getSerializableExtra("station");
        // Offline data carries no entitlement, purchase, error-label or secondary state, so all
        // four flags are false.
        mDataProvider.setProgramAndStation(mProgramAiring, mStation, false, false, false, false);
        setVideoDetailsPageSceneDataSource();
        // Plays the scene's show transition without playInitAnimation, and mScreenState keeps its
        // current value.
        mVideoDetailsPageScene.playShow();
        // The station's playback input id is used only when the intent gave none, and the fragment
        // then loads its data with it.
        if (StringUtils.isEmpty(mInputId)) {
            mInputId = mStation.getPlaybackInputId();
            mLiveTvDetailsBrowseFragment.initData();
        }
    }

    @VisibleForTesting
    void initData() {
        Intent intent = getIntent();
        Uri uri = intent.getData();

        mProgramAiring = (ProgramAiring)intent.getSerializableExtra("programAiring");
        // Default ingress; an explicit "details_page_ingress" extra read further down replaces it,
        // so a launch without one takes the recordings path.
        mIngress = "my_recordings";
        mInputId = intent.getStringExtra("inputId");

        Bundle bundle = new Bundle();

        // A directive URI with path "/openDetailPage" supplies the program type and id. A null
        // model, or any source id other than 100, closes the page.
        if (uri != null && "/openDetailPage".equals(uri.getPath())) {
            DetailPageDirectiveModel model = DetailPageDirectiveModel.build(uri);
            if (model == null || model.getSourceId() != 100) {
                Log.e(TAG, "Received invalid detail page directive model");
                finish();
                return;
            }
            mProgramType = ProgramType.getProgramType(model.getProgramType());
            mAmzId = model.getProgramId();
            // The focus id is set equal to the program id, so the airing lookup by id uses the
            // same value.
            mProgramFocusId = mAmzId;
            bundle.putString("programType", model.getProgramType());
            bundle.putString("programId", mAmzId);
        } else {
            mAmzId = intent.getStringExtra("programId");
            mProgramFocusId = intent.getStringExtra("program_focus_id");
            String programType = intent.getStringExtra("programType");
            if (programType != null) {
                mProgramType = ProgramType.getProgramType(programType);
            } else {
                mProgramType = ProgramType.UNKNOWN;
            }
        }
        // Both the directive path and the extras path can leave the id empty, and either case
        // closes the page.
        if (StringUtils.isEmpty(mAmzId)) {
            Log.e(TAG, "mAmzId was not set, it is null or empty");
            finish();
        }
        // Both times default to 0, which the live ingress cases treat as missing.
        mStartTime = intent.getLongExtra("program_start_time", 0);
        mEndTime = intent.getLongExtra("program_end_time", 0);

        if (intent.hasExtra("details_page_ingress")) {
            mIngress = intent.getStringExtra("details_page_ingress");
        }
        // Note: we don't absolutely require a station to be set

        JSONObject providerIdJSON;

        switch (mIngress) {
            // The three live ingress values share one path: they require a time window, take the
            // station details from the extras and look the airing up directly.
            case "live_upcoming":
            case "live_airing_epg":
            case "live_airing_player":
                if (mStartTime == 0 || mEndTime == 0) {
                    Log.e(TAG, "startTime and/or endTime were not set as extras by epg");
                    finish();
                }
                mStationAmazonId = intent.getStringExtra("station_amazon_id");
                mTifChannelId = intent.getStringExtra("station_tif_channel_id");
                // Station ids and the station object are read synchronously, so
                // fetchUpcomingProgramAiring can choose the station-based URI and may skip the
                // station lookup.
                mStation = (Station)intent.getSerializableExtra("station");
                // We will need to perform station fetch after fetching program airing.
                fetchUpcomingProgramAiring(mStartTime, mEndTime);
                break;
            case "live_channels":
                if (mStartTime == 0 || mEndTime == 0) {
                    Log.e(TAG, "startTime and/or endTime were not set as extras by Launcher");
                    finish();
                }
                // Expected to be a JSON object with "stationId", "stationIdProvider" and
                // "dataSourceId". For example
                // {"stationId":"s1","stationIdProvider":"p","dataSourceId":"d"} sets mInputId to
                // "d" and builds a station URI from s1, p and d.
                String providerIdString = intent.getStringExtra("providerId");
                //When showing voice/search results, no provider ID will be set
                //since the voice/search results only contain program AMZ IDs
                String stationId = null;
                String stationIdProvider = null;
                String dataSourceId = null;
                // getString throws when a key is missing, leaving that value and any later ones
                // null. mInputId is therefore only replaced when all three keys parse.
                try {
                    if (null == providerIdString) {
                        Log.e(TAG, "providerId is null while ingress from voice/search");
                    } else {
                        providerIdJSON = new JSONObject(providerIdString);
                        stationId = providerIdJSON.getString("stationId");
                        stationIdProvider = providerIdJSON.getString("stationIdProvider");
                        dataSourceId = providerIdJSON.getString("dataSourceId");
                        mInputId = dataSourceId;
                    }
                } catch (JSONException jsonException) {
                    Log.e(TAG, "Found an error in parsing providerId JSON string");
                }
                // Without both station id and provider the station stays unknown, and
                // fetchUpcomingProgramAiring looks it up later from the airing.
                if (stationId != null && stationIdProvider != null) {
                    String stationItemUri = UriBuilder.buildStationUriFromProviderId(stationId, stationIdProvider, dataSourceId, null, false /* doNotInvalidate */);
                    // Bind LiveTV content service
                    mServiceClientConnection = mClient.bindLiveTvContentService();
                    // getModel blocks, so the lookup runs on mExecutor. The airing fetch is posted
                    // back to the UI thread afterwards, so it sees mStation and mStationAmazonId
                    // already set.
                    mExecutor.submit(new Runnable() {
                        @Override
                        public void run() {
                            Station station = mClient.getModel(stationItemUri, Station.class);
                            if (station != null) {
                                mStation = station;
                                mStationAmazonId = station.getAmazonId();
                            }
                            // Disconnect LiveTV content service
                            if (mServiceClientConnection != null) {
                                mServiceClientConnection.disconnect();
                                // Nulling the field lets fetchUpcomingProgramAiring bind its own
                                // connection without this one being disconnected twice.
                                mServiceClientConnection = null;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // We will need to perform station fetch after fetching program airing.
                                    fetchUpcomingProgramAiring(mStartTime, mEndTime);
                                }
                            });
                        }
                    });
                } else {
                    Log.e(TAG, "providerId or provider is null. Fetching program airing without station info");
                    // We will need to perform station fetch after fetching program airing.
                    fetchUpcomingProgramAiring(mStartTime, mEndTime);
                }
                break;
            case "my_recordings":
            default:
                mExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        // The recorded-program query blocks, so the whole recordings path runs on
                        // mExecutor.
                        RecordedProgram recordedProgram = mRecordedProgramManagerLazy.get()
                                .getMostRecentRecordedProgramForAmzId(mAmzId, false /* createNewRealm */);
                        mRecordedProgram = recordedProgram;
                        // A null recording is passed on so fetchRecordedProgramMetadata logs it
                        // and finishes the page on the UI thread.
                        if (recordedProgram == null) {
                            // Logs the missing program and closes the page
                            fetchRecordedProgramMetadata(null, mStation, true);
                            return;
                        }
                        // Bind LiveTV content service
                        mServiceClientConnection = mClient.bindLiveTvContentService();
                        // With a TIF channel id the station is requested asynchronously and the
                        // metadata fetch happens in the callback; otherwise the station is looked
                        // up synchronously on this executor thread by the recording's station id
                        // with the "p11cat" provider.
                        if (recordedProgram.getTifChannelId() != null) {
                            final String stationUri = UriContract.buildStationItemFromTifId(Long.valueOf(recordedProgram.getTifChannelId()));
                            mClient.makeRequest(stationUri, new BaseCallback() {
                                @Override
                                public void onResponse(BaseModel model) {
                                    Station station = mBaseModelAdapter.toStationOrNull(model);
                                    if (station != null) {
                                        mStation = station;
                                    } else {
                                        Log.e(TAG, "Expected station with uri " + model.getUri() + ", but received "
                                                + model);
                                    }
                                    // Disconnect LiveTV content service
                                    if (mServiceClientConnection != null) {
                                        mServiceClientConnection.disconnect();
                                    }
                                    // Reads the mRecordedProgram field rather than the local, so
                                    // the value used is whatever the field holds when the response
                                    // arrives.
                                    fetchRecordedProgramMetadata(mRecordedProgram, mStation, true);
                                }
                            });
                        } else {
                            Log.e(TAG, "TifChannelId of recordedProgram is null in database. Fetching station from stationId");
                            String uri = UriContract.buildStationProviderLookup(recordedProgram.getStationId(),
                                    "p11cat");
                            mStation = mClient.getModel(uri, Station.class);
                            if (mStation == null) {
                                Log.e(TAG, "Station object null for station uri : " + uri + " for program id : " + recordedProgram.getProgramId());
                            }
                            // Disconnect LiveTV content service
                            if (mServiceClientConnection != null) {
                                mServiceClientConnection.disconnect();
                            }
                            fetchRecordedProgramMetadata(mRecordedProgram, mStation, true);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Get the upcoming program metadata objects from local content provider DB.
     */
    @VisibleForTesting
    void fetchUpcomingProgramMetadata(ProgramAiring programAiring, Station station, boolean playInitAnimationNeeded) {
        // Callable from any thread. The null check and finish run on the UI thread, then the
        // metadata runnable is submitted to mExecutor; observers pass false for
        // playInitAnimationNeeded so a refresh does not replay the intro.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (programAiring == null) {
                    Log.e(TAG, "Error, could not find program for ID: " + mAmzId);
                    finish();
                    return;
                }
                UpcomingProgramMetadataFetchRunnable upcomingProgramMetadataFetchRunnable = new UpcomingProgramMetadataFetchRunnable(
                        LiveTvDetailsPageActivity.this, programAiring, station, playInitAnimationNeeded);
                mExecutor.submit(upcomingProgramMetadataFetchRunnable);
            }
        });
    }

    /**
     * Get the recorded metadata objects from local content provider DB.
     */
    @VisibleForTesting
    void fetchRecordedProgramMetadata(RecordedProgram recordedProgram, Station station, boolean playInitAnimationNeeded) {
        // Same hop as the upcoming variant: the null check and finish run on the UI thread, and
        // the metadata runnable runs on mExecutor.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (recordedProgram == null) {
                    Log.e(TAG, "Error, could not find program for ID: " + mAmzId);
                    finish();
                    return;
                }
                RecordedProgramMetadataFetchRunnable recordedProgramMetadataFetchRunnable = new RecordedProgramMetadataFetchRunnable(
                        LiveTvDetailsPageActivity.this, recordedProgram, station, playInitAnimationNeeded);
                mExecutor.submit(recordedProgramMetadataFetchRunnable);
            }
        });
    }

    //Tracks how many times we've queried LCS with our current amzId
    private int mLCSQueryCount = 0;

    /**
     * Does nothing while mProgramFocusId is null. Otherwise it binds a connection and requests the
     * airing, by station id when one is known and by program focus id when not, in both cases with
     * the start and end time.
     */
    private void fetchUpcomingProgramAiring(long startTime, long endTime) {
        if (mProgramFocusId != null) {
            // Lazy binding to Live TV Content Service
            mServiceClientConnection = mClient.bindLiveTvContentService();
            final String modelUri = StringUtils.isNotEmpty(mStationAmazonId) ?
                    UriContract.buildProgramAiringItem(mStationAmazonId, startTime, endTime, mInputId) :
                    UriContract.buildProgramAiringItemWithAmzId(mProgramFocusId, startTime, endTime);

            mClient.makeRequest(modelUri, new BaseCallback() {
                @Override
                public void onResponse(final BaseModel model) {
                    // An airing result ends the retry loop. The station is taken as given or
                    // looked up on mExecutor, and either way the flow continues in
                    // fetchUpcomingProgramMetadata with the intro animation requested.
                    if (model instanceof ProgramAiring) {
                        /*
                            We need to cache the program object, prefetch the station object
                            using the stationId provided by the programId lookup.
                        */
                        final ProgramAiring programAiring = (ProgramAiring) model;
                        //We don't need to listen for invalidation anymore as we've received the program from LCS
                        mInvalidator.removeCallback(mFetchingProgramsNotificationCallback);
                        //Check if we were given a station
                        if (mStation != null) {
                            //We have everything we need
                            fetchUpcomingProgramMetadata(programAiring, mStation, true);
                        } else {
                            mExecutor.submit(new Runnable() {
                                @Override
                                public void run() {
                                    //Create a new service connection for station lookup
                                    LiveTvContentServiceClient.ServiceClientConnection stationLookupServiceClientConnection = mClient.bindLiveTvContentService();
                                    String stationItemUri;
                                    if (StringUtils.isNotEmpty(mTifChannelId)) {
                                        stationItemUri = UriContract.buildStationProviderLookup(mTifChannelId, "local.tifid");
                                    } else {
                                        stationItemUri = UriContract.buildStationProviderLookup(programAiring.getStationId(), "p11cat");
                                    }
                                    // Blocking lookup on the executor. A null station is logged,
                                    // and the metadata fetch still goes ahead with it.
                                    mStation = mClient.getModel(stationItemUri, Station.class);
                                    stationLookupServiceClientConnection.disconnect();
                                    if (mStation == null) {
                                        Log.e(TAG, "Station object null for station uri : " + stationItemUri + " for program id : " + programAiring.getProgramId());
                                    }
                                    fetchUpcomingProgramMetadata(programAiring, mStation, true);
                                }
                            });
                        }
                    } else if (model instanceof Invalid) {
                        //Check our LCS query count
                        if (mLCSQueryCount == 0) {
                            //First time we are here means we received no valid event object from the local db,
                            //meaning some program metadata or the station metadata was not in the database
                            //So, we need to query the content service to add those to the local db.
                            Log.i(TAG, "Received invalid result from local db, try to send request to LCS");
                            //This is a program lineup uri path
                            final String uri = UriBuilder.buildProgramLineupWithAmzId(mAmzId, false, mInputId);
                            //Make the request to LCS
                            mClient.makeRequest(uri, null);
                            //Begin listening for a notification from LCS that it has added new data
                            mInvalidator.addCallback(mFetchingProgramsNotificationCallback);
                            mLCSQueryCount++;
                        } else {
                            //LCS didnt actually return us anything
                            Log.e(TAG, "LCS didn't return the correct program info to us in the first request");
                            Toaster.toast(LiveTvDetailsPageActivity.this, getString(R.string.lcs_program_query_failure));
                        }
                    }
                    // Disconnect Live TV Content Service
                    if (mServiceClientConnection != null) {
                        mServiceClientConnection.disconnect();
                        mServiceClientConnection = null;
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN events enter the state machine; anything not consumed there goes to the
        // framework's default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (mScreenState) {
                case DETAIL_VIEW:
                    // In DETAIL_VIEW, UP is swallowed and DOWN returns focus to the button row,
                    // switching back to PEEK_MODE.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // Note: We're at the topmost section where there is nowhere to
                        // move up
                        return true;

                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        mDataProvider.setFocusToButtonRecyclerViewController();
                        mScreenState = State.PEEK_MODE;
                        return true;
                    }
                    break;
                case PEEK_MODE:
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // The state changes only if focus actually moved to the text, but UP is
                        // consumed either way.
                        if (mDataProvider.setFocusToEllipsizeTextViewController()) {
                            mScreenState = State.DETAIL_VIEW;
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // The fragment sees DOWN before the mode switch. The key is consumed only
                        // when fullscreen was entered, which requires PEEK_MODE and ONLINE data.
                        mLiveTvDetailsBrowseFragment.handleKeyDownEvent(keyCode, event);
                        if (tryShowFullScreenMode()) {
                            return true;
                        }
                    }
                    break;
                case FULLSCREEN:
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // The fragment sees UP first, and the page returns to peek only for ONLINE
                        // data.
                        mLiveTvDetailsBrowseFragment.handleKeyDownEvent(keyCode, event);
                        if (tryShowPeakMode()) {
                            return true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // BACK goes to the fragment first. If the fragment does not handle it, the
                        // page tries to return to peek mode, and only when that also fails does
                        // BACK reach the default handling.
                        HandleKeyDownResult result = mLiveTvDetailsBrowseFragment.handleKeyDownEvent(keyCode, event);
                        if (result == HandleKeyDownResult.HANDLED) {
                            return true;
                        } else if (tryShowPeakMode()) {
                            return true;
                        }
                    }
                    break;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_GUIDE) {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture detector sees every touch first. When a swipe changes the mode it returns
        // true and the event is not dispatched to the views.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isStateFullscreen() {
        return mScreenState == State.FULLSCREEN;
    }

    private boolean isStatePeekMode() {
        return mScreenState == State.PEEK_MODE;
    }

    /**
     * Get the station display name from the station object if available, from the intent if not.
     */
    private String getStationDisplayName() {
        // A known station object takes priority over the "station_display_name" extra.
        String stationDisplayName = getIntent().getStringExtra(
                "station_display_name");
        return mStation != null ? mStation.getDisplayName() : stationDisplayName;
    }

    /**
     * Get the station display number from the station object if available, from the intent if not.
     */
    private String getStationNumber() {
        // A known station's original station number takes priority over the
        // "station_display_number" extra.
        String stationDisplayNumber =
                getIntent().getStringExtra("station_display_number");
        return mStation != null ? mStation.getOriginalStationNumber() : stationDisplayNumber;
    }

    /**
     * Succeeds only from FULLSCREEN with ONLINE data; a false result lets key and swipe handling
     * fall through.
     */
    private boolean tryShowPeakMode() {
        if (isStateFullscreen()) {
            if (mDataQuality == ProgramDetailUseCase.State.ONLINE) {
                showPeekMode();
                return true;
            }
        }
        return false;
    }

    @VisibleForTesting
    void showPeekMode() {
        // Re-allows focus inside the scene container, which showFullScreenMode had blocked, before
        // focus is put back on the buttons.
        mVideoDetailsContainer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mVideoDetailsPageScene.playFromCAW();
        playPeekAnimation();
        mDataProvider.setFocusToButtonRecyclerViewController();
        mScreenState = State.PEEK_MODE;
    }

    /**
     * Succeeds only from PEEK_MODE with ONLINE data.
     */
    private boolean tryShowFullScreenMode() {
        if (isStatePeekMode()) {
            if (mDataQuality == ProgramDetailUseCase.State.ONLINE) {
                showFullScreenMode();
                return true;
            }
        }
        return false;
    }

    @VisibleForTesting
    void showFullScreenMode() {
        // Focus is blocked inside the scene container and cleared from the buttons, so D-pad focus
        // stays in the browse rows while fullscreen.
        mVideoDetailsContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mDataProvider.clearFocusToButtonRecyclerViewController();
        mVideoDetailsPageScene.playToCAW();
        playFullScreenAnimation();
        mScreenState = State.FULLSCREEN;
    }

    /**
     * Main-thread entry point that receives a loaded program and its entitlement flags. Initial
     * loads pass playInitAnimationNeeded true; observer refreshes pass false, so a refresh keeps
     * the current screen state and does not replay the intro.
     */
    void setBaseProgramData(BaseProgram program, Station station, RecordingRuleModel recordingRuleModel,
                            boolean isPrimaryEntitled, boolean isPurchased, boolean isErrorLabelVisible,
                            boolean isSecondaryEntitled, boolean playInitAnimationNeeded) {

        Preconditions2.checkMainThread();
        if (program == null) {
            Log.e(TAG, "Error, could not find program for ID: " + mAmzId);
            finish();
            return;
        }
        mRecordingRuleModel = recordingRuleModel;
        mDataProvider.setProgramAndStation(program, station, isPrimaryEntitled, isPurchased, isErrorLabelVisible, isSecondaryEntitled);
        setVideoDetailsPageSceneDataSource();
        // Unregistering first means re-registering for the new program does not leave observers
        // attached to the previous program's URIs.
        unregisterContentObserver();
        registerContentObserver(program);
        if (playInitAnimationNeeded) {
            mVideoDetailsPageScene.playShow();
            mScreenState = State.PEEK_MODE;
            playInitAnimation();
        }
        // The input id is filled from the station only while it is still empty, so the browse
        // fragment's initData runs here at most once per load.
        if (station != null && StringUtils.isEmpty(mInputId)) {
            mInputId = station.getPlaybackInputId();
            mLiveTvDetailsBrowseFragment.initData();
        }
    }

    /**
     * Called before every registration and from cleanUp, so all three observers are detached
     * together.
     */
    void unregisterContentObserver() {
        getContentResolver().unregisterContentObserver(mRecordedProgramObserver);
        getContentResolver().unregisterContentObserver(mScheduledRecordingObserver);
        getContentResolver().unregisterContentObserver(mRecordingRuleContentObserver);
    }

    /**
     * Which observers get registered depends on the program type. An airing watches its
     * scheduled-recording URI including descendants, a recording watches its own recorded-program
     * URI built from its TIF id, and every program watches the recording rule content URI.
     */
    void registerContentObserver(BaseProgram program) {
        if (program instanceof ProgramAiring) {
            ProgramAiring programAiring = (ProgramAiring) program;
            Uri uri = UriUtils.createUriWithPath(
                    AmazonTvContract.ScheduledRecording.CONTENT_URI,
                    UriUtils.createPathForInvalidating(programAiring));
            getContentResolver().registerContentObserver(uri, true, mScheduledRecordingObserver);
        }

        if (program instanceof RecordedProgram) {
            RecordedProgram recordedProgram = (RecordedProgram) program;
            // The TIF id string is parsed to a long to build the per-recording URI; a null URI is
            // only logged, and that observer stays unregistered.
            Uri uri = AmazonTvContract.buildFireTvRecordedProgramUri(Long.valueOf(recordedProgram.getTifId()));

            if (uri != null) {
                getContentResolver()
                        .registerContentObserver(uri, false, mRecordedProgramObserver);
            } else {
                Log.e(TAG, "Uri is null while building FireTvRecordedProgramUri");
            }
        }

        getContentResolver()
                .registerContentObserver(AmazonTvContract.RecordingRule.CONTENT_URI, false, mRecordingRuleContentObserver);
    }

    void setVideoDetailsPageSceneDataSource() {
        // Posted to the UI thread because observers and fetch paths call it from other threads.
        // Setting the same provider again is how changed data is pushed to the scene.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVideoDetailsPageScene.setDataSource(mDataProvider);
            }
        });
    }

    void finishActivity() {
        // Lets observers running on the handler thread close the page on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Reset state when starting a new Intent since this Activity is reused.
     */
    void cleanUp() {
        unregisterContentObserver();
        mInvalidator.removeCallback(mFetchingProgramsNotificationCallback);
        closeDialogFragment();
        mIsPrimaryEntitledInitialized = false;
        mPrimaryEntitledState = null;
        mLCSQueryCount = 0;
        // Null out all of the references
        mRecordedProgram = null;
        mStation = null;
        mStationAmazonId = null;
        mTifChannelId = null;
        mAmzId = null;
        mProgramFocusId = null;
        mIngress = null;
        mProgramType = null;
        mRecordingRuleModel = null;
    }

    private void closeDialogFragment() {
        // Only the dialog tagged "dialog_on_live_details" is dismissed.
        BaseDialogFragment fragment = (BaseDialogFragment)getFragmentManager().findFragmentByTag("dialog_on_live_details");

        if (fragment != null) {
            fragment.dismiss();
        }
    }

    /**
     * Play an animation on the buy button of live tv details page.
     * @param actionAnimationState animation state to play: intro, focus or unfocus
     */
    private void playPrimaryEntitledButtonAnimation(@NonNull String actionAnimationState) {
        if (StringUtils.equals(mPrimaryEntitledState, actionAnimationState)) {
            return;
        }
        boolean canPlayIntroAnimation = false;
        switch (actionAnimationState) {
            case FocusState.INTRO:
                canPlayIntroAnimation = true;
                mIsPrimaryEntitledInitialized = true;
                // Only call .playIntro() on a 148 device
                if (DeviceInfo.getInstance().getDeviceType() != DeviceInfo.DeviceType.DEVICE_148) {
                    canPlayIntroAnimation = false;
                }
                break;
            case FocusState.FOCUS:
                if (!StringUtils.equals(mPrimaryEntitledState, FocusState.UNFOCUS)) {
                    return;
                }
                break;
            case FocusState.UNFOCUS:
                break;
            default:
                break;
        }
        mPrimaryEntitledState = actionAnimationState;
        if (mIsPrimaryEntitledInitialized) {
            if (FocusState.INTRO.equals(mPrimaryEntitledState) && canPlayIntroAnimation) {
                mVideoDetailsPageScene.EntitledPlayArrowButton.playIntro();
            } else {
                mVideoDetailsPageScene.EntitledPlayArrowButton.actions()
                        .playInterruptive(mPrimaryEntitledState, 0.2f);
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////
    /////                           ANIMATABLE SUPPORT                           /////
    //////////////////////////////////////////////////////////////////////////////////

    @VisibleForTesting
    void playPeekAnimation() {
        // execute runs on the result of setState, so the transition played is the index just set:
        // 1 here, 0 for the first show and 2 for fullscreen.
        mDetailsAnimatable.setState(1).execute();
    }

    @VisibleForTesting
    void playInitAnimation() {
        mDetailsAnimatable.setState(0).execute();
    }

    @VisibleForTesting
    void playFullScreenAnimation() {
        mDetailsAnimatable.setState(2).execute();
    }

    //////////////////////////////////////////////////////////////////////////////////
    /////                           SCENE INTEGRATION                            /////
    //////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onEvent(String eventName, boolean readyDidFire) {
        // The intro runs once the scene reports its play button as ready. Later repeats are
        // ignored, because the state is already INTRO.
        if (eventName.equals("entitledplayarrowbutton") && readyDidFire) {
            playPrimaryEntitledButtonAnimation(FocusState.INTRO);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////
    /////                             ANONYMOUS CLASSES                          /////
    //////////////////////////////////////////////////////////////////////////////////
    private final INotificationCallback mFetchingProgramsNotificationCallback = new Utils.BaseInternalNotificationCallback() {

        @Override
        protected void onInvalidateInternal(String uri) {
            Log.i(TAG, "onInvalidate(" + uri + ")");
            if (uri.equals("livetv://event/update")) {
                fetchUpcomingProgramAiring(mStartTime, mEndTime);
            }
        }
    };

    private final View.OnTouchListener mPrimaryButtonOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN triggers the select animation and the primary action. Other actions
            // return false so the view still handles them.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mVideoDetailsPageScene.EntitledPlayArrowButton.playSelect();
                mDataProvider.getViewDataProvider().performPrimaryAction();
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * Swipe up returns to peek and swipe down enters fullscreen. The boolean result tells
     * dispatchTouchEvent whether the touch was consumed.
     */
    private final DetailPageGestureListener.DetailPageTouchCallback mTouchActionCallback = new DetailPageGestureListener.DetailPageTouchCallback() {
        @Override
        public boolean onSwipeUp() {
            return LiveTvDetailsPageActivity.this.tryShowPeakMode();
        }

        @Override
        public boolean onSwipeDown() {
            return LiveTvDetailsPageActivity.this.tryShowFullScreenMode();
        }
    };

    /**
     * Returns true only for the first ACTION_DOWN of play/pause; repeats, up events and all other
     * keys reach the scene normally.
     */
    private final SceneView.OnKeyInterceptListener mOnKeyInterceptListener = new SceneView.OnKeyInterceptListener() {
        @Override
        public boolean onInterceptKeyEvent(KeyEvent keyEvent) {
            //We don't perform any action on key down, we simply intercept the first press
            //of the play/pause button so that repeated presses are not spammed through.
            return keyEvent.getAction() == KeyEvent.ACTION_DOWN
                    && keyEvent.getRepeatCount() == 0
                    && keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
        }
    };

    /**
     * Holds the activity through a WeakReference, so a still-registered observer does not keep a
     * destroyed page alive. It reloads the most recent recording for the page's program id and
     * refreshes metadata and the station when that recording changes.
     */
    private static class RecordedProgramContentObserver extends ContentObserver {

        private final WeakReference<LiveTvDetailsPageActivity> mLiveTvDetailsPageActivityWeakRef;
        private final Lazy<RecordedProgramManager> mRecordedProgramManagerLazy;
        private final BaseModelAdapter mBaseModelAdapter;

        public RecordedProgramContentObserver(LiveTvDetailsPageActivity liveTvDetailsPageActivity,
                                              Lazy<RecordedProgramManager> recordedProgramManagerLazy,
                                              Handler handler,
                                              BaseModelAdapter baseModelAdapter) {
            super(handler);
            mLiveTvDetailsPageActivityWeakRef = new WeakReference<>(liveTvDetailsPageActivity);
            mRecordedProgramManagerLazy = recordedProgramManagerLazy;
            mBaseModelAdapter = baseModelAdapter;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            final LiveTvDetailsPageActivity liveTvDetailsPageActivity = mLiveTvDetailsPageActivityWeakRef.get();
            if (liveTvDetailsPageActivity == null) {
                Log.e(TAG, "Activity weak reference context is null");
                return;
            }
            // cleanUp nulls the id, so a change delivered after reset is ignored.
            if (liveTvDetailsPageActivity.getAmzId() == null) {
                Log.e(TAG, "AmzId is null");
                return;
            }
            if (uri != null) {
                RecordedProgram mostRecentRecordedProgram = mRecordedProgramManagerLazy.get()
                        .getMostRecentRecordedProgramForAmzId(liveTvDetailsPageActivity.getAmzId(), false);
                // Falls back to a recording with the same TIF id as the one currently shown.
                if (mostRecentRecordedProgram == null) {
                    //query for programs with same Tif ID
                    mostRecentRecordedProgram = mRecordedProgramManagerLazy.get()
                            .getByTifId(liveTvDetailsPageActivity.getRecordedProgram().getTifId());
                }
                if (mostRecentRecordedProgram != null) {
                    // An unchanged recording triggers no refetch. A different one replaces the
                    // current recording, and its station is resolved the same way initData does
                    // it.
                    if (!mostRecentRecordedProgram.equals(liveTvDetailsPageActivity.getRecordedProgram())) {
                        liveTvDetailsPageActivity.setRecordedProgram(mostRecentRecordedProgram);
                        // Bind LiveTV content service
                        final LiveTvContentServiceClient.ServiceClientConnection connection = liveTvDetailsPageActivity.getClient().bindLiveTvContentService();
                        final LiveTvContentServiceClient liveTvContentServiceClient = liveTvDetailsPageActivity.getClient();

                        if (mostRecentRecordedProgram.getTifChannelId() != null) {
                            String stationUri = UriContract.buildStationItemFromTifId(
                                    Long.valueOf(mostRecentRecordedProgram.getTifChannelId()).longValue());
                            liveTvContentServiceClient.makeRequest(stationUri, new BaseCallback() {
                                @Override
                                public void onResponse(BaseModel model) {
                                    Station station = mBaseModelAdapter.toStationOrNull(model);
                                    if (station != null) {
                                        liveTvDetailsPageActivity.setStation(station);
                                    } else {
                                        Log.e(TAG, "Expected station with uri " + model.getUri() + ", but received "
                                                + model);
                                    }
                                    // Disconnect LiveTV content service
                                    if (connection != null) {
                                        connection.disconnect();
                                    }
                                    // Passes false so the refresh keeps the current layout and
                                    // skips the intro animation.
                                    liveTvDetailsPageActivity.fetchRecordedProgramMetadata(liveTvDetailsPageActivity.getRecordedProgram(),
                                            liveTvDetailsPageActivity.getStation(), false);
                                }
                            });
                        } else {
                            Log.e(TAG, "TifChannelId of recordedProgram is null in database. Fetching station from stationId");
                            String stationItemUri = UriContract.buildStationProviderLookup(
                                    mostRecentRecordedProgram.getStationId(), "p11cat");
                            // Synchronous lookup on the observer's handler thread. The result,
                            // even null, replaces the activity's station.
                            Station station = liveTvContentServiceClient.getModel(stationItemUri, Station.class);
                            liveTvDetailsPageActivity.setStation(station);
                            if (station == null) {
                                Log.e(TAG, "Station object null for station uri : " + stationItemUri + " for program id : " + mostRecentRecordedProgram.getProgramId());
                            }
                            // Disconnect LiveTV content service
                            if (connection != null) {
                                connection.disconnect();
                            }
                            liveTvDetailsPageActivity.fetchRecordedProgramMetadata(liveTvDetailsPageActivity.getRecordedProgram(),
                                    liveTvDetailsPageActivity.getStation(), false);
                        }
                    }
                } else {
                    // No recording is found by program id or by TIF id, so the page is closed on
                    // the UI thread.
                    Log.i(TAG, "Next Most recent recorded program is null. May be it is deleted. Exiting Details page.");
                    liveTvDetailsPageActivity.finishActivity();
                }
            } else {
                Log.e(TAG, "URI received in content observer is null");
            }
        }
    }

    /**
     * Weakly held observer for scheduled-recording changes. A recording is replaced only by a
     * newer one with the same station id, and an airing simply has its metadata fetched again
     * without the intro.
     */
    private static class ScheduledRecordingObserver extends ContentObserver {

        private final WeakReference<LiveTvDetailsPageActivity> mLiveTvDetailsPageActivityWeakRef;
        private final Lazy<RecordedProgramManager> mRecordedProgramManagerLazy;

        public ScheduledRecordingObserver(LiveTvDetailsPageActivity liveTvDetailsPageActivity,
                                          Lazy<RecordedProgramManager> recordedProgramManagerLazy,
                                          Handler handler) {
            super(handler);
            mLiveTvDetailsPageActivityWeakRef = new WeakReference<>(liveTvDetailsPageActivity);
            mRecordedProgramManagerLazy = recordedProgramManagerLazy;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            final LiveTvDetailsPageActivity liveTvDetailsPageActivity = mLiveTvDetailsPageActivityWeakRef.get();
            if (liveTvDetailsPageActivity == null) {
                Log.e(TAG, "Activity weak reference context is null");
                return;
            }
            if (uri != null) {
                BaseProgram program = liveTvDetailsPageActivity.getDataProvider().getProgram();
                if (program instanceof RecordedProgram && liveTvDetailsPageActivity.getRecordedProgram() != null) {
                    RecordedProgram mostRecentRecordedProgram = mRecordedProgramManagerLazy.get()
                            .getMostRecentRecordedProgramForAmzId(liveTvDetailsPageActivity.getAmzId(), false);
                    // Requires a result, a matching station id and a different recording before
                    // the shown recording is replaced.
                    if (mostRecentRecordedProgram != null
                            && mostRecentRecordedProgram.getStationId().equals(liveTvDetailsPageActivity.getRecordedProgram().getStationId())
                            && !mostRecentRecordedProgram.equals(liveTvDetailsPageActivity.getRecordedProgram())) {
                        // Update the buy box winner to the most recent recording
                        liveTvDetailsPageActivity.setRecordedProgram(mostRecentRecordedProgram);
                        liveTvDetailsPageActivity.fetchRecordedProgramMetadata(liveTvDetailsPageActivity.getRecordedProgram(),
                                liveTvDetailsPageActivity.getStation(), false);
                    }
                } else if (program instanceof ProgramAiring) {
                    // The airing from the provider is passed along with the current station so the
                    // scheduled state is re-read.
                    liveTvDetailsPageActivity.fetchUpcomingProgramMetadata((ProgramAiring) program,
                            liveTvDetailsPageActivity.getStation(), false);
                }
            } else {
                Log.e(TAG, "URI received in content observer is null");
            }
        }
    }

    /**
     * Weakly held observer that re-reads the recording rule for the shown program and pushes it to
     * the scene when it changed.
     */
    private static class RecordingRuleContentObserver extends ContentObserver {
        private final WeakReference<LiveTvDetailsPageActivity> mLiveTvDetailsPageActivityWeakRef;

        public RecordingRuleContentObserver(LiveTvDetailsPageActivity liveTvDetailsPageActivity, Handler handler) {
            super(handler);
            mLiveTvDetailsPageActivityWeakRef = new WeakReference<>(liveTvDetailsPageActivity);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            final LiveTvDetailsPageActivity liveTvDetailsPageActivity = mLiveTvDetailsPageActivityWeakRef.get();
            if (liveTvDetailsPageActivity == null) {
                Log.e(TAG, "Activity weak reference context is null");
                return;
            }
            if (liveTvDetailsPageActivity.getDataProvider().getProgram() == null) {
                Log.e(TAG, "Program is null");
                return;
            }
            RecordingRuleModel latestRecordingRuleModel = RecordingRuleUtils
                    .getRecordingRuleByProgram(liveTvDetailsPageActivity.getDataProvider().getProgram(), liveTvDetailsPageActivity.getContext());
            // Both null means nothing changed. Otherwise a stored null, or any inequality, stores
            // the latest rule; for example, a stored rule with no rule found now stores null.
            if (liveTvDetailsPageActivity.getRecordingRuleModel() == null && latestRecordingRuleModel == null) {
                return;
            } else if (liveTvDetailsPageActivity.getRecordingRuleModel() == null
                    || !liveTvDetailsPageActivity.getRecordingRuleModel().equals(latestRecordingRuleModel)) {
                // Only the activity's rule is replaced here; the scene picks up the change when
                // the data source is set again.
                liveTvDetailsPageActivity.setRecordingRuleModel(latestRecordingRuleModel);
                // Need to update the recording rule model in data provider
                liveTvDetailsPageActivity.setVideoDetailsPageSceneDataSource();
            }
        }
    }
}
