/*
 * Builds the action set for a details page when recording is not offered: at most one watch-live
 * primary action and no secondary actions.
 */
package com.amazon.tv.livetv.details.strategy;

import android.content.Context;

import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.details.model.Action;
import com.amazon.tv.livetv.details.model.clickactions.WatchProgramLiveButtonAction;
import com.amazon.tv.livetv.dvrcontentservice.utils.DvrUtils;

import java.util.Collections;
import java.util.List;

/**
 * Creates a single watch live action to be shown on the on-air live tv details page when DVR is
 * unsupported.
 */
public class DvrUnavailableStrategy extends DetailsPageActionButtonStrategy {

    private final BaseProgram mBaseProgram;

    public DvrUnavailableStrategy(
            final Context context,
            final BaseProgram baseProgram,
            final Station station) {
        // No recording rule applies here, so the base class receives null for it.
        super(context, null, station);
        mBaseProgram = baseProgram;
    }

    @Override
    protected Action createPrimaryAction() {
        // A program that is not a ProgramAiring gets no primary action; null is returned and the
        // resulting Actions has none.
        if (mBaseProgram instanceof ProgramAiring) {
            final ProgramAiring programAiring = (ProgramAiring) mBaseProgram;
            // Airing state is checked against the clock at each call, so the same strategy can
            // build a different action when called later.
            final boolean isAiring = DvrUtils.isAiring(programAiring, System.currentTimeMillis());

            Action watchProgramAction =
                    new WatchProgramLiveButtonAction.WatchProgramLiveButtonActionBuilder(
                            mContext,
                            programAiring,
                            0,
                            0,
                            mStation,
                            isAiring).build();
            return watchProgramAction;
        }
        return null;
    }

    @Override
    protected List<Action> createSecondaryActions() {
        return Collections.emptyList();
    }
}
