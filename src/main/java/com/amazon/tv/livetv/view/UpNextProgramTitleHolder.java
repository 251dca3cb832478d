package com.amazon.tv.livetv.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.amazon.tv.livetv.R;
import com.google.common.base.Strings;

/**
 * Holder that wraps the up next program title text view.
 */
public class UpNextProgramTitleHolder extends FeatureContainerImpl {

    private final TextView mUpNextTitleTextView;
    private final boolean mShouldHideText;

    /**
     * The same view is handed to FeatureContainer and kept here for setting text and visibility.
     */
    public UpNextProgramTitleHolder(final TextView titleTextView, final boolean shouldHideText) {
        super(titleTextView);
        mUpNextTitleTextView = titleTextView;
        mShouldHideText = shouldHideText;
    }

    /**
     * Set the title of the up next text.
     * @param title The title of the text to be set.
     */
    public void setTitle(final String title) {
        final Context context = mUpNextTitleTextView.getContext();
        final String text = String.format(context.getResources().getString(R.string.live_up_next), title);
        final SpannableStringBuilder str = new SpannableStringBuilder(text);

        int titleLength = 0;
        if (title != null) {
            titleLength = title.length();
        }
        // end of the styled prefix that precedes the title
        final int subLength = (text.length() - titleLength) - 3;
        str.setSpan(new TextAppearanceSpan(context, R.style.JarvisPlaybackTitleMedium), 0, subLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mUpNextTitleTextView.setText(str);
        // Only the prefix is lower-cased; the title is appended unchanged.
        mUpNextTitleTextView.setContentDescription(text.substring(0,subLength).toLowerCase() + title);

        // If we should hide the text or the string is null or empty then hide the text from view
        if (mShouldHideText || (Strings.isNullOrEmpty(title))) {
            mUpNextTitleTextView.setVisibility(View.INVISIBLE);
        } else{
            mUpNextTitleTextView.setVisibility(View.VISIBLE);
        }
    }
}
