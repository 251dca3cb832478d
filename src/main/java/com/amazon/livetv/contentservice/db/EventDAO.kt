/*
 * Deletes event rows in batches: events ending before a date, events with no matching station, or
 * all events. Each delete targets an _id subquery capped at BATCH_SIZE, so one statement removes
 * at most 500 rows. The first two hand that delete to executeQueryUntilDone and log the count it
 * returns.
 */
package com.amazon.livetv.contentservice.db

import androidx.annotation.Keep
import androidx.sqlite.db.SupportSQLiteDatabase
import com.amazon.livetv.contentservice.db.extensions.executeQueryUntilDone
import com.amazon.tv.livetv.utils.logInfo
import java.util.Date

@Keep
class EventDAO(val db: SupportSQLiteDatabase) {

    private val BATCH_SIZE = 500

    @Keep
    fun deleteEventsBeforeDate(date: Date) {
        // Date.time is milliseconds since the epoch; it is written straight into the SQL and
        // compared with end_time as is.
        val timestamp = date.time
        logInfo { "Looking to batch delete events with an end time before: $timestamp" }

        val whereClause = """
            _id IN (SELECT _id FROM event WHERE end_time < $timestamp LIMIT $BATCH_SIZE)
        """.trimIndent()

        val deletedEvents = db.executeQueryUntilDone {
            db.delete("event", whereClause, null)
        }
        logInfo { "Deleted $deletedEvents total events" }

    }

    @Keep
    fun deleteDanglingEvents() {
        // An event is dangling when no station row has amz_id equal to its amz_station_id; a null
        // amz_station_id never matches, so those events go too.
        val whereClause = """
            _id IN (SELECT _id FROM event LEFT JOIN station ON amz_id=amz_station_id WHERE station.amz_id IS NULL LIMIT $BATCH_SIZE)
        """.trimIndent()

        logInfo { "Looking to batch delete danging events" }

        val deletedEvents = db.executeQueryUntilDone {
            db.delete("event", whereClause, null)
        }

        logInfo { "Deleted $deletedEvents dangling events" }

    }

    @Keep
    @Throws(InterruptedException::class)
    fun clearEventsInBatches() {
        // The loop stops only after a batch deletes nothing, so 1200 events take four delete calls
        // (500, 500, 200, 0) and four 50 ms sleeps.
        do {
            val whereClause = "_id IN (SELECT _id FROM event LIMIT $BATCH_SIZE)"
            val deletedEvents = db.delete("event", whereClause, null)
            logInfo { " Deleted $deletedEvents events in batch" }

            // Wait for 50ms before continuing to next batch or returning
            Thread.sleep(50)
        } while (deletedEvents > 0)

        logInfo { "Completed clearing all events in batches" }
    }

}
