/*
 * Maps integer codes to display modes, with UNKNOWN as the fallback.
 */
package com.amazon.livetv.contentservice.provider

enum class ProviderDisplayMode(val value: Int) {
    UNKNOWN(0),
    NONE(1),
    PREVIEW(2),
    ENABLED(3);

    companion object {
        private val VALUES = values()

        fun valueOf(value: Int): ProviderDisplayMode {

            for (mode in VALUES) {
                if (mode.value == value) {
                    return mode
                }
            }

            // When no code matches, for example valueOf(7), UNKNOWN is returned instead of an
            // exception.
            return UNKNOWN
        }
    }


}
