/*
 * Accepts any string with at least one character, even whitespace.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

private object NonEmptyStringPredicate : Function1<String, Boolean> {
        override fun invoke(value: String): Boolean {
            return value.isNotEmpty()
        }
    }
