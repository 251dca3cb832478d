/*
 * Singleton placeholder case of the lineup type; all uses share one instance.
 */
package com.amazon.tv.livetv.miniguide.model

object StationPlaceholder : StationLineupOrPlaceholder()
