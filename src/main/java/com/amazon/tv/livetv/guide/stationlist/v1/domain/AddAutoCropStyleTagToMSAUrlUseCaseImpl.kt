/*
 * Adds the AutoCrop style tag to an image url's ending when three conditions hold: the enablement
 * repository reports the feature on, and the url starts with the expected prefix and ends with the
 * suffix. Otherwise it returns the input as given, including null.
 */
package com.amazon.tv.livetv.guide.stationlist.v1.domain

import com.amazon.tv.livetv.weblab.EnablementRepository

/**
 * Use case that implements adding the AutoCrop style tag to MSA image urls
 */
class AddAutoCropStyleTagToMSAUrlUseCaseImpl(
    private val featureEnablementRepository: EnablementRepository
) : AddAutoCropStyleTagToMSAUrlUseCase {
    override fun invoke(url: String?): String? = if (
        featureEnablementRepository.isEnabled() &&
        url != null &&
        url.meetsParameterReplacementCriteria()
    ) {
        // replace changes every occurrence of the suffix in the string, not only the final one.
        url.replace(URL_SUFFIX, AUTOCROP_STYLE_PARAMETER)
    } else {
        url
    }

    private fun String.meetsParameterReplacementCriteria() =
        startsWith(URL_PREFIX) && endsWith(URL_SUFFIX)

    companion object {
        private const val URL_PREFIX = "https://media.example/images"
        private const val URL_SUFFIX = "_.png"
        private const val AUTOCROP_STYLE_PARAMETER = "_AC_.png"
    }
}
