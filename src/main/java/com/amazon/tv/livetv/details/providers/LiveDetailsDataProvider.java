/*
 * Supplies the text and views of a live TV program details page to a scene that asks for them by
 * data name. setProgramAndStation stores the program and station and forwards them to a
 * LiveTvDetailsViewProvider, which builds the buttons, images and badges. It then caches the
 * station name and genre text, signalling a change when either differs. Text entries such as the
 * title, airing time and description are rebuilt from the stored program on each request. View
 * entries are delegated to the view provider, with accessibility data added here. Change notices
 * from the view provider reach the scene through this provider's own notifyDataChanged.
 */
package com.amazon.tv.livetv.details.providers;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.view.View;

import com.amazon.cloverleaf.datasource.DataProviderV3;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.cloverleafsupportlibrary.utils.DataProviderUtils;
import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.sync.svc.EpgGenreTranslator;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres;
import com.amazon.livetv.contentservice.utils.DateUtil;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.accessibility.AccessibilityUtils;
import com.amazon.tv.livetv.accessibility.AmazonAccessibilityDelegate;
import com.amazon.tv.livetv.details.util.LiveTvDetailsUtil;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.utils.StringExtensionsKt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

public class LiveDetailsDataProvider extends DataProviderV3 {
    /**
     * Long month name, unpadded day and four-digit year, using the default locale as it stands
     * when the class loads.
     */
    private static final SimpleDateFormat LIVE_AIR_DATE_FORMAT = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault());

    private final Context mContext;
    /**
     * Package-private and not final. It maps each EpgGenres value to a string resource id, or to
     * null, which formatGenreText filters out.
     */
    EpgGenreTranslator mEpgGenreTranslator;
    private final LiveTvDetailsViewProvider mViewDataProvider;
    /**
     * Null until setProgramAndStation runs; most text getters then return empty text.
     */
    private BaseProgram mProgram;
    private Station mStation;
    private OnProviderBoundCompletionListener mOnProviderBoundCompletionListener;

    /**
     * Cached results of fetchStationName and fetchGenre. Fresh values are compared against them,
     * so a notification fires only on a change.
     */
    private String mStationName;
    private String mGenre;

    public LiveTvDetailsViewProvider getViewDataProvider() {
        return mViewDataProvider;
    }

    public BaseProgram getProgram() {
        return mProgram;
    }

    public void setOnProviderBoundCompletionListener(OnProviderBoundCompletionListener onProviderBoundCompletionListener) {
        mOnProviderBoundCompletionListener = onProviderBoundCompletionListener;
    }

    /**
     * mContext is assigned before the view provider is created, because the factory passes it to
     * the view provider.
     */
    public LiveDetailsDataProvider(final Context context) {
        mContext = context;
        mViewDataProvider = createLiveTvDetailsViewProvider();
        mEpgGenreTranslator = new EpgGenreTranslator();
    }

    /**
     * Package-private factory. The anonymous listener forwards each data name the view provider
     * reports into this provider's notifyDataChanged, so the scene re-reads that entry.
     */
    LiveTvDetailsViewProvider createLiveTvDetailsViewProvider() {
        return new LiveTvDetailsViewProvider(mContext, this, new DataSetChangeNotificationListener() {
            @Override
            public void notifyDataSetChanged(String dataName) {
                LiveDetailsDataProvider.this.notifyDataChanged(dataName);
            }
        });
    }

    @Override
    public CharSequence getTextSpan(String dataNameStr, int[] indices, Node node) {
        // Names not listed give empty text. "type" is always TV_EPISODE, whatever the program is.
        switch (dataNameStr) {
            case "type":
                return DetailPageType.TV_EPISODE.getProviderType();
            case "title":
                return getTitle();
            case "subtitle":
                return getSubTitle();
            case "descriptionHeader":
                return getDescriptionHeader();
            case "description":
                return getDescription();
            case "entitled":
                // Gives "true" or "false" depending on whether the view provider has a primary
                // entitled button action.
                return Boolean.toString(mViewDataProvider.hasPrimaryEntitledButtonAction());
            case "runtime":
                return getAiringTime();
            case "release": {
                // The format string receives the air date and an empty station name.
                return mContext.getString(R.string.air_date_and_station_name, getAirDate(), "");
            }
            case "releaseDateIdentifier": {
                return getDateIdentifier();
            }
            case "hasBackgroundImage":
                return mViewDataProvider.getHasBackgroundImage();
            case "audioSubtitles":
                // The helper builds the styled text from the requesting node and this provider.
                return DataProviderUtils.GetStyledSpannable(node, this);
            default:
                return "";
        }
    }

    @Override
    public View getView(String dataNameStr, int[] indices, Node node) {

        Resources resources = mContext.getResources();
        // Unlisted names get the view provider's null view, as "imdbBadge" does.
        switch (dataNameStr) {
            case "backgroundImage":
                return mViewDataProvider.getBackgroundImageView(dataNameStr, indices);
            case "contentBadges":
                return mViewDataProvider.getBadgeView(dataNameStr, indices, node);
            case "primaryActions":
                View primaryActions = mViewDataProvider.getPrimaryButtonsView(dataNameStr, indices, node);
                // The primary button row is made an accessibility node that announces the program
                // title, with a remote hint and orientation text. It is described by the program
                // info view, whose id is set in the ellipsizedTextView case.
                primaryActions.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                primaryActions.setContentDescription(getTitle());
                AccessibilityUtils.setAmazonAccessibilityDelegate(primaryActions,
                        new AmazonAccessibilityDelegate()
                                .withHintForRemote(resources.getString(R.string.live_details_remote_hint))
                                .withOrientationText(resources.getString(R.string.live_details_orientation_text))
                                .withDescribedBy(R.id.live_details_program_info));
                return primaryActions;
            case "imdbBadge":
                // do nothing
                return mViewDataProvider.getNullView();
            case "ellipsizedTextView":
                View programAiring = mViewDataProvider.getEllipsizedTextView(dataNameStr, indices, node);
                // The spoken text combines the title, airing time, date label, air date and
                // station name with the view's existing description, which is read before it is
                // replaced.
                programAiring.setContentDescription(resources.getString(R.string.live_details_content_description, getTitle(), getAiringTime(), getDateIdentifier(), getAirDate(), getStationName(), programAiring.getContentDescription()));
                // This is the id that the primary actions' described-by link points to.
                programAiring.setId(R.id.live_details_program_info);
                return programAiring;
            default:
                return mViewDataProvider.getNullView();
        }
    }

    @Override
    public void onProviderBound(SceneView sceneView) {
        // Base binding runs first. The listener is told only after that, and only if one has been
        // set.
        super.onProviderBound(sceneView);
        if (null != mOnProviderBoundCompletionListener) {
            mOnProviderBoundCompletionListener.onProviderBoundCompleted();
        }
    }

    public void setFocusToButtonRecyclerViewController() {
        mViewDataProvider.setFocusToButtonRecyclerViewController();
    }

    public void clearFocusToButtonRecyclerViewController() {
        mViewDataProvider.clearFocusToButtonRecyclerViewController();
    }

    public boolean setFocusToEllipsizeTextViewController() {
        return mViewDataProvider.setFocusToEllipsizeTextViewController();
    }

    /**
     * The fields are set before fetchStationName and fetchGenre read them. The view provider
     * receives the same program, station and flags.
     */
    public void setProgramAndStation(BaseProgram program, Station station, boolean audioSubtitlesAvailable, boolean isFavorite, boolean inWatchlist,
                                     boolean isKidsProgram) {
        mProgram = program;
        mStation = station;
        mViewDataProvider.setProgramAndStation(program, station, audioSubtitlesAvailable, isFavorite, inWatchlist, isKidsProgram);
        fetchStationName();
        fetchGenre();
    }

    String getTitle() {
        if (mProgram != null)
            return mProgram.getTitle();
        else
            return "";
    }

    String getSubTitle() {
        if (mProgram != null)
            return mProgram.getSubtitle();
        else
            return "";
    }

    String getDateIdentifier() {
        // A RecordedProgram gets the recording label. Any other program, including null, gets the
        // release label.
        if (mProgram instanceof RecordedProgram) {
            return mContext.getString(R.string.recording_date_identifier);
        } else {
            return mContext.getString(R.string.release_date_text);
        }
    }

    String getDescriptionHeader() {
        return LiveTvDetailsUtil.getEpisodeTitleWithSeasonAndEpisodeNumber(mProgram, mContext);
    }

    String getDescription() {

        String description = "";
        if (mProgram != null) {
            // Add the genre text to the program description, even if the description is empty.
            description = getDescriptionWithGenre(mProgram, getGenre());
        }
        return description;
    }

    /**
     * Reads program without a null check. A non-empty genre is appended after a blank line, so "A
     * story." with "Genre: Drama" becomes "A story.\n\nGenre: Drama".
     */
    String getDescriptionWithGenre(BaseProgram program, String genreText) {
        String description = program.getCombinedDescription();
        if (!"".equals(genreText)) {
            description += "\n\n" + genreText;
        }
        return description;
    }

    String getStationName() {
        if (StringUtils.isNotEmpty(mStationName)) {
            return mStationName;
        } else {
            return "";
        }
    }

    String getGenre() {
        if (StringUtils.isNotEmpty(mGenre)) {
            return mGenre;
        } else {
            return "";
        }
    }

    /**
     * Stores the station display name and notifies a data change when it differs from the current one.
     */
    void fetchStationName() {
        // A null station leaves the cache untouched. A repeated call for the same station sends no
        // extra "release" notice.
        if (mStation != null && (mStationName == null || !mStationName.equals(mStation.getDisplayName()))) {
            mStationName = mStation.getDisplayName();
            notifyDataChanged("release");
        }
    }

    /**
     * Fetch the genre full text.
     */
    void fetchGenre() {
        // A change signals "description" because getDescription appends the genre text. The genre
        // list is formatted again for storage once a difference is found.
        if (mProgram != null && (mGenre == null || !mGenre.equals(formatGenreText(mProgram.getGenres())))) {
            mGenre = formatGenreText(mProgram.getGenres());
            notifyDataChanged("description");
        }
    }

    String getAiringTime() {
        String airingTime = "";
        // Only a ProgramAiring that is not a RecordedProgram gets an airing time; every other case
        // gives empty text.
        if (mProgram != null && mProgram instanceof ProgramAiring && !(mProgram instanceof RecordedProgram)) {
            ProgramAiring programAiring = (ProgramAiring) mProgram;
            Date startDate = new Date(programAiring.getStartTime());
            Date endDate = new Date(programAiring.getEndTime());
            airingTime = getAiringTime(startDate, endDate);
        }
        return airingTime;
    }

    String getAirDate() {
        String airDate = "";
        // Unlike getAiringTime, this also dates recorded programs, using the start time read as
        // epoch milliseconds.
        if (mProgram != null && mProgram instanceof ProgramAiring) {
            ProgramAiring programAiring = (ProgramAiring) mProgram;
            Date startDate = new Date(programAiring.getStartTime());
            airDate = LIVE_AIR_DATE_FORMAT.format(startDate);
        }
        return airDate;
    }

    /**
     * Get the airing time section of the program information text.
     *
     * @param start Start Time of the program
     * @param end   Stop Time of the program
     * @return airing time string
     */
    String getAiringTime(Date start, Date end) {
        if (start == null || end == null) {
            return "";
        }
        // The device's 12- or 24-hour setting chooses between the airing_time_24 and
        // airing_time_12 strings below.
        final boolean show24H = DateFormat.is24HourFormat(mContext);
        final String fullTimeFormat = DateFormat.getBestDateTimePattern(Locale.getDefault(), show24H ? "Hm" : "hm");
        final String partialTimeFormat = DateFormat.getBestDateTimePattern(Locale.getDefault(), "hmm");
        final SimpleDateFormat dateFormat = new SimpleDateFormat(partialTimeFormat, Locale.getDefault());
        dateFormat.applyPattern(fullTimeFormat);
        dateFormat.applyPattern(DateFormat.getBestDateTimePattern(Locale.getDefault(), show24H ? "Hm" : "hma"));

        // Takes end minus start in milliseconds and passes it to DateUtil. A span of 1,800,000 ms
        // is exactly 30 minutes, giving "30".
        long duration = DateUtil.convertMillisToNearestMinute(end.getTime() - start.getTime());
        final String durationFormatted = Long.toString(duration);

        if (show24H) {
            // The start and end Date values and the duration string fill the chosen format string.
            return mContext.getString(R.string.airing_time_24, start, end, durationFormatted);
        } else {
            return mContext.getString(R.string.airing_time_12, start, end, durationFormatted);
        }
    }

    /**
     * Generates a display string from the {@param genres} list.
     *
     * @return Returns {@code ""} if empty list is provided; Otherwise, it returns
     * the displaystring in the format of: </br>
     * <b>GENRE{S}</b>: Genre Name[, Genre Name]
     * </br></br>Example: <tt>GENRE</tt> <em>or</em> <tt>GENRES</tt>
     * </br>Example: <tt>Documentary</tt>
     * </br>Example: <tt>Documentary, Biography</tt>
     */
    String formatGenreText(List<EpgGenres> genres) {
        // A null or empty list gives empty text.
        if (genres == null || genres.isEmpty()) {
            return "";
        }

        // Genres with no string resource, or whose string is empty, are dropped. The rest are
        // camel-cased on spaces and keep their order.
        List<String> translatedGenres = genres.stream()
                .map(g -> mEpgGenreTranslator.getStringRes(g))
                .filter(Objects::nonNull)
                .map(r -> mContext.getString(r))
                .filter(x -> !x.isEmpty())
                .map(s -> StringExtensionsKt.toCamelCase(s, ' ', " "))
                .collect(Collectors.toList());

        // The plural label uses the count after filtering. If every genre is dropped, the result
        // is empty.
        if (translatedGenres.isEmpty()) {
            return "";
        }
        // The plural form follows the count that is kept: one genre selects the quantity-one form,
        // and two select the plural form.
        String quantity = mContext.getResources().getQuantityString(R.plurals.genre, translatedGenres.size());
        String joinedGenres = String.join(", ", translatedGenres);
        // For example, two kept genres give the plural label followed by ": Documentary,
        // Biography".
        return quantity + ": " + joinedGenres;
    }

    /**
     * Called from onProviderBound after the base class has bound the scene.
     */
    public interface OnProviderBoundCompletionListener {
        void onProviderBoundCompleted();
    }

    /**
     * getTextSpan only ever returns TV_EPISODE for "type". Each constant carries the lower-case
     * string handed to the scene.
     */
    public enum DetailPageType {
        MOVIE("movie"),
        TV_EPISODE("tv_episode"),
        TV_SEASON("tv_season"),
        TV_SHOW("tv_show");

        private final String mValue;

        DetailPageType(String value) {
            mValue = value;
        }

        public String getProviderType() {
            return mValue;
        }
    }

}
