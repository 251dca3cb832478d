package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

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
 * Activity for showing context menus.
 *
 * See {@link ContextMenuIntentUtils} for utilities to generate Intents that can be used to
 * interact with this Activity.
 */
public class ContextMenuActivity extends Activity {
    /** Log tag. */
    private static final String TAG = "ContextMenuActivity";

    /** State of the context menu. */
    private ContextMenuState mContextMenuState = ContextMenuState.NOT_SHOWN;

    private ListView mListView;
    private ArrayAdapter<String> mAdapter;
    /**
     * mMenuItemNames and mMenuItemIds are parallel lists, so index i of each describes the same
     * row. Both are replaced on every populate.
     */
    private ArrayList<String> mMenuItemNames;
    private ArrayList<Integer> mMenuItemIds;

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jarvis_activity_context_menu);
        ListView listView = findViewById(R.id.menu_item_list);
        // The adapter is created once, then cleared and refilled by every show or loading intent.
        // It must exist before handleIntent runs below.
        mAdapter = new ArrayAdapter<>(this, R.layout.jarvis_context_menu_list_item);

        handleIntent(getIntent());
    }

    /** {@inheritDoc} */
    @Override
    protected void onNewIntent(Intent intent) {
        // getIntent() is not updated here, so it keeps returning the launching intent.
        handleIntent(intent);
    }

    /** {@inheritDoc} */
    @Override
    protected void onStop() {
        super.onStop();

        // The BACK path skips both the canceled broadcast and the state reset, so
        // mContextMenuState keeps its previous value.
        if (mBackPressed) {
            // Don't trigger menu canceled events if user pressed BACK, just reset the mBackPressed
            // flag back to false so the next back press is handled correctly.
            mBackPressed = false;
        } else {
            // Broadcast menu is canceled unless this Activity finished itself (a menu item was
            // selected or an ACTION_CONTEXT_MENU_CANCEL Intent was received).
            if (!mFinishedSelf && mMenuCanceledBroadcast != null) {
                // Either user canceled the menu, or menu loses focus. In both cases, notify
                // client that they should cancel loading whatever data the menu requested.
                try {
                    // This is also reached when the Activity stops after a MENU key finish(),
                    // because that path does not set mFinishedSelf.
                    mMenuCanceledBroadcast.send();
                } catch (PendingIntent.CanceledException e) {
                    Log.e(TAG, "User pressed BACK but the mMenuCancelBroadcast PendingIntent " +
                            "has been canceled, so Context Menu cannot inform client the user " +
                            "canceled the menu.", e);
                }
            }

            // Menu is no longer shown.
            mContextMenuState = ContextMenuState.NOT_SHOWN;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onBackPressed() {
        // A null PendingIntent sends nothing. The flag must be set before super.onBackPressed(),
        // because that finishes the Activity and leads to onStop().
        if (mMenuBackPressedBroadcast != null) {
            try {
                mMenuBackPressedBroadcast.send();
            } catch (PendingIntent.CanceledException e) {
                Log.e(TAG, "User pressed BACK but the mMenuBackPressedBroadcast PendingIntent " +
                        "has been canceled, so Context Menu cannot go back to previous state.", e);
            }
        }
        // Set this variable so #onStop() can recognize it's coming from back action and do nothing
        mBackPressed = true;
        super.onBackPressed();
    }

    /** {@inheritDoc} */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Close the menu when the MENU key is released.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_MENU)
                && (event.getAction() == KeyEvent.ACTION_UP)) {
            // Unlike finishWithoutCancel(), this leaves mFinishedSelf false, so onStop() still
            // sends the canceled broadcast.
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Handles Intents that have been delivered to this Activity.
     * @param intent The intent to be handled.
     */
    private void handleIntent(final Intent intent) {
        // The strings must match the actions set by the senders, such as ContextMenuIntentUtils.
        // Unrecognized actions are ignored and leave the state unchanged.
        final String action = intent.getAction();
        switch (action) {
            case "ACTION_CONTEXT_MENU_SHOW":
                handleContextMenuShowAction(intent);
                break;
            case "ACTION_CONTEXT_MENU_LOADING":
                handleContextMenuLoadingAction(intent);
                break;
            case "ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING":
                handleContextMenuShowAfterLoadingAction(intent);
                break;
            case "ACTION_CONTEXT_MENU_CANCEL":
                finishWithoutCancel();
                break;
        }
    }

    /**
     * Handles Intents that are delivered to this Activity with the
     * ACTION_CONTEXT_MENU_SHOW action.
     * @param intent The intent to be handled.
     */
    private void handleContextMenuShowAction(final Intent intent) {
        // PendingIntents are read before the state check, so they replace the stored ones even
        // when the intent is then rejected.
        getPendingIntents(intent);
        // SHOW is valid only from NOT_SHOWN. A SHOW while SHOWN or LOADING logs an error and
        // dismisses the menu.
        if (verifyMenuState(ContextMenuState.NOT_SHOWN,
                "ACTION_CONTEXT_MENU_SHOW")) {
            // The state becomes SHOWN even when populateContextMenu rejected the extras and called
            // finish().
            populateContextMenu(intent);
            mContextMenuState = ContextMenuState.SHOWN;
        }
    }

    /**
     * Handles Intents that are delivered to this Activity with the
     * ACTION_CONTEXT_MENU_LOADING action.
     * @param intent The intent to be handled.
     */
    private void handleContextMenuLoadingAction(final Intent intent) {
        getPendingIntents(intent);
        if (verifyMenuState(ContextMenuState.NOT_SHOWN,
                "ACTION_CONTEXT_MENU_LOADING")) {
            showContextMenuLoading(intent);
            mContextMenuState = ContextMenuState.LOADING;
        }
    }

    /**
     * Handles Intents that are delivered to this Activity with the
     * ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING action.
     * @param intent The intent to be handled.
     */
    private void handleContextMenuShowAfterLoadingAction(final Intent intent) {
        getPendingIntents(intent);
        if (mContextMenuState == ContextMenuState.LOADING) {
            // Normal use case: menu is in LOADING state and asking the menu loading is finished,
            // so just populate the menu as normal and enter the SHOWN_AFTER_LOADING state.
            populateContextMenu(intent);
            mContextMenuState = ContextMenuState.SHOWN_AFTER_LOADING;
        } else if (mContextMenuState == ContextMenuState.SHOWN_AFTER_LOADING) {
            // Unhandled use case: should not receive a ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING
            // Intent when the menu has just finished from loading data once.
            Log.e(TAG, "Context Menu received ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING when it is " +
                    "already in the SHOWN_AFTER_LOADING state. Is client calling " +
                    "ContextMenuManger.showMenuAfterLoading() more than once?");
            finish();
        } else if (mContextMenuState == ContextMenuState.NOT_SHOWN) {
            // If user cancels the loading menu right after it is displayed, the request to cancel
            // the menu may race with the asynchronous loading and the client may still post
            // ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING. Such intents are ignored in the NOT_SHOWN
            // state: the menu finishes and a warning is written to the logcat.
            Log.w(TAG, "Context Menu received ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING when in " +
                    "NOT_SHOWN state. Dismissing menu since this can happen if a menu handler's " +
                    "data load completes right after user cancels Loading menu. However, this " +
                    "may also indicate a client is called " +
                    "ContextMenuManager.showContextMenuAfterLoading() without previously calling " +
                    "ContextMenuManager.showContextMenuLoading().");
            finish();
        } else {
            // Any other state indicates a client error, so write to the logcat and finish the
            // menu.
            verifyMenuState(ContextMenuState.LOADING,
                    "ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING");
        }
    }

    /**
     * Finishes the current Activity without sending a menu canceled notification. This is
     * due to either a menu item being selected or an ACTION_CONTEXT_MENU_CANCEL Intent.
     */
    private void finishWithoutCancel() {
        // This must be set before finish(), so the onStop() that follows sends no canceled
        // broadcast. Nothing in this class sets it back to false.
        mFinishedSelf = true;
        finish();
    }

    /**
     * Verifies that the menu is in a particular state before performing a requested operation.
     *
     * If the menu is in the required state, this method will do nothing and return true.
     *
     * If the menu is not in the required state, this method will log an error to the logcat,
     * finish this Activity, and return false.
     *
     * @param requiredState The state the menu requires to be in to make the requested operation
     *                      valid.
     * @param actionName The name of the menu operation requested. (e.g.
     *                   ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING)
     * @return true The operation should proceed as the menu is in the required state
     *         false The operation should not proceed because the menu is not in the required state
     */
    private boolean verifyMenuState(ContextMenuState requiredState, String actionName) {
        if (requiredState != mContextMenuState) {
            Log.e(TAG, "Context Menu unable to perform requested " + actionName + " because it " +
                    "is in state " + mContextMenuState + " (required state is: " + requiredState +
                    "). DISMISSING CONTEXT MENU!");
            finish();
            return false;
        } else {
            return true;
        }
    }

    /**
     * True once this Activity has finished itself, in which case no menu canceled notification
     * is sent to the client.
     */
    private boolean mFinishedSelf = false;

    /**
     * Set when BACK is pressed; reset to false in onStop().
     */
    private boolean mBackPressed = false;


    /** PendingIntent to be broadcasted back to client if a menu item is selected. */
    private PendingIntent mMenuItemSelectedBroadcast;

    /** PendingIntent to be broadcasted back to client if the menu is canceled. */
    private PendingIntent mMenuCanceledBroadcast;

    /** PendingIntent to be broadcasted back to client if the menu is going back to previous state */
    private PendingIntent mMenuBackPressedBroadcast;

    /**
     * Extracts PendingIntent extras that are always present for all types of Context Menu Intent
     * that are delivered to this Activity.
     * @param intent The intent that is being processed.
     */
    private void getPendingIntents(Intent intent) {
        // Every handled show or loading intent overwrites all three fields, so a missing extra
        // replaces a stored PendingIntent with null.
        mMenuItemSelectedBroadcast = intent.getParcelableExtra(
                "BROADCAST_MENU_ITEM_SELECTED");
        mMenuCanceledBroadcast = intent.getParcelableExtra(
                "BROADCAST_MENU_CANCELED");
        mMenuBackPressedBroadcast = intent.getParcelableExtra(
                "BROADCAST_MENU_BACK_PRESSED");
    }

    /**
     * Populates context menu items. If the menu is valid, it will fill out all values for its
     * display. If it is invalid, it will call finish() on the Activity.
     * @param intent ACTION_CONTEXT_MENU_SHOW Intent with menu item details to be displayed
     */
    private void populateContextMenu(final Intent intent) {
        // -1 marks a missing count, and the first check below rejects it.
        final int numItems = intent.getIntExtra("MENU_NUM_ITEMS_EXTRA", -1);
        final String title = intent.getStringExtra("MENU_TITLE_EXTRA");
        mMenuItemNames = new ArrayList<String>(
                intent.getStringArrayListExtra("MENU_ITEM_NAMES_EXTRA"));
        mMenuItemIds = new ArrayList<Integer>(
                intent.getIntegerArrayListExtra("MENU_ITEM_IDS_EXTRA"));

        // Because of the short-circuit ||, each check runs only while no earlier one failed, so
        // only the first problem is logged. Example: numItems -1 logs "not specified" only, not
        // also "greater than zero".
        boolean invalidMenu = isInvalid(
                (numItems != -1),
                "ContextMenuActivity cannot be shown: number of items is not specified.");
        invalidMenu = invalidMenu || isInvalid(
                (numItems > 0),
                "ContextMenuActivity cannot be shown: number of items must be greater than zero.");
        invalidMenu = invalidMenu || isInvalid(
                (mMenuItemNames.size() == numItems),
                "ContextMenuActivity cannot be shown: number of menu item name (" + mMenuItemNames.size() + ") " +
                        "does not match number of items (" + numItems  + ")");
        invalidMenu = invalidMenu || isInvalid(
                (mMenuItemIds.size() == numItems),
                "ContextMenuActivity cannot be shown: number of menu item Ids (" + mMenuItemIds.size() + ") " +
                        "does not match number of items (" + numItems  + ")");
        if (invalidMenu) {
            // If any of the above invalid menu checks resulted in an "invalid menu" error being
            // logged, then finish this Activity to dismiss the invalid menu and return.
            finish();
            return;
        }
        // Set the menu title.
        TextView menuTitle = findViewById(R.id.menu_title);
        menuTitle.setText(title);

        // Clearing drops the rows from a previous show, so the adapter holds only this intent's
        // items.
        mAdapter.clear();
        // Add menu item names to the ListView's adapter.
        for (int i = 0; i < numItems; i++) {
            // After validation, numItems equals the size of both lists, so get(i) stays in range.
            mAdapter.add(mMenuItemNames.get(i));
        }

        mListView = findViewById(R.id.menu_item_list);
        mListView.setOnItemClickListener(new OnMenuItemClickListener());
        mListView.setAdapter(mAdapter);
        // Focus and selection start on the first row whenever a menu is populated.
        mListView.requestFocus();
        mListView.setSelection(0);
        // The delegate is set only for two or more items and is never removed. A later one-item
        // menu on the same view therefore keeps the earlier hint.
        if (numItems > 1) {
            mListView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // Remote Usage Hint
                    info.getExtras().putString("com.amazon.accessibility.usageHint.remote",
                            getString(R.string.settings_vertical_list_usage_hint_remote_text));
                }
            });
        }
    }

    /**
     * Checks the validity of the menu based on the provided boolean and logs an error to the logcat
     * with the associated error message if the menu is invalid.
     * @param isMenuValid True if the menu is valid and false if it is not.
     * @param invalidMenuMessage The error message to log if the menu is invalid.
     * @return True if the menu is invalid and false if the menu is valid.
     */
    private boolean isInvalid(boolean isMenuValid, String invalidMenuMessage) {
        // The result is the inverse of the input so that callers can OR the checks together into
        // one invalid flag.
        if (!isMenuValid) {
            Log.e(TAG, invalidMenuMessage);
        }
        return !isMenuValid;
    }

    /**
     * mMenuItemNames and mMenuItemIds are left as they were. With the adapter empty, no row can be
     * clicked while loading.
     */
    private void showContextMenuLoading(final Intent intent) {
        // Show context menu title as loading.
        TextView menuTitle = findViewById(R.id.menu_title);
        menuTitle.setText(getString(R.string.context_menu_header_loading));

        // Clear context menu items while loading.
        mAdapter.clear();
    }

    /**
     * OnItemClickListener that will notify the client which menu item was selected and dismiss
     * the context menu.
     */
    private class OnMenuItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Handles a menu item being selected.
         * @param parent The ListView where the click happened.
         * @param view The view within the ListView that was clicked (this will be a TextView).
         * @param position The position of the view in the adapter.
         * @param id The row Id of the item that was clicked.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the parallel lists in adapter order, because the adapter was filled
            // from mMenuItemNames in that order.
            final Integer menuItemId = mMenuItemIds.get(position);
            final String menuItemName = mMenuItemNames.get(position);

            try {
                // The item ID is delivered as the PendingIntent's result code.
                mMenuItemSelectedBroadcast.send(menuItemId);
            } catch (PendingIntent.CanceledException e) {
                Log.e(TAG, "ContextMenu item " + menuItemName + "(id " + menuItemId + ") "
                        + "selected but the item selected PendingIntent has been canceled. "
                        + "Unable to deliver menu item selection to client.", e);
            }
            // The selection is reported, and finishWithoutCancel() keeps onStop() from also
            // reporting a cancel.
            finishWithoutCancel();
        }

    }
}
