/*
 * Builds the long-press menu for a recorded program card and carries out whichever option is
 * picked. getOptions must run before onMenuOptionSelected, because it stores the activity context
 * that the selection handler uses. The integer ids given to each ContextMenuOption are the same
 * values the switch in onMenuOptionSelected matches on. The menu holds one of protect or
 * unprotect, chosen by the current lock state, followed by delete.
 */
package com.amazon.tv.livetv.details.strategy;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuOption;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvrcontentservice.dvrapi.RecordingOperationHandler;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.strategy.BaseProgramContextMenuStrategy;

import java.util.ArrayList;

/**
 * Strategy Class for handling any recorded program card context menu options
 */
public class RecordedProgramCardContextMenuStrategy extends BaseProgramContextMenuStrategy {

    /**
     * Set once in the constructor. It may be null, in which case getOptions returns no options.
     */
    private final RecordedProgram mRecordedProgram;
    /**
     * Stays null until getOptions runs. It is overwritten on each call, so selection always uses
     * the context from the most recent getOptions.
     */
    private Context mActivityContext;
    /**
     * Creates a context menu strategy for a recorded program card.
     *
     * @param recordedProgram The recorded program to create context menu for
     */
    public RecordedProgramCardContextMenuStrategy(RecordedProgram recordedProgram) {
        mRecordedProgram = recordedProgram;
    }

    @Override
    public ArrayList<ContextMenuOption> getOptions(final Context activityContext) {
        mActivityContext = activityContext;
        final ArrayList<ContextMenuOption> contextMenuOptions = new ArrayList<>();
        // A null program gives an empty menu, which is logged rather than thrown.
        if (mRecordedProgram == null) {
            Log.e("RecProgContMenuStrategy", "RecordedProgram is null while adding options for Recorded Program context menus. Not adding any context menu options");
            return contextMenuOptions;
        }
        // Option ids: 1 = protect, 2 = unprotect, 3 = delete
        if(mRecordedProgram.isLocked()) {
            // A locked recording offers unprotect with id 2. An unlocked one offers protect with
            // id 1, so only one of the two ever appears.
            ContextMenuOption protectOption = new ContextMenuOption(activityContext.getString(R.string.unprotect_recording), 2);
            contextMenuOptions.add(protectOption);
        } else {
            ContextMenuOption protectOption = new ContextMenuOption(activityContext.getString(R.string.protect_recording), 1);
            contextMenuOptions.add(protectOption);
        }

        // Delete (id 3) is always appended last, so a non-null program always yields exactly two
        // options.
        ContextMenuOption deleteOption = new ContextMenuOption(activityContext.getString(R.string.delete_recording), 3);
        contextMenuOptions.add(deleteOption);
        return contextMenuOptions;
    }

    @Override
    public void onMenuOptionSelected(final int selectedOption) {
        // Ids not in 1–3 fall through the switch and do nothing.
        switch (selectedOption) {
            case 1:
                // Lock and unlock go through the application context, while the delete screen
                // below is started with the activity context itself. The final argument is passed
                // as null in both calls.
                RecordingOperationHandler.lockRecording(mActivityContext.getApplicationContext(), mRecordedProgram.getInputId(), mRecordedProgram.getVersion(),
                                                        Long.valueOf(mRecordedProgram.getTifId()), null);
                break;
            case 2:
                RecordingOperationHandler.unlockRecording(mActivityContext.getApplicationContext(), mRecordedProgram.getInputId(), mRecordedProgram.getVersion(),
                                                          Long.valueOf(mRecordedProgram.getTifId()), null);
                break;
            case 3:
                // The current lock state is handed to the delete screen along with the input and
                // TIF ids.
                ActivityStarter.startDeleteRecordingsActivity(mActivityContext, mRecordedProgram.getInputId(), mRecordedProgram.getTifId(),
                                                              mRecordedProgram.isLocked());
                break;
        }
    }

    /**
     * Cancelling the menu needs no cleanup, because nothing was started when the options were
     * built.
     */
    @Override
    public void onMenuCanceled() {

    }
}
