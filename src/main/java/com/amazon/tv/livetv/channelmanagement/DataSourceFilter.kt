/*
 * Filters for choosing channels are modeled as a closed set: one catch-all, attribute filters that
 * each carry a property string, genre filters that each carry a genre name, and provider filters
 * created per name. The companion object gives constant aliases for the singletons and keeps them
 * in one private ordered list.
 */
package com.amazon.tv.livetv.channelmanagement

sealed class DataSourceFilter {
    object All : DataSourceFilter()

    /**
     * Every attribute subtype is a singleton object, so equality is identity, and the string it
     * carries is what tells the attributes apart.
     */
    sealed class Attribute(val propertyName: String) : DataSourceFilter() {
        object Favorite : Attribute("FAVORITE")
        object Free : Attribute("FREE")
        object Encrypted : Attribute("ENCRYPTED")
        object HD : Attribute("HDTV")
        object UHD : Attribute("UHDTV")
        object SD : Attribute("SDTV")
        object Radio : Attribute("SERVICE_TYPE_AUDIO")
        object Locked : Attribute("LOCKED")
        object Hidden : Attribute("HIDDEN")
        object Deleted : Attribute("DELETE")
    }

    sealed class Genre(val genreName: String) : DataSourceFilter() {
        object Sports : Genre("SPORTS")
        object News : Genre("NEWS")
    }

    /**
     * Provider is a regular class, not a data class, so two instances with the same providerName
     * are not equal under == or in sets.
     */
    class Provider(val providerName: String) : DataSourceFilter()

    companion object {
        val ALL = All
        val FAVORITE = Attribute.Favorite
        val FREE = Attribute.Free
        val ENCRYPTED = Attribute.Encrypted
        val HD = Attribute.HD
        val UHD = Attribute.UHD
        val SD = Attribute.SD
        val RADIO = Attribute.Radio
        val LOCKED = Attribute.Locked
        val HIDDEN = Attribute.Hidden
        val SPORTS = Genre.Sports
        val NEWS = Genre.News
        val DELETED = Attribute.Deleted

        /**
         * This lists each singleton filter once, with UHD placed before HD. Provider cannot appear
         * here because it needs a name.
         */
        private val ALL_FILTERS: List<DataSourceFilter> = listOf(
            ALL,
            FAVORITE,
            FREE,
            ENCRYPTED,
            UHD,
            HD,
            SD,
            RADIO,
            LOCKED,
            HIDDEN,
            SPORTS,
            NEWS,
            DELETED
        )
    }
}
