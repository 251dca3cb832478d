/*
 * Runs the screen for managing favorite channels. onCreate registers the settings component,
 * injects the channel cache, binds the title, detail, list and hint views, applies the launch
 * intent and starts loading stations. The lifecycle callbacks are forwarded to the detail layout.
 * onStart wires the favorite list layout and this activity as its editing listener and registers
 * for EventBus events, and onStop undoes all three. Editing state changes coming from the list
 * update the title and the detail layout's favorite-changing flag, and key-up events go to the
 * list before the default handling.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.metrics.Metrics;
import com.amazon.tv.livetv.settings.channelmanagement.event.ChannelFrequencyManualInfoAvailableEvent;
import com.amazon.tv.livetv.settings.channelmanagement.event.ChannelManagerInputUpdateEvent;
import com.amazon.tv.livetv.settings.dependencies.FTVLiveTvSettingsComponent;
import com.amazon.tv.livetv.utils.LogUtilsKt;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FavoriteManagementActivity extends Activity
        implements ChannelEditor.EditingEventListener {
    /**
     * Receives onActivityStart/Resume/Pause/Stop in step with this activity's lifecycle.
     */
    private ChannelManagementDetailLayout mDetailLayout;

    private AllFavoriteChannelListLayout mAllFavoriteChannelListLayout;

    private TextView mTitleView;
    private TextView mFrequencyManualTuneHint;
    private TextView mContextMenuHint;

    /**
     * Package-private so the members injector can assign it; it is set during onCreate before
     * loadStations runs.
     */
    SettingsChannelCache mSettingsChannelCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component is registered here and deregistered in onDestroy, and get().inject needs
        // it registered to fill mSettingsChannelCache.
        FTVLiveTvSettingsComponent.register();
        FTVLiveTvSettingsComponent.get().inject(this);
        setContentView(R.layout.favorite_management_activity);
        mTitleView = findViewById(R.id.channel_management_favorite);
        mDetailLayout = findViewById(R.id.channel_manager_detail);
        mAllFavoriteChannelListLayout = findViewById(R.id.channel_list_favorite);
        mFrequencyManualTuneHint = findViewById(R.id.channel_management_frequency_manual_hint);
        mContextMenuHint = findViewById(R.id.channel_management_context_menu_hint);
        parseIntent(getIntent());
        // Runs after parseIntent, so the title and filter event are in place before stations load.
        mSettingsChannelCache.loadStations();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see this one rather than the
        // launch intent.
        setIntent(intent);
        parseIntent(intent);
        // Tells subscribers to refresh for the favorite tag after the new intent has been applied.
        EventBus.getDefault().post(new ChannelManagerInputUpdateEvent(StationTag.FAVORITE.getValue()));
    }

    void parseIntent(Intent intent) {
        String ingress = intent.getStringExtra("source");
        // The filter is fixed to ALL_FAVORITE; the intent only supplies the metric ingress.
        ChannelManagerFilter filter = ChannelManagerFilter.ALL_FAVORITE;
        String title = getString(filter.getTitleStringId());
        Metrics.getChannelManagerLaunchEvent(title).report();
        mTitleView.setText(title);
        mContextMenuHint.setVisibility(View.GONE);
        EventBus.getDefault().post(new FilterUpdateEvent(filter));
        // A missing "source" extra is reported as the UNKNOWN ingress name.
        String metricIngress = ingress != null ? ingress : MetricConstants$Ingress.UNKNOWN.getName();
        Metrics.getChannelManagerLaunchEvent(metricIngress).report();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDetailLayout.onActivityStart();
        mAllFavoriteChannelListLayout.init(this);
        mAllFavoriteChannelListLayout.registerEditingListener(this);
        EventBus.getDefault().post(new FilterUpdateEvent(ChannelManagerFilter.ALL_FAVORITE));
        // Registration happens last in onStart and is reversed in onStop, so onEvent is only
        // delivered while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(ChannelFrequencyManualInfoAvailableEvent event) {
        // Shows the manual frequency tune hint only when the event reports that manual tuning is
        // available.
        mFrequencyManualTuneHint.setVisibility(event.isFrequencyManualTuneAvailable() ? View.VISIBLE : View.GONE);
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
        LogUtilsKt.logPerformance(() -> "Activity Destroyed");
    }

    @Override
    public void onStateChange(ChannelEditor.State state) {
        // Every state shows either this plain filter title or the same title wrapped in the
        // channel_mng_edit_source string.
        String title = getString(ChannelManagerFilter.ALL_FAVORITE.getTitleStringId());

        switch (state) {
            case DEFAULT: {
                mTitleView.setText(title);
                mDetailLayout.setFavoriteChangingState(false);
                break;
            }
            case EDITING_FAVORITES:
            case EDITING_RANKS:
            case EDITING_HIDDEN: {
                mTitleView.setText(getString(R.string.channel_mng_edit_source, title));
                if (state == ChannelEditor.State.EDITING_FAVORITES) {
                    // Only EDITING_FAVORITES turns the flag on; the rank and hidden editing states
                    // leave it unchanged, and only DEFAULT clears it.
                    mDetailLayout.setFavoriteChangingState(true);
                }
                break;
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The list gets the key first, and super.onKeyUp runs only when the list returns false.
        return mAllFavoriteChannelListLayout.onKeyUp(keyCode, event)
                || super.onKeyUp(keyCode, event);
    }
}
