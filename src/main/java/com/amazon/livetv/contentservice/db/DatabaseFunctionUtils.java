package com.amazon.livetv.contentservice.db;

import java.util.ArrayList;
import java.util.List;

/**
 * A utility class containing inline functions for querying the database.
 */
public class DatabaseFunctionUtils {

    /**
     * Helper function used to split large lists of database IDs into smaller batches.
     * Splits the input list of IDs into a List of batched lists where each batched list
     * has a max length of 900.
     *
     * @param ids List of database IDs to batch.
     * @return List of batched lists where each batched list has a max length of 900.
     */
    public static List<List<String>> getBatchedListIds(List<String> ids) {
        final int idListSize = ids.size();
        final int MAX_SIZE = 900;
        // This is ceiling division. For 1801 ids, 1801 / 900 = 2, plus 1 for the remainder, gives
        // 3 batches. An empty list gives 0 batches and an empty result.
        final int numBatches =  idListSize / MAX_SIZE + (idListSize % MAX_SIZE > 0 ? 1 : 0);
        final List<List<String>> batchedIds = new ArrayList<>(numBatches);
        int batchStartIndex;
        int batchEndIndex;
        for (int i = 0; i < numBatches; ++i) {
            batchStartIndex = i * MAX_SIZE;
            batchEndIndex = Math.min(batchStartIndex + MAX_SIZE, idListSize);
            // Batches are subList views over ids, so ids must not be structurally changed while
            // the batches are in use.
            batchedIds.add(ids.subList(batchStartIndex, batchEndIndex));
        }
        return batchedIds;
    }
}
