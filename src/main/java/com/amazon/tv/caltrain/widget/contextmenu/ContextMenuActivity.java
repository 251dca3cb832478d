package com.amazon.tv.caltrain.widget.contextmenu;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.tv.livetv.R;

import java.util.ArrayList;

/**
 * Menu driven entirely by intents. The states move from NOT_SHOWN to LOADING to
 * SHOWN_AFTER_LOADING, or from NOT_SHOWN to SHOWN. Results reach the client through PendingIntents
 * taken from the latest intent.
 */
public class ContextMenuActivity extends Activity {
    private static final String TAG = ContextMenuActivity.class.getSimpleName();
    private ContextMenuState mContextMenuState = ContextMenuState.NOT_SHOWN;
    private PendingIntent mMenuCanceledBroadcast;
    private PendingIntent mMenuItemSelectedBroadcast;
    private PendingIntent mMenuBackPressedBroadcast;
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;
    private ArrayList<String> mMenuItemNames;
    private ArrayList<Integer> mMenuItemIds;
    private boolean mFinishedSelf = false;
    private boolean mBackPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_context_menu);
        ListView listView = (ListView) findViewById(R.id.menu_item_list);

        // Starts empty; filled by populateContextMenu and emptied while loading.
        mAdapter = new ArrayAdapter<>(this, R.layout.context_menu_list_item);

        // Handle the intent that opened this activity
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handle additional intent requests delivered to the running activity.
        handleIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unless BACK was pressed or the menu finished itself, notify the client
        // that the menu was canceled.
        if (mBackPressed) {
            mBackPressed = false;
        }
        else {
            if (!mFinishedSelf) {
                if (mMenuCanceledBroadcast != null) {
                    // User just dismissed the context menu, it no longer needs to be shown.
                    // Notify the client that the user canceled the context menu.
                    try {
                        mMenuCanceledBroadcast.send();
                    } catch (PendingIntent.CanceledException e) {
                        Log.e(TAG, "User pressed BACK but the mMenuCancelBroadcast PendingIntent has been canceled, so Context Menu cannot inform client the user canceled the menu.", e);
                    }
                }
            }
            mContextMenuState = ContextMenuState.NOT_SHOWN;
        }
    }

    @Override
    public void onBackPressed() {
        // If the back key is pressed, send back pressed action to the client
        if (mMenuBackPressedBroadcast != null) {
            // Notify the client that the user has pressed the back key to go to a previous context menu.
            try {
                mMenuBackPressedBroadcast.send();
            } catch (PendingIntent.CanceledException e) {
                Log.e(TAG, "User pressed BACK but the mMenuBackPressedBroadcast PendingIntent has been canceled, so Context Menu cannot go back to previous state.", e);
            }
        }
        mBackPressed = true;
        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Close the menu when the MENU key is released.
        if(event.getKeyCode() == KeyEvent.KEYCODE_MENU &&
                event.getAction() == KeyEvent.ACTION_UP) {
            // Ask activity to finish on release of the key.
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void handleIntent(Intent intent) {
        String intentAction = intent.getAction();
        // Unrecognized actions are ignored.
        switch (intentAction) {
            case "ACTION_CONTEXT_MENU_LOADING":
                handleContextMenuLoadingAction(intent);
                break;
            case "ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING":
                handleContextMenuShowAfterLoadingAction(intent);
                break;
            case "ACTION_CONTEXT_MENU_SHOW":
                handleContextMenuShowAction(intent);
                break;
            case "ACTION_CONTEXT_MENU_CANCEL":
                finishWithoutCancel();
                break;
        }
    }

    private void handleContextMenuShowAction(Intent intent) {
        // The callbacks are replaced before the state check, so even a rejected request updates
        // where the resulting cancel is sent.
        getPendingIntents(intent);
        if (verifyMenuState(ContextMenuState.NOT_SHOWN, "ACTION_CONTEXT_MENU_SHOW")) {
            populateContextMenu(intent);
            mContextMenuState = ContextMenuState.SHOWN;
        }
    }

    private void handleContextMenuLoadingAction(Intent intent) {
        getPendingIntents(intent);
        if (verifyMenuState(ContextMenuState.NOT_SHOWN, "ACTION_CONTEXT_MENU_LOADING")) {
            showContextMenuLoading(intent);
            mContextMenuState = ContextMenuState.LOADING;
        }
    }

    private void handleContextMenuShowAfterLoadingAction(Intent intent) {
        getPendingIntents(intent);
        // Only accepted from LOADING. A repeated or out-of-order request closes the menu.
        if (mContextMenuState == ContextMenuState.LOADING) {
            populateContextMenu(intent);
            mContextMenuState = ContextMenuState.SHOWN_AFTER_LOADING;
        }
        else if (mContextMenuState == ContextMenuState.SHOWN_AFTER_LOADING) {
            Log.e(TAG, "Context Menu received ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING when it is already in the " +
                    "SHOWN_AFTER_LOADING state. Is client calling ContextMenuManger.showMenuAfterLoading() more than once?");
            finish();
        }
        else if (mContextMenuState == ContextMenuState.NOT_SHOWN) {
            Log.w(TAG, "Context Menu received ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING when in NOT_SHOWN state. " +
                    "Dismissing menu since this can happen if a menu handler's data load completes right after " +
                    "user cancels Loading menu. However, this may also indicate a client is called ContextMenuManager" +
                    ".showContextMenuAfterLoading() without previously calling ContextMenuManager" +
                    ".showContextMenuLoading().");
            finish();
        }
        else {
            // In unexpected state
            verifyMenuState(ContextMenuState.LOADING, "ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING");
        }
    }

    // Finishes the activity without notifying the client that the menu was canceled.
    private void finishWithoutCancel() {
        mFinishedSelf = true;
        finish();
    }

    /**
     * Any mismatch finishes the activity, which leads onStop to send the cancel broadcast.
     */
    private boolean verifyMenuState(ContextMenuState requiredState, String actionName) {
        if (requiredState != mContextMenuState) {
            Log.e(TAG, "Context Menu unable to perform requested " + actionName + " because it is in state "
                    + mContextMenuState + " (required state is: " + requiredState + "). DISMISSING CONTEXT MENU!");
            finish();
            return false;
        }
        return true;
    }

    // Gets the pending intents contained in the specified Intent
    private void getPendingIntents(Intent intent) {
        // Get the pending intent from the intent that can be used to broadcast when clients select a
        // menu item.
        mMenuItemSelectedBroadcast = intent.getParcelableExtra("BROADCAST_MENU_ITEM_SELECTED");
        // Get the pending intent from the intent that can be used to broadcast menu cancel when the
        // user cancels the menu.
        mMenuCanceledBroadcast = intent.getParcelableExtra("BROADCAST_MENU_CANCELED");
        // Get the pending intent from the intent that can be used to broadcast when a user back presses out of the current menu.
        mMenuBackPressedBroadcast = intent.getParcelableExtra("BROADCAST_MENU_BACK_PRESSED");
    }

    private void populateContextMenu(Intent intent) {
        // The -1 default marks a count that was never supplied.
        int menuNumItems = intent.getIntExtra("MENU_NUM_ITEMS_EXTRA", -1);
        String menuTitle = intent.getStringExtra("MENU_TITLE_EXTRA");
        // Get the menu Item names and menu item ids in the order that the menu items are to show in the menu.
        mMenuItemNames = intent.getStringArrayListExtra("MENU_ITEM_NAMES_EXTRA") != null ? new ArrayList<String>(intent.getStringArrayListExtra("MENU_ITEM_NAMES_EXTRA")) : new ArrayList<String>();
        mMenuItemIds = intent.getIntegerArrayListExtra("MENU_ITEM_IDS_EXTRA") != null ? new ArrayList<Integer>(intent.getIntegerArrayListExtra("MENU_ITEM_IDS_EXTRA")) : new ArrayList<Integer>();
        // We expect at least one item in the menu.
        if (isInvalid(menuNumItems != -1, "ContextMenuActivity cannot be shown: number of items is not specified.") ||
                isInvalid(menuNumItems > 0, "ContextMenuActivity cannot be shown: number of items must be greater than zero.") ||
                isInvalid(mMenuItemNames.size() == menuNumItems, "ContextMenuActivity cannot be shown: number of menu item name ("
                        + mMenuItemNames.size() + ") does not match number of items (" + menuNumItems + ")") ||
                isInvalid(mMenuItemIds.size() == menuNumItems, "ContextMenuActivity cannot be shown: number of menu item Ids ("
                        + mMenuItemIds.size() + ") does not match number of items (" + menuNumItems + ")")) {
            // Plain finish(), so the client receives a cancel from onStop.
            finish();
            return;
        }

        // Set the menu title.
        TextView menuTitleTextView = (TextView) findViewById(R.id.menu_title);
        menuTitleTextView.setText(menuTitle);

        // Display the menu items in the correct arrangement.
        mAdapter.clear();
        // Add menu items to the adapter.
        for (int i = 0; i < menuNumItems; i++) {
            mAdapter.add(mMenuItemNames.get(i));
        }
        mListView = (ListView) findViewById(R.id.menu_item_list);
        // Capture clicks on the menu items
        mListView.setOnItemClickListener(new OnMenuItemClickListener());
        // Show the menu items in the list.
        mListView.setAdapter(mAdapter);
        // Focuses the list and selects the first entry so the remote starts at the top.
        mListView.requestFocus();
        mListView.setSelection(0);
        // The navigation hint is only useful when there is more than one entry to move between.
        if (menuNumItems > 1) {
            // Provide a usage hint for navigating the list with the remote.
            mListView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    Bundle bundle = info.getExtras();
                    bundle.putString("com.amazon.accessibility.usageHint.remote",
                            getString(R.string.settings_vertical_list_usage_hint_remote_text));
                }
            });
        }
    }

    // Returns true if invalid
    private boolean isInvalid(boolean valid, String invalidLog) {
        if (!valid) {
            Log.e(TAG, invalidLog);
        }
        return !valid;
    }

    private void showContextMenuLoading(Intent intent) {
        // Set the menu title to loading.
        TextView menuTitleTextView = (TextView) findViewById(R.id.menu_title);
        menuTitleTextView.setText(getString(R.string.context_menu_header_loading));
        mAdapter.clear();
    }

    private class OnMenuItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> av, View v, int position, long l) {

            // Notify the client of the selected menu item
            int menuItemId = mMenuItemIds.get(position);
            String menuItemName = mMenuItemNames.get(position);
            try {
                // The item id travels as the PendingIntent result code.
                mMenuItemSelectedBroadcast.send(menuItemId);
            } catch (PendingIntent.CanceledException e) {
                Log.e(TAG, "ContextMenu item " + menuItemName + "(id " + menuItemId + ") selected but the " +
                        "item selected PendingIntent has been canceled. Unable to deliver menu item " +
                        "selection to client.", e);
            }

            // Close the menu without reporting a cancel.
            finishWithoutCancel();
        }
    }
}
