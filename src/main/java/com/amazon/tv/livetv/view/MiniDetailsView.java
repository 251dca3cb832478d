/*
 * Fills a small details panel for a program: airing time and duration, rating and closed-caption
 * badges, date, year, title and description. loadData reads fields according to whether the
 * program is a ProgramAiring, RecordedProgram or ScheduledRecording, then shows each text view
 * with its string or sets it GONE when the string is empty. For an airing it also starts a
 * FetchStationAsyncTask, which binds the content service on a background thread and fetches the
 * Station. On the main thread the task passes that Station to loadStationLogo, which loads the
 * logo through Glide into MiniDetailsTarget or shows the station name as text. Only one fetch task
 * is tracked: starting a new one, or detaching the view, cancels an unfinished one.
 */
package com.amazon.tv.livetv.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.livetv.contentservice.UriBuilder;
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.utils.DateUtil;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.model.VideoItemContentRating;
import com.amazon.tv.caltrain.util.UIUtils;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.dvrcontentservice.model.ScheduledRecording;
import com.amazon.tv.livetv.utils.UiUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * Shows the details of Live tv program
 */
public class MiniDetailsView<T extends BaseProgram> extends RelativeLayout {


    /**
     * The child view fields are looked up in onFinishInflate and stay null until then, so loadData
     * must not run before inflation finishes.
     */
    private ImageView mStationLogoImageView;
    private TextView mStationLogoTextFallback;
    private TextView mAiringTimeLine;
    private FrameLayout mTvRating;
    private FrameLayout mClosedCaption;
    private TextView mAiringYear;
    private TextView mAiringDate;
    private TextView mEpisodeName;
    private TextView mEpisodeDescription;

    private ViewFactory mViewFactory;

    private Context mContext;
    private static final String TAG = MiniDetailsView.class.getSimpleName();

    /**
     * Constructor of the details view
     * @param context  context
     * @param attrs  Attribute set
     */
    public MiniDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init inflates the child layout here in the constructor, so the lookups in
        // onFinishInflate can find the children.
        init(context);
    }

    private SimpleDateFormat mMiniDetailAirTimeFormat;
    /**
     * One target is reused for every logo load, so a new Glide load into it replaces the previous
     * request for that target.
     */
    private MiniDetailsTarget mMiniDetailsTarget;
    /**
     * The most recent station fetch; kept so it can be cancelled when a newer program is loaded or
     * the view is detached.
     */
    private FetchStationAsyncTask mFetchStationAsyncTask;
    /**
     * Taken once from the shared content service component and passed to each fetch task.
     */
    LiveTvContentServiceClient mClient;

    private void init(final Context context) {
        mContext = context;
        mViewFactory = new ViewFactory();
        View.inflate(context, R.layout.view_mini_details_layout, this);
        mMiniDetailAirTimeFormat = createAirTimeFormat();
        mClient = ContentServiceComponent.INSTANCE.get().contentServiceClient();
    }

    /**
     * Looks up the child views once they are inflated.
     * On onFinishInflate() the views are created, but not relayout()/measure() yet.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAiringTimeLine = findViewById(R.id.details_airing_time_duration);
        mTvRating = findViewById(R.id.details_tv_rating);
        mClosedCaption = findViewById(R.id.details_closed_caption);
        mAiringYear = (TextView) findViewById(R.id.details_airing_year);
        mAiringDate = (TextView) findViewById(R.id.details_airing_date);
        mEpisodeName = (TextView) findViewById(R.id.details_episode_name);
        mEpisodeDescription = (TextView) findViewById(R.id.details_episode_description);
        mStationLogoImageView = (ImageView) findViewById(R.id.details_station_logo);
        mStationLogoTextFallback = (TextView) findViewById(R.id.station_logo_text_fallback);
        // A weak reference, so Glide holding this target does not keep the view alive.
        mMiniDetailsTarget = new MiniDetailsTarget(new WeakReference<>(this));
    }

    /**
     * View detached from parent
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mFetchStationAsyncTask != null && mFetchStationAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            // A cancelled AsyncTask skips onPostExecute, so a fetch finishing after detach never
            // touches this view.
            mFetchStationAsyncTask.cancel(true);
        }
    }

    /**
     * Load  data to view
     *
     * @param program the program whose details are shown
     */
    public void loadData(T program) {
        BadgeController.DrawableBadge ratingDrawableBadge = null;
        // Clears the badges from the previous call, so calling loadData again does not stack
        // duplicate badges.
        mTvRating.removeAllViews();
        mClosedCaption.removeAllViews();

        boolean hasClosedCaptioning = false;
        // All values start null, so any field a program type does not supply ends up GONE through
        // setTextForView.
        String dateStr = null, timeDurationStr = null, yearStr = null, episodeName = null, serieDescription = null;
        if (program instanceof ProgramAiring) {
            ProgramAiring programAiring = (ProgramAiring) program;
            Date startTime = new Date(programAiring.getStartTime());
            Date endTime = new Date(programAiring.getEndTime());

            if (programAiring.getTvRating() != null) {
                // A rating that maps to no enum value, or to no drawable, leaves
                // ratingDrawableBadge null, and the rating container is then hidden.
                VideoItemContentRating contentRatingEnum = GordonUiComponent.get().ratingMapper().getVideoItemContentRating(programAiring.getTvRating());
                if (contentRatingEnum != null) {
                    Drawable d = UIUtils.getDrawableForRating(contentRatingEnum, mContext.getResources());
                    if (d != null) {
                        ratingDrawableBadge = UiUtils.getDrawableBadge(d, contentRatingEnum.getContentDescription(mContext));
                    } else {
                        Log.e(TAG, "Drawable for content rating is Null for " + contentRatingEnum.toString());
                    }
                }
            } else {
                Log.e(TAG, "Program tv rating is null.");
            }
            hasClosedCaptioning = programAiring.hasClosedCaptioning();
            SimpleDateFormat featuredAiringInfoDateFormat =
                    new SimpleDateFormat(mContext.getString(R.string.month_day_year_pattern), Locale.getDefault());
            dateStr = featuredAiringInfoDateFormat.format(startTime);
            // The duration comes from end minus start in milliseconds, converted to minutes by
            // DateUtil; a 20:30 to 21:00 airing gives 1,800,000 ms.
            timeDurationStr = getAiringTime(startTime, endTime, Long.toString(DateUtil.convertMillisToNearestMinute(programAiring.getEndTime() - programAiring.getStartTime())));

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startTime);
            // The year comes from the start time, using the default calendar and time zone.
            yearStr = Integer.toString(calendar.get(Calendar.YEAR));
            episodeName = programAiring.getTitle();
            serieDescription = programAiring.getDescription();
            // The logo views are not touched in loadData itself, so they keep the previous
            // station's logo until this fetch completes.
            fetchStationLogo(programAiring);
        }

        // These checks are separate ifs, not else-ifs, so a program matching more than one type
        // gets each override in turn. A RecordedProgram passes null dates, which selects the
        // duration-only format.
        if (program instanceof RecordedProgram) {
            timeDurationStr = getAiringTime(null, null, Long.toString(DateUtil.convertMillisToNearestMinute(((RecordedProgram) program).getDuration())));
        }
        if (program instanceof ScheduledRecording) {
            // A non-empty subtitle replaces the title as the episode name; an empty subtitle
            // leaves the title in place.
            String subtitle = ((ScheduledRecording) program).getSubtitle();
            if (!StringUtils.isEmpty(subtitle)) {
                episodeName = subtitle;
            }
        }

        setTextForView(mAiringTimeLine, timeDurationStr);

        if (ratingDrawableBadge != null) {
            View rating = ratingDrawableBadge.getView(mContext, mViewFactory);
            mTvRating.addView(rating);
        } else {
            Log.e(TAG, "Tv Rating drawable badge is null. Not displaying tv rating.");
        }
        // The badge container is hidden whenever no rating badge was built, including when the tv
        // rating is null.
        mTvRating.setVisibility(ratingDrawableBadge != null ? View.VISIBLE : View.GONE);


        if (hasClosedCaptioning) {
            BadgeController.DrawableBadge badgeClosedCaptioning = UiUtils.getDrawableBadge(mContext, R.drawable.ic_metadata_cc, R.string.a11y_closed_captioned);
            View badgeClosedCaptioningView = badgeClosedCaptioning.getView(mContext, mViewFactory);
            mClosedCaption.addView(badgeClosedCaptioningView);
        }
        mClosedCaption.setVisibility(hasClosedCaptioning ? View.VISIBLE : View.GONE);

        // The date is not shown as it is but inserted into the program_airing_date format string.
        setTextWithStringId(mAiringDate, dateStr, R.string.program_airing_date);
        setTextForView(mAiringYear, yearStr);
        setTextForView(mEpisodeName, episodeName);
        setTextForView(mEpisodeDescription, serieDescription);

        /*
         Force all the childs to update themselves so we don't have discrepancy between the parent and the children's visibility
         */
        mAiringTimeLine.forceLayout();
        // forceLayout marks each child as needing layout, so the requestLayout below remeasures
        // them with their new visibility.
        mTvRating.forceLayout();
        mClosedCaption.forceLayout();
        mAiringDate.forceLayout();
        mAiringYear.forceLayout();
        mEpisodeName.forceLayout();
        mEpisodeDescription.forceLayout();
        requestLayout();
        invalidate();
    }

    private void setTextForView(TextView textView, String text) {
        if (!StringUtils.isEmpty(text)) {
            // A null or empty string hides the view and leaves its old text unchanged.
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void setTextWithStringId(TextView dateText, String date, int id) {
        if (!StringUtils.isEmpty(date)) {
            // The date is passed as a format argument to the string resource identified by id.
            dateText.setText(getResources().getString(id, date));
            dateText.setVisibility(View.VISIBLE);
        } else {
            dateText.setVisibility(View.GONE);
        }
    }

    private String getAiringTime(Date startTime, Date endTime, String duration) {
        // A time range needs both dates; if either is null, only the duration is formatted.
        if (startTime != null && endTime != null) {
            if (DateFormat.is24HourFormat(getContext())) {
                // The Date objects and the duration string are format arguments; the resource
                // pattern, chosen by the system 24-hour setting, decides how they are printed.
                return getContext().getString(R.string.airing_time_24, startTime, endTime, duration);
            } else {
                return getContext().getString(R.string.airing_time_12, startTime, endTime, duration);
            }
        }
        return getContext().getString(R.string.airing_time_duration_only, duration);
    }

    private SimpleDateFormat createAirTimeFormat() {
        return new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "hmm"), Locale.getDefault());
    }

    private void fetchStationLogo(ProgramAiring programAiring) {
        if (StringUtils.isNotEmpty(programAiring.getStationId())) {
            // Cancels an unfinished earlier fetch, so a slower lookup for a previous program
            // cannot overwrite this program's logo.
            if (mFetchStationAsyncTask != null && mFetchStationAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
                mFetchStationAsyncTask.cancel(true);
            }

            // The view's context must be an Activity here; the cast throws otherwise.
            Activity activity = (Activity) getContext();
            mFetchStationAsyncTask = new FetchStationAsyncTask(activity, this, programAiring, mClient);
            mFetchStationAsyncTask.execute();
        } else {
            Log.e(TAG, "Stationid is null. Cannot load station logo");
        }
    }

    private void loadStationLogo(Station station) {

        // The station name is set as fallback text before the load, so it is ready if the load
        // fails or the URL is rejected.
        String logoUrl = station.getAvailableLogoUrl();
        String stationName = station.getDisplayName();

        mStationLogoTextFallback.setText(stationName);

        // Only non-empty URLs starting with "http", which also covers "https", are sent to Glide;
        // anything else shows the text fallback.
        if (!StringUtils.isEmpty(logoUrl) && logoUrl.startsWith("http")) {
            Glide.with(mStationLogoImageView.getContext())
                    .load(logoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(mMiniDetailsTarget);
        } else {
            //Showing a fallback if the logo url is empty or invalid
            mStationLogoTextFallback.setVisibility(View.VISIBLE);
            // In the Glide path, visibility is switched by MiniDetailsTarget when the load
            // finishes instead.
            mStationLogoImageView.setVisibility(View.GONE);
        }

        // Force the logo views to refresh their layout
        mStationLogoImageView.forceLayout();
        mStationLogoTextFallback.forceLayout();
        requestLayout();
        invalidate();
    }

    /**
     * Sets the task used to fetch the station
     *
     * @param task a fetch station async task wrapper
     */
    public void setFetchStationAsyncTask(FetchStationAsyncTask task) {
        // Replaces the tracked task without cancelling the one currently held.
        mFetchStationAsyncTask = task;
    }

    /**
     * A static class with weak references, so a running fetch does not retain the activity or the
     * view.
     */
    static class FetchStationAsyncTask extends AsyncTask<Object, Void, Station> {

        private WeakReference<Activity> mActivityWeakReference;
        private WeakReference<MiniDetailsView> mMiniDetailsView;

        private LiveTvContentServiceClient mClient;
        private ProgramAiring mProgramAiring;

        public FetchStationAsyncTask(Activity activity, MiniDetailsView miniDetailsView, ProgramAiring programAiring, LiveTvContentServiceClient mClient) {
            mActivityWeakReference = new WeakReference<>(activity);
            mMiniDetailsView = new WeakReference<>(miniDetailsView);
            mProgramAiring = programAiring;
            this.mClient = mClient;
        }

        @Override
        protected Station doInBackground(Object... objects) {
            // If the activity is already gone, no service call is made and null is returned.
            Activity activity = mActivityWeakReference.get();
            Station station = null;

            if (activity != null) {
                // The content service is bound, queried for the station model and disconnected,
                // all on the background thread.
                LiveTvContentServiceClient.ServiceClientConnection connection = mClient.bindLiveTvContentService();
                String stationUri = UriBuilder.buildStationUriFromProviderId(mProgramAiring.getStationId(), "p11cat");
                station = mClient.getModel(stationUri, Station.class);
                connection.disconnect();

                if (station == null) {
                    Log.e(TAG, "Station object null for station uri : " + stationUri + " for program id : " + mProgramAiring.getProgramId());
                }
            }
            return station;
        }

        @Override
        protected void onPostExecute(Station station) {
            // With no station, nothing changes and the logo views keep their previous state.
            if (station == null) {
                Log.e(TAG, "Station is null, can not load station logo");
                return;
            }
            Activity activity = mActivityWeakReference.get();

            // If the activity was collected while the fetch ran, the logo is not loaded.
            if (activity == null) {
                Log.e(TAG, "Activity weak reference is null, will not try to load the station logo");
                return;
            }
            MiniDetailsView miniDetailsView = mMiniDetailsView.get();

            if (miniDetailsView != null) {
                miniDetailsView.loadStationLogo(station);
            }
        }
    }

    /**
     * Glide target that shows the station logo in the mini details view and clears it when the load is cleared.
     */
    static class MiniDetailsTarget extends CustomTarget<Drawable> {

        /**
         * A weak reference, so Glide holding this target does not keep the view alive.
         */
        private final WeakReference<MiniDetailsView> mViewRef;

        public MiniDetailsTarget(WeakReference<MiniDetailsView> viewRef) {
            mViewRef = viewRef;
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            MiniDetailsView miniDetailsView = mViewRef.get();
            if (miniDetailsView != null) {
                // On success, shows the logo image and hides the station-name text.
                miniDetailsView.mStationLogoImageView.setImageDrawable(resource);
                miniDetailsView.mStationLogoImageView.setVisibility(View.VISIBLE);
                miniDetailsView.mStationLogoTextFallback.setVisibility(View.GONE);
            }

        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            MiniDetailsView miniDetailsView = mViewRef.get();
            if (miniDetailsView != null) {
                // Drops the drawable when Glide clears the load, so the image view no longer
                // references a resource Glide may reuse; visibility is left unchanged.
                miniDetailsView.mStationLogoImageView.setImageDrawable(null);
            }
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            MiniDetailsView miniDetailsView = mViewRef.get();
            if (miniDetailsView != null) {
                // Shows the station name that loadStationLogo set before starting the load.
                miniDetailsView.mStationLogoTextFallback.setVisibility(View.VISIBLE);
            }
        }

    }
}
