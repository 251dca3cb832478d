/*
 * Shows a program airing as a focusable card view (a BadgedView) inside a Leanback presenter.
 * onBind stores the fragment manager, activity and selection listener, and loads the airing's
 * background or poster image through Glide with a placeholder; onUnbind clears that image.
 * onAttached and onDetached add and remove a key listener. That listener sends menu key-up to the
 * subclass's onMenuButtonUp and turns play keys into a click on the card. Each focus gain reports
 * the flag set by setOptionsMenuVisibility to the selection listener.
 */
package com.amazon.tv.livetv.details.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.tv.jarvisuilibrary.cards.BadgedView;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.accessibility.AccessibilityUtils;
import com.amazon.tv.livetv.accessibility.AmazonAccessibilityDelegate;
import com.amazon.tv.livetv.details.LiveTvDetailsGridItemSelectionListener;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.apache.commons.lang.StringUtils;

public abstract class BaseProgramCardViewHolder extends Presenter.ViewHolder {

    private static final String TAG_PLACE_HOLDER = "BaseProgCardViewHolder";
    protected Activity mActivity;
    protected FragmentManager mFragmentManager;
    private LiveTvDetailsGridItemSelectionListener mLiveTvDetailsGridItemSelectionListener;
    /**
     * Last value passed to setOptionsMenuVisibility; it is false until that is first called and is
     * reported on each focus gain.
     */
    private boolean mShowOptionsMenuIcon;

    public BaseProgramCardViewHolder(View view) {
        super(view);
        final Resources resources = this.view.getResources();

        // The listener is read when focus changes because it is only set later, by onBind; before
        // the first bind, and on every focus loss, nothing is reported.
        getProgramCardView().setOnFocusChangeListener((v, hasFocus) -> {
            if (mLiveTvDetailsGridItemSelectionListener != null && hasFocus) {
                mLiveTvDetailsGridItemSelectionListener.onOptionsMenuIconVisibilityChangeRequired(mShowOptionsMenuIcon);
            }
        });

        AccessibilityUtils.setAmazonAccessibilityDelegate(
                view, new AmazonAccessibilityDelegate()
                        .withDescribedBy(R.id.live_details_mini_details_container)
                        .withOrientationText(resources.getString(R.string.live_details_orientation_text))
                        .withHintForRemote(resources.getString(R.string.live_details_remote_hint)));
    }

    /**
     * Joins the season string, then the episode string, then the subtitle, with no separator added
     * in code. The episode string is added only when the season is positive, so season 0 or null
     * drops the episode even when it is set. For example, season 2 with episode 0 and subtitle
     * "Pilot" gives the season string followed by "Pilot".
     */
    String getSubProgramTitle(Context context, BaseProgram program) {
        StringBuilder subProgramTitle = new StringBuilder();
        Integer seasonNumber = program.getSeasonNumber();
        if (seasonNumber != null && seasonNumber > 0) {
            subProgramTitle.append(context.getString(R.string.season_number, seasonNumber));
            Integer episodeNumber = program.getEpisodeNumber();
            if (episodeNumber != null && episodeNumber > 0) {
                subProgramTitle.append(context.getString(R.string.episode_number, episodeNumber));
            }
        }
        final String episodeTitle = program.getSubtitle();
        if (StringUtils.isNotEmpty(episodeTitle)) {
            subProgramTitle.append(episodeTitle);
        }
        return subProgramTitle.toString();
    }

    public void onBind(final ProgramAiring programAiring,
                       final RequestManager imageRequestManager,
                       final Resources resources,
                       final Activity activity,
                       final FragmentManager fragmentManager,
                       final LiveTvDetailsGridItemSelectionListener liveTvDetailsGridItemSelectionListener) {
        mLiveTvDetailsGridItemSelectionListener = liveTvDetailsGridItemSelectionListener;
        mFragmentManager = fragmentManager;
        Drawable placeHolder = resources.getDrawable(R.drawable.cover_image_placeholder);
        // When neither URL is set, getImageUrl returns null and the request still goes ahead with
        // that null URL.
        setProgramImage(imageRequestManager, getImageUrl(programAiring), placeHolder);
        mActivity = activity;
    }

    public void onUnbind() {
        // Clears the artwork so a recycled holder does not keep showing the previous program's
        // image.
        getProgramCardView().getMainImageView().setImageDrawable(null);
    }

    public void onAttached() {
        // Key handling is active only while the view is attached.
        view.setOnKeyListener(mKeyListener);
    }

    public void onDetached() {
        view.setOnKeyListener(null);
    }

    public void setProgramImage(final RequestManager imageRequestManager, String imageUrl, Drawable placeholderImage) {
        // Both callbacks return false, so Glide still updates the target as usual; the listener
        // only logs failures.
        RequestListener<Drawable> picassoPlaceholderImageListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.e(TAG_PLACE_HOLDER, "Failed to load image ");
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        };
        imageRequestManager.load(imageUrl).placeholder(placeholderImage).listener(picassoPlaceholderImageListener).into(getProgramCardView().getMainImageView());
    }

    private String getImageUrl(final ProgramAiring programAiring) {
        // The background image is preferred and the poster is the fallback; empty strings count as
        // missing.
        if (StringUtils.isNotEmpty(programAiring.getBackgroundImageUrl())) {
            return programAiring.getBackgroundImageUrl();
        } else if (StringUtils.isNotEmpty(programAiring.getPosterImageUrl())) {
            return programAiring.getPosterImageUrl();
        } else {
            Log.e(TAG_PLACE_HOLDER, "Background image url and poster image url null.");
        }

        return null;
    }

    /**
     * Left empty here, so calls have no effect unless a subclass overrides it.
     */
    protected void setShowPlayButton(boolean show, String action) {
        //no-op
    }

    protected void setOptionsMenuVisibility(boolean visible) {
        mShowOptionsMenuIcon = visible;
    }

    protected BadgedView getProgramCardView() {
        return ((BadgedView) view);
    }

    /**
     * This is a generic key listener to handle key events for the inner item rendered for this viewholder.
     */
    private final View.OnKeyListener mKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            boolean consumed = false;

            final int action = event.getAction();
            // Menu acts only on a key-up with no repeat count, and the subclass's return value
            // decides whether the event is consumed.
            if (keyCode == KeyEvent.KEYCODE_MENU && action == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {
                consumed = onMenuButtonUp();
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (action == KeyEvent.ACTION_UP) {
                    BaseProgramCardViewHolder.this.view.callOnClick();
                    consumed = true;
                }
            }
            return consumed;
        }
    };

    /**
     * Called on menu key-up; return true to mark the event consumed.
     */
    public abstract boolean onMenuButtonUp();
}
