package com.amazon.tv.livetv.settings.channelmanagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.leanback.widget.OnChildSelectedListener;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.accessibility.AccessibilityUtils;
import com.amazon.tv.livetv.accessibility.AmazonAccessibilityDelegate;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.guide.view.ProviderManagerWrapper;
import com.amazon.tv.livetv.settings.channelmanagement.contextmenu.ChannelManagementMenuStrategy;
import com.amazon.tv.livetv.settings.channelmanagement.event.ChannelManagerInputUpdateEvent;
import com.amazon.tv.livetv.settings.channelmanagement.view.AllFavoriteChannelRowView;
import com.amazon.tv.livetv.settings.channelmanagement.view.ChannelRowView;
import com.amazon.tv.livetv.settings.channelmanagement.view.FavoriteChannelRowView;
import com.amazon.tv.livetv.settings.channelmanagement.view.HiddenChannelRowView;
import com.amazon.tv.livetv.settings.dependencies.FTVLiveTvSettingsComponent;
import com.amazon.tv.livetv.settings.listmanagement.OrderableListAdapter;
import com.amazon.tv.livetv.settings.listmanagement.OrderableListView;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * This class manages all the logic for showing the list of all channels,
 * favorited channels, or hidden channels, and also controls behavior when
 * editing ranks, hiding, and favoriting.
 *
 * Subclasses are expected to implement provider-specific contextual menu logic.
 */
public abstract class BaseChannelListLayout extends LinearLayout implements ChannelListManager.ChannelRowUpdateListener, LayoutRefreshListener {


    @Inject
    LiveTvContentServiceClient mClient;
    @Inject
    SettingsChannelCache mSettingsChannelCache;
    @Inject
    LiveInputMetricSource mMetricSource;
    @Inject
    SmartTvDeviceInfoRepository mSmartTvDeviceInfoRepository;
    @Inject
    SimplifiedCxRepository mSimplifiedCxRepository;
    @Inject
    LiveInputMetricSource mLiveInputMetricSource;
    @Inject
    ProviderManagerWrapper mProviderManagerWrapper;

    private ChannelManagementMenuStrategy.Factory mContextMenuFactory;

    private OrderableListView mChannelListGridView;
    private OrderableListAdapter<Station> mChannelListAdapter;
    private TextView mNumOfChannelsTextView;
    private TextView mEmptyChannelTextView;

    private ChannelListManager mChannelListManager;
    private ChannelEditor mChannelEditor;
    private ChannelEditor.EditingEventListener mListEditingListener;
    private OrderableListView.OrderingEventListener mEventListener;

    private ChangeChannelNumberUi mChangeChannelNumberUi;
    private KeyboardViewModel mKeyboardViewModel;

    private RequestManager mGlideImageManager;
    private String mInputId;

    private boolean mIsForeground = false;

    /**
     * Whenever we have moved channels at all (whether or not we have committed) we need to store
     * which Station had last focus and where to move focus to once we see a list of stations from
     * the programmed sort order. This stores which station has focus.
     */
    private Station mStationRefocusTarget = null;

    /**
     * Inflates the layout, looks up its child views and injects the dependencies.
     *
     * @param context The base context permits us to initialize the View and look up resources.
     * @param attrs   The set of XML attributes which configure the View as it is laid out.
     */
    public BaseChannelListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view before any findViewById call, so the child lookups
        // below find views from getViewId().
        View.inflate(getContext(), getViewId(), this);
        this.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        this.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        this.setOrientation(LinearLayout.HORIZONTAL);

        mChannelListGridView = findViewById(R.id.channel_priority_grid_view);
        mEmptyChannelTextView = findViewById(R.id.no_channels_text_view);
        mNumOfChannelsTextView = findViewById(R.id.num_of_channels_view);
        mGlideImageManager = Glide.with(context);

        // Injection runs last, so the injected fields are still null anywhere earlier in this
        // constructor; they are first used in init.
        FTVLiveTvSettingsComponent.get().inject(this);
    }

    public BaseChannelListLayout(Context context) {
        this(context, null);
    }

    protected abstract ChannelEditor getEditor(
            SettingsChannelCache cache, OrderableListAdapter<Station> adapter);

    protected abstract ChannelManagementMenuStrategy.Factory getContextMenuFactory(
            ChannelListManager manager, LiveTvContentServiceClient client, Context context);

    protected abstract String getNoChannelsText();

    protected abstract ChannelManagerFilter getFilter();

    protected String getMoveItemAccessibilityAnnouncement() {
        return "";
    }

    protected int getViewId() {
        return R.layout.channel_list_layout;
    }

    /**
     * Build the data observers on the stations in the world to tell the
     * GridView how to present them; connect the event listeners that
     * respond to onscreen interactions; and open the data subscription.
     *
     * @param activity The Activity which is going to contain this layout, a proxy
     *                 for the Context, Lifecycle, and Delegate.
     */
    public void init(final Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            // Without an intent mInputId stays null, and null is what updateSourceId receives
            // below.
            mInputId = intent.getStringExtra("tv_input_id");
        }

        // The factory reads mChannelListManager and mContextMenuFactory each time it creates a
        // row, so no row may be created before both are assigned further down in init.
        OrderableListAdapter.ViewFactory viewfactory = new ChannelRowViewFactory();
        mChannelListAdapter = new OrderableListAdapter<>(viewfactory);
        mChannelEditor = getEditor(mSettingsChannelCache, mChannelListAdapter);
        mChannelListManager = new ChannelListManager(this, getFilter(), mSettingsChannelCache,
                mChannelEditor, mMetricSource, mSmartTvDeviceInfoRepository,
                mSimplifiedCxRepository, mLiveInputMetricSource,
                mProviderManagerWrapper);
        mChannelListManager.updateSourceId(mInputId);
        mChannelListGridView.setAdapter(mChannelListAdapter);
        mChannelListGridView.setMoveItemAccessibilityAnnouncement(
                getMoveItemAccessibilityAnnouncement()
        );

        mContextMenuFactory = getContextMenuFactory(
                mChannelListManager, mClient, activity.getApplicationContext());

        KeyboardViewModel.Listener keyboardListener = new KeyboardViewModel.Listener() {
            @Override
            public boolean onSetChannelNumber(String channelNumberString) {
                int selectedPosition = mChannelListGridView.getSelectedPosition();
                // The station is captured before any re-sort, so it is the one that was selected
                // when the number was entered.
                Station station = mChannelListAdapter.getItem(selectedPosition);
                int numberStationsShowing = mChannelListManager.getStations().size();

                if (!mChannelListManager.isSortedByNumber()) {
                    mChannelListManager.sortList(ProviderConfiguration.SortOrder.CHANNEL_NUMBER);
                }

                // -1 for 0 indexing.
                int rank = Integer.parseInt(channelNumberString) - 1;
                // Clamp the rank so it does not exceed the range of stations.
                rank = Math.max(0, Math.min(rank, numberStationsShowing - 1));
                // The station moves to a 0-based rank; -1 is always passed as the refocus target.
                mChannelEditor.setStationRank(station, -1, rank);
                // The clamped rank doubles as the list position that receives focus.
                onSetChannelFocus(rank);
                return true;
            }

            @Override
            public void onSetChannelFocus(int position) {
                mChannelListGridView.setSelectedPosition(position);
                mChannelListGridView.requestFocus();
            }
        };

        mKeyboardViewModel = new KeyboardViewModel(keyboardListener,
                () -> mChannelListGridView.getSelectedPosition());
        mChangeChannelNumberUi = new ChangeChannelNumberUi(mKeyboardViewModel, getRootView());

        // UI Event handler definitions.
        mEventListener = new OrderableListView.OrderingEventListener() {
            @Override
            public void onEnterOrderingState() {
                int position = mChannelListGridView.getSelectedPosition();
                Station station = mChannelListAdapter.getItem(position);
                // The station is remembered before the state change so onRefreshLayout can put
                // focus back on it after the list is reordered.
                mStationRefocusTarget = station;
                mChannelListManager.enterRankChangingState(station);
            }

            @Override
            public void onExitOrderingState() {
                int position = mChannelListGridView.getSelectedPosition();
                Station station = mChannelListAdapter.getItem(position);
                mStationRefocusTarget = station;
                // The position passed is where the station sits once the user has finished moving
                // it.
                mChannelListManager.exitRankChangingState(station, position);
            }

            @Override
            public void onChangeChannelNumberState() {
                // The number keyboard opens only when the manager reports that changing channel
                // numbers is supported.
                if (mChannelListManager.isChangeChannelNumberSupported()) {
                    mChangeChannelNumberUi.showKeyboard();
                }
            }
        };

        mChannelListGridView.setOnEventListener(mEventListener);
        mChannelListGridView.allowOrdering(mChannelListManager.isUserRankSupported());
        // greenrobot EventBus throws if the same subscriber is registered twice, so registration
        // is skipped when init runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mChannelListGridView.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                // Keep track of which position had focus most recently so when we have committed
                // changes, and before the stations shown are updated, we can put focus back onto
                // the correct Station.
                mStationRefocusTarget = mChannelListAdapter.getItem(position);
            }
        });

        mListEditingListener = new ChannelEditor.EditingEventListener() {
            @Override
            public void onStateChange(ChannelEditor.State newState) {
                // Ordering by drag is off while favorites or hidden channels are being edited. In
                // the other states it follows whether user ranks are supported.
                switch (newState) {
                    case DEFAULT:
                    case EDITING_RANKS:
                        mChannelListGridView.allowOrdering(mChannelListManager.isUserRankSupported());
                        break;
                    case EDITING_FAVORITES:
                    case EDITING_HIDDEN:
                        mChannelListGridView.allowOrdering(false);
                        break;
                }
            }
        };
        mChannelEditor.registerListener(mListEditingListener);
        // The foreground flag and update listener are set before init, so updates raised during
        // init reach this layout.
        mIsForeground = true;
        mChannelListManager.setUpdateListener(this);
        mChannelListManager.init();
    }

    /**
     * Must be called after init, because it uses the editor and manager that init creates.
     * Uncommitted edits are committed before the manager is closed.
     */
    public void stop() {
        if (mChannelEditor.isEditing()) {
            mChannelEditor.commit();
        }
        mIsForeground = false;
        // The listener is cleared before close so no update callbacks arrive after stopping.
        mChannelListManager.setUpdateListener(null);
        mChannelListManager.close();
        mChannelListGridView.setOnEventListener(null);
        EventBus.getDefault().unregister(this);
    }

    public void registerEditingListener(ChannelEditor.EditingEventListener listener) {
        mChannelEditor.registerListener(listener);
    }

    public void deregisterEditingListener(ChannelEditor.EditingEventListener listener) {
        mChannelEditor.deregisterListener(listener);
    }

    public boolean isChannelListEmpty() {
        // The count comes from the manager, not the adapter, so it can differ from what the grid
        // currently shows.
        return mChannelListManager.getItemCount() == 0;
    }

    /**
     * Builds the row view matching the filter of this list.
     */
    private class ChannelRowViewFactory implements OrderableListAdapter.ViewFactory {

        @Override
        public ChannelRowView create() {
            switch (getFilter()) {
                case PROVIDER_FAVORITE_TAB:
                    return new FavoriteChannelRowView(
                            getContext(),
                            mChannelListManager,
                            mContextMenuFactory,
                            mGlideImageManager
                    );
                case ALL_FAVORITE:
                    return new AllFavoriteChannelRowView(
                            getContext(),
                            mChannelListManager,
                            mContextMenuFactory,
                            mGlideImageManager
                    );
                case PROVIDER_HIDDEN_TAB:
                    return new HiddenChannelRowView(
                            getContext(),
                            mChannelListManager,
                            mContextMenuFactory,
                            mGlideImageManager
                    );
                default:
                    return new ChannelRowView(
                            getContext(),
                            mChannelListManager,
                            mContextMenuFactory,
                            mGlideImageManager
                    );
            }
        }
    }

    /**
     * Event Handler to respond when the {@link ChannelListManager} introduces
     * new data to the collection of {@link Station}.
     *
     * @param stationListUpdated Whether the list of stations itself was updated.
     */
    @Override
    public void onChannelListUpdated(boolean stationListUpdated) {
        List<Station> stations = mChannelListManager.getStations();
        // The list is also resubmitted in full while editing, even when only station data changed.
        mChannelListAdapter.submitList(stations, stationListUpdated || mChannelEditor.isEditing());
    }

    /**
     * Event Handler to respond when the {@link ChannelListManager} presents
     * an altered {@link Station}.
     *
     * @param station A Station had an update to show.
     */
    @Override
    public void onChannelUpdated(Station station) {
        // A null station is ignored.
        if (station != null) {
            mChannelListAdapter.submitItem(station);
        }
    }

    @Override
    public void onRefreshLayout() {
        // Two branches, depending on whether any channel remains: one shows the list and restores
        // focus, the other shows the no-channels message.
        int channelsRemaining = mChannelListManager.getItemCount();
        if (channelsRemaining > 0) {
            mEmptyChannelTextView.setVisibility(GONE);
            setAccessibilityDelegate(false);
            mNumOfChannelsTextView.setText(
                    getResources().getQuantityString(R.plurals.channel_manager_num_of_channels,
                            channelsRemaining, channelsRemaining)
            );
            mNumOfChannelsTextView.setVisibility(VISIBLE);
            mChannelListGridView.setVisibility(VISIBLE);
            int selectedPosition = mChannelListGridView.getSelectedPosition();
            // If the remembered station is no longer in the adapter, the current selection is
            // kept.
            if (mStationRefocusTarget != null) {
                // If a Station has been moved to have focus, request focus go to the
                // new position of the moved Station.
                int position = mChannelListAdapter.getItemPosition(mStationRefocusTarget);
                if (position != -1) {
                    selectedPosition = position;
                }
            }
            // If no position was selected, fall back to 0 which is always valid here.
            selectedPosition = Math.max(selectedPosition, 0);
            mChannelListGridView.setSelectedPosition(selectedPosition);
            mChannelListGridView.requestFocus();
            // The target is seeded only when none exists, so a remembered station is not
            // overwritten by the fallback position.
            if (mStationRefocusTarget == null) {
                // Re-set reference object to understand where to place focus if the list changes.
                mStationRefocusTarget = mChannelListAdapter.getItem(selectedPosition);
            }
        } else {
            mNumOfChannelsTextView.setText("");
            mNumOfChannelsTextView.setVisibility(GONE);
            mChannelListGridView.setVisibility(GONE);
            mEmptyChannelTextView.setText(getNoChannelsText());
            mEmptyChannelTextView.setVisibility(VISIBLE);
            setAccessibilityDelegate(true);
        }
        // Sorting permission is refreshed whether or not the list is empty.
        mChannelListGridView.allowSorting(mChannelListManager.isUserStationSortSupported());
    }

    /**
     * Puts the accessibility delegate on the channel list, or on the no content message
     * when the list is empty, and removes it from the other view.
     */
    private void setAccessibilityDelegate(boolean isEmpty) {
        if (isEmpty) {
            AmazonAccessibilityDelegate delegate = new AmazonAccessibilityDelegate();
            AccessibilityUtils.unsetAmazonAccessibilityDelegate(mChannelListGridView);

            String emptyChannelList = getResources().getString(R.string.channel_manager_no_channels_remote_hint);
            delegate = delegate.withHintForRemote(emptyChannelList).withDescribedBy(R.id.channel_manager_detail);
            AccessibilityUtils.setAmazonAccessibilityDelegate(mEmptyChannelTextView, delegate);
        } else {
            // first make sure obsolete amazon accessibility delegate is erased
            AccessibilityUtils.unsetAmazonAccessibilityDelegate(mEmptyChannelTextView);
            AmazonAccessibilityDelegate delegate = new AmazonAccessibilityDelegate();
            // The row count equals the manager's item count, with a single column; 5 channels give
            // 5 rows.
            AccessibilityUtils.CollectionInfo collectionInfo = new AccessibilityUtils.CollectionInfo(
                    /* rowCount= */ mChannelListManager.getItemCount(), /* columnCount= */ 1,
                    /* hierarchical= */ false, 1);
            String channelListMessage = getResources().getString(
                    R.string.channel_manager_remote_hint);
            delegate = delegate.withCollectionInfo(collectionInfo)
                    .withHintForRemote(channelListMessage)
                    .withDescribedBy(R.id.channel_manager_detail);

            AccessibilityUtils.setAmazonAccessibilityDelegate(mChannelListGridView, delegate);
        }
    }

    @Subscribe
    public void onEvent(ChannelManagerInputUpdateEvent event) {
        String inputId = event.getInputId();
        // StringUtils.equals treats two nulls as equal, so a repeated null id causes no update.
        if (!StringUtils.equals(mInputId, inputId)) {
            mInputId = event.getInputId();
            mChannelListManager.updateSourceId(mInputId);
            // While stopped, the new id is still recorded, but no refresh is requested.
            if (mIsForeground) {
                mChannelListManager.refreshLayout();
            }
        }
    }
}
