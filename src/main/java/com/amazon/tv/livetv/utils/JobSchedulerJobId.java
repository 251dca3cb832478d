package com.amazon.tv.livetv.utils;

//Unique identifer for jobs that are scheduled after an interval of time.
//To ensure schedulingMechanism works correctly,
//carefully choose the job id and make sure that the ids used in different components
//of Live TV are different. Otherwise, when one job is scheduled to run at a future time,
//another job with the same id can interfere the first one and result unexpected behavior.
//Note: Once a job id is assigned to a component, the remaining jobs in that component should use
//the same job id prefix to maintain order.
public enum JobSchedulerJobId {

    // Card-related Jobs
    CARD_JOB_ONNOW(66669),
    /**
     * Related jobs take consecutive ids, as 5483, 5484 and 5485 here.
     */
    CARD_JOB_LIVE(5483),

    CARD_JOB_LIVE_FORCE_ALL(5484),
    CARD_JOB_LIVE_UPDATE_ALL_PROFILES(5485),
    CARD_JOB_RECORDING(732673464),
    CARD_JOB_RECORDING_FORCE_ALL(732673465),
    CARD_JOB_RECENT(732368),

    CARD_JOB_ORDER_CHANGE(72532426),
    CARD_JOB_PUSH_LINEUPS(72532427),
    CARD_JOB_PUSH_RECAST(72532428),

    CARD_JOB_OPTIONS(6784667),

    CARD_JOB_ONNOW_PROGRAM_REFRESH(8388),

    PERIODIC_IDLE_SYNC_JOB_ID(3473),

    ACCOUNT_CHANGED_JOB_ID(2226868),

    GLOBAL_SYNC_JOB_ID(456225),

    LIVE_ROUTING_CHANGE_JOB_ID(54837688),

    LOCALE_CHANGED_JOB_ID(562253),

    NETWORK_CHANGED_SYNC_JOB_ID(6489675),

    PACKAGE_UPDATED_SYNC_JOB_ID(7225243),

    CHANNELS_DB_CHANGE_JOB_ID(2426635),

    RETRY_EMPTY_JOB_ID(36789),

    SUBSCRIPTION_CHANGE_JOB_ID(7827),

    //Sync Job Ids
    START_UP_SYNC_JOB_ID(78278),
    FORCE_SCHEDULE_SYNC_JOB_ID(7243853),
    STATION_LIST_SYNC_JOB_ID(46730285),
    STATION_LIST_BULK_SYNC_JOB_ID(28557828),
    STATION_PREFERENCE_SYNC_JOB_ID(78287733),
    /**
     * Ids must fit in an int; the largest here, 873733824, is well below 2147483647.
     */
    STATION_PREFERENCE_BULK_SYNC_JOB_ID(782877332),
    UPDATE_LOCATION_SYNC_JOB_ID(68365830),
    LIVE_SETTINGS_SYNC_JOB_ID(5483738),
    TV_INPUT_REMOVED_SYNC_JOB_ID(24210355),
    PROVIDER_PREFERENCE_SYNC_JOB_ID(77684337),
    USER_LOCATION_CHANGED_SYNC_JOB_ID(56228466),
    INITIAL_USER_LOCATION_FETCHED_SYNC_JOB_ID(873733824),
    CONFIGURATION_SYNC_JOB_ID(26637962),

    PREVIEW_PROGRAM_TB_CHANGE_JOB_ID(7738439),
    PREVIEW_PROGRAM_RETRY_SYNC_JOB_ID(73879),

    // Dvr card refresh job ids
    CARDS_REFRESH_HIT_TIME_BOUNDARY_JOB_ID(227377),
    CARD_REFRESH_FORCE_DATA_INVALIDATION_JOB_ID(227388),

    /**
     * getJobIdEnum returns this for unknown ids. Because its id is 0, a lookup of 0 returns it
     * too.
     */
    INVALID(0);

    private int mJobId;

    JobSchedulerJobId(int jobId) {
        mJobId = jobId;
    }

    public int getId() {
        return mJobId;
    }
    /**
     * Linear scan in declaration order; if two constants shared an id, the first declared would
     * always win.
     */
    public static JobSchedulerJobId getJobIdEnum(int jobId) {
        for (JobSchedulerJobId job : JobSchedulerJobId.values()) {
            if (job.getId() == jobId)
                return job;
        }
        return JobSchedulerJobId.INVALID;
    }
}
