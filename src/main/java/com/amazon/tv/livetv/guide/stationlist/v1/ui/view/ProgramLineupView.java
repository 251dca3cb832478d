/*
 * Horizontal list of one station's program cells whose focus and touch handling drive the guide's
 * shared time window. focusSearch turns left/right key moves into time shifts on GuideManager,
 * either panning inside a long program or moving to the neighbouring cell, and records the focused
 * time slot; up/down moves are mostly left to the default search. A touch drag sets a scrolling
 * flag that is cleared when scrolling goes idle, and every scroll recomputes which part of each
 * visible cell is shown. resetScroll and removePastEvents align and trim the adapter's entries
 * against the window and scrollable start times. setGuideManager must be called before any of
 * these run.
 */
package com.amazon.tv.livetv.guide.stationlist.v1.ui.view;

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
import com.amazon.tv.livetv.guide.view.GuideHorizontalGridView;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProgramLineupView extends GuideHorizontalGridView {

    private static final String TAG = ProgramLineupView.class.getSimpleName();
    private GuideManager mGuideManager;
    /**
     * Set by the first accepted ACTION_MOVE and cleared at SCROLL_STATE_IDLE; it is passed to
     * shouldSkipMoveMotionFromTouch and gates the scroll-start notification.
     */
    private boolean mIsBeingScrolled;

    public ProgramLineupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View focusSearch(View focusedView, int direction) {
        // Start and end map to FOCUS_LEFT and FOCUS_RIGHT in LTR and are swapped in RTL.
        // FOCUS_BACKWARD and FORWARD are folded in, so directionLeft means toward earlier times
        // and directionRight toward later ones.
        boolean directionStart = isDirectionStart(direction);
        final boolean directionLeft = directionStart || direction == FOCUS_BACKWARD;
        boolean directionEnd = isDirectionEnd(direction);
        final boolean directionRight = directionEnd || direction == FOCUS_FORWARD;

        // Ensure we don't perform more than one focusShift for a single keyDown event
        boolean focusChangeIsBlocked = directionLeft || directionRight;
        // A horizontal move is refused while GuideUtils reports a block. Any other direction, or
        // an unblocked horizontal move, resets the block.
        if (focusChangeIsBlocked && GuideUtils.isFocusChangeBlocked()) {
            return focusedView;
        } else {
            GuideUtils.resetFocusChangeBlock();
        }

        if (!(focusedView instanceof ProgramEventView)) {
            Log.e(TAG, "Program Lineup View should only focus on ProgramEventView type");
            return focusedView;
        }

        final ProgramEventView programEventView = (ProgramEventView) focusedView;
        final ProgramEvent currentProgram = programEventView.getProgramEvent();
        final long windowStartTime = mGuideManager.getWindowStartTime();
        final long windowEndTime = mGuideManager.getWindowEndTime();
        // If the focused program starts before the window, focus stays on the same cell and the
        // window pans back. For example, a program starting 20 min before the window start shifts
        // the window by -20 min when the cap is at least that large. A program starting far
        // earlier moves by the cap only, and later presses continue the pan.
        if ((directionLeft) && currentProgram.getStartTime() < windowStartTime) {
            // For left direction, scroll to end the current program by the greater
            // of (-MAX_SCROLL_IN_MS) and (currentProgram start time - window start time)
            // to avoid scroll too far away
            scrollByTime(Math.max(-GuideUtils.MAX_SCROLL_IN_MS, currentProgram.getStartTime() - windowStartTime));
            // The window start is read again after the shift instead of reusing windowStartTime,
            // so the slot reflects the window GuideManager now reports.
            mGuideManager.setFocusedTimeSlot(Math.max(currentProgram.getStartTime(), mGuideManager.getWindowStartTime()));
            return focusedView;
        } else if ((directionRight) && currentProgram.getEndTime() > windowEndTime) {
            // For right direction, scroll to end the current program by the lesser
            // of (MAX_SCROLL_IN_MS) and (currentProgram end time - window end time)
            // to avoid scroll too far away
            scrollByTime(Math.min(GuideUtils.MAX_SCROLL_IN_MS, currentProgram.getEndTime() - windowEndTime));
            // For a right pan the focused cell stays the same, so the slot is still its start,
            // clamped to the current window start.
            mGuideManager.setFocusedTimeSlot(Math.max(currentProgram.getStartTime(), mGuideManager.getWindowStartTime()));
            return focusedView;
        }

        // Reached only when the current program fits the window on the side being moved toward.
        final View newFocusedView = getSuperFocusSearch(focusedView, direction);

        // A vertical move into another row is returned unchanged. A horizontal move that lands on
        // a row view falls through and is refused by the type check below.
        if (newFocusedView instanceof GuideRowView) {
            // Switching to a new GuideRowView
            if (!directionLeft && !directionRight) {
                return newFocusedView;
            }
        }

        if (!(newFocusedView instanceof ProgramEventView)) {
            return focusedView;
        }

        final ProgramEventView newProgramEventView = (ProgramEventView) newFocusedView;
        // A horizontal move that lands on a cell of another station keeps the current focus.
        if (!newProgramEventView.getStationUri().equals(programEventView.getStationUri())) {
            // Horizontal search should keep the same row
            if (directionLeft || directionRight) {
                return focusedView;
            }
        }

        final ProgramEvent newProgram = newProgramEventView.getProgramEvent();
        if (directionLeft) {
            // Scrolls only when the new program starts before the window, capped like the pan
            // above, so the new cell's start is brought into view.
            if (newProgram.getStartTime() < windowStartTime) {
                // For left direction, scroll to start the new program by the greater
                // of (-MAX_SCROLL_IN_MS) and (newProgram start time - window start time)
                // to avoid scroll too far away
                scrollByTime(Math.max(-GuideUtils.MAX_SCROLL_IN_MS, newProgram.getStartTime() - windowStartTime));
            }
            mGuideManager.setFocusedTimeSlot(Math.max(newProgram.getStartTime(), mGuideManager.getWindowStartTime()));
        } else if (directionRight) {
            // With a window from 0 to 3 h, a program starting at 2.5 h is past the 2 h mark, so
            // the window shifts by 2.5 h and begins at that program. A program starting at 1.5 h
            // causes no scroll.
            if (newProgram.getStartTime() > windowEndTime - TimeUnit.HOURS.toMillis(1)) {
                // For right direction, scroll so the window starts at the new program's start time,
                // when the new program starts within the last hour of the current window
                scrollByTime(newProgram.getStartTime() - windowStartTime);
            }
            // Unlike the left case, the slot is the program's start without clamping to the
            // window.
            mGuideManager.setFocusedTimeSlot(newProgram.getStartTime());
        }
        // Vertical moves between program cells also reach here; they change the row styling and
        // refresh listeners but leave the time slot and window unchanged.
        newProgramEventView.enterFocusedRowState();
        programEventView.enterUnfocusedRowState();
        mGuideManager.refreshGuideListeners();
        return newFocusedView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // GuideManager can veto a drag; the move event is then reported as unhandled and the
            // scrolling flag stays as it was.
            if (mGuideManager.shouldSkipMoveMotionFromTouch(this, mIsBeingScrolled)) {
                return false;
            }
            mIsBeingScrolled = true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Every scroll recomputes the children's visible areas, whatever caused it.
        refreshChildrenLayout();
        // Only touch-driven scrolls, where the flag is set and the view is in touch mode, notify
        // GuideManager that scrolling started.
        if (mIsBeingScrolled && isInTouchMode()) {
            mGuideManager.notifyProgramLineupScrollingStarts(dx, dy, this);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        // The flag is cleared before the end notification, so a later drag is treated as a new
        // scroll.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            mIsBeingScrolled = false;
            mGuideManager.notifyProgramLineupScrollingEnds(this);
        }
        super.onScrollStateChanged(state);
    }

    /**
     * Visible children are those overlapping the range from 0 to the visible lineup width. For
     * example, with width 1000 and a child spanning -50 to 1100, 50 px are hidden on the left and
     * 1100 - 970 = 130 on the right, keeping a 30 px margin at the right edge.
     */
    private void refreshChildrenLayout() {
        // For currently visible children, show/hide the area depending on their dimensions and the
        // current visible program lineup width
        final int numChildren = getChildCount();

        for (int i = 0; i < numChildren; i++) {
            // Every child is cast to ProgramEventView, so the adapter must only supply that view
            // type.
            final ProgramEventView child = (ProgramEventView) getChildAt(i);
            if (child.getRight() >= 0 && child.getLeft() <= mGuideManager.getVisibleProgramLineupWidth()) {
                final int shift = child.getRight() - (mGuideManager.getVisibleProgramLineupWidth()
                        - 30);
                final int toHideLeft = -child.getLeft();
                final int toHideRight = shift;
                child.layoutVisibleArea(toHideLeft, toHideRight);
            }
        }
    }

    private boolean isDirectionStart(int direction) {
        return getLayoutDirection() == LAYOUT_DIRECTION_LTR ? direction == FOCUS_LEFT : direction == FOCUS_RIGHT;
    }

    private boolean isDirectionEnd(int direction) {
        return getLayoutDirection() == LAYOUT_DIRECTION_LTR ? direction == FOCUS_RIGHT : direction == FOCUS_LEFT;
    }

    // Package-private wrapper around the default focus search.
    View getSuperFocusSearch(View focusedView, int direction) {
        return super.focusSearch(focusedView, direction);
    }

    private void scrollByTime(long timeToScrollInMs) {
        // Time moves by asking GuideManager to shift its window; this method does not scroll the
        // list itself.
        mGuideManager.shiftTime(timeToScrollInMs);
    }

    public void setGuideManager(GuideManager guideManager) {
        // Must be set before focus, touch, scroll, reset or trim calls, which all dereference the
        // manager.
        mGuideManager = guideManager;
    }


    /**
     * Finds the entry whose [start, end) range contains the window start and scrolls so that entry
     * is placed relative to the window start. The loop has no break, so if ranges overlap, the
     * last matching entry wins. With no adapter, no entries or no match, the list goes to position
     * 0.
     */
    public void resetScroll() {
        final long windowStartTime = mGuideManager.getWindowStartTime();
        List<ProgramEvent> programEvents = null;
        ProgramEvent firstVisibleProgramEvent = null;
        int firstVisibleProgramEventIndex = -1;
        final ProgramEventLineupAdapter adapter = (ProgramEventLineupAdapter) getAdapter();
        if (adapter != null) {
            programEvents = adapter.getEntries();
        }
        if (programEvents != null) {
            for (int i = 0; i < programEvents.size(); i++) {
                final ProgramEvent programEvent = programEvents.get(i);
                if (programEvent.getStartTime() <= windowStartTime && windowStartTime < programEvent.getEndTime()) {
                    firstVisibleProgramEventIndex = i;
                    firstVisibleProgramEvent = programEvent;
                }
            }
        }

        if (firstVisibleProgramEvent == null) {
            getLayoutManager().scrollToPosition(0);
        } else {
            // The entry's start is clamped to the scrollable start before the span from it to the
            // window start is converted to pixels. That span is negated to form the offset for the
            // entry's position.
            long startTimeOffset = Math.max(mGuideManager.getScrollableStartTime(),
                    firstVisibleProgramEvent.getStartTime());
            final int pixelOffset = -GuideUtils.transformMillisToPixels(getContext(), startTimeOffset,
                    mGuideManager.getWindowStartTime());
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(firstVisibleProgramEventIndex,
                    pixelOffset);
        }
    }

    /**
     * Remove program events which are not visible from the list.
     * The time is based on the scrollable start time.
     */
    public void removePastEvents() {
        final ProgramEventLineupAdapter adapter = (ProgramEventLineupAdapter) getAdapter();
        int firstVisibleElement = 0;
        Iterator<ProgramEvent> iter = adapter.getEntries().iterator();
        // Removes only the leading run of events ending at or before the scrollable start and
        // stops at the first that ends later. For example, with a scrollable start of 600,000 and
        // ends of 300,000, 600,000 and 900,000, the first two are removed.
        while (iter.hasNext()) {
            final ProgramEvent event = iter.next();
            if (event.getEndTime() <= mGuideManager.getScrollableStartTime()) {
                iter.remove();
                firstVisibleElement++;
            } else {
                break;
            }
        }
        // firstVisibleElement counts the removals, and the adapter is refreshed only when at least
        // one entry was removed.
        if (firstVisibleElement > 0) {
            adapter.notifyDataSetChanged();
        }
    }
}
