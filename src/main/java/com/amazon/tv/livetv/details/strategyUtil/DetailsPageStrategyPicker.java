package com.amazon.tv.livetv.details.strategyUtil;

import android.content.Context;

import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.details.strategy.DetailsPageActionButtonStrategy;
import com.amazon.tv.livetv.details.strategy.DvrUnavailableStrategy;
import com.amazon.tv.livetv.details.strategy.ProgramAiringStrategy;
import com.amazon.tv.livetv.details.strategy.RecordedProgramStrategy;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;
import com.amazon.tv.livetv.dvrcontentservice.utils.DvrUtils;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleUtils;

/**
 * Determines the strategy used to generate the actions for a {@link BaseProgram}.
 */
public class DetailsPageStrategyPicker {
    private static DetailsPageStrategyPicker instance = new DetailsPageStrategyPicker();

    /**
     * Returns the shared instance of {@link DetailsPageStrategyPicker}.
     *
     * @return instance of {@link DetailsPageStrategyPicker}.
     */
    public static DetailsPageStrategyPicker getInstance() {
        return instance;
    }

    /**
     * Returns the strategy based on which the actions needs to be created.
     *
     * @param context The calling context.
     * @param program The program object for which the actions needs to be created.
     * @param station The station on which the program needs to be played.
     * @return The strategy for the details page actions, or null if none applies.
     */
    public DetailsPageActionButtonStrategy pickStrategy(Context context, BaseProgram program, Station station) {
        // The recording rule is looked up before any type check, so both DVR strategies receive
        // it; DvrUnavailableStrategy is built without it.
        RecordingRuleModel recordingRuleModel = RecordingRuleUtils.getRecordingRuleByProgram(program, context);
        // Recorded programs are checked first, so they get RecordedProgramStrategy even when the
        // station is null.
        if (program instanceof RecordedProgram) {
            return new RecordedProgramStrategy(context, (RecordedProgram) program, recordingRuleModel, station);
        } else if (station != null) {
            // ProgramAiringStrategy needs both a recordable playback input and an Amazon-enhanced
            // station. Any other program type on such a station returns null instead of falling
            // through to DvrUnavailableStrategy.
            if (DvrUtils.canRecord(station.getPlaybackInputId(), context) && station.isAmazonEnhanced()) {
                if (program instanceof ProgramAiring) {
                    return new ProgramAiringStrategy(context, (ProgramAiring) program, recordingRuleModel, station);
                }
                return null;
            }
        }
        // Reached when the station is null, or when it cannot record or is not enhanced.
        return new DvrUnavailableStrategy(context, program, station);
    }
}
