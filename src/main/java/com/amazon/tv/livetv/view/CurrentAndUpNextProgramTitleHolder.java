/*
 * Shows the "up next" program title in a single TextView. The text before the title gets its own
 * text appearance. The view is made invisible when there is no title or when the holder was built
 * to hide text. setUpNextProgram wraps the title update in a traced checkpoint, and setTitle does
 * the formatting, the spoken description and the visibility. The other holder methods do nothing,
 * or throw for current program info, so callers may only push up-next data into it.
 */
package com.amazon.tv.livetv.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.amazon.ftv.testemetry.CheckpointData;
import com.amazon.ftv.testemetry.Testemetry;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.model.LivePlaybackInfo;
import com.google.common.base.Strings;

import java.io.Closeable;

public class CurrentAndUpNextProgramTitleHolder extends FeatureContainerImpl implements CurrentAndUpNextProgramHolder {
    private static final String TAG = PlayerHeaderHolderFireball.class.getSimpleName();

    private final TextView mUpNextTitleTextView;
    /**
     * When true, setTitle always hides the view; FireballChromeFactory passes the device's
     * multimodal flag here.
     */
    private final boolean mShouldHideText;

    public CurrentAndUpNextProgramTitleHolder(TextView upNextTitleTextView, boolean shouldHideText) {
        super(upNextTitleTextView);
        mUpNextTitleTextView = upNextTitleTextView;
        mShouldHideText = shouldHideText;
    }

    @Override
    public void setUpNextProgram(@Nullable ProgramAiring programAiring) {
        if(programAiring != null) {
            // The checkpoint handle is closed when the try block ends, after the title is set; any
            // exception from setTitle or from closing is caught and logged here instead of
            // propagating.
            try (Closeable tc = Testemetry.get().emitTracedCheckpoint(new CheckpointData<>(PlayerCurrentAndUpNextCheckpoint.KPI_PlayerOne_UpNextInfo_CheckPoint))) {
                setTitle(programAiring.getTitle());
            } catch (Exception e) {
                Log.e(TAG, "Testemetry completion handle not closed", e);
            }
        } else {
            // A null airing hides the view but leaves its old text in place.
            mUpNextTitleTextView.setVisibility(View.INVISIBLE);
        }

    }

    @VisibleForTesting
    public void setTitle(String currentAndUpNextTitle) {
        // Null and empty titles are hidden instead of being shown as a bare prefix.
        if (mShouldHideText || Strings.isNullOrEmpty(currentAndUpNextTitle)) {
            mUpNextTitleTextView.setVisibility(View.INVISIBLE);
        } else {
            Context context = mUpNextTitleTextView.getContext();
            String stringToSpan = String.format(context.getResources().getString(R.string.live_up_next), currentAndUpNextTitle);
            SpannableStringBuilder styledText = new SpannableStringBuilder(stringToSpan);

            // Assumes the formatted string ends with the title. For example, a 20-character string
            // with a 5-character title gives 20 - 5 - 3 = 12, so the style covers characters 0 to
            // 11 and characters 12 to 14 before the title stay unstyled.
            int startOfPlaybackTitle = stringToSpan.length() - currentAndUpNextTitle.length() - 3; // end of the styled prefix
            styledText.setSpan(new TextAppearanceSpan(context, R.style.JarvisPlaybackTitleMedium), 0, startOfPlaybackTitle, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mUpNextTitleTextView.setText(styledText);

            // Voice over content description
            final String lowercasePrefix = stringToSpan.substring(0, startOfPlaybackTitle).toLowerCase();
            // The spoken text is the styled prefix in lower case followed directly by the raw
            // title, so the three characters between them are left out.
            mUpNextTitleTextView.setContentDescription(lowercasePrefix + currentAndUpNextTitle);
            mUpNextTitleTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setCurrentProgramInfo(LivePlaybackInfo playbackInfo) {
        // Always throws, so callers must not send current program info to the title holder.
        throw new UnsupportedOperationException("Not needed for title holder");
    }

    @Override
    public boolean hasProgramDescription() {
        return false;
    }

    @Override
    public void reset() {
        // NO OP
    }

    @Override
    public void setCurrentProvider(IInstalledProvider provider) {
        // NO OP
    }
}
