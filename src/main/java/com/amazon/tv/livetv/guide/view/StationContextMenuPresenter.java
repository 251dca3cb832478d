/*
 * Builds and shows the context menu for a station cell when the menu button is released. A helper
 * and a handler are built from the station model, the event's program URI and the airing. A
 * snapshot built with the helper supplies the menu state, and the handler receives the menu before
 * it is shown.
 */
package com.amazon.tv.livetv.guide.view;

import android.app.Activity;
import android.content.Context;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.model.ProgramEvent;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.guide.utils.BaseContextMenuSnapshot;
import com.amazon.tv.livetv.guide.utils.ContextMenuHandler;
import com.amazon.tv.livetv.guide.utils.ContextMenuHelper;
import com.amazon.tv.livetv.guide.utils.FilterContextMenuSnapshot;

/**
 * Presenter for the Station Context menu.
 */
public class StationContextMenuPresenter {
    public void onMenuButtonUp(Context context, String stationUri, GuideManager guideManager, ProgramEvent programEvent, ProgramAiring program) {
        // Cast straight to Station, so the station URI must resolve to a Station model in the
        // guide manager.
        Station station = (Station) guideManager.getBaseModel(stationUri);
        ContentServiceComponent.INSTANCE contentServiceComponent = ContentServiceComponent.INSTANCE;
        ContextMenuHelper contextMenuHelper = new ContextMenuHelper(context,
                station,
                contentServiceComponent.get().featureEnablementProvider(),
                program,
                programEvent.getProgramUri(),
                GordonUiComponent.get().programDetailUseCase());
        // Gets the same station, program URI and airing as the helper, plus a filter snapshot and
        // the content-service client.
        ContextMenuHandler contextMenuHandler = new ContextMenuHandler(station,
                guideManager,
                new FilterContextMenuSnapshot(context, guideManager),
                programEvent.getProgramUri(),
                contentServiceComponent.get().contentServiceClient(),
                program,
                context,
                GordonUiComponent.get().activityStarterWrapper(),
                GordonUiComponent.get().programDetailUseCase()
        );
        BaseContextMenuSnapshot contextMenuSnapshot = new BaseContextMenuSnapshot(context, guideManager, station, programEvent.getProgramUri(), program, contextMenuHelper);
        // The context must be an Activity for this cast to succeed.
        ContextMenu contextMenu = new ContextMenu((Activity) context, contextMenuHandler, contextMenuSnapshot);
        // The menu is built with the handler, so the handler can only receive the menu afterwards,
        // and this must happen before show.
        contextMenuHandler.setContextMenu(contextMenu);

        contextMenu.show();
    }

}
