/*
 * Fallback guide target that starts this app's own GuideActivity with no extra, so extraKey and
 * extraValue stay null.
 */
package com.amazon.tv.livetv.guideintentdetails

class AmznGuideIntentDetails: IntentDetails {
    override val extraKey: String? = null
    override val extraValue: IntentDetails.CustomExtraValue? = null
    override val epgName: String = "Amzn EPG"
    override val componentActivity: String = "com.amazon.tv.livetv.guide.GuideActivity"
    override val componentPkg: String = "com.amazon.tv.livetv"
}
