// Stand-in for the device's DVR provider (authority amazon.media.tv): the platform's recordings, recording rules and scheduled recordings.
package device;

/** The DVR's tables on the table store, with the columns that the app's queries name. */
public class DvrProvider extends TableProvider {

    public static final String AUTHORITY = "amazon.media.tv";

    public DvrProvider() {
        super("recorded_program (internal_provider_id TEXT, input_id TEXT, program_id TEXT,"
                        + " internal_provider_channel_id TEXT, recording_start_time_utc_millis INTEGER,"
                        + " recording_end_time_utc_millis INTEGER, show_id TEXT, rule_id TEXT, watch_progress_millis INTEGER,"
                        + " soft_removed INTEGER, automatic_delete INTEGER, version TEXT, end_padding_time_millis INTEGER,"
                        + " start_padding_time_millis INTEGER, video_quality TEXT, closed_captioning INTEGER,"
                        + " poor_quality INTEGER, playback_deep_link_uri TEXT, epg_start_time_utc_millis INTEGER,"
                        + " epg_end_time_utc_millis INTEGER, recording_status TEXT, browsable INTEGER,"
                        + " external_disk_uuid TEXT, external_disk_available INTEGER)",
                "recording_rule (recording_rule_title TEXT, input_id TEXT, filter_channel_id INTEGER,"
                        + " recording_rule_id TEXT, filter_program_id TEXT, filter_show_id TEXT, filter_program_type TEXT,"
                        + " filter_start_time_utc_millis INTEGER, filter_end_time_utc_millis INTEGER,"
                        + " start_padding_time_millis INTEGER, end_padding_time_millis INTEGER,"
                        + " filter_new_episodes_only INTEGER, filter_video_quality TEXT, automatic_deletion_strategy TEXT,"
                        + " automatic_deletion_strategy_limit INTEGER, filters BLOB, recording_options BLOB,"
                        + " recording_rule_priority TEXT, version TEXT)",
                "scheduled_recording (input_id TEXT, channel_id INTEGER, program_id TEXT, show_id TEXT,"
                        + " start_time_utc_millis INTEGER, end_time_utc_millis INTEGER, scheduled_recording_id TEXT,"
                        + " recording_rule_id TEXT, end_padding_time_millis INTEGER)");
    }
}
