// Stand-in for the device's TV provider (authority android.media.tv): the channels, programs, recorded and preview programs that TV inputs and apps publish.
package device;

import android.net.Uri;

import java.util.List;

/**
 * The TV input framework's provider, on the table store: channel, program, recorded_program, preview_program
 * and watch_next_program, selected as the platform's URIs select (TvContract): a channel's id in the path, an
 * input's channels (?input=), browsable ones only (?browsable_only=true), and a channel's programs that
 * overlap a time span (?channel=&start_time=&end_time=).
 */
public class TvProvider extends TableProvider {

    public static final String AUTHORITY = "android.media.tv";

    public TvProvider() {
        // Unlike the platform's TV provider, which writes the calling app's package into
        // package_name on insert and shows an app without full EPG access only its own rows, this
        // stub stores package_name as the caller writes it and filters no rows by package.
        super("channel (package_name TEXT, input_id TEXT, type TEXT, service_type TEXT, original_network_id INTEGER,"
                        + " transport_stream_id INTEGER, service_id INTEGER, display_number TEXT, display_name TEXT,"
                        + " network_affiliation TEXT, description TEXT, video_format TEXT, browsable INTEGER DEFAULT 0,"
                        + " searchable INTEGER DEFAULT 1, locked INTEGER DEFAULT 0, app_link_intent_uri TEXT,"
                        + " internal_provider_id TEXT, internal_provider_data BLOB, internal_provider_flag1 INTEGER,"
                        + " internal_provider_flag2 INTEGER, internal_provider_flag3 INTEGER, internal_provider_flag4 INTEGER,"
                        + " transient INTEGER DEFAULT 0, version_number INTEGER)",
                "program (package_name TEXT, channel_id INTEGER, title TEXT, season_display_number TEXT,"
                        + " episode_display_number TEXT, episode_title TEXT, start_time_utc_millis INTEGER,"
                        + " end_time_utc_millis INTEGER, broadcast_genre TEXT, canonical_genre TEXT, short_description TEXT,"
                        + " long_description TEXT, content_rating TEXT, poster_art_uri TEXT, thumbnail_uri TEXT,"
                        + " internal_provider_data BLOB, internal_provider_flag1 INTEGER, recording_prohibited INTEGER DEFAULT 0)",
                "recorded_program (package_name TEXT, input_id TEXT, channel_id INTEGER, title TEXT, episode_title TEXT,"
                        + " season_display_number TEXT, episode_display_number TEXT, start_time_utc_millis INTEGER,"
                        + " end_time_utc_millis INTEGER, recording_duration_millis INTEGER, short_description TEXT,"
                        + " long_description TEXT, content_rating TEXT, poster_art_uri TEXT, thumbnail_uri TEXT,"
                        + " internal_provider_data BLOB, internal_provider_flag1 INTEGER, searchable INTEGER DEFAULT 1)",
                "preview_program (package_name TEXT, channel_id INTEGER, type INTEGER, live INTEGER, title TEXT,"
                        + " start_time_utc_millis INTEGER, end_time_utc_millis INTEGER, browsable INTEGER DEFAULT 1,"
                        + " internal_provider_id TEXT)",
                "watch_next_program (package_name TEXT, type INTEGER, title TEXT, watch_next_type INTEGER,"
                        + " last_engagement_time_utc_millis INTEGER, browsable INTEGER DEFAULT 1, internal_provider_id TEXT)");
    }

    @Override
    protected void select(Uri uri, List<String> where, List<String> args) {
        super.select(uri, where, args);
        if (uri.getQueryParameter("input") != null) {
            where.add("input_id = ?");
            args.add(uri.getQueryParameter("input"));
        }
        if ("true".equals(uri.getQueryParameter("browsable_only"))) {
            where.add("browsable = 1");
        }
        if (uri.getQueryParameter("channel") != null) {
            where.add("channel_id = ?");
            args.add(uri.getQueryParameter("channel"));
        }
        if (uri.getQueryParameter("start_time") != null && uri.getQueryParameter("end_time") != null) {
            where.add("start_time_utc_millis <= ? AND end_time_utc_millis >= ?");
            args.add(uri.getQueryParameter("end_time"));
            args.add(uri.getQueryParameter("start_time"));
        }
    }
}
