/*
 * Items report their own JSON text, and the helpers re-parse it with org.json. Each item's JSON
 * must therefore be an array, or JSONArray throws JSONException.
 */
package com.amazon.widgetsLocalDataSourceSync.model

import com.fasterxml.jackson.core.JsonProcessingException
import org.json.JSONArray

interface DataStoreItem {

    @Throws(JsonProcessingException::class)
    fun getJsonString(): String

    companion object {
        fun getJsonStringForDataStoreItem(dataStoreItem: DataStoreItem): String {
            return JSONArray(dataStoreItem.getJsonString()).toString()
        }

        /**
         * Each item becomes a nested array in list order, and an empty list gives "[]".
         */
        fun getJsonStringForDataStoreItemsArray(
            dataStoreItems: List<DataStoreItem>
        ): String {
            val jsonArray = JSONArray()
            dataStoreItems.forEach {
                jsonArray.put(JSONArray(it.getJsonString()))
            }
            return jsonArray.toString()
        }
    }
}
