package com.amazon.tv.livetv.guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amazon.tv.livetv.guide.utils.GuideUtils;

public class TimelineView extends GuideHorizontalGridView {

  // Current horizontal scroll offset of the timeline, in pixels.
  private int mScrollPositionPx;

  public TimelineView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * The delta is taken from the tracked offset. In RTL its sign is flipped. At 300 px,
   * scrollTo(500) scrolls by 200, or -200 in RTL.
   */
  public void scrollTo(int scrollPixels) {
    boolean isRtl = (getLayoutDirection() != LAYOUT_DIRECTION_LTR);
    int direction = (isRtl) ? -1 : 1;
    int scrollToPos = (scrollPixels - mScrollPositionPx) * direction;

    if (isInTouchMode()) {
      // Jump without animation in touch mode
      scrollBy(scrollToPos, 0);
    } else {
      smoothScrollBy(scrollToPos, 0);
    }
  }

  /**
   * Resets the tracked offset without scrolling smoothly. The item width must be nonzero. Width
   * 200 and 450 px give index 2, offset 50.
   */
  public void jumpTo(final int scrollPixels) {
    mScrollPositionPx = scrollPixels;

    // Convert the pixel position into an item index and an offset within that item
    int width = GuideUtils.getTimelineItemWidth(getContext());
    int index = scrollPixels / width;
    int offset = scrollPixels % width;
    ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(index, offset);
  }

  /**
   * The tracked offset changes only by the dx reported here. jumpTo overwrites it.
   */
  @Override
  public void onScrolled(int dx, int dy) {
    mScrollPositionPx += (getLayoutDirection() != LAYOUT_DIRECTION_LTR) ? -dx : dx;
  }

  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {
    // Ignore touch events
    return false;
  }
}
