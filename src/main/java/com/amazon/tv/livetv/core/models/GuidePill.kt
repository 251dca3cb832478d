package com.amazon.tv.livetv.core.models

/** Represents a pill in the guide view.
 *
 * @constructor Creates a GuidePill with the given prefix and name.
 * @property name The name of the guide pill.
 */
abstract class GuidePill(
    prefix: String,
    val name: String,
) {

    /** The unique ID for the guide pill. */
    val guidePillId: String = "$prefix:$name"

    /**
     * No shared members; each guidePillId is built as prefix, colon, name.
     */
    companion object {
    }
}
