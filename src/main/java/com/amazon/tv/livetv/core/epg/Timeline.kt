/*
 * Builds the header row of a programme guide grid with Compose. DateSegment shows a date cell: an
 * empty progress bar above a short weekday-and-date label, with a longer date read out by
 * accessibility services. TimelineSegment reads the current time from LocalCurrentTime and fills
 * its bar by how far that time has moved through the half-hour slot chosen by index. It then
 * passes the same time to TimeStampColumn, which draws a tick mark and hands off to TimeStamp for
 * the label. DateSegment reads displayTimeValue.value while composing, so it recomposes when that
 * state changes.
 */
package com.amazon.tv.livetv.core.epg

import android.annotation.SuppressLint
import android.text.format.DateFormat
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.amazon.charcoaldesign.compose.component.atom.CharcoalProgressBar
import com.amazon.charcoaldesign.compose.component.molecule.TombstoneWidth
import com.amazon.charcoaldesign.compose.foundation.background
import com.amazon.charcoaldesign.compose.foundation.layout.padding
import com.amazon.charcoaldesign.compose.material.CharcoalIconSize
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.core.models.RawTimeValue
import com.amazon.tv.livetv.core.utils.LocalCurrentTime
import com.amazon.tv.livetv.core.utils.calculateCurrentProgress
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Width a timeline segment uses when the caller passes none.
 */
private val WIDTH_DEFAULT = 120.dp
/**
 * Shared by the date cell and the timeline segments so their bars have the same thickness and line
 * up across the header.
 */
private val PROGRESS_BAR_HEIGHT = CharcoalSpacing.Spacing3XSmall.dp
/**
 * Used both as the circle's radius and as its centre x, so the circle's left edge touches the
 * tick's left edge.
 */
val TICK_MARK_CORNER_RADIUS = 1.dp

@SuppressLint("SimpleDateFormat")
@Composable
fun DateSegment(
    size: Size,
    displayTimeValue: MutableState<RawTimeValue>,
    modifier: Modifier = Modifier,
) {
    // "E" yields the abbreviated weekday; these formatters are rebuilt on every recomposition.
    val weekdayFormat = SimpleDateFormat("E")
    // getBestDateTimePattern turns the "MMdd" skeleton into the locale's own month and day order
    // and separators.
    val shortDateFormat = SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMdd"))
    // Weekday and date go into a string resource so each locale can set how the two parts are
    // combined.
    val weekdayAndDateFormat =
        stringResource(
            R.string.short_weekday_month_day_no_year,
            weekdayFormat.format(displayTimeValue.value.getAsMillis()),
            shortDateFormat.format(displayTimeValue.value.getAsMillis()),
        )
    // The resource holds a skeleton that is localised into a full pattern; its result is used only
    // as the spoken description.
    val longPattern =
        DateFormat.getBestDateTimePattern(
            Locale.getDefault(),
            stringResource(R.string.full_weekday_month_day_no_year),
        )
    val longDate = SimpleDateFormat(longPattern).format(displayTimeValue.value.getAsMillis())
    val iconSize = CharcoalIconSize.SmallX
    val gutter = CharcoalSpacing.Spacing2XSmall
    // Shifting right by icon size plus gutter while shrinking width by icon size keeps the cell
    // inside the tombstone width; size is in pixels, hence the dp conversions.
    Column(
        modifier =
            Modifier
                .offset(x = iconSize.dp + gutter.dp)
                .size(
                    width = TombstoneWidth.Large.dp - iconSize.dp,
                    height = with(LocalDensity.current) { size.height.toDp() },
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // A fixed progress of zero draws only the empty track, keeping the date cell's bar row
            // the same height as the segments' bars.
            CharcoalProgressBar(
                isIndeterminate = false,
                progress = 0.0f,
                modifier =
                    Modifier
                        .width(with(LocalDensity.current) { size.width.toDp() })
                        .height(PROGRESS_BAR_HEIGHT),
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The caller's modifier is applied to the text rather than the column, and the
            // semantics block makes screen readers speak the long date instead of the short label.
            CharcoalText(
                modifier =
                    modifier
                        .fillMaxSize()
                        .background(color = CharcoalStyleColor.Gray800)
                        .padding(end = gutter)
                        .semantics {
                            contentDescription = longDate
                        },
                text = weekdayAndDateFormat,
                color = CharcoalStyleColor.Gray50,
                style = CharcoalTextStyle.SubtitleBold,
            )
        }
    }
}

@Composable
fun TimelineSegment(
    offsetMinutes: Int = 0,
    index: Int,
    width: Dp = WIDTH_DEFAULT,
    barModifier: Modifier = Modifier.height(PROGRESS_BAR_HEIGHT),
    timeStampModifier: Modifier = Modifier,
) {
    // All segments read the same composition-local time, so their bars and labels move together.
    val currentTime = LocalCurrentTime.current
    Column(
        modifier = Modifier.width(width),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Start of the current half-hour slot, shifted by index slots (in seconds)
            val startTime = currentTime.seconds - (currentTime.seconds % (60 * 30)) + (index * 30 * 60)
            val endTime = startTime + (30 * 60) // 30 minutes in seconds
            // Example: with currentTime.seconds at 4000, 4000 % 1800 is 400, so slot 0 spans 3600
            // to 5400 and index 1 gives 5400 to 7200.
            CharcoalProgressBar(
                false,
                isIndeterminate = false,
                progress =
                    calculateCurrentProgress(
                        currentTime.seconds,
                        startTime,
                        endTime,
                    ),
                modifier = barModifier.width(width),
            )
        }
        // The label depends only on offsetMinutes, not on index, so callers must keep the two in
        // step for the text to match the bar.
        TimeStampColumn(
            currentTime = currentTime,
            offsetMinutes = offsetMinutes,
            modifier = timeStampModifier,
        )
    }
}

/**
 * Falls back to the composition-local time when no time is passed.
 */
@Composable
fun TimeStamp(
    currentTime: RawTimeValue = LocalCurrentTime.current,
    offsetMinutes: Int,
    modifier: Modifier = Modifier,
) {
    CharcoalText(
        modifier = modifier,
        text = currentTime.toFormattedTime(offsetMinutes, true),
        color = CharcoalStyleColor.Gray50,
        style = CharcoalTextStyle.SubtitleBold,
    )
}

@Composable
fun TimeStampColumn(
    currentTime: RawTimeValue,
    offsetMinutes: Int = 0,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier plus fillMaxWidth sizes the column, and a small vertical gap separates
    // the tick from the label.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(CharcoalSpacing.Spacing4XSmall.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start,
    ) {
        // Draws the tick mark as a narrow rectangle the width of Spacing4XSmall and the height of
        // SpacingXSmall.
        Canvas(
            modifier =
                Modifier
                    .width(CharcoalSpacing.Spacing4XSmall.dp)
                    .height(CharcoalSpacing.SpacingXSmall.dp),
        ) {
            drawRect(
                color = CharcoalStyleColor.Gray400.color,
                size = Size(CharcoalSpacing.Spacing4XSmall.dp.toPx(), CharcoalSpacing.SpacingXSmall.dp.toPx()),
            )
            // Centred on the bottom edge one radius in from the left, the circle rounds the foot
            // of the tick.
            drawCircle(
                color = CharcoalStyleColor.Gray400.color,
                radius = TICK_MARK_CORNER_RADIUS.toPx(),
                center = Offset(TICK_MARK_CORNER_RADIUS.toPx(), CharcoalSpacing.SpacingXSmall.dp.toPx()),
            )
        }
        // The same modifier given to the column is also applied to the text.
        TimeStamp(currentTime = currentTime, offsetMinutes = offsetMinutes, modifier = modifier)
    }
}
