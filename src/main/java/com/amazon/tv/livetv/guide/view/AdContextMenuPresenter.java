/*
 * Looks up the guide model for a row URI and, when it exists, shows a context menu driven by an
 * AdContextMenuHandler built around that ad. The public overload resolves the model and builds the
 * menu. The package-level overload only fills and shows whatever menu it is given.
 */
package com.amazon.tv.livetv.guide.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.model.Ad;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.guide.utils.AdContextMenuHandler;

/**
 * Presents a {@link ContextMenu}.
 */
public class AdContextMenuPresenter {

    private static final String TAG = AdContextMenuPresenter.class.getSimpleName();

    public void onMenuButtonUp(Context context, String currentUri, GuideManager guideManager) {
        // The cast assumes the model stored under this URI is an Ad; any other model type throws
        // ClassCastException here.
        Ad adModel = (Ad)guideManager.getBaseModel(currentUri);
        if (adModel == null) {
            Log.e(TAG, "Failed to create context menu with a null ad");
            return;
        }
        AdContextMenuHandler adContextMenuHandler = new AdContextMenuHandler(context, adModel, guideManager);
        // The menu constructor takes an Activity, so the context passed in must be one.
        ContextMenu contextMenu = new ContextMenu((Activity)context, adContextMenuHandler);
        onMenuButtonUp(context, contextMenu);
    }

    /**
     * Adding the options before show() means the menu is complete when it first appears.
     */
    void onMenuButtonUp(Context context, ContextMenu contextMenu) {
        populateMenu(contextMenu, context);
        contextMenu.show();
    }

    private void populateMenu(ContextMenu menu, Context c) {
        menu.addOption(c.getString(R.string.more_information), 1);
    }
}
