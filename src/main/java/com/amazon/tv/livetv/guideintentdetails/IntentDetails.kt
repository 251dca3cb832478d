/*
 * Describes a guide launch target: the package and activity to start, a display label, and an
 * optional extra key with a string or int value.
 */
package com.amazon.tv.livetv.guideintentdetails

interface IntentDetails {

    val epgName: String

    val componentPkg: String

    val componentActivity: String

    val extraKey: String?

    sealed class CustomExtraValue {
        data class String(val string: kotlin.String) : CustomExtraValue()
        data class Int(val int: kotlin.Int) : CustomExtraValue()
    }

    val extraValue: CustomExtraValue?
}
