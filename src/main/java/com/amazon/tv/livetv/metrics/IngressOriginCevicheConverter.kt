package com.amazon.tv.livetv.metrics

class IngressOriginCevicheConverter {

    /**
     * Converts a card id ingress made of sections separated by "@@" (e.g. "home@@livetv@@...")
     * into an origin where each section is converted and the sections are joined with "_".
     *
     * @param ingress original ingress
     * @return converted ingress, or the original ingress when there is nothing to convert
     */
    fun convertCardIdIngress(ingress: String?): String? {
        val sb = StringBuilder()
        // A null ingress leaves sb empty. Each section gets a trailing "_", e.g.
        // "home@@livetv@@foo" becomes "HOME_TAB_LIVE_TAB_FOO_".
        ingress?.split(CARD_ID_INGRESS_TOKEN)?.forEach { sb.append(convertSection(it)).append("_") }
        var ingressCheck = ingress
        // An empty ingress still yields one empty section, so sb is "_" and the result is "".
        if (sb.isNotEmpty()) {
            // Drop the trailing separator
            ingressCheck = sb.deleteCharAt(sb.lastIndexOf("_")).toString()
        }
        return ingressCheck
    }

    fun convertEpgIngress(ingress: String?): String? = when (ingress) {
        EPG_INGRESS -> CHANNEL_GUIDE_EPG_INGRESS
        else -> ingress
    }

    fun safeguardConvertIngress(ingress: String?): String {
        // Only ingresses containing "@@" take the card id path. "EPG" maps to "CHANNEL_GUIDE", and
        // null gives UNKNOWN_ORIGIN.
        return if (ingress?.contains(CARD_ID_INGRESS_TOKEN) == true) {
            convertCardIdIngress(ingress)?.uppercase()
        } else {
            convertEpgIngress(ingress)?.uppercase()
        } ?: UNKNOWN_ORIGIN
    }

    /**
     * Matching is case-sensitive, so "Home" becomes "HOME", not HOME_TAB.
     */
    private fun convertSection(section: String) = when (section) {
        LIVE_TAB_LEGACY_CARD_ID_INGRESS -> LIVE_TAB_NEW_ORIGIN
        HOMEPAGE_LEGACY_CARD_ID_INGRESS -> HOMEPAGE_NEW_ORIGIN
        else -> section.uppercase()
    }

    companion object {
        private const val CARD_ID_INGRESS_TOKEN = "@@"
        private const val LIVE_TAB_LEGACY_CARD_ID_INGRESS = "livetv"
        private const val HOMEPAGE_LEGACY_CARD_ID_INGRESS = "home"
        private const val EPG_INGRESS = "EPG"
        private const val CHANNEL_GUIDE_EPG_INGRESS = "CHANNEL_GUIDE"

        private const val LIVE_TAB_NEW_ORIGIN = "LIVE_TAB"
        private const val HOMEPAGE_NEW_ORIGIN = "HOME_TAB"
        private const val UNKNOWN_ORIGIN = "UNKNOWN_ORIGIN"
    }
}
