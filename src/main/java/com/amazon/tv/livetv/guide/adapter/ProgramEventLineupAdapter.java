/*
 * Holds one station's program events in time order and binds them to item views. Entries are
 * edited only through addProgramEvent, removeProgramEvent and clearEvents, none of which notify
 * RecyclerView, so callers must send the matching notify calls themselves. Focus on an item
 * reports the row as focused and may push the focused event and its successor to the guide's mini
 * details.
 */
package com.amazon.tv.livetv.guide.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.livetv.contentservice.model.ProgramEvent;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.guide.utils.GuideUtils;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.ProgramEventViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProgramEventLineupAdapter extends RecyclerView.Adapter<ProgramEventViewHolder> {
    private final String mStationUri;
    private final GuideManager mGuideManager;
    private final boolean mHasDvrSupport;
    /**
     * Mutable backing list; getEntries returns this same instance, so outside edits change what is
     * bound.
     */
    private final List<ProgramEvent> mEntries;

    public ProgramEventLineupAdapter(GuideManager guideManager, String stationUri,
                                     boolean hasDvrSupport) {
        mStationUri = stationUri;
        mGuideManager = guideManager;
        mHasDvrSupport = hasDvrSupport;
        mEntries = new ArrayList<>();
    }

    @Override
    public ProgramEventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View programView = LayoutInflater.from(parent.getContext()).inflate(viewType,
                parent,
                false);
        return new ProgramEventViewHolder(programView, mGuideManager, mHasDvrSupport);
    }

    @Override
    public void onBindViewHolder(final ProgramEventViewHolder programEventViewHolder, int position) {
        final ProgramEvent programEvent = mEntries.get(position);
        // Only the first position is treated as initial for the background, whatever event it
        // holds.
        boolean isInitialProgramEvent = position == 0;
        programEventViewHolder.onBind(mStationUri, programEvent);

        // A recycled view that already has focus will not fire a focus change, so mini details are
        // refreshed here.
        if (programEventViewHolder.itemView.isFocused()) {
            refreshMiniDetails(position);
        }

        mGuideManager.setProgramEventItemBackground(programEventViewHolder.itemView,
                isInitialProgramEvent, GuideUtils.isUnknownProgramEvent(programEvent.getProgramUri()));
        programEventViewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Notify that this row has gained focus
                    mGuideManager.notifyRowFocused(mStationUri);
                    // Refresh the mini details only if the program event's time slot
                    // is focused or should be focused.
                    if (mGuideManager.isTimeSlotFocusedOrShouldFocus(programEvent.getStartTime(),
                            programEvent.getEndTime())) {
                       // Reads the holder's current position at focus time, since inserts and
                       // removals may have moved the item since it was bound.
                       refreshMiniDetails(programEventViewHolder.getAdapterPosition());
                    }

                }
            }
        });
    }

    @Override
    public void onViewRecycled(final ProgramEventViewHolder holder) {
        holder.onUnbind();
        // Dropped so a recycled view does not keep a listener that captures the old event.
        holder.itemView.setOnFocusChangeListener(null);
    }

    @Override
    public void onViewAttachedToWindow(ProgramEventViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onAttach();
    }

    @Override
    public void onViewDetachedFromWindow(ProgramEventViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetach();
    }

    @Override
    public int getItemCount() {
        return mEntries.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.guide_program_event_item;
    }

    /**
     * Adds a {@link ProgramEvent} item at a specified position on the list.
     * @param programEvent the item to be added to the list.
     * @param position the position at which the event will be added.
     */
    public void addProgramEvent(ProgramEvent programEvent, int position) {
        // Inserts without notifying; throws if position is outside 0 to size.
        mEntries.add(position, programEvent);
    }

    public ProgramEvent removeProgramEvent(int position) {
        return mEntries.remove(position);
    }

    public void clearEvents() {
        mEntries.clear();
    }

    /**
     * Sends the event at position plus at most one following event, for example position 3 in a
     * list of four gives subList(3, 4) with one entry. NO_POSITION sends an empty list.
     */
    private void refreshMiniDetails(int position) {
        List<ProgramEvent> selectedAndOnNextProgramEvents;
        if (position != RecyclerView.NO_POSITION) {
            // subList is a view over mEntries, not a copy.
            selectedAndOnNextProgramEvents = mEntries.subList(
                    position, Math.min(mEntries.size(), position + 2));
        } else {
            selectedAndOnNextProgramEvents = Collections.emptyList();
        }
        mGuideManager.updateMiniDetail(mStationUri, selectedAndOnNextProgramEvents);
    }

    public List<ProgramEvent> getEntries() {
        return mEntries;
    }
}
