/*
 * Listens for account broadcasts and, on an account-removed action that
 * AccountManager.isByNonMemberAccount does not flag, clears cached favorite and filter data
 * through FilterManager.clearCache.
 */
package com.amazon.tv.livetv.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.guide.FilterManager;

public class AccountRemovedReceiver extends BroadcastReceiver {

    private static final String TAG = AccountRemovedReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "Received account changed event");
        // Both checks must pass; any other action, or a flagged removal, only logs.
        if (!AccountManager.isByNonMemberAccount(intent) && "com.amazon.dcp.sso.action.account.removed".equals(intent.getAction())) {
            Log.i(TAG, "Clear cached favorite and filter data on UI side");
            FilterManager.clearCache(context);
        }
    }
}
