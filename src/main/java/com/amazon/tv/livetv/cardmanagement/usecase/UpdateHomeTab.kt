/*
 * Wraps the single flag telling whether the home tab should update.
 */
package com.amazon.tv.livetv.cardmanagement.usecase

data class UpdateHomeTab (
    val update: Boolean
)
