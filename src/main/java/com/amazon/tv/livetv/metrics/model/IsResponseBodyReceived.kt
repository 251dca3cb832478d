/*
 * Enum with exactly two constants, TRUE and FALSE, giving a yes-or-no flag its own type.
 */
package com.amazon.tv.livetv.metrics.model

enum class IsResponseBodyReceived {
    TRUE, FALSE
}
