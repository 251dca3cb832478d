// Stand-in for the launcher's live TV provider (authority com.amazon.tv.launcher.livetv): the program lineup that the app pushes for each station.
package device;

import android.content.ContentValues;
import android.net.Uri;

import java.util.List;

/** Each station's lineup rows in one table, the station named by the uri's path (e.g. /uid-41). */
public class LauncherProvider extends TableProvider {

    public static final String AUTHORITY = "com.amazon.tv.launcher.livetv";

    public LauncherProvider() {
        super("lineup (station TEXT)");
    }

    @Override
    protected String table(Uri uri) {
        return "lineup";
    }

    @Override
    protected void select(Uri uri, List<String> where, List<String> args) {
        if (uri.getLastPathSegment() != null) {
            where.add("station = ?");
            args.add(uri.getLastPathSegment());
        }
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("station", uri.getLastPathSegment());
        return super.insert(uri, row);
    }
}
