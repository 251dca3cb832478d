package com.amazon.tv.livetv.guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.livetv.contentservice.model.ProgramEvent;
import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.guide.adapter.ProgramEventLineupAdapter;
import com.amazon.tv.livetv.guide.utils.GuideUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A ProgramLineupView is a horizontally scrollable list of {@link ProgramEventView}.
 */
public class ProgramLineupView extends GuideHorizontalGridView {
    private static final String TAG = "ProgramLineupView";

    private GuideManager mGuideManager;

    private boolean mIsBeingScrolled;

    public ProgramLineupView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    /**
     * Focus on "nearby" neighbors.
     *
     * <p>When a focus change is detected, the {@link ProgramEventView} is notified.</p>
     * @param currentViewHolder currently focused {@link ProgramEventView}
     * @param direction {@link View} focus direction constant
     * @return next focused {@link ProgramEventView} if focus changed, currentViewHolder otherwise
     */
    @Override
    public View focusSearch(View currentViewHolder, int direction) {
        // Determine which way focus is moving.
        boolean isLeft = isDirectionStart(direction) || direction == View.FOCUS_BACKWARD;
        boolean isRight = isDirectionEnd(direction) || direction == View.FOCUS_FORWARD;

        // Only a horizontal move can be blocked. Any move that is not blocked resets the block.
        if ((isLeft || isRight) && GuideUtils.isFocusChangeBlocked()) {
            // Block frequent horizontal focus changes.
            return currentViewHolder;
        } else {
            GuideUtils.resetFocusChangeBlock();
        }

        if (!(currentViewHolder instanceof ProgramEventView)) {
            Log.e(TAG, "Program Lineup View should only focus on ProgramEventView type");
            return currentViewHolder;
        }
        ProgramEventView currentProgramEventView = (ProgramEventView) currentViewHolder;
        ProgramEvent currentProgramEvent = currentProgramEventView.getProgramEvent();
        long windowStartTime = mGuideManager.getWindowStartTime();
        long windowEndTime = mGuideManager.getWindowEndTime();
        // The event starts before the window, so the window scrolls back by at most
        // MAX_SCROLL_IN_MS and focus stays on this view. Starting 90 min early gives max(-MAX, -90
        // min).
        if (isLeft && currentProgramEvent.getStartTime() < windowStartTime) {
            scrollByTime(Math.max(
                    -GuideUtils.MAX_SCROLL_IN_MS, currentProgramEvent.getStartTime() - windowStartTime));
            mGuideManager.setFocusedTimeSlot(Math.max(currentProgramEvent.getStartTime(),
                    mGuideManager.getWindowStartTime()));
            return currentViewHolder;
        }
        if (isRight && currentProgramEvent.getEndTime() > windowEndTime) {
            scrollByTime(Math.min(
                    GuideUtils.MAX_SCROLL_IN_MS, currentProgramEvent.getEndTime() - windowEndTime));
            // The focused slot is the event start clamped to the new window start, so it never
            // points before the visible window.
            mGuideManager.setFocusedTimeSlot(Math.max(
                    currentProgramEvent.getStartTime(), mGuideManager.getWindowStartTime()));
            return currentViewHolder;
        }
        View nextView = getSuperFocusSearch(currentViewHolder, direction);
        // This occurs when focus is changing station rows.
        if ((nextView instanceof GuideRowView) && !isLeft && !isRight) {
            return nextView;
        }
        if (!(nextView instanceof ProgramEventView)) {
            Log.d(TAG, "focusSearch yielded invalid view " + nextView);
            return currentViewHolder;
        }
        ProgramEventView nextProgramEventView = (ProgramEventView) nextView;

        // Stop horizontal focus changes across station rows.
        if (!nextProgramEventView.getStationUri()
                                 .equals(currentProgramEventView.getStationUri())
                    && (isLeft || isRight)) {
            Log.d(TAG, "Horizontal focusSearch jumped station rows " + nextView);
            return currentViewHolder;
        }

        ProgramEvent nextProgramEvent = nextProgramEventView.getProgramEvent();
        if (isLeft) {
            if (nextProgramEvent.getStartTime() < windowStartTime) {
                scrollByTime(Math.max(
                        -GuideUtils.MAX_SCROLL_IN_MS,
                        nextProgramEvent.getStartTime() - windowStartTime));
            }
            mGuideManager.setFocusedTimeSlot(Math.max(nextProgramEvent.getStartTime(),
                    mGuideManager.getWindowStartTime()));
        } else if (isRight) {
            // If the next event starts within the last hour of the window, the window shifts so
            // that event begins at its start. For a window 10:00–13:00 and a start of 12:30, the
            // shift is 2.5 h.
            if (nextProgramEvent.getStartTime() > windowEndTime
                    - TimeUnit.HOURS.toMillis(1)) {
                scrollByTime(nextProgramEvent.getStartTime() - windowStartTime);
            }
            mGuideManager.setFocusedTimeSlot(nextProgramEvent.getStartTime());
        }

        // Focus states are swapped before listeners refresh, so they see the new focused row.
        nextProgramEventView.enterFocusedRowState();
        currentProgramEventView.enterUnfocusedRowState();
        mGuideManager.refreshGuideListeners();

        // Return the view which focusSearch has yielded.
        return nextView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        final int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            // The first move that is not skipped marks a touch scroll. Later moves are judged with
            // that flag set, and skipped moves are reported as unhandled.
            if (!mGuideManager.shouldSkipMoveMotionFromTouch(this, mIsBeingScrolled)) {
                mIsBeingScrolled = true;
            } else {
                return false;
            }
        }

        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        refreshChildrenLayout();

        // Only touch-driven scrolls are broadcast, while focus-driven ones are not.
        if (mIsBeingScrolled && isInTouchMode()) {
            mGuideManager.notifyProgramLineupScrollingStarts(dx, dy, this);
        }
    }

    @Override
    public void onScrollStateChanged(int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Clearing the flag at idle makes the next touch start a fresh scroll decision.
            mIsBeingScrolled = false;
            mGuideManager.notifyProgramLineupScrollingEnds(this);
        }
        super.onScrollStateChanged(newState);
    }

    /**
     * Updates the visible area layout of each {@link ProgramEventView}, with the right edge
     * measured against the visible lineup width minus 30 px.
     */
    private void refreshChildrenLayout() {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Lays out only ProgramEventViews which fall within the scrollable area.
            ProgramEventView view = (ProgramEventView) getChildAt(i);
            if (view.getRight() >= 0
                    && view.getLeft() <= mGuideManager.getVisibleProgramLineupWidth()) {
                // This is the overflow past the right edge, less 30 px. A view whose right edge is
                // at 1000 with a visible width of 900 gives 1000 - 870 = 130.
                int black = view.getRight() - (mGuideManager.getVisibleProgramLineupWidth()
                        - 30);
                view.layoutVisibleArea(-view.getLeft(), black);
            }
        }
    }

    /**
     * Determines if focus is direction start.
     * @param direction {@link View} constant for next focus.
     * @return true if direction is start, else false.
     */
    private boolean isDirectionStart(int direction) {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_LTR ? direction == View.FOCUS_LEFT
                                                                 : direction == View.FOCUS_RIGHT;
    }

    /**
     * Determines if focus is direction end.
     * @param direction {@link View} constant for next focus.
     * @return true if direction is end, else false.
     */
    private boolean isDirectionEnd(int direction) {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_LTR ? direction == View.FOCUS_RIGHT
                                                                 : direction == View.FOCUS_LEFT;
    }

    /**
     * Returns the result of unmodified {@link #focusSearch(View, int)}.
     * @param currentViewHolder currently focused view
     * @param direction {@link View} focus direction constant
     * @return View yielded by the superclass focusSearch.
     */
    View getSuperFocusSearch(View currentViewHolder, int direction) {
        return super.focusSearch(currentViewHolder, direction);
    }

    /**
     * Delegates the scroll request to {@link GuideManager}.
     */
    private void scrollByTime(long amount) {
        mGuideManager.shiftTime(amount);
    }

    public void setGuideManager(GuideManager guideManager) {
        mGuideManager = guideManager;
    }

    /**
     * Resets the scroll position.
     * Positions the lineup to the time specified by the GuideManager, taking into account
     * partial visibility of the start of the program lineup.
     */
    public void resetScroll() {
        long windowStartTime = mGuideManager.getWindowStartTime();
        ProgramEventLineupAdapter programEventLineupAdapter = (ProgramEventLineupAdapter) getAdapter();
        List<ProgramEvent> programEvents = (programEventLineupAdapter != null)
                ? programEventLineupAdapter.getEntries() : null;
        ProgramEvent correspondingProgram = null;
        int correspondingProgramPosition = -1;
        if (programEvents != null) {
            for (int programPosition = 0; programPosition < programEvents.size(); programPosition++) {
                ProgramEvent pgramEvent = programEvents.get(programPosition);
                // The interval is half-open, [start, end). The loop does not break, so the last
                // event covering the window start wins.
                if (pgramEvent.getStartTime() <= windowStartTime && windowStartTime < pgramEvent.getEndTime()) {
                    correspondingProgram = pgramEvent;
                    correspondingProgramPosition = programPosition;
                }
            }
        }

        if (correspondingProgram == null) {
            // With no event covering the window start, including a null adapter, the lineup
            // returns to the first item.
            getLayoutManager().scrollToPosition(0);
        } else {
            // find the start position of the first program
            long timeOffset = Math.max(mGuideManager.getScrollableStartTime(), correspondingProgram.getStartTime());
            // find the real start position based on the first program width
            int offsetInPixel = -GuideUtils.transformMillisToPixels(getContext(), timeOffset, mGuideManager.getWindowStartTime());
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(correspondingProgramPosition, offsetInPixel);
        }
    }

    /**
     * Removes the programs at the start of the lineup that ended before the EPG scrollable
     * start time.
     */
    public void removePastEvents() {
        ProgramEventLineupAdapter programAdapter = (ProgramEventLineupAdapter) getAdapter();
        // This assumes entries are ordered by time. Only leading events that ended at or before
        // the scrollable start are removed, and iteration stops at the first one still current.
        Iterator<ProgramEvent> iterProgramEvents = programAdapter.getEntries().iterator();
        int index = 0;
        long scrollableStartTime = mGuideManager.getScrollableStartTime();
        while (iterProgramEvents.hasNext()) {
            ProgramEvent curr = iterProgramEvents.next();
            if (curr.getEndTime() <= scrollableStartTime) {
                iterProgramEvents.remove();
                index++;
            } else {
                break;
            }
        }

        // The adapter is notified only when something was actually removed.
        if (index > 0) {
            programAdapter.notifyDataSetChanged();
        }
    }
}
