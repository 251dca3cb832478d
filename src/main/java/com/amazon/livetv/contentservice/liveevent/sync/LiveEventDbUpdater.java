/*
 * Applies add, update and remove batches of preview programs to a PreviewProgramDao and reports
 * which TIF channel ids they touched. executeOperation is the entry point for a BulkOperations. It
 * runs the three private helpers in that order with notification turned off, then merges their
 * channel ids into one BulkChangesResult. It calls notifyDbChanged once, and only if none of the
 * three DAO calls failed. Each helper can also notify on its own when passed true.
 */
package com.amazon.livetv.contentservice.liveevent.sync;

import android.util.Log;

import com.amazon.livetv.contentservice.liveevent.Utils.BulkChangesResult;
import com.amazon.livetv.contentservice.liveevent.Utils.BulkOperations;
import com.amazon.livetv.contentservice.liveevent.model.GcsPreviewProgram;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class LiveEventDbUpdater {
    private static final String TAG = "LiveEventDbUpdater";
    private final PreviewProgramDao mPreviewProgramDao;

    public LiveEventDbUpdater(PreviewProgramDao previewProgramDao) {
        this.mPreviewProgramDao = previewProgramDao;
    }

    /**
     * Records the channel id, not the program id, of every program as updated, then writes all
     * programs through the DAO in a single call. A DAO failure marks the result as an error, but
     * the recorded ids stay in it.
     */
    private BulkChangesResult<Long> updateLiveEvent(Collection<GcsPreviewProgram> toUpdate, boolean notifyChange) {
        BulkChangesResult<Long> result = new BulkChangesResult<>();
        String log = "update live event programs size#   " + toUpdate.size();
        // Copying into a HashSet drops programs that compare equal, so the DAO receives each one
        // at most once even if the input repeats it.
        Set<GcsPreviewProgram> toUpdatePrograms = new HashSet<>();
        for (GcsPreviewProgram program : toUpdate) {
            result.appendUpdatedItem(program.getTifChannelId());
            toUpdatePrograms.add(program);
        }
        boolean success = mPreviewProgramDao.updatePreviewPrograms(toUpdatePrograms);
        if (!success) {
            Log.e(TAG, "Failed to update db. return null to indicate error");
            result.recordError();
        }

        if (!result.isError() && notifyChange) {
            mPreviewProgramDao.notifyDbChanged();
        }
        return result;
    }

    private BulkChangesResult<Long> addLiveEvent(Collection<GcsPreviewProgram> toAdd, boolean notifyChange) {
        String log = "add live event programs size#  " + toAdd.size();
        BulkChangesResult<Long> result = new BulkChangesResult<>();

        Set<GcsPreviewProgram> toAddPrograms = new HashSet<>();
        for (GcsPreviewProgram program : toAdd) {
            result.appendAddedItem(program.getTifChannelId());
            toAddPrograms.add(program);
        }
        // Added programs are written with the same updatePreviewPrograms call used for updates.
        // Only the kind of item recorded in the result differs.
        boolean success = mPreviewProgramDao.updatePreviewPrograms(toAddPrograms);
        if (!success) {
            Log.e(TAG, "Failed to update db. return null to indicate error");
            result.recordError();
        }
        if (!result.isError() && notifyChange) {
            mPreviewProgramDao.notifyDbChanged();
        }

        return result;
    }

    private BulkChangesResult<Long> removeLiveEvent(Collection<GcsPreviewProgram> toRemove, boolean notifyChange) {
        String log = "remove live event programs size#  " + toRemove.size();
        BulkChangesResult<Long> result = new BulkChangesResult<>();

        Set<GcsPreviewProgram> toRemovePrograms = new HashSet<>();
        // Removal also records channel ids, so the result says which channels lost programs, not
        // which programs were removed.
        for (GcsPreviewProgram program : toRemove) {
            result.appendRemovedItem(program.getTifChannelId());
            toRemovePrograms.add(program);
        }
        boolean success = mPreviewProgramDao.removePreviewPrograms(toRemovePrograms);
        if (!success) {
            Log.e(TAG, "Failed to update db. return null to indicate error");
            result.recordError();
        }
        if (!result.isError() && notifyChange) {
            mPreviewProgramDao.notifyDbChanged();
        }
        return result;
    }

    public BulkChangesResult<Long> executeOperation(BulkOperations<GcsPreviewProgram> operation) {
        BulkChangesResult<Long> result = new BulkChangesResult<Long>();

        // All three steps always run, even after an earlier one fails. Each gets notifyChange
        // false, so listeners are told at most once for the whole batch.
        BulkChangesResult<Long> addResult = addLiveEvent(operation.getToAdd(), false);
        BulkChangesResult<Long> updateResult = updateLiveEvent(operation.getToUpdate(), false);
        BulkChangesResult<Long> removeResult = removeLiveEvent(operation.getToRemove(), false);

        result.appendAddedItems(addResult.getAdded());
        result.appendUpdatedItems(updateResult.getUpdated());
        result.appendRemovedItems(removeResult.getRemoved());
        if (addResult.isError() || updateResult.isError() || removeResult.isError()) {
            result.recordError();
        }

        // Any single failure suppresses the notification entirely, even if the other steps already
        // wrote rows.
        if (!result.isError()) {
            mPreviewProgramDao.notifyDbChanged();
        }
        return result;
    }
}
