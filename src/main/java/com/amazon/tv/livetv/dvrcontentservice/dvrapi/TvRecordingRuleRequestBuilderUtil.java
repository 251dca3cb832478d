/*
 * Builds Android DVR recording-rule requests that ask the DVR to add either a series rule or a
 * single-airing rule. The public static overloads check a ProgramType, normalize it, and copy the
 * IDs, title, channel, times and optional end padding into the nested
 * TvRecordingRuleRequestBuilder. Its build() turns those fields into a TvProgramFilter, a
 * channel-scoped TvRecordingRuleFilter and TvRecordingRuleOptions, then wraps them in a
 * TvRecordingRule and an ADD request. The ProgramAiring overloads only unpack the airing and
 * delegate. Rejected types are logged and give a null return, so callers must check for null.
 */
package com.amazon.tv.livetv.dvrcontentservice.dvrapi;

import amazon.media.tv.dvr.rule.TvRecordingRule;
import amazon.media.tv.dvr.rule.TvRecordingRuleOptions;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;
import amazon.media.tv.dvr.rule.filter.TvProgramFilter;
import amazon.media.tv.dvr.rule.filter.TvRecordingRuleFilter;

import android.media.tv.TvContract;
import android.net.Uri;
import android.util.Log;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.utils.ProgramType;

public class TvRecordingRuleRequestBuilderUtil {

    //return request for series recording
    public static TvRecordingRuleRequest getSeriesProgramRecordingRequest(long channelID, ProgramAiring program) {
        // Delegates to the four-argument series overload; the airing's start and end times are not
        // passed on, so the series rule gets no time window.
        return getSeriesProgramRecordingRequest(channelID, program.getShowId(),ProgramType.getProgramType(program.getTypeId()), program.getTitle());
    }

    // return request for series recording with custom padding time
    public static TvRecordingRuleRequest getSeriesProgramRecordingRequest(long channelID, ProgramAiring program, long paddingTime) {
        return getSeriesProgramRecordingRequest(channelID, program.getShowId(),ProgramType.getProgramType(program.getTypeId()), paddingTime, program.getTitle());
    }

    /**
     * Returns null after logging unless programType is EPISODE or SHOW; an episode is widened to
     * its whole show because the filter type is always set to SHOW. A channelID of 0 or less
     * leaves the channel unset, so build() uses Uri.EMPTY instead of a channel URI.
     */
    public static TvRecordingRuleRequest getSeriesProgramRecordingRequest(long channelID,  String showID,
                                                                          ProgramType programType, String title) {
        TvRecordingRuleRequest recRuleReq = null;

        if (programType != ProgramType.EPISODE && programType != ProgramType.SHOW) {
            Log.e("TvRecRuleReqBuildUtil", String.format("Wrong program type: %s. Series recording should be only available for " +
                            "EPISODE or SHOW.", programType.getRecordingType()));
        } else {
            TvRecordingRuleRequestBuilder builder = new TvRecordingRuleRequestBuilder();
            builder.setProgramTitle(title);
            builder.setShowId(showID);
            builder.setProgramType(ProgramType.SHOW.getRecordingType());
            if (channelID > 0) {
                builder.setChannelId(channelID);
            }
            recRuleReq = builder.build();
        }
        return recRuleReq;
    }

    /**
     * Same as the overload above but also sets end padding; start padding stays -1, so build()
     * calls padding(-1, paddingTime).
     */
    public static TvRecordingRuleRequest getSeriesProgramRecordingRequest(long channelID, String showID,
                                                                          ProgramType programType, long paddingTime, String title) {
        TvRecordingRuleRequest recRuleReq = null;

        if (programType != ProgramType.EPISODE && programType != ProgramType.SHOW) {
            Log.e("TvRecRuleReqBuildUtil", String.format("Wrong program type: %s. Series recording should be only available for " +
                            "EPISODE or SHOW.", programType.getRecordingType()));
        } else {
            TvRecordingRuleRequestBuilder builder = new TvRecordingRuleRequestBuilder();
            builder.setProgramTitle(title);
            builder.setShowId(showID);
            builder.setProgramType(ProgramType.SHOW.getRecordingType());
            if (channelID > 0) {
                builder.setChannelId(channelID);
            }
            builder.setEndPaddingTime(paddingTime);
            recRuleReq = builder.build();
        }
        return recRuleReq;
    }


    // return request for single program recording
    public static TvRecordingRuleRequest getSingleProgramRecordingRequest(long channelID, ProgramAiring program) {
        // Passes the airing's start and end times, so the resulting filter is limited to that
        // airing's time window.
        return getSingleProgramRecordingRequest(channelID, program.getProgramId(),
                program.getShowId(), program.getStartTime(), program.getEndTime(), ProgramType.getProgramType(program.getTypeId()), program.getTitle());
    }

    public static TvRecordingRuleRequest getSingleProgramRecordingRequest(long channelID, ProgramAiring program,
                                                                          long paddingTime) {
        return getSingleProgramRecordingRequest(channelID, program.getProgramId(),
                program.getShowId(), program.getStartTime(), program.getEndTime(), ProgramType.getProgramType(program.getTypeId()),
                paddingTime, program.getTitle());
    }
    /**
     * Channel-less single-program variant: no channel, start or end time is set, so build() uses
     * Uri.EMPTY as the channel and adds no time filter.
     */
    public static TvRecordingRuleRequest getSingleProgramRecordingRequest(String programID, String showID,
                                                                          ProgramType programType, String title) {
        ProgramType type = programType;
        // SEASON is rejected with null; every other type passes through unchanged except SHOW,
        // which is sent as UNKNOWN.
        if (type == ProgramType.SEASON) {
            Log.e("TvRecRuleReqBuildUtil", "Wrong program type. Recording a season is not supported");
            return null;
        }
        if (type == ProgramType.SHOW) {
            type = ProgramType.UNKNOWN;

        }
        TvRecordingRuleRequestBuilder builder = new TvRecordingRuleRequestBuilder();
        builder.setProgramId(programID);
        builder.setProgramTitle(title);
        builder.setShowId(showID);
        builder.setProgramType(type.getRecordingType());
        return builder.build();
    }
    /**
     * Unlike the series overloads, channelID is set even when 0 or negative; build() treats only
     * exactly -1 as no channel. The time window is applied only if neither time equals -1.
     */
    public static TvRecordingRuleRequest getSingleProgramRecordingRequest(long channelID, String programID, String showID,
                                                                          long programStartTime, long programEndTime,
                                                                          ProgramType programType, String title) {
        ProgramType type = programType;
        if (type == ProgramType.SEASON) {
            Log.e("TvRecRuleReqBuildUtil", "Wrong program type. Recording a season is not supported");
            return null;
        }
        if (type == ProgramType.SHOW) {
            type = ProgramType.UNKNOWN;

        }
        TvRecordingRuleRequestBuilder builder = new TvRecordingRuleRequestBuilder();
        builder.setChannelId(channelID);
        builder.setProgramId(programID);
        builder.setProgramTitle(title);
        builder.setShowId(showID);
        builder.setProgramType(type.getRecordingType());
        builder.setStartTime(programStartTime);
        builder.setEndTime(programEndTime);
        return builder.build();
    }
    // return request for single progarm recording with cusotm padding time
    public static TvRecordingRuleRequest getSingleProgramRecordingRequest(long channelID, String programID,
                                                                          String showID, long programStartTime, long programEndTime,
                                                                          ProgramType programType, long paddingTime, String title) {

        ProgramType type = programType;
        if (type == ProgramType.SEASON) {
            Log.e("TvRecRuleReqBuildUtil", "Wrong program type. Recording a season is not supported");
            return null;
        }
        if (type == ProgramType.SHOW) {
            type = ProgramType.UNKNOWN;
        }
        TvRecordingRuleRequestBuilder builder = new TvRecordingRuleRequestBuilder();
        builder.setChannelId(channelID);
        builder.setProgramId(programID);
        builder.setProgramTitle(title);
        builder.setShowId(showID);
        builder.setProgramType(type.getRecordingType());
        builder.setStartTime(programStartTime);
        builder.setEndTime(programEndTime);
        // Only end padding is set, so build() passes -1 as the start padding.
        builder.setEndPaddingTime(paddingTime);
        return builder.build();

    }

    /**
     * Mutable holder whose fields use -1 or null to mean unset; build() reads them after any
     * subset of setters has run. Each static helper creates a fresh instance, so no state is
     * shared between requests.
     */
    static class TvRecordingRuleRequestBuilder {
        private long mChannelId = -1L;
        private String mProgramId = null;
        private String mShowId = null;
        private String mSeasonId = null;
        private long mStartTime = -1L;
        private long mEndTime = -1L;
        private String mProgramTitle = null;
        private long mStartPaddingTime = -1L;
        private long mEndPaddingTime = -1L;
        /**
         * Stays NONE when setProgramType is never called.
         */
        private TvProgramFilter.Type mProgramType = TvProgramFilter.Type.NONE;
        private String mGenre = null;

        TvRecordingRuleRequest build() {
            TvProgramFilter.Builder programFilterBuilder = new TvProgramFilter.Builder();
            TvRecordingRuleOptions.Builder ruleOptionsBuilder = new TvRecordingRuleOptions.Builder();

            programFilterBuilder.type(mProgramType);
            if (mProgramId != null) {
                programFilterBuilder.programId(mProgramId);
            }
            if (mShowId != null) {
                programFilterBuilder.showId(mShowId);
            }
            if (mSeasonId != null) {
                programFilterBuilder.seasonId(mSeasonId);
            }
            // A time window needs both ends: start 1000 and end 2000 add time(1000, 2000), while
            // start 1000 with end -1 adds nothing.
            if (mStartTime != -1L && mEndTime != -1L) {
                programFilterBuilder.time(mStartTime, mEndTime);
            }
            // Either padding value alone is enough, and the unset one is passed as -1; for
            // example, end padding 60000 alone gives padding(-1, 60000).
            if (mStartPaddingTime != -1L || mEndPaddingTime != -1L) {
                ruleOptionsBuilder.padding(mStartPaddingTime, mEndPaddingTime);
            }
            if (mProgramTitle != null) {
                programFilterBuilder.title(mProgramTitle);
            }
            if (mGenre != null) {
                programFilterBuilder.genre(mGenre);
            }
            TvProgramFilter programFilter = programFilterBuilder.build();
            TvRecordingRuleFilter.Builder recordingRuleFilterBuilder = new TvRecordingRuleFilter.Builder();
            recordingRuleFilterBuilder.program(programFilter);
            // -1 means no channel, and Uri.EMPTY is passed rather than leaving the channel out;
            // any other value, including 0, becomes a channel content URI through TvContract.
            if(mChannelId != -1L) {
                recordingRuleFilterBuilder.channel(TvContract.buildChannelUri(mChannelId));
            } else {
                recordingRuleFilterBuilder.channel(Uri.EMPTY);
            }
            TvRecordingRuleFilter recordingRuleFilter = recordingRuleFilterBuilder.build();
            TvRecordingRuleOptions options = ruleOptionsBuilder.build();
            TvRecordingRule recordingRule =
                    new TvRecordingRule.Builder().filter(recordingRuleFilter).options(options).build();
            // Every request produced by this builder uses the ADD operation.
            return new TvRecordingRuleRequest.Builder().rule(recordingRule)
                    .operation(TvRecordingRuleRequest.Operation.ADD).build();
        }

        public void setChannelId(long channelID) {
            mChannelId = channelID;
        }

        public void setProgramId(String programId) {
            mProgramId = programId;
        }

        public void setShowId(String showId) {
            mShowId = showId;
        }

        public void setStartTime(long startTime) {
            mStartTime = startTime;
        }

        public void setEndTime(long endTime) {
            mEndTime = endTime;
        }

        public void setProgramTitle(String programTitle) {
            mProgramTitle = programTitle;
        }

        public void setEndPaddingTime(long endPaddingTime) {
            mEndPaddingTime = endPaddingTime;
        }

        public void setProgramType(TvProgramFilter.Type programType) {
            mProgramType = programType;
        }
    }
}
