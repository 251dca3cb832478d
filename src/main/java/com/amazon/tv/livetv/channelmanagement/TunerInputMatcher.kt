package com.amazon.tv.livetv.channelmanagement

internal class TunerInputMatcher(
    private val availableOTAInputs: Set<String>
) : (String) -> Boolean {
    // True for the built-in tuner package or when an available OTA input id is prefixed by "<packageName>/"
    override fun invoke(packageName: String): Boolean {
        // The prefix includes the slash, so package "a.b" does not match an input id of "a.bc/x".
        return packageName == "com.amazon.franktvinput" ||
             availableOTAInputs.any { it.startsWith("$packageName/") }
    }
}
