/*
 * Timeline header row whose layout is one of four, picked by EPG UX feature flags when the row is
 * built. scrollTo moves the inner TimelineView, writes the short day label and a fuller spoken
 * description, shows the clock only once the window has started, and stores the window bounds
 * before sizing the current-time indicator. Guide refresh callbacks resize the indicator from
 * those stored bounds and do nothing until scrollTo has set them.
 */
package com.amazon.tv.livetv.guide.stationlist.v1.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewKt;

import com.amazon.livetv.contentservice.provider.ThemeUtil;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.guide.data.repository.EpgUxFeatureRepository;
import com.amazon.tv.livetv.guide.stationlist.v1.data.GuideRefreshListener;
import com.amazon.tv.livetv.guide.utils.GuideUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Timeline row, showing the day, the clock and the current time indicator.
 */
public class TimelineViewRow extends FrameLayout implements GuideRefreshListener {

    private final TextView mDayOfWeekView;
    private final TextView mTimelineClockView;
    private final TimelineView mTimelineView;
    private final View mTimelineTimeIndicator;

    /**
     * Boxed so null can mean no window yet; onGuideRefresh checks for that before unboxing.
     */
    private Long mWindowStartTime;
    private Long mWindowEndTime;

    @Inject
    ThemeUtil mThemeUtil;
    @Inject
    EpgUxFeatureRepository mEpgUxFeatureRepository;


    public TimelineViewRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineViewRow(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public TimelineViewRow(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        // Must precede inflation, because inflateTimelineRow reads mEpgUxFeatureRepository to pick
        // the layout.
        GordonUiComponent.get().inject(this);

        View timelineRowView = inflateTimelineRow();

        mDayOfWeekView = timelineRowView.findViewById(R.id.timeline_day_of_week);
        mTimelineClockView = timelineRowView.findViewById(R.id.timeline_clock);
        mTimelineView = timelineRowView.findViewById(R.id.timeline_view);
        mTimelineTimeIndicator = timelineRowView.findViewById(R.id.timeline_item_time_indicator);
    }

    private View inflateTimelineRow() {
        int layout;
        // Flags are checked in order, so wideband wins over EU and EU over FTVE when several are
        // set.
        if (mEpgUxFeatureRepository.getUseWidebandTombstoneLayout()) {
            layout = R.layout.guide_timeline_row_simplified;

        } else if (mEpgUxFeatureRepository.getUseEuFtveTombstoneLayout()) {
            layout = R.layout.guide_timeline_row_eu;

        } else if (mEpgUxFeatureRepository.getUseFtveTombstoneLayout()) {
            layout = R.layout.guide_timeline_row_ftve;

        } else {
            layout = R.layout.guide_timeline_row;
        }

        // With this row as root the inflated layout is attached to it and the row itself is
        // returned, so the lookups in the constructor search the inflated children.
        return inflate(getContext(), layout, this);
    }

    /**
     * Returns a dimension resource id, not pixels; the EU and default cases share one dimension.
     */
    private int getTombstoneWidth() {
        if (mEpgUxFeatureRepository.getUseWidebandTombstoneLayout()) {
            return R.dimen.guide_station_tombstone_width_simplified;

        } else if (mEpgUxFeatureRepository.getUseEuFtveTombstoneLayout()) {
            return R.dimen.guide_station_row_tombstone_width;

        } else if (mEpgUxFeatureRepository.getUseFtveTombstoneLayout()) {
            return R.dimen.guide_station_row_tombstone_width_ftve;

        } else {
            return R.dimen.guide_station_row_tombstone_width;
        }
    }

    public void scrollTo(long startTime, long endTime, int scrollPositionPx) {
        mTimelineView.scrollTo(scrollPositionPx);

        Resources resources = getResources();
        // Short weekday name in the default locale; format accepts the millisecond value as a
        // Number.
        String dayOfWeek = new SimpleDateFormat("E")
                .format(startTime);
        // Asks the locale for its best month-and-day pattern, so day and month order follow the
        // locale.
        String monthDay = new SimpleDateFormat(DateFormat
                .getBestDateTimePattern(Locale.getDefault(), "MMdd")).format(startTime);
        String fullDayOfWeek =
                resources.getString(R.string.short_weekday_month_day_no_year,
                                    dayOfWeek, monthDay);
        mDayOfWeekView.setText(fullDayOfWeek);

        // The clock shows only when the window starts at or before now; windows wholly in the
        // future hide it.
        boolean isVisible = System.currentTimeMillis() >= startTime;
        ViewKt.setVisible(mTimelineClockView, isVisible);

        // The string resource supplies a skeleton that is turned into the locale's best full
        // pattern for the spoken description.
        String fullPattern = DateFormat.getBestDateTimePattern(Locale.getDefault(),
                resources.getString(R.string.full_weekday_month_day_no_year));
        String accessibilityDayOfWeek = new SimpleDateFormat(fullPattern)
                .format(startTime);
        mDayOfWeekView.setContentDescription(accessibilityDayOfWeek);

        mWindowStartTime = startTime;
        mWindowEndTime = endTime;
        updateTimeline();
    }

    private void updateTimeline() {
        float progress = GuideUtils.getProgressPercent(mWindowStartTime, mWindowEndTime);
        updateTimelineProgress(progress);
    }

    private void updateTimelineProgress(float progress) {
        // For example a progress of 0.25 over a window that converts to 800 px gives a 200 px
        // indicator; the cast below truncates any fraction.
        float progressPx = progress * GuideUtils.transformMillisToPixels(getContext(),
                mWindowStartTime, mWindowEndTime);
        MarginLayoutParams lp = (MarginLayoutParams) mTimelineTimeIndicator.getLayoutParams();
        lp.width = (int) progressPx;
        mTimelineTimeIndicator.setLayoutParams(lp);
    }

    @Override
    public void onGuideRefresh() {
        // Refreshes can arrive before the first scrollTo, and unboxing null bounds would throw.
        if (mWindowStartTime == null || mWindowEndTime == null) {
            return;
        }
        updateTimeline();
    }
}
