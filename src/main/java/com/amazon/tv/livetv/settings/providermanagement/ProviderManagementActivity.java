/*
 * Entry activity for provider management: it injects its dependencies, starts the newer
 * station-group manager when the enablement flag is on, and sets up ManageProvidersListView. A
 * fresh ProviderListViewModel is bound on every start and unbound on stop, so the provider list
 * reloads each time the screen becomes visible. Each launch, including one delivered to an
 * existing instance, reports a launch metric with its source.
 */
package com.amazon.tv.livetv.settings.providermanagement;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.OperatorNameDataSource;
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;
import com.amazon.tv.livetv.metrics.Metrics;
import com.amazon.tv.livetv.settings.dependencies.FTVLiveTvSettingsComponent;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;
import com.amazon.tv.livetv.weblab.EnablementRepository;

import javax.inject.Inject;

public class ProviderManagementActivity extends AppCompatActivity {

    private ManageProvidersListView mView;

    @Inject
    LiveTvContentServiceClient mClient;

    @Inject
    SettingsChannelCache mSettingsChannelCache;

    @Inject
    LiveInputMetricSource mMetricSource;

    @Inject
    OperatorNameDataSource mOperatorNameDataSource;

    @Inject
    EnablementRepository mChannelManagerEnablementRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings component must be registered before get() can inject; onDestroy deregisters
        // it.
        FTVLiveTvSettingsComponent.register();
        FTVLiveTvSettingsComponent.get().inject(this);

        Log.i("ProviderMngtActivity", "isCM2Enabled: " + mChannelManagerEnablementRepository.isEnabled());
        if (mChannelManagerEnablementRepository.isEnabled()) {
            ActivityStarter.startToManageStationGroupsV2(this, MetricConstants$Ingress.PROVIDER_MANAGEMENT.getName(), false);
            finish();
        }

        mView = new ManageProvidersListView(
                this, getLayoutInflater(),
                (ViewGroup) findViewById(android.R.id.content), mOperatorNameDataSource);
        // Station loading into the settings cache is started here, once per creation, not on each
        // start.
        mSettingsChannelCache.loadStations();
        setContentView(mView.getRootView(), mView.getRootView().getLayoutParams());
        parseIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in line with the latest launch.
        setIntent(intent);
        parseIntent(intent);
    }

    private void parseIntent(Intent intent) {
        String source = intent.getStringExtra("source");
        // A missing source is reported as the UNKNOWN ingress.
        source = source == null ? MetricConstants$Ingress.UNKNOWN.getName() : source;
        Metrics.getProviderManagementLaunchEvent(source).report();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mView.bind(new ProviderListViewModel(mClient, mMetricSource));
    }

    @Override
    protected void onStop() {
        super.onStop();
        mView.unbind();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FTVLiveTvSettingsComponent.deregister();
        mView = null;
    }
}
