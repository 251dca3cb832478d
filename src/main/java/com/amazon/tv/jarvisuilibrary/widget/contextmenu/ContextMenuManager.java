/*
 * Keeps one process-wide controller that shows a context menu by starting an activity through an
 * intent and routes the menu's results back through three broadcast PendingIntents to a single
 * handler. A show call first prepares shared state (handler, fresh PendingIntents and a newly
 * registered receiver) and then starts the menu. The receiver hands each broadcast to the main
 * thread, where a selection, a cancel or a back-press is resolved against a stack of snapshots.
 * Pushing a snapshot after preparation redraws the menu from it, and popping returns to the
 * previous one or, when none remains, tears everything down.
 */
package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Stack;

import org.apache.commons.lang3.Validate;

class ContextMenuManager {
    static final String TAG = ContextMenuManager.class.getSimpleName();
    
    // The singleton instance.
    private static ContextMenuManager sInstance;

    /**
     * Host used to start the menu activity and to reach the application context; set by
     * showContextMenu after preparation and cleared on dismissal.
     */
    private Activity mActivity;
    /**
     * Only this handler receives menu events. Null means no menu is active, and the posted
     * broadcast tasks then do nothing.
     */
    private IContextMenuHandler mContextMenuHandler;
    /**
     * Handed to the menu activity so it can broadcast the chosen item back; the item id travels as
     * the broadcast's result code.
     */
    private PendingIntent mMenuItemSelectedBroadcast;
    private PendingIntent mMenuCanceledBroadcast;
    private PendingIntent mMenuBackPressedBroadcast;
    private ContextMenuBroadcastReceiver mContextMenuBroadcastReceiver;
    /**
     * Only cancelContextMenu reads this, to decide whether a cancel intent must be sent to a shown
     * menu.
     */
    private ContextMenuState mContextMenuState = ContextMenuState.NOT_SHOWN;
    /**
     * Nested menu levels, with the top being the level currently shown; emptied on every
     * dismissal.
     */
    private Stack<ContextMenuSnapshot> mSnapshotStack = new Stack<>();
    /**
     * True from prepareToShowMenu until dismissal; only in that window does pushSnapshot redraw
     * the menu.
     */
    private boolean mIsMenuPrepared = false;

    /**
     * Returns the shared instance, creating it on first use.
     *
     * @return the ContextMenuManager singleton
     */
    public static ContextMenuManager getInstance() {
        // Created lazily on first call; the broadcast receiver also reaches the manager through
        // this method.
        if (sInstance == null) {
            sInstance = new ContextMenuManager();
        }
        return sInstance;
    }

    private ContextMenuManager() {
    }

    /**
     * Before a show call has prepared the manager the snapshot is only stored; afterwards the menu
     * is redrawn from it at once.
     */
    public void pushSnapshot(ContextMenuSnapshot snapshot) {
        mSnapshotStack.push(snapshot);
        if (mIsMenuPrepared) {
            updateContextMenu(snapshot);
        }
    }
    
    /**
     * Moves one level back. With snapshots A and B on the stack, popping removes B and redraws A;
     * with only A, the stack ends empty, so the handler is told the menu was canceled and all
     * state is torn down. An already empty stack goes straight to that teardown.
     */
    public void popSnapshot() {
        if (mSnapshotStack.empty()) {
            mContextMenuHandler.onMenuCanceled();
            onContextMenuDismissed(mActivity.getApplicationContext());
        } else {
            mSnapshotStack.pop();
            if (!mSnapshotStack.empty()) {
                updateContextMenu(mSnapshotStack.peek());
            } else {
                mContextMenuHandler.onMenuCanceled();
                onContextMenuDismissed(mActivity.getApplicationContext());
            }
        }
    }
    
    /**
     * Only empties the stack; the shown menu, handler, PendingIntents and receiver are left as
     * they are.
     */
    public void clearSnapshotStack() {
        mSnapshotStack.clear();
    }
    
    // Does a full update of the shown menu from the given snapshot.
    public void updateContextMenu(ContextMenuSnapshot snapshot) {
        final ArrayList<ContextMenuOption> contextMenu = snapshot.getOptions();

        Validate.notNull(contextMenu, "contextMenu must not be null");
        Validate.notNull(mMenuItemSelectedBroadcast, "mMenuItemSelectedBroadcast must not be null");
        Validate.notNull(mMenuCanceledBroadcast, "mMenuCanceledBroadcast must not be null");
        Validate.notNull(mMenuBackPressedBroadcast, "mMenuBackPressedBroadcast must not be null");
        Validate.notNull(mContextMenuHandler, "mContextMenuHandler must not be null");
        Validate.notNull(mContextMenuBroadcastReceiver, "mContextMenuBroadcastReceiver must not be null");
        // These checks throw when called before prepareToShowMenu created the PendingIntents and
        // receiver, after dismissal nulled them, or when the snapshot has no options.
        Validate.isTrue(contextMenu.size() > 0,
                "ContextMenuActivity cannot be shown: number of items must be greater than zero.");

        validateUiThread();

        // Needs mActivity, which is set by showContextMenu and not by prepareToShowMenu.
        final Context appContext = mActivity.getApplicationContext();
        
        // Track impressions
        trackContextMenuImpressions(snapshot.getTitle(), contextMenu);

        // Starts the menu activity again with the new title and options, reusing the
        // PendingIntents from preparation so results still reach the same receiver.
        final Intent intent = ContextMenuIntentUtils.createShowContextMenuIntent(appContext, snapshot.getTitle(), contextMenu,
                mMenuItemSelectedBroadcast, mMenuCanceledBroadcast, mMenuBackPressedBroadcast);
        mActivity.startActivity(intent);
        // Marks the menu shown so a later cancelContextMenu sends the cancel intent.
        mContextMenuState = ContextMenuState.SHOWN;        
    }
    
    /**
     * Returns false when a handler was already set and is not equal to the new one; that old
     * handler gets onMenuCanceled first. With the same handler or none it returns true, and a
     * state other than NOT_SHOWN is only logged as an error.
     */
    private boolean prepareToShowMenu(Context appContext, IContextMenuHandler contextMenuHandler, IContextMenuEventsListener contextMenuEventsListener) {

        Validate.notNull(appContext, "context must not be null");
        Validate.notNull(contextMenuHandler, "contextMenuHandler must not be null");

        boolean isNewHandler = (mContextMenuHandler != null)  && !contextMenuHandler.equals(mContextMenuHandler);
        if (isNewHandler) {
            Log.w(TAG, "Preparing to show context menu while there is an existing Context Menu Handler." +
                    "  Is someone calling showContextMenu() or showContextMenuLoading() while " +
                    "Context Menu is still shown?");
            mContextMenuHandler.onMenuCanceled();
        } else if (mContextMenuState != ContextMenuState.NOT_SHOWN) {
            Log.e(TAG, "showContextMenu() called when ContextMenuState is " + mContextMenuState +
                    " This is an unexpected state and may indicate a bug.");
        }

        // The old handler is replaced only after it was notified above, so it still receives its
        // cancel.
        setContextMenuHandler(contextMenuHandler);
        setContextMenuEventsListener(contextMenuEventsListener);

        // Registering anew and recreating the PendingIntents drops any receiver or intents left
        // from an earlier show that was never dismissed.
        registerBroadcastReceiver(appContext);
        createPendingIntents(appContext);
        
        mIsMenuPrepared = true;
        
        return !isNewHandler;
    }

    /**
     * Shows contextual UI over an Activity.
     *<p>
     * Creates pending intents to handle menu item selected, menu canceled and back pressed events.
     * Only the last context menu handler that gets passed in will handle events.  A previous,
     * different handler is notified that the Context Menu was canceled.
     *
     * @param hostActivity to display context menu over.
     * @param contextMenuHandler that will handle events.  Cannot be null.
     * @param menuTitle title to display to the end-user.
     * @param menuItems to be displayed.  Must not be null.  Must have at least one item.
     * @param contextMenuEventsListener to handle menu related events.
     * @return false if there was an existing, different context menu handler, true otherwise
     */
    public boolean showContextMenu(Activity hostActivity, IContextMenuHandler contextMenuHandler,
            String menuTitle, ArrayList<ContextMenuOption> menuItems,
            IContextMenuEventsListener contextMenuEventsListener) {

        Validate.notNull(menuItems, "contextMenu must not be null");
        Validate.isTrue(menuItems.size() > 0,
                "ContextMenuActivity cannot be shown: number of items must be greater than zero.");

        validateUiThread();

        final Context appContext = hostActivity.getApplicationContext();

        // Preparation must come before the intent is built, because the intent carries the
        // PendingIntents that preparation creates.
        boolean isNewMenu = prepareToShowMenu(appContext, contextMenuHandler, contextMenuEventsListener);
        setActivity(hostActivity);
        
        final Intent intent = ContextMenuIntentUtils.createShowContextMenuIntent(appContext, menuTitle, menuItems,
                mMenuItemSelectedBroadcast, mMenuCanceledBroadcast, mMenuBackPressedBroadcast);
        hostActivity.startActivity(intent);
        mContextMenuState = ContextMenuState.SHOWN;
        
        // Track impressions
        trackContextMenuImpressions(menuTitle, menuItems);
        // False means a different, earlier handler was canceled and replaced.
        return isNewMenu;
    }

    /**
     * Cancels current ContextMenuActivity by starting it with a cancel intent.
     */
    public void cancelContextMenu(Activity hostActivity) {

        // A cancel intent is sent only when a menu is marked as shown. Cleanup runs either way,
        // and the handler is cleared without receiving onMenuCanceled.
        if (mContextMenuState != ContextMenuState.NOT_SHOWN) {
            final Intent intent = ContextMenuIntentUtils.createCancelContextMenuIntent(hostActivity);
            hostActivity.startActivity(intent);
        }
        
        onContextMenuDismissed(hostActivity.getApplicationContext());
    }


    private void validateUiThread() {
        // Compares loopers, so any thread not running the main looper is rejected, including one
        // with its own looper.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("This method may only be called on the UI Thread");
        }
    }

    /**
     * Call when the ContextView is dismissed for any reason.
     */
    private void onContextMenuDismissed(Context appContext) {
        mContextMenuState = ContextMenuState.NOT_SHOWN;
        setContextMenuHandler(null);
        setActivity(null);
        clearSnapshotStack();
        // Canceled PendingIntents can no longer be sent, so a menu activity still holding them
        // cannot deliver results after dismissal.
        cancelPendingIntents();
        unregisterBroadcastReceiver(appContext);
        mIsMenuPrepared = false;
    }
    
    private void setActivity(Activity activity) {
        mActivity = activity;
    }
    
    private void setContextMenuHandler(IContextMenuHandler contextMenuHandler) {
        mContextMenuHandler = contextMenuHandler;
    }
    
    private IContextMenuHandler getContextMenuHandler() {
        return mContextMenuHandler;
    }
    
    private int getSnapshotStackSize() {
        return mSnapshotStack.size();
    }

    private void createPendingIntents(Context appContext) {
        // Cancels the previous intents first so stale ones can no longer deliver.
        cancelPendingIntents();
        mMenuItemSelectedBroadcast = createMenuItemSelectedBroadcast(appContext);
        mMenuCanceledBroadcast = createMenuCanceledBroadcast(appContext);
        mMenuBackPressedBroadcast = createMenuBackPressedBroadcast(appContext);
    }

    private void cancelPendingIntents() {
        if (mMenuItemSelectedBroadcast != null) {
            mMenuItemSelectedBroadcast.cancel();
            mMenuItemSelectedBroadcast = null;
        }

        if (mMenuCanceledBroadcast != null) {
            mMenuCanceledBroadcast.cancel();
            mMenuCanceledBroadcast = null;
        }
        
        if (mMenuBackPressedBroadcast != null) {
            mMenuBackPressedBroadcast.cancel();
            mMenuBackPressedBroadcast = null;
        }
    }

    private PendingIntent createMenuItemSelectedBroadcast(Context appContext) {
        // All three share request code 0; their different actions keep them distinct.
        // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent before the new one is
        // made.
        return PendingIntent.getBroadcast(appContext, 0,
                new Intent("com.amazon.tv.ui.CONTEXT_MENU_ITEM_SELECTED"),
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private PendingIntent createMenuCanceledBroadcast(Context appContext) {

        return PendingIntent.getBroadcast(appContext, 0,
                new Intent("com.amazon.tv.ui.CONTEXT_MENU_CANCELED"),
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private PendingIntent createMenuBackPressedBroadcast(Context appContext) {
        return PendingIntent.getBroadcast(appContext, 0,
                new Intent("com.amazon.tv.ui.CONTEXT_MENU_BACK_PRESSED"),
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private void registerBroadcastReceiver(Context appContext) {

        // A receiver still present means a previous menu was never dismissed. It is unregistered
        // with the context it was registered with before a new one replaces it.
        if (mContextMenuBroadcastReceiver != null) {
            Log.w(TAG, "registerBroadcastReceiver() called when mContextMenuBroadcastReceiver is" +
                    " already registered. This is not expected.", new Exception());
            mContextMenuBroadcastReceiver.unregisterReceiver(mContextMenuBroadcastReceiver.getContext());
        }

        mContextMenuBroadcastReceiver = new ContextMenuBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.amazon.tv.ui.CONTEXT_MENU_ITEM_SELECTED");
        intentFilter.addAction("com.amazon.tv.ui.CONTEXT_MENU_CANCELED");
        intentFilter.addAction("com.amazon.tv.ui.CONTEXT_MENU_BACK_PRESSED");
        // Only senders holding the named permission can deliver these actions; the null scheduler
        // leaves onReceive on the main thread.
        mContextMenuBroadcastReceiver.registerReceiver(appContext, intentFilter,
                "com.amazon.tv.launcher.permission.RECEIVE_CARDS_INTENT", null);
    }

    /**
     * The receiver ignores the given context unless it is the same object it was registered with.
     */
    private void unregisterBroadcastReceiver(Context appContext) {
        if (mContextMenuBroadcastReceiver != null) {
            mContextMenuBroadcastReceiver.unregisterReceiver(appContext);
            mContextMenuBroadcastReceiver = null;
        }        
    }

    /**
     * Turns the three menu actions into manager calls, each posted to the main looper so handler
     * code runs on the UI thread.
     */
    private static class ContextMenuBroadcastReceiver extends BroadcastReceiver {

        /**
         * Context the receiver was registered with; null once unregistered, which makes further
         * unregister calls do nothing.
         */
        private Context mContext;

        /**
         * Guarantees that all handlers are only invoked on the UI Thread.  This means anything
         * implementing {@link IContextMenuHandler} does not need to worry about being called from
         * another thread.
         */
        private final Handler mHandler;

        public ContextMenuBroadcastReceiver() {
            mHandler = new Handler(Looper.getMainLooper());
        }

        public void registerReceiver(final Context context, final IntentFilter intentFilter,
                final String broadcastPermission, final Handler scheduler) {
            mContext = context;
            mContext.registerReceiver(this, intentFilter, broadcastPermission, scheduler);
        }

        public void unregisterReceiver(final Context context) {
            // Identity comparison: only the registering context unregisters, and a second call
            // does nothing.
            if (mContext == context) {
                context.unregisterReceiver(this);
                mContext = null;
            }
        }

        public Context getContext() {
            return mContext;
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            final String action = intent.getAction();
            final ContextMenuManager manager = ContextMenuManager.getInstance();

            switch (action) {
                case "com.amazon.tv.ui.CONTEXT_MENU_ITEM_SELECTED":

                    // The result code is read here, before posting, because it belongs to the
                    // broadcast being handled.
                    final int menuItemId = getResultCode();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The handler is read inside the posted task, so a dismissal in
                            // between turns the event into a no-op.
                            IContextMenuHandler handler = manager.getContextMenuHandler();
                            if (handler != null) {
                                // At the top level, with no snapshots, a selection closes the
                                // menu. State is torn down first, but the handler was already
                                // captured locally, so it is still called. With snapshots pushed
                                // the menu stays open, letting the handler push or pop levels.
                                if (manager.getSnapshotStackSize() < 1) {
                                    manager.onContextMenuDismissed(context);
                                }
                                handler.onMenuOptionSelected(menuItemId);
                            }
                        }
                    });
                    break;
                case "com.amazon.tv.ui.CONTEXT_MENU_CANCELED":
                    mHandler.post(new Runnable(){
                        @Override
                        public void run() {
                            IContextMenuHandler handler = manager.getContextMenuHandler();
                            if (handler != null) {
                                // Clearing before popping forces popSnapshot into its empty-stack
                                // branch, so a cancel always closes every level and notifies the
                                // handler.
                                manager.clearSnapshotStack();
                                manager.popSnapshot();
                            }
                        }
                    });
                    break;
                case "com.amazon.tv.ui.CONTEXT_MENU_BACK_PRESSED":
                    mHandler.post(new Runnable(){
                        @Override
                        public void run() {
                            IContextMenuHandler handler = manager.getContextMenuHandler();
                            if (handler != null) {
                                // Back steps out of one level and closes the menu only when the
                                // last level is left.
                                manager.popSnapshot();
                            }
                        }
                    });
                    break;
                default:
                    // An unknown action is logged and drops the handler and activity, but the
                    // state, PendingIntents and receiver stay as they were.
                    Log.w(TAG, "Unexpected action: " + action);
                    manager.setContextMenuHandler(null);
                    manager.setActivity(null);
            }
        }
    }
    
    private void setContextMenuEventsListener(IContextMenuEventsListener contextMenuEventsListener) {
        // Intentionally empty.
    }
    
    private void trackContextMenuImpressions(String menuTitle, ArrayList<ContextMenuOption> menuItems) {
        // Intentionally empty.
    }
}
