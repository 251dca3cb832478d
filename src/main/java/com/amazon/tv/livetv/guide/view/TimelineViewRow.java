/*
 * Draws the guide's timeline header. The constructor takes injected dependencies, inflates one of
 * four layouts chosen by EPG UX feature flags, and computes a playhead offset from the matching
 * tombstone width. scrollTo moves the inner TimelineView, writes the localized date label and its
 * content description, may toggle the clock, and stores the window start and end.
 * updateTimelineProgress turns the progress through that window into an indicator width and a
 * playhead x position. onGuideRefresh repeats that step once a window has been stored.
 */
package com.amazon.tv.livetv.guide.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewKt;

import com.amazon.livetv.contentservice.provider.ThemeUtil;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.guide.utils.EpgUxFeatureRepository;
import com.amazon.tv.livetv.guide.utils.GuideUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimelineViewRow extends FrameLayout implements GuideRefreshListener {
  ThemeUtil mThemeUtil;
  EpgUxFeatureRepository mEpgUxFeatureRepository;
  private final TextView mDayOfWeekView;

  private final TextView mTimelineClockView;
  private final TimelineView mTimelineView;
  private final ImageView mTimelinePlayhead;
  private final View mTimelineTimeIndicator;

  private Long mWindowStartTime;
  private Long mWindowEndTime;

  private final int mPlayheadOffset;

  public TimelineViewRow(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TimelineViewRow(Context context, AttributeSet attrs, int defStyle) {
    this(context, attrs, defStyle, 0);
  }

  public TimelineViewRow(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);

    // Injection must come before inflateTimelineRow and getTombstoneWidth, which both read
    // mEpgUxFeatureRepository.
    GordonUiComponent.get().inject(this);

    View timelineRow = inflateTimelineRow();

    mDayOfWeekView = (TextView) timelineRow.findViewById(R.id.timeline_day_of_week);
    mTimelineClockView = (TextView) timelineRow.findViewById(R.id.timeline_clock);
    mTimelineView = (TimelineView) timelineRow.findViewById(R.id.timeline_view);
    mTimelinePlayhead = (ImageView) timelineRow.findViewById(R.id.timeline_item_playhead);
    mTimelineTimeIndicator = timelineRow.findViewById(R.id.timeline_item_time_indicator);

    // Offset is the tombstone width minus half the playhead width. For example, 200 px and 10 px
    // give 195, so the playhead's center sits at 200 px plus the progress.
    Resources res = context.getResources();
    // Center the playhead on the start of the timeline.
    mPlayheadOffset = res.getDimensionPixelOffset(getTombstoneWidth()) - res
        .getDimensionPixelSize(R.dimen.guide_timeline_item_playhead_width) / 2;
  }

  /**
   * Flags are checked wideband, EU, FTVE, then default, so the first set flag wins.
   * getTombstoneWidth uses the same order so the offset matches the inflated layout.
   */
  private View inflateTimelineRow() {
    int layoutId;
    if (mEpgUxFeatureRepository.getUseWidebandTombstoneLayout()) {
      layoutId = R.layout.guide_timeline_row_simplified;
    } else if (mEpgUxFeatureRepository.getUseEuFtveTombstoneLayout()) {
      layoutId = R.layout.guide_timeline_row_eu;
    } else if (mEpgUxFeatureRepository.getUseFtveTombstoneLayout()) {
      layoutId = R.layout.guide_timeline_row_ftve;
    } else {
      layoutId = R.layout.guide_timeline_row;
    }

    return inflate(getContext(), layoutId, this);
  }

  /**
   * Returns a dimension resource id, not pixels. The EU layout shares the default tombstone width.
   */
  private int getTombstoneWidth() {
    int result;
    if (mEpgUxFeatureRepository.getUseWidebandTombstoneLayout()) {
      result = R.dimen.guide_station_tombstone_width_simplified;
    } else if (mEpgUxFeatureRepository.getUseEuFtveTombstoneLayout()) {
      result = R.dimen.guide_station_row_tombstone_width;
    } else if (mEpgUxFeatureRepository.getUseFtveTombstoneLayout()) {
      result = R.dimen.guide_station_row_tombstone_width_ftve;
    } else {
      result = R.dimen.guide_station_row_tombstone_width;
    }
    return result;
  }

  /**
   * time is the window start in ms. scrollPixels is the absolute timeline offset, which
   * TimelineView converts to a relative scroll.
   */
  public void scrollTo(long time, long windowEndTime, int scrollPixels,
      boolean showClock) {
    // Set the new scroll position before doing any calculations
    mTimelineView.scrollTo(scrollPixels);

    Resources res = this.getResources();
    // "E" gives the abbreviated weekday. The month-day pattern is localized from the "MMdd"
    // skeleton.
    String dayOfWeek = new SimpleDateFormat("E").format(time);
    String monthDay = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(),
        "MMdd")).format(time);
    String dayOfWeekMonthDay = res.getString(R.string.short_weekday_month_day_no_year, dayOfWeek,
                                                             monthDay);
    mDayOfWeekView.setText(dayOfWeekMonthDay);

    // When showClock is false, the clock's visibility is left as it was.
    if (showClock) {
      // Show the clock only when the window start is not in the future.
      boolean isVisible = System.currentTimeMillis() >= time;
      ViewKt.setVisible(mTimelineClockView, isVisible);
    }

    // update content description
    final String dateFormatString = DateFormat.getBestDateTimePattern(Locale.getDefault(),
            res.getString(R.string.full_weekday_month_day_no_year));
    final String contentDescription = new SimpleDateFormat(dateFormatString).format(time);
    mDayOfWeekView.setContentDescription(contentDescription);

    // These are the only writes to the window bounds. onGuideRefresh does nothing until they are
    // set here.
    mWindowStartTime = time;
    mWindowEndTime = windowEndTime;
    updateTimeline();

  }

  private void updateTimelineProgress(float windowPercent) {

    // The progress value scales the window's pixel width and is truncated to int. For example,
    // 0.25 of a 600 px window gives 150 px.
    int progressDuration = (int) (windowPercent * GuideUtils.transformMillisToPixels(getContext(),
        mWindowStartTime, mWindowEndTime));

    MarginLayoutParams params = (MarginLayoutParams) mTimelineTimeIndicator.getLayoutParams();
    params.width = progressDuration;

    // The playhead follows the indicator's end, shifted by the precomputed offset.
    mTimelinePlayhead.setX(progressDuration + mPlayheadOffset);
    mTimelineTimeIndicator.setLayoutParams(params);
  }

  private void updateTimeline() {
    updateTimelineProgress(GuideUtils.getProgressPercent(mWindowStartTime, mWindowEndTime));
  }

  @Override
  public void onGuideRefresh() {
    // Both Long fields stay null until the first scrollTo.
    if (mWindowStartTime != null && mWindowEndTime != null) {
      updateTimeline();
    }
  }

}
