/*
 * Handles the options chosen from a recording card's context menu. The handler holds the context
 * and the card's view model from construction, maps the selected option id to an enum value, and
 * either opens recording options for the series rule or starts the delete-recordings activity. It
 * then cancels the menu, which must already have been set through setContextMenu.
 */
package com.amazon.tv.livetv.dvrcontentviewer.contextmenu;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.amazon.livetv.contentservice.utils.ProgramType;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.IContextMenuHandler;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramGroupModel;
import com.amazon.tv.livetv.dvrcontentviewer.model.MyRecordingsViewModel;

public class MyRecordingsContextMenuHandler implements IContextMenuHandler {
    private static final String TAG = "MyRecordingsMenuHandler";
    private final Context mContext;
    private final MyRecordingsViewModel mRecordingsViewModel;
    /**
     * Has to be set before any option is selected, because onMenuOptionSelected cancels it
     * unconditionally.
     */
    private ContextMenu mContextMenu;

    public MyRecordingsContextMenuHandler(@NonNull final Context context,
                                          @NonNull final MyRecordingsViewModel info) {
        mContext = context;
        mRecordingsViewModel = info;
    }

    @Override
    public void onMenuOptionSelected(final int optionId) {
        // Only the DELETE branch uses this value; it is SHOW for show groups and UNKNOWN for
        // everything else.
        String programType = (mRecordingsViewModel.getProgramGroupType() == RecordedProgramGroupModel.ProgramGroupType.SHOW) ?
                ProgramType.getLiveProgramTypeId(ProgramType.SHOW) :
                ProgramType.getLiveProgramTypeId(ProgramType.UNKNOWN);
        // optionId needs to be 0 or 1, because fromValue returns null for any other value.
        MyRecordingsContextMenuOption option = MyRecordingsContextMenuOption.fromValue(optionId);
        switch (option) {
            case RECORDING_OPTIONS:
                Log.i(TAG, "Starting recording options activity for series rule ID:" +
                        mRecordingsViewModel.getSeriesRuleId());
                ActivityStarter.startRecordingOptions(mContext, mRecordingsViewModel.getSeriesRuleId());
                break;
            case DELETE:
                Log.i(TAG, "Staring delete recordings activity for program ID:" + mRecordingsViewModel.getId());
                // The protected and unprotected flags let the delete activity know which kinds of
                // recording this group contains; the true argument is passed as a fixed value.
                ActivityStarter.startDeleteRecordingsActivity(mContext, mRecordingsViewModel.getId(), programType,
                        true, mRecordingsViewModel.isHasProtectedRecordings(),
                        mRecordingsViewModel.getHasUnprotectedRecordings(),
                        mRecordingsViewModel.getInputId());
                break;
        }
        mContextMenu.cancel();
    }

    @Override
    public void onMenuCanceled() {
    }

    public void setContextMenu(ContextMenu contextMenu) {
        mContextMenu = contextMenu;
    }
}
