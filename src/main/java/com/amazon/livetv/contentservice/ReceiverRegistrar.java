/*
 * Registers a set of broadcast receivers with the given Android Context so the service hears
 * connectivity, sync, routing-info, subscription, location, card, screen-off, configuration and
 * account broadcasts. Most receivers are built as fields when the registrar is constructed; only
 * the sleep monitor comes in from outside. registerAll walks the set in order and hands each
 * receiver to one private helper, along with its action list, an optional sender permission and
 * optional data-URI parts. The helper builds an IntentFilter and picks the matching
 * Context.registerReceiver overload.
 */
package com.amazon.livetv.contentservice;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PatternMatcher;

import com.amazon.livetv.contentservice.liveevent.card.CardRefreshReceiver;
import com.amazon.livetv.contentservice.liveevent.card.ProvideCardsReceiver;
import com.amazon.livetv.contentservice.sync.AccountChangedReceiver;
import com.amazon.livetv.contentservice.sync.DeviceSleepMonitor;
import com.amazon.livetv.contentservice.sync.ExternalTuneReceiver;
import com.amazon.livetv.contentservice.sync.GlobalSyncReceiver;
import com.amazon.livetv.contentservice.sync.LiveRoutingInfoChangedReceiver;
import com.amazon.livetv.contentservice.sync.NetworkConnectivityChangedReceiver;
import com.amazon.livetv.contentservice.sync.SubscriptionChangeReceiver;
import com.amazon.livetv.contentservice.sync.UserLocationChangedReceiver;
import com.amazon.tv.livetv.config.ForceConfigurationSyncReceiver;

import java.util.List;

public final class ReceiverRegistrar {
    /**
     * Context through which every registration in registerAll is made.
     */
    private final Context mContext;

    private final NetworkConnectivityChangedReceiver mNetworkConnectivityChangedReceiver =
            new NetworkConnectivityChangedReceiver();
    private final GlobalSyncReceiver mGlobalSyncReceiver = new GlobalSyncReceiver();
    private final LiveRoutingInfoChangedReceiver mLiveRoutingInfoChangedReceiver =
            new LiveRoutingInfoChangedReceiver();
    private final SubscriptionChangeReceiver mSubscriptionChangeReceiver =
            new SubscriptionChangeReceiver();
    private final UserLocationChangedReceiver mUserLocationChangedReceiver =
            new UserLocationChangedReceiver();
    private final ExternalTuneReceiver mExternalTuneReceiver = new ExternalTuneReceiver();
    private final ProvideCardsReceiver mProvideCardsReceiver = new ProvideCardsReceiver();
    private final CardRefreshReceiver mCardRefreshReceiver = new CardRefreshReceiver();
    private final ForceConfigurationSyncReceiver mForceConfigurationSyncReceiver =
            new ForceConfigurationSyncReceiver();
    private final AccountChangedReceiver mAccountChangedReceiver = new AccountChangedReceiver();
    /**
     * Supplied by the caller rather than created here, so the monitor instance the caller holds is
     * the one that receives screen-off broadcasts.
     */
    private final DeviceSleepMonitor mDeviceSleepMonitor;

    public ReceiverRegistrar(Context context, DeviceSleepMonitor deviceSleepMonitor) {
        mContext = context;
        mDeviceSleepMonitor = deviceSleepMonitor;
    }

    /**
     * Registers ten receivers, one call each; the calls are independent, so their order does not
     * change what any filter matches. Only the routing-info registration narrows matching by data
     * URI; the others match on action alone, with a sender permission where one is passed.
     */
    void registerAll() {
        // No permission is passed for these platform connectivity broadcasts, and both actions
        // share one receiver, so either one triggers it.
        registerReceiver(
                mNetworkConnectivityChangedReceiver,
                asList(
                        ConnectivityManager.CONNECTIVITY_ACTION,
                        WifiManager.NETWORK_STATE_CHANGED_ACTION),
                null,
                null,
                null,
                null);

        // A filter matches any of its listed actions, and the permission covers the whole
        // registration, so a sender of either action must hold it.
        registerReceiver(
                mGlobalSyncReceiver,
                asList(
                        "com.amazon.intent.SYNC",
                        "com.amazon.tv.livetv.action.FORCE_SYNC"
                ),
                "com.amazon.permission.GLOBAL_SYNC",
                null,
                null,
                null
        );

        // The only registration with data parts. Besides the action and permission, the intent's
        // data URI must have the scheme "amzn", the given authority on any port, and exactly the
        // path "/liveServicesEndpoint"; an intent with this action but no matching data is not
        // delivered.
        registerReceiver(
                mLiveRoutingInfoChangedReceiver,
                singletonList(
                        "com.amazon.tv.ROUTINGINFO_CHANGED"
                ),
                "com.amazon.tv.permission.ROUTINGINFO_CHANGED",
                "amzn",
                "com.amazon.tv.routinginfo",
                "/liveServicesEndpoint"
        );

        registerReceiver(
                mSubscriptionChangeReceiver,
                singletonList(
                        "com.amazon.tv.action.SUBSCRIPTION_CHANGE"
                ),
                "com.amazon.tv.permission.SUBSCRIPTION_CHANGE",
                null,
                null,
                null
        );

        registerReceiver(
                mUserLocationChangedReceiver,
                singletonList(
                        "com.amazon.tv.launcher.UserLocationChanged"
                ),
                "com.amazon.tv.oobe.RECEIVE_USER_LOCATION_CHANGED",
                null,
                null,
                null
        );

        registerReceiver(
                mProvideCardsReceiver,
                singletonList(
                        "com.amazon.tv.launcher.intent.action.PROVIDE_CARDS"
                ),
                "com.amazon.tv.launcher.permission.SEND_CARDS_INTENT",
                null,
                null,
                null
        );

        registerReceiver(
                mCardRefreshReceiver,
                singletonList(
                        "com.amazon.firecard.action.REFRESH_CARDS"
                ),
                "com.amazon.firecard.permission.PRODUCER_CALLBACK_ACCESS",
                null,
                null,
                null
        );

        // Screen-off is a platform broadcast, so no permission is set; the monitor passed into the
        // constructor is the receiver.
        registerReceiver(
                mDeviceSleepMonitor,
                singletonList(
                        Intent.ACTION_SCREEN_OFF
                ),
                null,
                null,
                null,
                null
        );

        // Like the connectivity and screen-off registrations, this one passes no permission and
        // matches on its single action only.
        registerReceiver(
                mForceConfigurationSyncReceiver,
                singletonList(
                        "com.amazon.tv.livetv.config.ACTION_FORCE_SYNC"
                ),
                null,
                null,
                null,
                null
        );

        // Account-added and account-removed actions both go to one receiver behind one permission.
        registerReceiver(
                mAccountChangedReceiver,
                asList(
                        "com.amazon.dcp.sso.action.account.added",
                        "com.amazon.dcp.sso.action.account.removed"
                ),
                "com.amazon.dcp.sso.permission.account.changed",
                null,
                null,
                null
        );
    }

    /**
     * Builds one IntentFilter from the arguments and registers receiver with it; each null among
     * the last four arguments leaves that part out. Example: actions [A, B], permission P and null
     * data parts give a filter matching A or B with no data constraint, registered through the
     * four-argument overload with P.
     */
    private void registerReceiver(final BroadcastReceiver receiver,
            final List<String> actions,
            final String permission,
            final String schemeHost, final String dataAuthority,
            final String dataPath) {
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        // schemeHost is used as the data scheme; once a scheme is set, only intents carrying a
        // data URI with that scheme match.
        if (schemeHost != null) {
            intentFilter.addDataScheme(schemeHost);
        }
        if (dataPath != null) {
            // PATTERN_LITERAL means the path must equal dataPath exactly, with no wildcard or
            // prefix matching.
            intentFilter.addDataPath(dataPath, PatternMatcher.PATTERN_LITERAL);
        }
        if (dataAuthority != null) {
            // A null port lets the authority match on any port.
            intentFilter.addDataAuthority(dataAuthority, null);
        }

        // The two-argument overload applies no permission check, so it is used only when
        // permission is null.
        if (permission == null) {
            mContext.registerReceiver(receiver, intentFilter);
        } else {
            // Broadcasts are accepted only from senders holding permission; the null handler makes
            // onReceive run on the main thread.
            mContext.registerReceiver(receiver, intentFilter, permission, null);
        }
    }
}
