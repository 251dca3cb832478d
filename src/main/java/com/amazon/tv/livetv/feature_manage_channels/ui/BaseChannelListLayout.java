/*
 * Shows the stations of one TV input as an orderable list, with a channel count or, when the list
 * is empty, a no-channels message. The constructor inflates the layout and injects dependencies.
 * init(Activity) must run next: it builds the adapter, the editor, a ChannelListManager and the
 * listeners, then starts the manager. The manager pushes station data back through
 * onChannelListUpdated and onChannelUpdated, while onRefreshLayout switches between the list and
 * the empty view. mStationRefocusTarget tracks which station should keep the selection across
 * refreshes, and stop() commits any pending edit and detaches everything.
 */
package com.amazon.tv.livetv.feature_manage_channels.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.leanback.widget.OnChildSelectedListener;
import com.amazon.tv.livetv.ActivityStarterWrapper;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.accessibility.AccessibilityUtils;
import com.amazon.tv.livetv.accessibility.AmazonAccessibilityDelegate;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.feature_change_channel_number.KeyboardViewModel;
import com.amazon.tv.livetv.feature_change_channel_number.NumberEntryFormUI;
import com.amazon.tv.livetv.feature_manage_channels.contextmenu.ChannelManagementMenuStrategy;
import com.amazon.tv.livetv.feature_manage_channels.datamodel.ChannelManagerFilter;
import com.amazon.tv.livetv.feature_manage_channels.eventbus.ChannelManagerInputUpdateEvent;
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;
import com.amazon.tv.livetv.feature_manage_channels.usecase.ChannelEditor;
import com.amazon.tv.livetv.feature_manage_channels.viewmodel.ChannelListManager;
import com.amazon.tv.livetv.guide.stationlist.v1.data.ProviderManagerWrapper;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource;
import com.amazon.tv.livetv.settings.dependencies.FTVLiveTvSettingsComponent;
import com.amazon.tv.livetv.settings.listmanagement.OrderableListAdapter;
import com.amazon.tv.livetv.settings.listmanagement.OrderableListView;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseChannelListLayout extends LinearLayout implements ChannelListManager.ChannelRowUpdateListener, LayoutRefreshListener {

    /**
     * Injected fields are null until FTVLiveTvSettingsComponent injects them at the end of the
     * constructor.
     */
    @Inject
    protected SettingsChannelCache mSettingsChannelCache;
    @Inject
    LiveTvContentServiceClient mClient;
    @Inject
    LiveInputMetricSource mMetricSource;
    @Inject
    protected SmartTvDeviceInfoRepository mSmartTvDeviceInfoRepository;
    @Inject
    SimplifiedCxRepository mSimplifiedCxRepository;
    @Inject
    LiveInputMetricSource mLiveInputMetricSource;
    @Inject
    ProviderManagerWrapper mProviderManagerWrapper;
    @Inject
    ChannelScanDataSource mChannelScanDataSource;
    @Inject
    protected ActivityStarterWrapper mActivityStarterWrapper;

    /**
     * Created in init, so every method that uses it, including onEvent and stop, needs init to
     * have run first.
     */
    protected ChannelListManager mChannelListManager;
    protected RequestManager mGlideImageManager;
    protected ChannelManagementMenuStrategy.Factory mContextMenuFactory;

    private OrderableListView mChannelListGridView;
    private OrderableListAdapter<Station> mChannelListAdapter;
    private ChannelEditor mChannelEditor;
    private ChannelEditor.EditingEventListener mListEditingListener;
    /**
     * A new single-thread executor is made on each init and passed to ChannelListManager along
     * with the scan data source.
     */
    private ExecutorService mChannelScanDataSourceExecutorService;
    private OrderableListView.OrderingEventListener mEventListener;

    private NumberEntryFormUI mNumberEntryFormUI;
    private KeyboardViewModel mKeyboardViewModel;

    /**
     * True from the end of init until stop; onEvent refreshes the layout only while it is set.
     */
    private boolean mIsForeground = false;
    private TextView mEmptyChannelTextView;
    private TextView mNumOfChannelsTextView;

    /**
     * The station that should be selected after the next refresh; it is updated on child selection
     * and on entering or leaving ordering, so focus follows the station and not the index.
     */
    private Station mStationRefocusTarget = null;
    /**
     * Read from the "tv_input_id" intent extra in init, then replaced by
     * ChannelManagerInputUpdateEvent; it may stay null if the intent has no such extra.
     */
    private String mInputId;
    /**
     * Set only by the two-argument constructor; otherwise it stays null and is still passed to
     * NumberEntryFormUI in init.
     */
    private LifecycleCoroutineScope mLifecycleCoroutineScope;

    public BaseChannelListLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * The scope is stored after the base constructor and before init, which hands it to
     * NumberEntryFormUI.
     */
    public BaseChannelListLayout(Context context, LifecycleCoroutineScope lifecycleCoroutineScope) {
        this(context);
        mLifecycleCoroutineScope = lifecycleCoroutineScope;
    }

    /**
     * getViewId() is called from this constructor, so an override runs before the subclass's own
     * fields are set; the inflated layout must contain the three ids looked up below.
     */
    public BaseChannelListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), getViewId(), this);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(HORIZONTAL);

        mChannelListGridView = findViewById(R.id.channel_priority_grid_view);
        mEmptyChannelTextView = findViewById(R.id.no_channels_text_view);
        mNumOfChannelsTextView = findViewById(R.id.num_of_channels_view);

        mGlideImageManager = Glide.with(context);

        // Injection runs last, so the injected fields cannot be used earlier in this constructor.
        FTVLiveTvSettingsComponent.get().inject(this);
    }

    @Subscribe
    public void onEvent(ChannelManagerInputUpdateEvent event) {
        final String inputId = event.getInputId();

        new StringBuilder()
                .append("Received input update event ").append(inputId);

        if (!StringUtils.equals(mInputId, inputId)) {
            mInputId = event.getInputId();
            mChannelListManager.updateSourceId(mInputId);
            if (mIsForeground) {
                mChannelListManager.refreshLayout();
            }
        }
    }

    @Override
    public void onChannelListUpdated(boolean animate) {
        final List<Station> stationList = mChannelListManager.getStations();
        boolean enableDiffCallback = animate || mChannelEditor.isEditing();
        mChannelListAdapter.submitList(stationList, enableDiffCallback);
    }

    @Override
    public void onChannelUpdated(final Station station) {
        if (station != null) {
            mChannelListAdapter.submitItem(station);
        }
    }

    public void init(Activity activity) {
        // Without an intent, mInputId keeps whatever value it already had.
        final Intent intent = activity.getIntent();
        if (intent != null) {
            mInputId = intent.getStringExtra("tv_input_id");
        }
        // The adapter has to exist before getEditor, which receives it.
        mChannelListAdapter = new OrderableListAdapter<>(createChannelRowViewFactory());
        mChannelEditor = getEditor(mSettingsChannelCache, mChannelListAdapter);
        mChannelScanDataSourceExecutorService = Executors.newSingleThreadExecutor();
        mChannelListManager = new ChannelListManager(this,
                getFilter(),
                mSettingsChannelCache,
                mChannelEditor,
                mMetricSource,
                mSmartTvDeviceInfoRepository,
                mSimplifiedCxRepository,
                mLiveInputMetricSource,
                mProviderManagerWrapper,
                mChannelScanDataSource,
                mChannelScanDataSourceExecutorService);
        // The source id is set before the grid gets its adapter and before the manager's init at
        // the end of this method.
        mChannelListManager.updateSourceId(mInputId);
        mChannelListGridView.setAdapter(mChannelListAdapter);
        mChannelListGridView.setMoveItemAccessibilityAnnouncement(getMoveItemAccessibilityAnnouncement());

        mContextMenuFactory = getContextMenuFactory(mChannelListManager, mClient, activity.getApplicationContext());

        KeyboardViewModel.Listener keyboardListener = new KeyboardViewModel.Listener() {
            @Override
            public void onNumberSelected(int number) {
                Station selectedStation = mChannelListAdapter.getItem(mChannelListGridView.getSelectedPosition());
                int maxIdx = mChannelListManager.getStations().size() - 1;
                if (!mChannelListManager.isSortedByNumber()) {
                    mChannelListManager.sortList(ProviderConfiguration.SortOrder.CHANNEL_NUMBER);
                }
                int newIndex = Math.max(0, Math.min(number - 1, maxIdx));
                mChannelEditor.setStationRank(selectedStation, -1, newIndex);

                mChannelListGridView.setSelectedPosition(newIndex);
            }

            @Override
            public void onDismiss() {
                mChannelListGridView.requestFocus();
            }

            @Override
            public void onCancel() {
                mChannelListGridView.requestFocus();
            }
        };
        mKeyboardViewModel = new KeyboardViewModel(getContext(), keyboardListener);
        mNumberEntryFormUI = new NumberEntryFormUI(mLifecycleCoroutineScope, mKeyboardViewModel, getRootView());

        mEventListener = new OrderableListView.OrderingEventListener() {
            @Override
            public void onEnterOrderingState() {
                // Both ordering callbacks record the station under the selection as the refocus
                // target before they notify the manager.
                final int currentPosition = mChannelListGridView.getSelectedPosition();
                final Station selectedStation = mChannelListAdapter.getItem(currentPosition);
                mStationRefocusTarget = selectedStation;
                mChannelListManager.enterRankChangingState(selectedStation);
            }

            @Override
            public void onExitOrderingState() {
                final int currentPosition = mChannelListGridView.getSelectedPosition();
                final Station selectedStation = mChannelListAdapter.getItem(currentPosition);
                mStationRefocusTarget = selectedStation;
                mChannelListManager.exitRankChangingState(selectedStation, currentPosition);
            }

            @Override
            public void onChangeChannelNumberState() {
                // The number keyboard opens only when the manager reports that channel-number
                // changes are supported.
                if (mChannelListManager.isChangeChannelNumberSupported()) {
                    mNumberEntryFormUI.showKeyboard();
                }
            }
        };
        mChannelListGridView.setOnEventListener(mEventListener);

        mChannelListGridView.allowOrdering(mChannelListManager.isUserRankSupported());

        // greenrobot EventBus throws if the same subscriber registers twice, so a second init call
        // checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mChannelListGridView.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(final ViewGroup parent, final View view, final int position, final long id) {
                mStationRefocusTarget = mChannelListAdapter.getItem(position);
            }
        });

        // Favorites or hidden editing turns off drag ordering; default and rank editing restore it
        // only where user ranks are supported.
        mListEditingListener = state -> {
            switch (state) {
                case EDITING_FAVORITES:
                case EDITING_HIDDEN:
                    mChannelListGridView.allowOrdering(false);
                    break;
                case DEFAULT:
                case EDITING_RANKS:
                    mChannelListGridView.allowOrdering(mChannelListManager.isUserRankSupported());
                    break;
            }
        };
        mChannelEditor.registerListener(mListEditingListener);
        // The manager is started last, after the foreground flag and update listener are set, so
        // its first callbacks find everything wired.
        mIsForeground = true;
        mChannelListManager.setUpdateListener(this);
        mChannelListManager.init();
    }

    public void stop() {
        // A pending edit is committed before the manager closes, so it is not dropped.
        if (mChannelEditor.isEditing()) {
            mChannelEditor.commit();
        }
        mIsForeground = false;
        mChannelListManager.setUpdateListener(null);
        mChannelListManager.close();
        mChannelListGridView.setOnEventListener(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Passes through to the editor, so it is only usable after init.
     */
    public void registerEditingListener(ChannelEditor.EditingEventListener listener) {
        mChannelEditor.registerListener(listener);
    }

    public void deregisterEditingListener(ChannelEditor.EditingEventListener listener) {
        mChannelEditor.deregisterListener(listener);
    }

    public boolean isChannelListEmpty() {
        return mChannelListManager.getItemCount() == 0;
    }

    @Override
    public void onRefreshLayout() {
        final int nStations = mChannelListManager.getItemCount();
        if (nStations > 0) {
            mEmptyChannelTextView.setVisibility(GONE);
            setAccessibilityDelegate(false);

            // The count is passed twice: once to choose the plural form and once as the format
            // argument.
            mNumOfChannelsTextView.setText(getResources().getQuantityString(R.plurals.channel_manager_num_of_channels, nStations, nStations));
            mNumOfChannelsTextView.setVisibility(VISIBLE);

            mChannelListGridView.setVisibility(VISIBLE);

            // The refocus target's current index wins over the grid's selection; for example, with
            // selection 4 and the target now at 1, position 1 is chosen. If the target is gone
            // (-1), the selection is kept, and a negative selection is clamped to 0.
            int newPosition = mChannelListGridView.getSelectedPosition();
            if (mStationRefocusTarget != null) {
                int refocusIndex = mChannelListAdapter.getItemPosition(mStationRefocusTarget);
                if (refocusIndex != -1) {
                    newPosition = refocusIndex;
                }
            }
            newPosition = Math.max(newPosition, 0);
            mChannelListGridView.setSelectedPosition(newPosition);
            mChannelListGridView.requestFocus();
            // When no target was recorded, the station now selected becomes the target for the
            // next refresh.
            if (mStationRefocusTarget == null) {
                mStationRefocusTarget = mChannelListAdapter.getItem(newPosition);
            }
        } else {
            mNumOfChannelsTextView.setText("");
            mNumOfChannelsTextView.setVisibility(GONE);
            mChannelListGridView.setVisibility(GONE);

            mEmptyChannelTextView.setText(getNoChannelsText());
            mEmptyChannelTextView.setVisibility(VISIBLE);
            setAccessibilityDelegate(true);
        }
        mChannelListGridView.allowSorting(mChannelListManager.isUserStationSortSupported());
        mChannelListGridView.allowOrdering(mChannelListManager.isUserRankSupported());
    }

    /**
     * Moves the accessibility delegate between the empty-state text and the grid so only the
     * visible one carries it; the grid's collection info reports one column with a row per
     * station.
     */
    private void setAccessibilityDelegate(boolean isEmpty) {
        if (isEmpty) {
            AccessibilityUtils.unsetAmazonAccessibilityDelegate(mChannelListGridView);
            AmazonAccessibilityDelegate accessibilityDelegate = new AmazonAccessibilityDelegate()
                    .withHintForRemote(getResources().getString(R.string.channel_manager_no_channels_remote_hint))
                    .withDescribedBy(R.id.channel_manager_detail);
            AccessibilityUtils.setAmazonAccessibilityDelegate(mEmptyChannelTextView, accessibilityDelegate);
        } else {
            AccessibilityUtils.unsetAmazonAccessibilityDelegate(mEmptyChannelTextView);
            AmazonAccessibilityDelegate accessibilityDelegate = new AmazonAccessibilityDelegate()
                    .withCollectionInfo(new AccessibilityUtils.CollectionInfo(mChannelListManager.getItemCount(), 1, false, AccessibilityNodeInfo.CollectionInfo.SELECTION_MODE_SINGLE))
                    .withHintForRemote(getResources().getString(R.string.channel_manager_remote_hint))
                    .withDescribedBy(R.id.channel_manager_detail);
            AccessibilityUtils.setAmazonAccessibilityDelegate(mChannelListGridView, accessibilityDelegate);
        }
    }

    /**
     * The default layout; an override must still provide the grid, count and empty-text ids.
     */
    protected int getViewId() {
        return R.layout.channel_list_layout;
    }

    /**
     * Defaults to an empty announcement for moved items.
     */
    protected String getMoveItemAccessibilityAnnouncement() {
        return "";
    }

    /**
     * Receives the application context instead of the activity.
     */
    protected abstract ChannelManagementMenuStrategy.Factory getContextMenuFactory(ChannelListManager channelListManager,
                                                                                   LiveTvContentServiceClient client, Context context);

    protected abstract ChannelRowViewFactory createChannelRowViewFactory();

    /**
     * Called in init with the cache and the newly created adapter.
     */
    protected abstract ChannelEditor getEditor(SettingsChannelCache settingsChannelCache, OrderableListAdapter<Station> channelListAdapter);

    /**
     * Its result is passed to ChannelListManager as the station filter.
     */
    protected abstract ChannelManagerFilter getFilter();

    /**
     * Read on each refresh that finds no stations.
     */
    protected abstract String getNoChannelsText();

    /**
     * A non-static inner class, so each row factory belongs to one layout instance.
     */
    public abstract class ChannelRowViewFactory implements OrderableListAdapter.ViewFactory {
        protected ChannelRowViewFactory() {
        }
    }
}
