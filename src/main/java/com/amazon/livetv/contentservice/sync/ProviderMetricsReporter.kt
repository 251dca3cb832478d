package com.amazon.livetv.contentservice.sync

import android.content.ContentResolver
import android.database.Cursor
import android.database.sqlite.SQLiteException

import androidx.sqlite.db.SupportSQLiteDatabase

import com.amazon.livetv.contentservice.db.GcsProgramAiringDatabaseModel
import com.amazon.livetv.contentservice.db.TifProgramAiringDatabaseModel
import com.amazon.livetv.contentservice.model.JavaUri
import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.resolver.UriContract
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationRegistry
import com.amazon.livetv.contentservice.sync.models.ProviderMetricsReportStationDataModel
import com.amazon.tv.livetv.metrics.CevicheMetrics
import com.amazon.tv.livetv.utils.constructQueryCursorForAllProgramsForStation
import com.amazon.tv.livetv.utils.logError
import com.google.common.base.Strings
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.util.concurrent.TimeUnit

/**
 * Class responsible for sending a metric report of programs in the Database that lack metadata. The
 * report will include any missing components (ex. Poster image, Description, ...), and the amount of
 * missing components.
 *
 * The reports will sent separately for each provider through [CevicheMetrics].
 * The metrics are sent in the following Json Format:
 *  {
 *     "missPercent": "0.00",
 *     "stations": [
 *         {
 *             ...
 *             "programs": [],
 *             "stationName": "ABC",
 *             "missPercent": "0.00"
 *         },
 *         {
 *             ...
 *             "programs": [
 *                 {
 *                  "missingComponents": [
 *                      "Art",
 *                      "Description"
 *                  ],
 *                  "startTime": 1708570500000,
 *                  "endTime": 1708572300000
 *                 },
 *                 {
 *                  "missingComponents": [
 *                      "Title",
 *                      "Description"
 *                  ],
 *                  "startTime": 1708578900000,
 *                  "endTime": 1708580700000
 *                 }
 *             ],
 *             "stationName": "NBC",
 *             "missPercent": "100.00"
 *         }
 *         ...
 *     ]
 * }
 */
class ProviderMetricsReporter(
    private val mContentResolver: ContentResolver,
    private val mStationRegistry: StationRegistry,
    private val mGcsDb: SupportSQLiteDatabase,
    private val mGCSProgramAiringDatabaseModel: GcsProgramAiringDatabaseModel,
    private val mTifProgramAiringDatabaseModel: TifProgramAiringDatabaseModel,
    private val mCevicheMetrics: CevicheMetrics
) {
    private val componentDescription: String? = "Description"
    private val componentPosterArt: String? = "Art"
    private val componentTitle: String? = "Title"
    private val stationComponentSchedule: String? = "Schedule"
    private var queryCursorStatTime: Int = 0
    private val queryCursorEndTime: Int = 1
    private val maxPrograms: Int = 50
    private val maxCharacters: Int = 8000
    private val missingComponents: String? = "missingComponents"
    private val programStartTime: String? = "startTime"
    private val programEndTime: String? = "endTime"
    private val programs: String? = "programs"
    private val stationName: String? = "stationName"
    private val stations: String? = "stations"
    private val missingPercentage: String? = "missPercent"

    /**
     * Collects data for every station over the next 24 hours, then sends one report per provider.
     */
    fun report() {
        reportProviderMetrics(getStationAndProgramDataForAllProviders())
    }

    private fun getStationAndProgramDataForAllProviders(): HashMap<String, ArrayList<ProviderMetricsReportStationDataModel>> {
        // Hashmap with key: Provider, Value: List of Data from all stations that are under the
        // provider key
        val providerStationsMap = HashMap<String, ArrayList<ProviderMetricsReportStationDataModel>>()

        val currentTime = System.currentTimeMillis()

        // Get all the stations
        val allStations = mStationRegistry.getStations()
        val nowMillis = currentTime
        val oneDayInMillis = TimeUnit.DAYS.toMillis(1)
        // The window is now to now plus 24 hours, for example 1708570500000 to 1708656900000.
        val endMillis = nowMillis + oneDayInMillis

        // The times are handed to the query as string selection arguments.
        val nowMillisStr = java.lang.Long.toString(nowMillis)
        val endMillisStr = java.lang.Long.toString(endMillis)

        // Loop through all the stations
        for (station in allStations) {
            val selectionBuilder = StringBuilder()
            val selectionArgs: MutableList<String?> = ArrayList()

            // Non-enhanced station ids as a comma-delimited string (CSV)
            val nonEnhancedStationsCSV = mStationRegistry.getNonEnhancedIdCsv()

            // Query cursor over the station's programs for the next day
            val programCursorSource = constructQueryCursorForAllProgramsForStation(
                selectionBuilder,
                selectionArgs,
                station,
                nowMillisStr,
                endMillisStr,
                null,
                nonEnhancedStationsCSV,
                mGcsDb,
                mContentResolver,
                mGCSProgramAiringDatabaseModel.getDbProjection(),
                mTifProgramAiringDatabaseModel.getDbProjection()
            )

            // use closes the cursor even if building the station report throws.
            programCursorSource.use { programCursor ->
                // Will go through all the programs for the station and construct the data models
                val data =
                    generateStationReport(station, programCursor)
                val providerName = station.getPackageName()

                // Stations are grouped by package name, and the first station of a provider
                // creates its list.
                if (!providerStationsMap.containsKey(providerName)) {
                    providerStationsMap[providerName] =
                        ArrayList()
                }

                providerStationsMap[providerName]?.add(data)
            }
        }

        return providerStationsMap
    }

    /**
     * A station is reported when it has no programs in the window (a missing schedule) or when at
     * least one program lacks a component. Stations whose programs are all complete are counted
     * but left out.
     */
    private fun shouldStationDataBeReported(stationDataModel: ProviderMetricsReportStationDataModel): Boolean {
        return stationDataModel.numProgramsViewed == 0 || stationDataModel.programs.size() > 0
    }

    private fun reportProviderMetrics(
        providerDataMap: HashMap<String, ArrayList<ProviderMetricsReportStationDataModel>>
    ) {
        // Will go through each provider, and report the stations data
        for ((providerName, allStationData) in providerDataMap) {
            // Randomize the array in order to fetch stations random
            // The length of a report is limited to a string of 8000 characters, therefore by
            // having random stations report, we cycle through all stations at different times with each report.
            allStationData.shuffle()
            val programReport = JsonArray()
            var numProgramsViewed = 0
            var numProgramsAllowed = 0
            var numProgramsMissingImages = 0

            // Build a JSON object for each station that should be reported
            for (stationData in allStationData) {
                // The length is checked before each station is added, so the last station added
                // can push the report past 8000 characters. Stations after the break are left out
                // of both the report and the provider totals.
                if (programReport.toString().length > maxCharacters) { // 8000 char limit
                    break
                }
                // Store the number of programs viewed and missing components for the stations
                numProgramsViewed += stationData.numProgramsViewed
                // programs holds only the programs that lack a component, so this sums missing
                // programs, not all programs.
                numProgramsAllowed += stationData.programs.size()

                if (shouldStationDataBeReported(stationData)) {
                    val stationJsonReport = JsonObject()

                    stationJsonReport.addProperty(stationName, stationData.stationName)

                    if (stationData.programs.size() > 0) {
                        // A station's program list is left out when adding it would bring the
                        // running total to 50 or more. For example, with 30 already included, a
                        // station with 25 is omitted but a later one with 10 is still added. The
                        // station keeps its missPercent either way.
                        if (stationData.programs.size() + numProgramsMissingImages < maxPrograms) {
                            // It is possible to have a very long report with lots of missing icons
                            // Limit the amount of data included in the report
                            stationJsonReport.add(programs, stationData.programs)
                            numProgramsMissingImages += stationData.programs.size()
                        }
                        // programs being non-empty means numProgramsViewed is at least 1. For
                        // example, 3 missing of 12 viewed gives "25.00".
                        val percentMissing: Float =
                            (stationData.programs.size().toFloat() / stationData.numProgramsViewed.toFloat()) * 100

                        stationJsonReport.addProperty(missingPercentage,
                            String.format("%.2f", percentMissing)
                        )
                    } else if (stationData.numProgramsViewed == 0) {
                        stationJsonReport.add(missingComponents, JsonArray(1).apply {
                            add(stationComponentSchedule)
                            })
                    }
                    programReport.add(stationJsonReport)
                }
            }

            val reportToSendToAmazonCeviche = JsonObject()
            reportToSendToAmazonCeviche.add(stations, programReport)

            // Report the percentage of programs with missing components for the provider as well.
            // As with a station that has no programs, the percentage is left out when none were viewed.
            if (numProgramsViewed > 0) {
                val percentMissingForProvider: Float =
                    (numProgramsAllowed.toFloat() / numProgramsViewed.toFloat()) * 100
                reportToSendToAmazonCeviche.addProperty(
                    missingPercentage,
                    String.format(
                        "%.2f",
                        percentMissingForProvider)
                )
            }

            // Send the report through CevicheMetrics.
            mCevicheMetrics.providerMetadataReport(
                providerName,
                reportToSendToAmazonCeviche
            )
        }
    }

    private fun generateStationReport(
        station: Station,
        programCursor: Cursor
    ): ProviderMetricsReportStationDataModel {
        // The row count is read once, and the loop advances the cursor exactly once per row.
        val numProgramsAllowed = programCursor.count
        val programReport = JsonArray()

        var count = 0
        while (count < numProgramsAllowed) {
            programCursor.moveToNext()

            // Extract the program / schedule data from the cursor
            val statTime = programCursor.getLong(queryCursorStatTime)
            val endTime = programCursor.getLong(queryCursorEndTime)
            val program = getProgram(programCursor, statTime, endTime, station)

            // A row whose program could not be built still counts toward the viewed total but
            // never as missing.
            if (program != null) {
                val missingComponentsArray = getMissingComponents(program)

                if (missingComponentsArray.size() > 0) {
                    // Only Report programs with missing components
                    val missingProgramJsonObject = JsonObject()
                    missingProgramJsonObject.addProperty(
                        programStartTime,
                        program.getStartTime()
                    )
                    missingProgramJsonObject.addProperty(
                        programEndTime,
                        program.getEndTime()
                    )
                    missingProgramJsonObject.add(
                        missingComponents,
                        missingComponentsArray
                    )
                    programReport.add(missingProgramJsonObject)
                }
            }
            count++
        }
        return ProviderMetricsReportStationDataModel(
            numProgramsAllowed,
            programReport,
            station.getDisplayName()
        )
    }

    private fun getProgram(
        programCursor: Cursor,
        statTime: Long,
        endTime: Long,
        station: Station
    ): ProgramAiring? {
        // Enhanced stations are read through the GCS model, keyed by amazonId and playbackInputId.
        // All others use the TIF model, keyed by tifChannelId.
        if (station.isAmazonEnhanced()) {
            val itemUri = UriContract.buildProgramAiringItem(
                station.amazonId,
                statTime,
                endTime,
                station.playbackInputId
            )
            val javaUri = JavaUri(
                itemUri
            )
            try {
                return mGCSProgramAiringDatabaseModel.buildFromDbCursorWithStartEndTime(
                    javaUri,
                    programCursor,
                    statTime,
                    endTime
                )
            } catch (e: SQLiteException) {
                logError(e) { "Failed to get program" }
                return null
            }
        } else {
            val itemUri = UriContract.buildProgramAiringItemForTifProgram(
                station.tifChannelId,
                statTime,
                endTime
            )
            val javaUri = JavaUri(
                itemUri
            )
            try {
                return mTifProgramAiringDatabaseModel.buildFromDbCursor(javaUri, programCursor)
            } catch (e: SQLiteException) {
                logError(e) { "Failed to get program" }
                return null
            }
        }
    }

    // Returns a JsonArray object containing the missing components of the specific station program
    private fun getMissingComponents(program: ProgramAiring): JsonArray {
        val missingComponentsArray = JsonArray()

        // Will collect all missing components
        if (Strings.isNullOrEmpty(program.longDescription) &&
            Strings.isNullOrEmpty(program.shortDescription)
        ) {
            missingComponentsArray.add(componentDescription)
        }
        if (Strings.isNullOrEmpty(program.posterImageUrl) &&
            Strings.isNullOrEmpty(program.backgroundImageUrl)
        ) {
            missingComponentsArray.add(componentPosterArt)
        }
        if (Strings.isNullOrEmpty(program.title)) {
            missingComponentsArray.add(componentTitle)
        }
        return missingComponentsArray
    }
}
