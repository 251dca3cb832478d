/*
 * Exposes whether the home tab should update, as an UpdateHomeTab value.
 */
package com.amazon.tv.livetv.cardmanagement.usecase

interface UpdateHomeTabUseCase {
    val shouldUpdateHomeTab: UpdateHomeTab
}
