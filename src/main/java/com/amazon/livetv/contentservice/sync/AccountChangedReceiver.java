/*
 * Handles account broadcasts by refreshing account state and starting a sync. onReceive injects
 * the AccountManager from the shared component and clears its cached account info. It then maps
 * the intent action to a SyncTrigger, passes the current account to WeblabManager and starts
 * SyncSchedulerService with that trigger.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.livetv.contentservice.utils.LocationUtils;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.weblab.WeblabManager;

import javax.inject.Inject;

public class AccountChangedReceiver extends BroadcastReceiver {

    private static final String TAG = AccountChangedReceiver.class.getSimpleName();

    /**
     * Account manager.
     */
    @Inject
    AccountManager mAccountManager;

    @Override
    public void onReceive(final Context context, final Intent intent) {

        final ContentServiceComponent dep = ContentServiceComponent.INSTANCE.get();
        // Injection has to come first, because mAccountManager is only filled in here and is used
        // in the next steps.
        dep.inject(this);

        Log.i(TAG, "Received account changed event");

        // Reset the flag to indicate it needs to be re-evaluated.
        mAccountManager.resetAccountInfo();

        SyncTrigger trigger;

        // Comparing against the constant keeps a null action safe, and any action other than
        // removal, including null, is treated as an account addition.
        if ("com.amazon.dcp.sso.action.account.removed".equals(intent.getAction())) {
            // A removal is split further by whether the intent comes from a non-member account,
            // which gives a different trigger.
            trigger = AccountManager.isByNonMemberAccount(intent) ?
                    SyncTrigger.ACCOUNT_REMOVE_NON_MEMBER : SyncTrigger.ACCOUNT_REMOVE;
        } else {
            trigger = SyncTrigger.ACCOUNT_ADDITION;
            // The location update job is scheduled only on the addition path, never on removal.
            LocationUtils.scheduleUpdateLocationJob(context);
        }

        String account = mAccountManager.getAccount();

        // notify weblab manager since account changed.
        WeblabManager.INSTANCE.onAccountChanged(account);

        // Startup the sync service.
        SyncSchedulerService.Companion.startService(context, trigger);

    }
}
