package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Utility class to generate Intent objects that are used to interact with a ContextMenuActivity.
 */
public final class ContextMenuIntentUtils {

    /**
     * Creates an Intent that can be used to communicate with a ContextMenuActivity
     * @param packageContext  context of the package where the ContextMenuActivity to receive this
     *                        intent is located
     * @return A new Intent targeting ContextMenuActivity
     */
    private static Intent createIntent(final Context packageContext) {
        // This is an explicit Intent aimed at ContextMenuActivity in the package of
        // packageContext.
        return new Intent(packageContext, ContextMenuActivity.class);
    }

    /**
     * Creates an Intent that can be used to communicate with a ContextMenuActivity.
     * This convenience method adds a {@link PendingIntent} for each of the
     * menu handling actions.
     * @param packageContext Context of the package where the ContextMenuActivity to receive this
     *                       Intent is located
     * @param menuItemSelectedBroadcast PendingIntent to broadcast menu item selected notification
     * @param menuCanceledBroadcast PendingIntent to broadcast menu canceled notification
     * @param menuBackPressedBroadcast PendingIntent to broadcast menu back pressed notification
     * @return A new Intent set up to communicate with a ContextMenuActivity
     */
    private static Intent createIntentWithBroadcasts(final Context packageContext,
                                                     final PendingIntent menuItemSelectedBroadcast,
                                                     final PendingIntent menuCanceledBroadcast,
                                                     PendingIntent menuBackPressedBroadcast) {
        // All three PendingIntents are stored even when null. The Activity reads them back under
        // these same keys in getPendingIntents().
        final Intent intent = createIntent(packageContext);
        intent.putExtra("BROADCAST_MENU_ITEM_SELECTED", menuItemSelectedBroadcast);
        intent.putExtra("BROADCAST_MENU_CANCELED", menuCanceledBroadcast);
        intent.putExtra("BROADCAST_MENU_BACK_PRESSED", menuBackPressedBroadcast);
        return intent;
    }

    /**
     * Creates an Intent that can be sent to a ContextMenuActivity to populate and show a menu.
     * @param packageContext Context of the package where the ContextMenuActivity to receive
     *                       this Intent is located
     * @param menuTitle The title to display on the menu.
     * @param menuOptions The options to list on the menu, organized by ContextMenuOption with a
     *                    display name and an integer ID. The ordering of this array also
     *                    specifies the display order of the options on the menu.
     * @param menuItemSelectedBroadcast PendingIntent to broadcast menu item selected notification
     * @param menuCanceledBroadcast PendingIntent to broadcast menu canceled notification
     * @param menuBackPressedBroadcast PendingIntent to notify user pressed BACK
     * @return A new Intent set up to communicate with a ContextMenuActivity
     */
    public static Intent createShowContextMenuIntent(final Context packageContext,
                                                     final String menuTitle,
                                                     final ArrayList<ContextMenuOption> menuOptions,
                                                     final PendingIntent menuItemSelectedBroadcast,
                                                     final PendingIntent menuCanceledBroadcast,
                                                     PendingIntent menuBackPressedBroadcast) {
        final Intent showContextMenuIntent =
                createIntentWithBroadcasts(packageContext,
                        menuItemSelectedBroadcast,
                        menuCanceledBroadcast,
                        menuBackPressedBroadcast);
        // This action must equal a case in ContextMenuActivity.handleIntent(), or the intent is
        // ignored.
        showContextMenuIntent.setAction("ACTION_CONTEXT_MENU_SHOW");
        showContextMenuIntent.putExtra("MENU_TITLE_EXTRA", menuTitle);
        // Names and IDs are built from the same list in the same order, so index i in each refers
        // to the same option.
        showContextMenuIntent.putStringArrayListExtra("MENU_ITEM_NAMES_EXTRA",
                getOptionNameList(menuOptions));
        showContextMenuIntent.putIntegerArrayListExtra("MENU_ITEM_IDS_EXTRA",
                getOptionIdList(menuOptions));
        // The count comes from the same list, so it always matches both list sizes. An empty list
        // gives 0, which the Activity rejects before finishing.
        showContextMenuIntent.putExtra("MENU_NUM_ITEMS_EXTRA", menuOptions.size());
        return showContextMenuIntent;
    }

    /**
     * Creates an Intent that can be sent to a ContextMenuActivity to cancel the menu.
     * ContextMenuActivity will be dismissed and associated PendingIntents will not be fired.
     * @param packageContext Context of the package where the ContextMenuActivity to receive this
     *                       Intent is located
     * @return A new Intent set up to communicate with a ContextMenuActivity
     */
    public static Intent createCancelContextMenuIntent(final Context packageContext) {
        // No PendingIntent extras are added. The Activity does not read them for CANCEL, and it
        // finishes without sending the canceled broadcast.
        return createIntent(packageContext).setAction("ACTION_CONTEXT_MENU_CANCEL");
    }

    /**
     * Gets a list of all the ContextMenuOption names from a list of ContextMenuOptions
     * @param menuOptions A list of ContextMenuOptions
     * @return The names of each of the ContextMenuOptions in the supplied ArrayList, in the order
     *         the options appear in the supplied list.
     */
    private static ArrayList<String> getOptionNameList(
            final ArrayList<ContextMenuOption> menuOptions) {
        // A new ArrayList is built on each call because putStringArrayListExtra requires an
        // ArrayList. An empty input gives an empty list.
        final ArrayList<String> optionNameList = new ArrayList<String>();
        for (ContextMenuOption option : menuOptions) {
            optionNameList.add(option.getName());
        }
        return optionNameList;
    }

    /**
     * Gets a list of all the ContextMenuOption IDs from a list of ContextMenuOptions
     * @param menuOptions A list of ContextMenuOptions
     * @return The IDs of each of the ContextMenuOptions in the supplied ArrayList, in the order
     *         the options appear in the supplied list.
     */
    private static ArrayList<Integer> getOptionIdList(
            final ArrayList<ContextMenuOption> menuOptions) {
        final ArrayList<Integer> optionIdList = new ArrayList<Integer>();
        for (ContextMenuOption option : menuOptions) {
            optionIdList.add(option.getId());
        }
        return optionIdList;
    }
}
