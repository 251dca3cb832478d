/*
 * Shows the plain guide context menu for a station, without recording lookups, building the
 * helper, handler, snapshot and ContextMenu synchronously on the calling thread. The most recently
 * shown menu is remembered so closeLastContextMenu can close it later, and a failure to close is
 * logged rather than thrown.
 */
package com.amazon.tv.livetv.guide.contextmenu.v1.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.model.ProgramEvent;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.guide.contextmenu.v1.BaseContextMenuSnapshot;
import com.amazon.tv.livetv.guide.contextmenu.v1.ContextMenuHandler;
import com.amazon.tv.livetv.guide.contextmenu.v1.ContextMenuHelper;

import java.io.IOException;

public class StationContextMenuPresenter {
    /**
     * Holds the menu from the latest onMenuButtonUp that got as far as showing. It stays null
     * until then, and then closeLastContextMenu does nothing.
     */
    private ContextMenu lastContextMenu;

    public void closeLastContextMenu() {
        if (this.lastContextMenu != null) {
            try {
                this.lastContextMenu.close();
            } catch (IOException e) {
                // The IOException from close is swallowed after logging, so callers never see a
                // close failure.
                Log.wtf("StnCtxtMenuPres", "Encountered issue attempting to close last context menu!");
            }
        }
    }

    /**
     * Unlike the recording-aware presenter, no background work is done here. The context is held
     * strongly and must be an Activity for the cast below, and programEvent must be non-null.
     */
    public void onMenuButtonUp(Context context, String stationId, GuideManager guideManager, ProgramEvent programEvent, ProgramAiring program) {
        Station station = (Station) guideManager.getBaseModel(stationId);
        if (station == null) {
            Log.e("StnCtxtMenuPres", "Station object is null. Not showing context menu.");
            return;
        }
        ContextMenuHelper contextMenuHelper = new ContextMenuHelper(context, station, ContentServiceComponent.INSTANCE.get().featureEnablementProvider(), ContentServiceComponent.INSTANCE.get().channelManagerEnablementRepository(), program, programEvent.getProgramUri(), GordonUiComponent.get().programDetailUseCase());
        ContextMenuHandler contextMenuHandler = new ContextMenuHandler(station, guideManager, programEvent.getProgramUri(), ContentServiceComponent.INSTANCE.get().contentServiceClient(), program, context, GordonUiComponent.get().activityStarterWrapper(), GordonUiComponent.get().programDetailUseCase(), GordonUiComponent.get().smartTvDeviceInfoRepository());
        BaseContextMenuSnapshot baseContextMenuSnapshot = new BaseContextMenuSnapshot(context, guideManager, station, programEvent.getProgramUri(), program, contextMenuHelper);
        ContextMenu contextMenu = new ContextMenu((Activity) context, contextMenuHandler, baseContextMenuSnapshot);
        contextMenuHandler.setContextMenu(contextMenu);
        // The menu is stored before it is shown, so a later closeLastContextMenu can reach it even
        // if show is still in progress.
        this.lastContextMenu = contextMenu;
        contextMenu.show();
    }
}
