/*
 * Looks up programs synchronously. Each method builds a URI with UriContract, resolves it through
 * ModelResolveUtil.resolveGCSSync against the hub, and returns the result cast to the expected
 * model. Any other result, including null, is logged as a warning and becomes a null return, so
 * callers must check for null. The hub sits behind a Lazy, so it is not obtained until the first
 * lookup.
 */
package com.amazon.livetv.contentservice.sync;

import android.util.Log;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.resolver.Hub;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.utils.ModelResolveUtil;

import dagger.Lazy;

public class ProgramManager {

    private static final String TAG = ProgramManager.class.getSimpleName();

    private final Lazy<Hub> mHub;

    public ProgramManager(final Lazy<Hub> hub) {
        mHub = hub;
    }

    public BaseProgram getBaseProgramFromAmzId(final String baseProgramAmzId) {
        final BaseModel baseProgram = ModelResolveUtil
                .resolveGCSSync(mHub.get(), UriContract.buildBaseProgramItemWithAmzId(baseProgramAmzId));
        // instanceof is false for null, so a failed resolve and a wrong model type both take this
        // branch.
        if (!(baseProgram instanceof BaseProgram)) {
            Log.w(TAG, "Error when fetching BaseProgram. Got " + baseProgram);
            return null;
        }
        return (BaseProgram) baseProgram;
    }

    /**
     * Identifies the airing by program id plus its start and end times in UTC milliseconds, all of
     * which go into the item URI.
     */
    public ProgramAiring getProgramAiringFromAmzId(
            final String programAmzId, final long startTimeUTCMillis, final long endTimeUTCMillis) {
        final BaseModel programAiring = ModelResolveUtil.resolveGCSSync(
                mHub.get(), UriContract.buildProgramAiringItemWithAmzId(
                        programAmzId, startTimeUTCMillis, endTimeUTCMillis));
        if (!(programAiring instanceof ProgramAiring)) {
            Log.w(TAG, "Error when fetching Program. Got " + programAiring);
            return null;
        }
        return (ProgramAiring) programAiring;
    }

    /**
     * Unlike the id-based lookup, this one keys the airing by station id, time window and input
     * id.
     */
    public ProgramAiring getProgramFromStationAmazonId(String stationAmazonId,
                                                                      long startTimeUTCMillis,
                                                                      long endTimeUTCMillis,
                                                                      String inputId) {
        final BaseModel programAiring = ModelResolveUtil.resolveGCSSync(
                mHub.get(), UriContract.buildProgramAiringItem(stationAmazonId, startTimeUTCMillis, endTimeUTCMillis, inputId));
        if (!(programAiring instanceof ProgramAiring)) {
            Log.w(TAG, "Error when fetching Program. Got " + programAiring);
            return null;
        }
        return (ProgramAiring) programAiring;
    }
}
