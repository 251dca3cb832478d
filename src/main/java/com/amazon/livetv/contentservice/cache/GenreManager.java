/*
 * Keeps an in-memory list of genre rows parsed from the configuration manager's genre JSON objects
 * and answers lookups over it: row ids, a name-to-row-id match, per-row minimum thresholds and the
 * set of TIF extension values. The list is loaded in the constructor and reloaded when EventBus
 * delivers the configuration-initialized (sticky) or configuration-changed events. Each reload
 * builds a complete new list and only then swaps the volatile reference, so readers see either the
 * old list or the new one, whole. On a change, any row ids that vanished are posted as a
 * GenreRowRemoveEvent.
 */
package com.amazon.livetv.contentservice.cache;

import android.util.Log;

import com.amazon.livetv.contentservice.model.GenreRow;
import com.amazon.livetv.contentservice.sync.svc.EpgGenreTranslator;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres;
import com.amazon.tv.livetv.config.ConfigurationManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Holds the launcher genre rows given by the remote configuration's "genres" entries.
 */
public class GenreManager {
    private static final String TAG = "GenreManager";
    private static final String CATALOG_GENRE_PREFIX = "com.amazon.live.genre.";

    private final ConfigurationManager mConfigurationManager;
    private final EpgGenreTranslator mEpgGenreTranslator;
    /**
     * This field is replaced as a whole on each load and is not modified in place here. volatile
     * makes the new list visible to threads that read it later.
     */
    private volatile List<GenreRow> mGenreRows = new ArrayList<>();

    public GenreManager(final ConfigurationManager configurationManager,
                        final EpgGenreTranslator epgGenreTranslator) {
        mConfigurationManager = configurationManager;
        mEpgGenreTranslator = epgGenreTranslator;
        // Loading happens before registration, so the list is filled before any event arrives. If
        // a sticky initialized event was already posted, register() delivers it at once and the
        // rows are loaded a second time.
        loadGenreRows();
        EventBus.getDefault().register(this);
    }

    public static boolean isCatalogGenre(final String genre) {
        return genre != null && genre.startsWith(CATALOG_GENRE_PREFIX);
    }

    public static String normalizeToCatalogGenre(final String genre) {
        // For example, "Sports" becomes the prefix followed by "sports", and a value that already
        // starts with the prefix comes back unchanged. A null genre fails the prefix test and then
        // throws NullPointerException in toLowerCase.
        return isCatalogGenre(genre) ? genre : CATALOG_GENRE_PREFIX + genre.toLowerCase(Locale.ROOT);
    }

    public List<GenreRow> getAllGenreRows() {
        // Returns the current list itself, not a copy. A later reload swaps in a different list
        // and leaves this one as it was.
        return mGenreRows;
    }

    public Collection<String> getAllGenreRowIds() {
        final List<String> rowIds = new ArrayList<>();
        for (final GenreRow row : mGenreRows) {
            rowIds.add(row.getRowId());
        }
        return rowIds;
    }

    public String getRowIdForGenreName(final String genreName) {
        for (final GenreRow row : mGenreRows) {
            // The argument is compared as given, so callers must pass the prefixed lowercase form.
            // For example, a row named "News" matches the prefix followed by "news". The first
            // matching row wins, and null comes back when no row matches.
            if (normalizeToCatalogGenre(row.getName()).equals(genreName)) {
                return row.getRowId();
            }
        }
        return null;
    }

    public Map<String, Integer> getGenreRowMinThresholdMap() {
        final Map<String, Integer> thresholds = new HashMap<>();
        for (final GenreRow row : mGenreRows) {
            // If two rows share an id, the later row's threshold overwrites the earlier one. A
            // missing minThreshold was read as 0 by optInt.
            thresholds.put(row.getRowId(), row.getMinThreshold());
        }
        return thresholds;
    }

    public Set<String> getAllTifExtensionGenreValues() {
        final Set<String> values = new HashSet<>();
        for (final GenreRow row : mGenreRows) {
            // Rows that share a TIF value collapse into one entry of the set.
            values.add(row.getTifExtensionValue());
        }
        return values;
    }

    @Subscribe(sticky = true)
    public void onEvent(final ConfigurationManager.ConfigurationInitializedEvent event) {
        loadGenreRows();
    }

    @Subscribe
    public void onEvent(final ConfigurationManager.ConfigurationChangedEvent event) {
        // Take a snapshot of the ids before reloading; removing the new ids from it leaves only
        // the ids that disappeared. For example, old {a, b, c} and new {b, c, d} leave {a}. Newly
        // added ids trigger nothing.
        final Set<String> removedRowIds = new HashSet<>(getAllGenreRowIds());
        loadGenreRows();
        removedRowIds.removeAll(getAllGenreRowIds());
        // No event is posted when the change dropped no rows.
        if (!removedRowIds.isEmpty()) {
            EventBus.getDefault().post(new GenreRowRemoveEvent(removedRowIds));
        }
    }

    private void loadGenreRows() {
        final List<GenreRow> rows = new ArrayList<>();
        for (final JSONObject genre : mConfigurationManager.getGenres()) {
            // A missing name does not throw, because optString supplies a default value.
            final String name = genre.optString("name");
            final EpgGenres epgGenres = EpgGenres.fromValue(name);
            // Names that EpgGenres does not recognize leave epgGenres null and skip the translator
            // lookup. The row then gets -1 as its display name resource.
            final Integer displayNameRes = epgGenres == null ? null : mEpgGenreTranslator.getStringRes(epgGenres);
            // The TIF extension value falls back to the lowercased name when the entry has none.
            // Every row is built with an expiration time of -1.
            rows.add(GenreRow.builder()
                    .name(name)
                    .rowId(genre.optString("rowId"))
                    .minThreshold(genre.optInt("minThreshold"))
                    .tifExtensionValue(genre.optString("tifExtensionValue", name.toLowerCase(Locale.ROOT)))
                    .epgGenres(epgGenres)
                    .displayNameRes(displayNameRes == null ? -1 : displayNameRes)
                    .expirationTime(-1)
                    .build());
        }
        Log.i(TAG, "Loaded " + rows.size() + " genre rows");
        mGenreRows = rows;
    }

    /**
     * Carries the ids of the rows that a configuration change dropped. The set is stored as given,
     * not copied.
     */
    public static class GenreRowRemoveEvent {
        private final Set<String> mGenreRowsToDelete;

        public GenreRowRemoveEvent(final Set<String> genreRowsToDelete) {
            mGenreRowsToDelete = genreRowsToDelete;
        }

        public Set<String> getGenreRowsToDelete() {
            return mGenreRowsToDelete;
        }
    }
}
