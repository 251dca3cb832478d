/*
 * Supplies fixed text for a filter whose type was not matched.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

private object UnexpectedFilterMessage : () -> String {
        override fun invoke(): String {
            return "Unexpected filter type found"
        }
    }
