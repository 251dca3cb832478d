package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

import android.app.Activity;
import android.util.Log;

import com.amazon.tv.livetv.R;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.lang3.Validate;

/**
 * Class representing a context menu.
 */
public class ContextMenu implements Closeable {
    private static final String TAG = "ContextMenu";

    /**
     * IContextMenuHandler associated with ContextMenu. This instance provides the ContextMenu with
     * access to menu item definitions.
     */
    private IContextMenuHandler mMenuHandler;

    /** Activity this ContextMenu is shown on. */
    private final Activity mActivity;

    /** Options that are currently available to this context menu. */
    private ArrayList<ContextMenuOption> mMenuOptions;

    /** Title of this menu. */
    private String mMenuTitle;

    /**
     * Constructs a ContextMenu instance with an empty list of menu options.
     * @param activity The Activity this ContextMenu will be shown on
     * @param menuHandler The IContextMenuHandler associated with this ContextMenu
     */
    public ContextMenu(Activity activity, IContextMenuHandler menuHandler) {
        // The title defaults to the localized options header. Options start empty, so show()
        // returns false until addOption is called.
        this(activity,
                menuHandler,
                activity.getString(R.string.context_menu_header_options),
                new ArrayList<ContextMenuOption>());
    }

    /**
     * Constructs a ContextMenu instance populated with the provided List of ContextMenuOptions.
     * @param activity The Activity this ContextMenu will be shown on
     * @param menuHandler The IContextMenuHandler associated with this ContextMenu
     * @param menuOptions The List of options for this ContextMenu
     */
    public ContextMenu(Activity activity,
                       IContextMenuHandler menuHandler,
                       ArrayList<ContextMenuOption> menuOptions) {
        // Same default title as the two-argument constructor. The options are copied by the main
        // constructor.
        this(activity,
                menuHandler,
                activity.getString(R.string.context_menu_header_options),
                menuOptions);
    }

    /**
     * Constructs a ContextMenu instance from an existing ContextMenuSnapshot instance.
     * @param activity The Activity this ContextMenu will be shown on
     * @param menuHandler The IContextMenuHandler associated with this ContextMenu
     * @param snapshot A snapshot representing the existing context menu
     */
    public ContextMenu(Activity activity,
                       IContextMenuHandler menuHandler,
                       ContextMenuSnapshot snapshot) {
        this(activity,
                menuHandler,
                snapshot.getTitle(),
                snapshot.getOptions());
        // This runs after all fields are set. Each construction from a snapshot pushes it onto the
        // shared manager, in addition to copying its title and options.
        ContextMenuManager.getInstance().pushSnapshot(snapshot);
    }

    /**
     * Constructs a ContextMenu instance with the given title and options.
     * @param activity Activity this ContextMenu will be shown on
     * @param menuHandler The IContextMenuHandler associated with this ContextMenu
     * @param menuTitle The title of this ContextMenu.
     * @param menuOptions The List of options for this ContextMenu
     */
    public ContextMenu(final Activity activity,
                       final IContextMenuHandler menuHandler,
                       String menuTitle,
                       final ArrayList<ContextMenuOption> menuOptions) {
        // menuTitle is not validated, so a null title is stored and handed to the manager as it
        // is.
        Validate.notNull(activity, "activity must not be null");
        Validate.notNull(menuHandler, "menuHandler must not be null");
        Validate.notNull(menuOptions, "menuOptions must not be null");

        mActivity = activity;
        mMenuHandler = menuHandler;
        mMenuTitle = menuTitle;

        // Make sure everything is put into a newly allocated ArrayList in case the passed in
        // ArrayList is re-used.
        mMenuOptions = new ArrayList<>(menuOptions);
    }

    /**
     * Adds an option to this context menu.
     * @param name The menu item name.
     * @param optionId The menu item ID.
     */
    public void addOption(String name, int optionId) {
        // This adds to this menu's own copy, and the list given to a constructor is unchanged.
        // Duplicate names or IDs are not checked.
        mMenuOptions.add(new ContextMenuOption(name, optionId));
    }

    /**
     * Enters a sub menu.
     * @param subMenu The sub menu associated with this context menu.
     * @return True if the subMenu was successfully entered.
     *         False if the subMenu was not entered because it has no menu items.
     */
    public boolean enterSubMenu(ContextMenuSnapshot subMenu) {
        // An empty sub menu is not pushed. No manager call is made and the caller gets false.
        if (subMenu.getOptions().size() == 0) {
            return false;
        } else {
            ContextMenuManager.getInstance().pushSnapshot(subMenu);
            return true;
        }
    }

    /**
     * Shows this context menu on its Activity.
     * @return False if the menu has no options and was not shown, true otherwise.
     */
    public boolean show() {
        // An empty menu is never shown. Callers must check the return value to know whether
        // anything appeared.
        if (mMenuOptions.size() == 0) {
            return false;
        } else {
            ContextMenuManager.getInstance().showContextMenu(
                    mActivity,
                    mMenuHandler,
                    mMenuTitle,
                    mMenuOptions,
                    null);
            return true;
        }

    }

    /**
     * Cancels this context menu.
     */
    public void cancel() {
        // IOException from close() is logged instead of thrown, so cancel() can be called where
        // the checked exception cannot propagate.
        try {
            close();
        } catch (IOException e) {
            Log.e(TAG, "IOException occurred when closing a ContextMenu", e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void close() throws IOException {
        // Cancellation is keyed only by the Activity, not by this instance.
        ContextMenuManager.getInstance().cancelContextMenu(mActivity);
    }
}
