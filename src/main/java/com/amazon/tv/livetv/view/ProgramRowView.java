/*
 * A list row that shows one program airing: an image with rounded left corners, a title, season
 * and episode text, and the start date. Child views are looked up in onFinishInflate, so onBind
 * and the other methods rely on inflation having finished. onBind stores the airing and its row
 * index, loads the image through the caller's Glide request manager and fills the three texts.
 * onUnbind drops the image, and updateFocusState switches all three texts between the focused and
 * unfocused colors.
 */
package com.amazon.tv.livetv.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.playeruilibrary.view.RoundedCornersOutlineProvider;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.utils.UiUtils;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * Row showing a single program airing.
 */
public class ProgramRowView extends LinearLayout {
    private static final String TAG = "ProgramRowView";

    protected ProgramAiring mData;
    /**
     * Stays -1 until the first onBind.
     */
    int mRowIndex = -1;
    protected ImageView mImageView;
    protected TextView mTitleText;
    protected TextView mSeasonEpisodeInfo;
    protected TextView mDescriptionText;
    /**
     * Logs failures and returns false from both callbacks, so Glide still applies the placeholder
     * and the result to the image view as usual.
     */
    private RequestListener<Drawable> mListener;


    public ProgramRowView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mImageView = findViewById(R.id.program_row_image);
        mImageView.setOutlineProvider(new RoundedCornersOutlineProvider(
                R.dimen.default_corner_radius, RoundedCornersOutlineProvider.CornerSide.LEFT
        ));
        mImageView.setClipToOutline(true);
        mTitleText = findViewById(R.id.program_row_title);
        mSeasonEpisodeInfo = findViewById(R.id.program_row_season_episode);
        mDescriptionText = findViewById(R.id.program_row_description);
        mListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.e(TAG, "Failed to load image ");
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        };
    }

    public void onBind(ProgramAiring item, int rowIndex, RequestManager imageRequestManager) {
        mData = item;
        mRowIndex = rowIndex;

        // An early return here keeps the new item and index but leaves the previously shown image
        // and texts.
        if (getContext() == null) {
            return;
        }

        String imageUrl = item.getBackgroundImageUrl();
        // Prefers the background image and falls back to the poster when the background URL is
        // null or empty. If both are missing, only an error is logged and the image view keeps its
        // current drawable, which onUnbind would already have cleared.
        if (!StringUtils.isNotEmpty(imageUrl)) {
            imageUrl = item.getPosterImageUrl();
        }
        if (!StringUtils.isNotEmpty(imageUrl)) {
            Log.e(TAG, "Background image url and poster image url are null.");
        } else {
            // The placeholder shows while loading. Loading into the view ties the request to it,
            // so binding another item replaces the earlier request.
            imageRequestManager
                    .load(imageUrl)
                    .placeholder(R.drawable.cover_image_placeholder)
                    .listener(mListener)
                    .into(mImageView);

        }


        mTitleText.setText(getTitleText(mData));
        mSeasonEpisodeInfo.setText(getSeasonEpisodeInfo(mData));
        mDescriptionText.setText(getDescriptionText(mData));
    }

    public void onUnbind() {
        // Empties the image so a recycled row doesn't briefly show the previous program's picture
        // before the next load.
        mImageView.setImageDrawable(null);
    }

    /**
     * Example: subtitle "Pilot" with title "Show" returns "Pilot"; a null or empty subtitle
     * returns "Show".
     */
    protected String getTitleText(ProgramAiring programAiring) {
        // For TV shows display episode title as the main title if the title exists.
        String subtitle = programAiring.getSubtitle();
        if (subtitle == null || subtitle.isEmpty()) {
            // No episode title. Display program title instead.
            return programAiring.getTitle();
        } else {
            return subtitle;
        }
    }

    protected String getSeasonEpisodeInfo(ProgramAiring programAiring) {
        // Delegates to UiUtils, starting from an empty string.
        return UiUtils.appendProgramSeasonEpisodeInfo(getContext(), programAiring, "");
    }

    protected String getDescriptionText(ProgramAiring programAiring) {
        // Builds a new formatter on each call from the localized pattern and the current default
        // locale, so the date follows the device settings at bind time.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(getContext().getString(R.string.month_day_year_pattern), Locale.getDefault());
        return dateFormatter.format(programAiring.getStartTime());
    }

    /**
     * Applies the same focused or unfocused color to all three texts; the image is left unchanged.
     */
    public void updateFocusState(boolean hasFocus) {
        mTitleText.setTextColor(hasFocus ?
                getResources().getColor(R.color.focused_text_color) : getResources().getColor(R.color.unfocused_text_color));
        mSeasonEpisodeInfo.setTextColor(hasFocus ?
                getResources().getColor(R.color.focused_text_color) : getResources().getColor(R.color.unfocused_text_color));
        mDescriptionText.setTextColor(hasFocus ?
                getResources().getColor(R.color.focused_text_color) : getResources().getColor(R.color.unfocused_text_color));
    }
}
