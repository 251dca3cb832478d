package com.amazon.livetv.contentservice.liveevent.sync;

import android.util.Log;

import com.amazon.livetv.contentservice.liveevent.Utils.BulkChangesResult;
import com.amazon.livetv.contentservice.liveevent.model.GcsPreviewProgram;
import com.google.common.base.Objects;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of the live events stored in the preview program table.
 *
 * clients can use the interface to retrieve information of a live event.
 */
public class LiveEventRegistry {

    private static final String TAG = "LiveEventRegistry";
    private final PreviewProgramDao mPreviewProgramDao;
    private final CopyOnWriteArrayList<OnLiveEventDbChangedListener> mListeners;
    private boolean mLoaded = false;
    // Thread safe map of live events keyed by uri.
    private Map<String, GcsPreviewProgram> mLiveEvents;


    /**
     * Registers a DAO listener that re-diffs the table on every change and forwards only non-empty
     * change sets.
     */
    public LiveEventRegistry(final PreviewProgramDao previewProgramDao) {
        mListeners = new CopyOnWriteArrayList<>();
        mLiveEvents = new ConcurrentHashMap<>();
        mPreviewProgramDao = previewProgramDao;
        previewProgramDao.addListener(new PreviewProgramDao.OnGcsPreviewProgramsChangedListener() {
            @Override
            public void onChanged() {
                // Runs even before the first ensureLoaded and does not set mLoaded, so the next
                // getter loads once more and discards that diff.
                final BulkChangesResult<GcsPreviewProgram> changes = syncFromDb();

                if (!changes.isEmpty()) {
                    for (OnLiveEventDbChangedListener listener : mListeners) {
                        listener.onChanged(changes);
                    }
                }
            }
        });
    }

    public GcsPreviewProgram getLiveEvent(final String eventUri) {
        ensureLoaded();

        return mLiveEvents.get(eventUri);
    }

    public Map<String,GcsPreviewProgram> getAllLiveEvent() {
        ensureLoaded();

        // Wrap in another map for safe copy.
        return new HashMap<>(mLiveEvents);
    }

    private void ensureLoaded() {
        if (mLoaded) {
            return;
        }
        syncFromDb();

        mLoaded = true;
    }


    /**
     * Diffs a fresh DB snapshot against the cache by URI, using Objects.equal for updates. The old
     * map is consumed: matched URIs are removed, leaving only events that no longer exist.
     */
    private synchronized BulkChangesResult<GcsPreviewProgram> syncFromDb() {
        final Map<String, GcsPreviewProgram> newEvent = mPreviewProgramDao.getAllLiveEvents();
        final Map<String,GcsPreviewProgram> oldEvent = mLiveEvents;

        final BulkChangesResult<GcsPreviewProgram> result = new BulkChangesResult<>();

        for (String uri : newEvent.keySet()) {
            final GcsPreviewProgram oldLiveEvent = oldEvent.remove(uri);
            final GcsPreviewProgram newLiveEvent = newEvent.get(uri);
            if (newLiveEvent == null) continue;
            if (oldLiveEvent == null) {
                Log.i(TAG, String.format("New event: %s", newLiveEvent.getTitle()));
                result.appendAddedItem(newLiveEvent);
            } else if (!Objects.equal(newLiveEvent, oldLiveEvent)) {
                // If the old is not the same as new.
                Log.i(TAG ,  String.format("Updated event. old: %s, new: %s", oldLiveEvent.getTitle(), newLiveEvent.getTitle()));
                result.appendUpdatedItem(newLiveEvent);
            } else {
                Log.i(TAG, String.format("No change for event: %s", newLiveEvent.getTitle()));
            }
        }
        // The new snapshot becomes the cache before removals are appended; the old map then holds
        // only removed events.
        mLiveEvents = newEvent;
        // Whatever is left in the old map no longer exists.
        if (!oldEvent.isEmpty()) {
            Log.i(TAG, "Removing events that no longer exist");
            result.appendRemovedItems(oldEvent.values());
        }
        return result;
    }

    public void addListener(final OnLiveEventDbChangedListener listener) {
        // A listener already present by equals is not added twice.
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public interface OnLiveEventDbChangedListener {
        /**
         * Called when any Live Event-related programs has changed.
         * @param changes bulk change result of the programs.
         * Also note, empty result set will not trigger this callback.
         */
        void onChanged(BulkChangesResult<GcsPreviewProgram> changes);
    }
}
