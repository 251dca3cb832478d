/*
 * Lists the EPG service operations, each holding the relative path its request uses, all under
 * epg/. Constant names need not match their paths: GET_LIVE_ALLOWED_PROVIDERS sends
 * epg/whitelistedProviders.
 */
package com.amazon.livetv.contentservice.sync.svc

enum class AmzServiceApi(val path: String) {
    GET_OTA_STATIONS("epg/otastations"),
    GET_STATIONS("epg/stations"),
    GET_PROGRAMS("epg/programs"),
    GET_SCHEDULES("epg/schedules"),
    GET_SCHEDULE_FOR_PROGRAM("epg/scheduleForProgram"),
    GET_LINEAR_TRANSLATED_IDS("epg/linearTranslatedIds"),
    GET_LIVE_ALLOWED_PROVIDERS("epg/whitelistedProviders"),
    PUT_PROVIDER_PREFERENCE("epg/providerPreferences"),
    SEARCH_OTA_STATIONS("epg/searchOtaStation"),
    PUT_STATION_PREFERENCE("epg/stationPreferences"),
    GET_STATIONS_BY_FILTERS("epg/stationsByFilters")
}
