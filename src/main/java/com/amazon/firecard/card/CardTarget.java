package com.amazon.firecard.card;

/**
 * Defines fixed path constants for card targets
 */
public class CardTarget {
    // Card path representing home/My Apps and Games item group
    public static final String TARGET_HOME_MY_APPS_AND_GAMES =
            createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.MY_APPS_AND_GAMES.getString());
    // Card path representing apps/featured/My Apps and Games item group
    public static final String TARGET_APPS_FEATURED_MY_APPS_AND_GAMES =
            createTargetPath(TopLevelNavId.APPS.getString(), AppsSubLevelNavId.FEATURED.getString(),
                    ItemGroupId.MY_APPS_AND_GAMES.getString());
    // Carding Path representing home/Recents specific item group
    public static final String TARGET_HOME_RECENTS =
            createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.RECENTS.getString());
    // Carding Path representing library/Recents specific item group
    public static final String TARGET_LIBRARY_RECENTS =
            createTargetPath(TopLevelNavId.LIBRARY.getString(), ItemGroupId.RECENTS.getString());
    // Card path to OnNow item group
    public static final String TARGET_HOME_ON_NOW =
            createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.ON_NOW.getString());
    // Card path to Inputs item group
    public static final String TARGET_HOME_INPUTS =
            createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.INPUTS.getString());
    // Card path representing live/On Now item group
    public static final String TARGET_LIVE_ON_NOW =
            createTargetPath(TopLevelNavId.LIVE.getString(), ItemGroupId.ON_NOW.getString());
    // Card path representing live/Scheduled Recording item group that pertains to Live Tv section
    public static final String TARGET_LIVE_SCHEDULED_ROW =
            createTargetPath(TopLevelNavId.LIVE.getString(), ItemGroupId.SCHEDULED_RECORDING.getString());
    // Card path representing live/record programs item group that pertains to Live Tv section
    public static final String TARGET_LIVE_RECORDED_PROGRAMS_ROW =
            createTargetPath(TopLevelNavId.LIVE.getString(), ItemGroupId.RECORDED_PROGRAMS.getString());
    // Card path representing live/my recordings row that pertains to Live Tv section
    public static final String TARGET_LIVE_MY_RECORDINGS_ROW =
            createTargetPath(TopLevelNavId.LIVE.getString(), ItemGroupId.MY_RECORDINGS.getString());
    // Card path representing live/utility row that pertains to Live Tv section
    public static final String TARGET_LIVE_UTILITY_ROW =
            createTargetPath(TopLevelNavId.LIVE.getString(), ItemGroupId.UTILITY.getString());
    // Card path representing live preview section
    public static final String TARGET_LIVE_PREVIEW =
            createTargetPath(TopLevelNavId.LIVE.getString(), ItemGroupId.LIVE_PREVIEW.getString());
    // Card path representing apps/featured
    public static final String TARGET_ROWE_MY_APPS_AND_GAMES_ROW_ID =
            createTargetPath(TopLevelNavId.APPS.getString(), AppsSubLevelNavId.FEATURED.getString());
    // Card path representing home/My Apps and Games/functionCard
    public static final String TARGET_HOME_MY_APPS_AND_GAMES_FUNCTION_CARD =
            createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.MY_APPS_AND_GAMES.getString(), ItemGroupId.FUNCTION_CARD.getString());
    // Card path representing apps/featured/My Apps and Games/functionCard
    public static final String TARGET_APPS_FEATURED_MY_APPS_AND_GAMES_FUNCTION_CARD =
            createTargetPath(TopLevelNavId.APPS.getString(), AppsSubLevelNavId.FEATURED.getString(),
                    ItemGroupId.MY_APPS_AND_GAMES.getString(), ItemGroupId.FUNCTION_CARD.getString());
    // Card path representing live/on now/functionCard
    public static final String TARGET_LIVE_ON_NOW_FUNCTION_CARD =
            createTargetPath(TopLevelNavId.LIVE.getString(), ItemGroupId.ON_NOW.getString(), ItemGroupId.FUNCTION_CARD.getString());
    // Card path representing home/on now/functionCard
    public static final String TARGET_HOME_ON_NOW_FUNCTION_CARD =
            createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.ON_NOW.getString(), ItemGroupId.FUNCTION_CARD.getString());
    // Card path representing alexaDestination/appPeek
    public static final String TARGET_ALEXA_DESTINATION_APP_PEEK =
            createTargetPath(TopLevelNavId.ALEXA_DESTINATION.getString(), ItemGroupId.APP_PEEK.getString());
    // Carding Path representing silk/AppPeek specific item group
    public static final String TARGET_SILK_APP_PEEK_ROW =
            createTargetPath(TopLevelNavId.SILK.getString(), ItemGroupId.APP_PEEK.getString());
    // Card path representing silk/AppPeek/1
    public static final String TARGET_SILK_APP_PEEK_ROW2 =
            createTargetPath(TopLevelNavId.SILK.getString(), ItemGroupId.APP_PEEK.getString(), "1");
    // Card path to livetv/recents item group
    public static final String TARGET_LIVE_RECENTS =
            createTargetPath("livetv", ItemGroupId.RECENTS.getString());
    // Card Path representing OverflowPeekCDA1 ItemGroup.
    public static final String TARGET_OVERFLOW_PEEK_CDA1 =
            createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA1.getString());
    // Card Path representing OverflowPeekCDA2 ItemGroup.
    public static final String TARGET_OVERFLOW_PEEK_CDA2 =
            createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA2.getString());
    // Card Path representing OverflowPeekCDA3 ItemGroup.
    public static final String TARGET_OVERFLOW_PEEK_CDA3 =
            createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA3.getString());
    // Card Path representing OverflowPeekCDA4 ItemGroup.
    public static final String TARGET_OVERFLOW_PEEK_CDA4 =
            createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA4.getString());
    // Card Path representing OverflowPeekCDA5 ItemGroup.
    public static final String TARGET_OVERFLOW_PEEK_CDA5 =
            createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA5.getString());
    // Card Path representing OverflowPeekCDA6 ItemGroup.
    public static final String TARGET_OVERFLOW_PEEK_CDA6 =
            createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA6.getString());
    // Card Path representing OverflowPeekCDA7 ItemGroup.
    public static final String TARGET_OVERFLOW_PEEK_CDA7 =
            createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA7.getString());
    // Card Path representing OverflowPeekCDA8 ItemGroup.
    public static final String TARGET_OVERFLOW_PEEK_CDA8 =
            createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA8.getString());
    // Card Path representing OverflowPeekCDA9 ItemGroup.
    public static final String TARGET_OVERFLOW_PEEK_CDA9 =
            createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA9.getString());
    // Card Path representing OverflowPeekCDA10 ItemGroup.
    public static final String TARGET_OVERFLOW_PEEK_CDA10 =
            createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA10.getString());
    // Card Path representing OverflowPeekCDA11 ItemGroup.
    public static final String TARGET_OVERFLOW_PEEK_CDA11 =
            createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA11.getString());
    // Card Path representing OverflowPeekCDA12 ItemGroup.
    public static final String TARGET_OVERFLOW_PEEK_CDA12 =
            createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA12.getString());
    // Card Path representing OverflowPeekCDA13 ItemGroup.
    public static final String TARGET_OVERFLOW_PEEK_CDA13 =
            createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA13.getString());
    // Card Path representing OverflowPeekCDA14 ItemGroup.
    public static final String TARGET_OVERFLOW_PEEK_CDA14 =
            createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA14.getString());
    // Card Path representing OverflowPeekCDA15 ItemGroup.
    public static final String TARGET_OVERFLOW_PEEK_CDA15 =
            createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA15.getString());

    /**
     * Convenience method for creating target path within the card API.
     * The elements are joined with " @@ ".
     *
     * @param targetElements variable number of string values to create target path
     * @return target path string representation
     * @throws IllegalArgumentException when array of targetElements is null or empty
     */
    public static String createTargetPath(String... targetElements)
            throws IllegalArgumentException {

        // A call with no arguments passes a zero-length array, so it is rejected here as well as
        // an explicit null array.
        if (targetElements == null || targetElements.length == 0) {
            throw new IllegalArgumentException("Invalid targetElements parameter; it must be a list of one or more " +
                    "target element setings");
        }

        // rem counts the elements not yet appended, so " @@ " goes only between elements. Example:
        // ("apps", "featured", "myAppsAndGames") gives "apps @@ featured @@ myAppsAndGames". A
        // single element comes back unchanged.
        int rem = targetElements.length;
        StringBuilder sb = new StringBuilder();
        for (String s : targetElements) {
            // Null elements are not rejected, and StringBuilder writes them as "null". An empty
            // element still gets separators: ("home", "") gives "home @@ ".
            sb.append(s);
            rem--;
            if (rem > 0) {
                sb.append(" @@ ");
            }
        }

        return sb.toString();
    }

    /**
     * Possible item group Ids on firetv
     */
    public enum ItemGroupId {
        /**
         * These strings are path segments for the TARGET_ constants. Editing one changes every
         * path built from it. Example: TARGET_HOME_MY_APPS_AND_GAMES is "home @@ myAppsAndGames".
         * FUNCTION_CARD only ever follows another item group, as in "live @@ onNow @@
         * functionCard".
         */
        MY_APPS_AND_GAMES("myAppsAndGames"),
        ON_NOW("onNow"),
        RECENTS("recents"),
        FEATURED_ROTATOR("featuredRotator"),
        SPONSORED("sponsored"),
        INPUTS("inputs"),
        RECOMMENDATION("recommendation"),
        ANDROID_TV_RECS_ROW("androidTvRecs"),
        SCHEDULED_RECORDING("scheduledRecording"),
        /**
         * Paths use the string "recordedProgram", not the constant's name.
         */
        RECORDED_PROGRAMS("recordedProgram"),
        MY_RECORDINGS("myRecordings"),
        LIVE_PREVIEW("livePreview"),
        BLACKBIRD("sponsored-blackbird"),
        UTILITY("utility"),
        FUNCTION_CARD("functionCard"),
        APP_PEEK("appPeek"),
        /**
         * Each OVERFLOW_PEEK_CDAn backs the single path TARGET_OVERFLOW_PEEK_CDAn, which is "home
         * @@ overflowPeekCDAn".
         */
        OVERFLOW_PEEK_CDA1("overflowPeekCDA1"),
        OVERFLOW_PEEK_CDA2("overflowPeekCDA2"),
        OVERFLOW_PEEK_CDA3("overflowPeekCDA3"),
        OVERFLOW_PEEK_CDA4("overflowPeekCDA4"),
        OVERFLOW_PEEK_CDA5("overflowPeekCDA5"),
        OVERFLOW_PEEK_CDA6("overflowPeekCDA6"),
        OVERFLOW_PEEK_CDA7("overflowPeekCDA7"),
        OVERFLOW_PEEK_CDA8("overflowPeekCDA8"),
        OVERFLOW_PEEK_CDA9("overflowPeekCDA9"),
        OVERFLOW_PEEK_CDA10("overflowPeekCDA10"),
        OVERFLOW_PEEK_CDA11("overflowPeekCDA11"),
        OVERFLOW_PEEK_CDA12("overflowPeekCDA12"),
        OVERFLOW_PEEK_CDA13("overflowPeekCDA13"),
        OVERFLOW_PEEK_CDA14("overflowPeekCDA14"),
        OVERFLOW_PEEK_CDA15("overflowPeekCDA15"),
        ;

        private final String mId;

        ItemGroupId(String id) {
            this.mId = id;
        }

        /**
         * This returns the path segment. The enum name, such as MY_APPS_AND_GAMES, is never used
         * in paths.
         */
        public String getString() {
            return mId;
        }
    }

    /**
     * Possible nav Ids for the first level on fire tv. this can be combined with others to construct a deeper target
     */
    public enum TopLevelNavId {
        /**
         * Every TARGET_ constant starts with one of these segments, except TARGET_LIVE_RECENTS.
         * That constant starts with the literal "livetv", so it differs from the "live @@ ..."
         * paths.
         */
        HOME("home"),
        LIVE("live"),
        APPS("apps"),
        SETTINGS("settings"),
        LIBRARY("library"),
        ALEXA_DESTINATION("alexaDestination"),
        /**
         * TARGET_SILK_APP_PEEK_ROW2 adds the literal "1", giving "silk @@ appPeek @@ 1".
         */
        SILK("silk")
        ;

        private final String mId;

        TopLevelNavId(String id) {
            this.mId = id;
        }

        public String getString() {
            return mId;
        }
    }

    /**
     * Possible second level nav Id under apps section
     */
    public enum AppsSubLevelNavId {
        /**
         * These strings go in the second segment, after "apps".
         * TARGET_ROWE_MY_APPS_AND_GAMES_ROW_ID is just "apps @@ featured".
         */
        FEATURED("featured"),
        GAMES("games"),
        CATEGORIES("categories")
        ;

        private final String mId;

        AppsSubLevelNavId(String id) {
            this.mId = id;
        }

        public String getString() {
            return mId;
        }
    }
}
