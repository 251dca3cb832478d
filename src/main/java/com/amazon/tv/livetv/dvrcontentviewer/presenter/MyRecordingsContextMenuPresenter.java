/*
 * Builds and shows the overflow context menu for one recording in the My Recordings grid. A
 * handler is created around the activity and view model, and the menu is built with that handler.
 * Options are added in display order, the menu is handed back to the handler, and then the menu is
 * shown.
 */
package com.amazon.tv.livetv.dvrcontentviewer.presenter;

import android.app.Activity;
import android.util.Log;

import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvrcontentviewer.contextmenu.MyRecordingsContextMenuHandler;
import com.amazon.tv.livetv.dvrcontentviewer.contextmenu.MyRecordingsContextMenuOption;
import com.amazon.tv.livetv.dvrcontentviewer.model.MyRecordingsViewModel;

import org.apache.commons.lang3.StringUtils;

public class MyRecordingsContextMenuPresenter {
  private static final String TAG = "MyRecordingsMenuPresetr";

  public void onMenuButtonUp(Activity activity, MyRecordingsViewModel viewModel) {
    MyRecordingsContextMenuHandler handler =
        new MyRecordingsContextMenuHandler(activity, viewModel);
    ContextMenu contextMenu = new ContextMenu(activity, handler);
    // The recording-options entry appears only when the item has a non-empty series rule id.
    // Delete is always offered, so the menu is never empty.
    if (!StringUtils.isEmpty(viewModel.getSeriesRuleId())) {
      contextMenu.addOption(activity.getString(R.string.my_recordings_recording_options),
          MyRecordingsContextMenuOption.RECORDING_OPTIONS.getValue());
    }
    contextMenu
        .addOption(activity.getString(R.string.my_recordings_delete),
            MyRecordingsContextMenuOption.DELETE.getValue());

    Log.i(TAG, "Showing context menu in my recording overflow screen");
    // The handler is given the menu before show(), so it already holds it by the time any option
    // can be picked.
    handler.setContextMenu(contextMenu);
    contextMenu.show();
  }
}
