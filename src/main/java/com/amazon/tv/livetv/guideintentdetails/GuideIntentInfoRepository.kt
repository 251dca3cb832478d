/*
 * Picks which guide to launch for an input id by asking each vendor target in turn, falling back
 * to the built-in guide when none matches.
 */
package com.amazon.tv.livetv.guideintentdetails

class GuideIntentInfoRepository(
    private val protonGuideIntentDetails: ProtonGuideIntentDetails,
    private val funaiGuideIntentDetails: FunaiGuideIntentDetails,
    private val vewdGuideIntentDetails: VewdGuideIntentDetails,
    private val amznGuideIntentDetails: AmznGuideIntentDetails
) {

    fun getIntentDetails
                (inputId: String): IntentDetails {
        // Order matters: if more than one vendor matches, Proton wins over Funai, and Funai wins
        // over Vewd.
        return when {
            protonGuideIntentDetails.shouldLaunchGuide(inputId) -> protonGuideIntentDetails
            funaiGuideIntentDetails.shouldLaunchGuide(inputId) -> funaiGuideIntentDetails
            vewdGuideIntentDetails.shouldLaunchGuide(inputId) -> vewdGuideIntentDetails
            else -> amznGuideIntentDetails
        }
    }
}
