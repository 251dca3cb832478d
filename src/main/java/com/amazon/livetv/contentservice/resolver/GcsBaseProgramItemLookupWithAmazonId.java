/*
 * Resolves a base program model from a programId query parameter. It reads the local program table
 * first, and if that fails it downloads that one program from the guide service and reads the
 * table again. resolveModel drives the two attempts, which share the same projection, where clause
 * and selection arguments. Both attempts turn the first matching row into a model through the
 * inherited createBaseProgram. A request metric is reported only when the local table answers, and
 * a lookup that still fails after the download yields an Invalid model rather than null.
 */
package com.amazon.livetv.contentservice.resolver;

import android.database.Cursor;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.Utils;
import com.amazon.livetv.contentservice.db.extensions.GordonSupportSQLiteDatabaseExtensionKt;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.model.Invalid;
import com.amazon.livetv.contentservice.sync.AmzGuideProgramSyncer;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.tv.livetv.metrics.model.GcsProgramRequests;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;

import java.util.Collections;

import javax.inject.Inject;

public class GcsBaseProgramItemLookupWithAmazonId extends ProgramAiringItemLookup {

    private final SupportSQLiteDatabase mDb;
    private final AmzGuideProgramSyncer mAmzGuideProgramSyncer;

    @Inject
    public GcsBaseProgramItemLookupWithAmazonId(SupportSQLiteDatabase db,
                                      AmzGuideProgramSyncer amzGuideProgramSyncer,
                                      MetricRepository metricRepository) {
        mDb = db;
        mAmzGuideProgramSyncer = amzGuideProgramSyncer;
        mMetricRepository = metricRepository;
    }

    private final MetricRepository mMetricRepository;

    @Override
    public BaseModel resolveModel(final GordonUri intentUri) {
        final String amzProgramId = intentUri.getQueryParameter("programId");
        //noinspection SpellCheckingInspection
        final String[] whereSelectionArgs = new String[] {amzProgramId, "0" };
        BaseModel baseProgram = attemptToGetBaseProgramFromProgramTable(intentUri, amzProgramId, whereSelectionArgs);
        // An Invalid result from the local read is treated the same as no row and also triggers
        // the download.
        if (baseProgram == null || baseProgram instanceof Invalid) {
            baseProgram = attemptToGetProgramFromServer(intentUri, amzProgramId, whereSelectionArgs);
        } else {
            mMetricRepository.report(new GcsProgramRequests());
        }
        // Callers never get null back.
        return baseProgram == null ? new Invalid(intentUri) : baseProgram;
    }

    private BaseModel attemptToGetBaseProgramFromProgramTable(GordonUri intentUri,
                                                              String amzProgramId,
                                                              String[] whereSelectionArgs) {
        // try to find the program in program db
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(mDb, "program",
            getBaseProgramProjection(),
            "program.prg_id= ? AND program.invalid= ?",
            whereSelectionArgs, null, null, null, null)) {
            // Only the first matching row is used, and any later rows with the same id are
            // ignored.
            if (cursor.moveToNext()) {
                String.format("Found program in program table.%s", amzProgramId);
                return createBaseProgram(intentUri,cursor);
            }
        }
        return null;
    }

    private BaseModel attemptToGetProgramFromServer(GordonUri intentUri, String amzProgramId, String[] whereSelectionArgs) {
        String.format("Attempt downloading program... %s", amzProgramId);
        // The re-query below finds the program only if this call has already saved it to the
        // database by the time it returns.
        mAmzGuideProgramSyncer.downloadAndSavePrograms(Collections.singleton(amzProgramId), Utils.prepareRequestMetadata(1, 0, SyncTrigger.ON_DEMAND));
        String.format("Finished attempting to downloaded program into db: %s", amzProgramId);
        // try to find the program after downloading program from epg service
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(mDb, "program",
            getBaseProgramProjection(),
            "program.prg_id= ? AND program.invalid= ?",
            whereSelectionArgs, null, null, null, null)) {
            if (cursor.moveToNext()) {
                String.format("Successfully queried program from program db. Create partial program %s", amzProgramId);
                return createBaseProgram(intentUri,cursor);
            }
        }
        // Logged only when even the post-download read finds no valid row; resolveModel then
        // returns Invalid.
        Log.e("BasePmLookupWithAmzId", "Failed to resolve program model for programId: " + amzProgramId);
        return null;
    }

    /**
     * Five columns are selected as literal NULL under their usual names, so the cursor still
     * exposes them by name while carrying no value.
     */
    static String[] getBaseProgramProjection() {
        return new String[] {
            "title",
            "subtitle",
            "description",
            "img_poster",
            "img_bg",
            "release_date",
            "release_year",
            "NULL as tv_rating",
            "NULL as tv_rating_attrs",
            "NULL as attrs",
            "prg_id",
            "type_id",
            "show_id",
            "season_id",
            "season_number",
            "episode_number",
            "NULL as is_end_time_extendible",
            "short_description",
            "genres",
            "genre_rank"
        };
    }
}
