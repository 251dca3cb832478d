/*
 * Hosts the favorites management screen. If the enablement repository reports that the feature is
 * enabled, onCreate hands off to the V2 channel editor and finishes. Otherwise it inflates the
 * favorites list, binds the views, applies the launch intent and loads the stations. The lifecycle
 * callbacks are passed to the detail layout, and onStart and onStop pair the editing-listener and
 * EventBus registration. Editor state changes update the title and the detail layout's
 * favorite-changing flag, and key-ups go to the list before the superclass.
 */
package com.amazon.tv.livetv.feature_manage_favorites;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.feature_manage_channels.datamodel.ChannelManagerFilter;
import com.amazon.tv.livetv.feature_manage_channels.eventbus.ChannelFrequencyManualInfoAvailableEvent;
import com.amazon.tv.livetv.feature_manage_channels.eventbus.ChannelManagerInputUpdateEvent;
import com.amazon.tv.livetv.feature_manage_channels.eventbus.FilterUpdateEvent;
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;
import com.amazon.tv.livetv.feature_manage_channels.ui.ChannelManagementDetailLayout;
import com.amazon.tv.livetv.feature_manage_channels.usecase.ChannelEditor;
import com.amazon.tv.livetv.metrics.Metrics;
import com.amazon.tv.livetv.settings.dependencies.FTVLiveTvSettingsComponent;
import com.amazon.tv.livetv.utils.LogUtilsKt;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;
import com.amazon.tv.livetv.weblab.EnablementRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * An Activity that edits favorite list with ranking and hiding operations disabled.
 */
public class FavoriteManagementActivity extends ComponentActivity
    implements ChannelEditor.EditingEventListener {

    private TextView mTitleView;
    private AllFavoriteChannelListLayout mAllFavoriteChannelListLayout;
    private TextView mContextMenuHint;
    private ChannelManagementDetailLayout mDetailLayout;
    private TextView mFrequencyManualTuneHint;

    /**
     * These two fields are package-visible so the generated members injector can assign them.
     */
    SettingsChannelCache mSettingsChannelCache;
    EnablementRepository mChannelManagerEnablementRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component is registered before get() and inject so the injected fields are set
        // before first use. onDestroy deregisters it.
        FTVLiveTvSettingsComponent.register();
        FTVLiveTvSettingsComponent.get().inject(this);

        Log.i("FavoriteMngtActivity", "isCM2Enabled: " + mChannelManagerEnablementRepository.isEnabled());
        // Returning after finish() skips setContentView, so the view fields stay unset. Android
        // then goes straight to onDestroy without calling onStart.
        if (mChannelManagerEnablementRepository.isEnabled()) {
            ActivityStarter.startToEditChannelsV2(
                    this,
                    "favorite",
                    getIntent().getStringExtra("source"), Boolean.FALSE);
            finish();
            return;
        }

        setContentView(R.layout.favorite_management_activity);

        mTitleView = findViewById(R.id.channel_management_favorite);
        mDetailLayout = findViewById(R.id.channel_manager_detail);
        mDetailLayout.initScope(
                this,
                FTVLiveTvSettingsComponent.get().getProviderManagerLazy()
        );
        mAllFavoriteChannelListLayout = findViewById(R.id.channel_list_favorite);

        mFrequencyManualTuneHint = findViewById(R.id.channel_management_frequency_manual_hint);
        mContextMenuHint = findViewById(R.id.channel_management_context_menu_hint);
        // parseIntent writes to mTitleView and mContextMenuHint, so it must come after the
        // findViewById calls.
        parseIntent(getIntent());
        mSettingsChannelCache.loadStations();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new source extra.
        setIntent(intent);
        parseIntent(intent);
        EventBus.getDefault().post(
                new ChannelManagerInputUpdateEvent(StationTag.FAVORITE.getValue()));
    }

    /**
     * The filter is always ALL_FAVORITE, whatever the intent holds. Only the "source" extra is
     * read, and only for metrics, where a missing value is reported as the UNKNOWN ingress name.
     * Launch events are reported under both the title and the ingress.
     */
    void parseIntent(Intent intent) {
        String ingress = intent.getStringExtra("source");

        ChannelManagerFilter filter = ChannelManagerFilter.ALL_FAVORITE;
        String title = getString(filter.getTitleStringId());

        Metrics.getChannelManagerLaunchEvent(title).report();
        mTitleView.setText(title);
        mContextMenuHint.setVisibility(View.GONE);

        EventBus.getDefault().post(
                new FilterUpdateEvent(filter));

        Metrics.getChannelManagerLaunchEvent(ingress == null ? MetricConstants$Ingress.UNKNOWN.getName() : ingress).report();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDetailLayout.onActivityStart();
        // The list is initialized before this activity registers as its editing listener, and both
        // are undone in onStop.
        mAllFavoriteChannelListLayout.init(this);
        mAllFavoriteChannelListLayout.registerEditingListener(this);
        EventBus.getDefault().post(new FilterUpdateEvent(ChannelManagerFilter.ALL_FAVORITE));
        // Paired with unregister in onStop so events are only delivered while the activity is
        // started.
        EventBus.getDefault().register(this);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(ChannelFrequencyManualInfoAvailableEvent event) {
        // The manual-tune hint is shown only while the event says frequency manual tune is
        // available.
        int visibility = event.isFrequencyManualTuneAvailable()
                ? View.VISIBLE : View.GONE;
        mFrequencyManualTuneHint.setVisibility(visibility);
    }

    @Override
    public void onResume() {
        super.onResume();
        mDetailLayout.onActivityResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mDetailLayout.onActivityPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mDetailLayout.onActivityStop();
        mAllFavoriteChannelListLayout.deregisterEditingListener(this);
        mAllFavoriteChannelListLayout.stop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FTVLiveTvSettingsComponent.deregister();
        LogUtilsKt.logPerformance(()-> "Activity Destroyed");
    }

    @Override
    public void onStateChange(ChannelEditor.State state) {
        // DEFAULT restores the plain title and clears the favorite-changing flag. Every editing
        // state shows the edit-source title, but only EDITING_FAVORITES sets the flag, and this
        // activity's FavoriteChannelEditor only ever reports DEFAULT or EDITING_FAVORITES.
        String title = getString(ChannelManagerFilter.ALL_FAVORITE.getTitleStringId());
        switch (state) {
            case DEFAULT:
                mTitleView.setText(title);
                mDetailLayout.setFavoriteChangingState(false);
                break;
            case EDITING_FAVORITES:
            case EDITING_RANKS:
            case EDITING_HIDDEN:
                mTitleView.setText(getString(R.string.channel_mng_edit_source, title));
                if(state == ChannelEditor.State.EDITING_FAVORITES)
                    mDetailLayout.setFavoriteChangingState(true);
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The list gets the key first, so a center press on an empty list never reaches the
        // superclass.
        if(mAllFavoriteChannelListLayout.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
