/*
 * Builds the settings screen for choosing primary and secondary audio and subtitle languages, and
 * applies the user's choice. getSpecificLayoutGetter turns the repository's language list into a
 * selection group whose item ids fall in a separate block for each LanguageSettingNode.
 * getNodeFromSelectedItem maps a clicked id back to its node and list index. A click first goes to
 * the optional LanguagePreferenceAdapter and is saved to secure settings only when that succeeds;
 * otherwise the shown selection is reverted and a toast appears. Each node's secure setting holds
 * the chosen language id, and it is also refreshed from the adapter whenever the current selection
 * is read.
 */
package com.amazon.tv.livetv.settings.liveplayer.language

import android.content.Context
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource
import com.amazon.tv.livetv.utils.Toaster
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWarning
import com.amazon.tv.settingslib.Layout
import javax.inject.Inject

class LanguagePreferencesLayout @Inject constructor(
    private val liveTvLanguageRepository: LiveTvLanguageRepository,
    private val mSecureSettingsDataSource: SecureSettingsDataSource,
    private val languagePreferenceAdapterFactory: LanguagePreferenceAdapterFactory
) {
    /**
     * Fetched from the factory on every read rather than stored. When it is null, selections are
     * written only to secure settings and the current value is read only from there.
     */
    private val mLanguagePreferenceAdapter: LanguagePreferenceAdapter?
        get() = languagePreferenceAdapterFactory.getAdapter()

    fun getSpecificLayoutGetter(
        context: Context,
        node: LanguageSettingNode
    ): Layout.LayoutGetter {
        // The list is fetched once here and captured, so every layout built by the returned getter
        // uses this same list.
        val languageListGetter = liveTvLanguageRepository.getLiveTvLanguageList(context)
        return object : Layout.LayoutGetter() {
            override fun get(): Layout {
                val resources = context.resources
                val layout = Layout()
                // The builder is sized by the full list, but at most MAX_NUMBER_OF_LANGUAGES items
                // are added below.
                val languageSelectItems = Layout.SelectionGroup.Builder(languageListGetter.size)
                for (i in languageListGetter.indices) {
                    // Stopping at the limit keeps item ids inside this node's block. For
                    // AUDIO_LANGUAGE_PRIMARY the last id added is 700 + 49 = 749, so it never
                    // reaches 750, where the secondary audio block starts.
                    if (i >= MAX_NUMBER_OF_LANGUAGES) {
                        logWarning { "Number of languages exceeds the allocated space." }
                        break
                    }
                    val language: LiveTvLanguage = languageListGetter[i]
                    // The item id is the list index plus the node offset; for example, the fourth
                    // language under SUBTITLE_LANGUAGE_PRIMARY gets 3 + 800 = 803. The metric name
                    // gets the lowercased language id appended.
                    languageSelectItems.add(
                        /*titleString = */
                        language.getLocalizedName(context),
                        /*iconResourceId = */
                        null,
                        /*itemId = */
                        i + getOffset(node),
                        /*contentDesc = */
                        context.getString(
                            getLanguageListLayoutDetails(
                                node
                            )
                        ),
                        /*metricNameString = */
                        getMetricName(node) + "_" + language.id.lowercase()
                    )
                }
                // Preselects the item for the stored language; getCurrentSelectionId returns -1
                // when no language matches.
                val languageSelectionGroup: Layout.SelectionGroup =
                    languageSelectItems.select(getCurrentSelectionId(context, node)).build()
                layout.add(
                    Layout.Header.Builder(resources, getMetricName(node))
                        .title(context.getString(getLayoutTitle(node)))
                        .detailsPane(context.getString(getAudioLanguageLayoutDetails(node)))
                        .build()
                        .setSelectionGroup(languageSelectionGroup)
                )
                return layout
            }
        }
    }

    /**
     * Returns the language setting node based on the selected item from the layout
     */
    private fun getNodeFromSelectedItem(itemId: Int): LanguageSettingNode {
        // Checks from the highest block down. Ids of 900 or more are rejected, and ids 850 to 899
        // stay SUBTITLE_LANGUAGE_SECONDARY. Lower ids fall to the first block whose offset they
        // reach; for example, 760 fails 800, reaches 750 and gives AUDIO_LANGUAGE_SECONDARY. Ids
        // below 700 throw.
        var node = LanguageSettingNode.SUBTITLE_LANGUAGE_SECONDARY
        if (itemId >= getOffset(node) + MAX_NUMBER_OF_LANGUAGES) {
            throw IllegalArgumentException(
                /*message = */"itemId is out of range of SupportedLanguagesLayout."
            )
        } else if (itemId < getOffset(node)) {
            node = LanguageSettingNode.SUBTITLE_LANGUAGE_PRIMARY
            if (itemId >= getOffset(node)) {
                return node
            }
            node = LanguageSettingNode.AUDIO_LANGUAGE_SECONDARY
            if (itemId >= getOffset(node)) {
                return node
            }
            node = LanguageSettingNode.AUDIO_LANGUAGE_PRIMARY
            if (itemId >= getOffset(node)) {
                return node
            }
            throw IllegalArgumentException(
                /*message = */"itemId is out of range of SupportedLanguagesLayout."
            )
        }
        return node
    }

    fun isItemFromLanguagePreferencesLayout(itemId: Int): Boolean {
        // True exactly for ids 700 through 899, the range getNodeFromSelectedItem accepts without
        // throwing.
        return runCatching { getNodeFromSelectedItem(itemId) }.isSuccess
    }

    fun onSelectionItemClicked(
        context: Context,
        languageSelectionGroup: Layout.SelectionGroup,
        itemId: Int
    ): Boolean {
        logInfo { "onSelectionItemClicked itemId: $itemId" }
        val languageList = liveTvLanguageRepository.getLiveTvLanguageList(context)
        // Throws IllegalArgumentException for an id outside 700..899, so callers can check with
        // isItemFromLanguagePreferencesLayout first.
        val node = getNodeFromSelectedItem(itemId)
        val offset = getOffset(node)
        val secureSettingKey = getSecureSettingKey(node)
        // Subtracting the offset recovers the list index; for example, id 803 gives index 3 for
        // SUBTITLE_LANGUAGE_PRIMARY. This list is fetched anew here rather than taken from the
        // layout getter.
        val selectedItem = languageList[itemId - offset]
        logInfo { "Adapter for SOC: $mLanguagePreferenceAdapter" }
        // With no adapter, the Elvis default counts the selection as successful, so it is simply
        // saved.
        val isSuccessfulOnSelectionSoc = mLanguagePreferenceAdapter?.setPreference(
            /*context = */context,
            /*node = */node,
            /*selectedLanguage = */selectedItem
        ) ?: true
        if (isSuccessfulOnSelectionSoc) {
            logInfo { "Saving $secureSettingKey to [${selectedItem.id}]" }
            mSecureSettingsDataSource.putString(
                /*key = */secureSettingKey,
                /*value = */selectedItem.id
            )
        } else {
            // On failure the earlier value in secure settings is left unchanged, so it is read
            // back to restore the shown selection.
            val selectionId = mSecureSettingsDataSource.getStringOrDefault(
                /*key = */getSecureSettingKey(
                    node
                ), /*default = */""
            )
            val selectionIndex = getIndexForLanguage(context, node, selectionId)
            logInfo { "Reverting selection to: $selectionId at index $selectionIndex." }
            languageSelectionGroup.setSelected(selectionIndex)
            showOnSelectionErrorToast(context)
        }
        // Returns the adapter's result, or true when there was no adapter.
        return isSuccessfulOnSelectionSoc
    }

    @VisibleForTesting
    internal fun showOnSelectionErrorToast(context: Context) {
        // Joins the headline and detail strings with a newline into one long toast.
        Toaster.toast(
            /*context = */context,
            /*text = */"${
                context.getString(R.string.settings_livetv_language_preference_selection_toast_headline)
            }\n${
                context.getString(R.string.settings_livetv_language_preference_selection_toast_detail)
            }",
            /*duration = */Toast.LENGTH_LONG
        )
    }

    @VisibleForTesting
    internal fun getCurrentSelectionId(context: Context, node: LanguageSettingNode): Int {
        // The adapter's value takes priority. Its name is written back to secure settings so the
        // stored value follows the adapter. Secure settings are read only when there is no adapter
        // or it returns null.
        var languageSettingPreference = mLanguagePreferenceAdapter?.getPreference(
            /*context = */context,
            /*node = */node
        )
        var savedSelection: String
        if (languageSettingPreference != null) {
            savedSelection = languageSettingPreference.name
            mSecureSettingsDataSource.putString(
                /*key = */getSecureSettingKey(
                    node
                ), /*value = */savedSelection
            )
        } else {
            savedSelection = mSecureSettingsDataSource.getStringOrDefault(
                /*key = */getSecureSettingKey(
                    node
                ), /*default = */""
            )
        }

        logInfo { "Saved selection for $node is $savedSelection." }
        // Returns a selection group item id, not a list index.
        return getIndexForLanguage(context, node, savedSelection)
    }

    private fun getIndexForLanguage(
        context: Context,
        node: LanguageSettingNode,
        savedSelection: String
    ): Int {
        val languageList = liveTvLanguageRepository.getLiveTvLanguageList(context)
        val offset = getOffset(node)
        // Matches saved text against each language's id; the first match wins.
        val index = languageList.indexOfFirst { language: LiveTvLanguage ->
            language.id == savedSelection
        }
        // Returns before adding the offset, so callers get -1 instead of an id such as 699 that
        // would fall outside every block.
        if (index == -1) {
            return -1
        }
        logInfo { "Id of SelectionGroup item: ${index + offset}" }
        return index + offset
    }

    // Each node owns a block of MAX_NUMBER_OF_LANGUAGES item ids starting at its offset.
    private fun getOffset(node: LanguageSettingNode): Int {
        return when (node) {
            LanguageSettingNode.AUDIO_LANGUAGE_PRIMARY -> 700
            LanguageSettingNode.AUDIO_LANGUAGE_SECONDARY -> 750
            LanguageSettingNode.SUBTITLE_LANGUAGE_PRIMARY -> 800
            LanguageSettingNode.SUBTITLE_LANGUAGE_SECONDARY -> 850
        }
    }

    /**
     * Keys under which each node's chosen language id is kept in secure settings.
     * onSelectionItemClicked writes them, and getCurrentSelectionId reads or refreshes them.
     */
    private fun getSecureSettingKey(node: LanguageSettingNode): String {
        return when (node) {
            LanguageSettingNode.AUDIO_LANGUAGE_PRIMARY -> "com.amazon.tv.livetv.primary_audio_language"
            LanguageSettingNode.AUDIO_LANGUAGE_SECONDARY -> "com.amazon.tv.livetv.secondary_audio_language"
            LanguageSettingNode.SUBTITLE_LANGUAGE_PRIMARY -> "com.amazon.tv.livetv.primary_subtitle_language"
            LanguageSettingNode.SUBTITLE_LANGUAGE_SECONDARY -> "com.amazon.tv.livetv.secondary_subtitle_language"
        }
    }

    /**
     * Used both as the header's metric name and as the prefix of every item's metric name.
     */
    private fun getMetricName(node: LanguageSettingNode): String {
        return when (node) {
            LanguageSettingNode.AUDIO_LANGUAGE_PRIMARY -> "audio_language_preference_primary"
            LanguageSettingNode.AUDIO_LANGUAGE_SECONDARY -> "audio_language_preference_secondary"
            LanguageSettingNode.SUBTITLE_LANGUAGE_PRIMARY -> "subtitle_language_preference_primary"
            LanguageSettingNode.SUBTITLE_LANGUAGE_SECONDARY -> "subtitle_language_preference_secondary"
        }
    }

    private fun getLayoutTitle(node: LanguageSettingNode): Int {
        return when (node) {
            LanguageSettingNode.AUDIO_LANGUAGE_PRIMARY -> R.string.settings_livetv_primary_audio_language_header
            LanguageSettingNode.AUDIO_LANGUAGE_SECONDARY -> R.string.settings_livetv_secondary_audio_language_header
            LanguageSettingNode.SUBTITLE_LANGUAGE_PRIMARY -> R.string.settings_livetv_primary_subtitle_language_header
            LanguageSettingNode.SUBTITLE_LANGUAGE_SECONDARY -> R.string.settings_livetv_secondary_subtitle_language_header
        }
    }

    private fun getAudioLanguageLayoutDetails(node: LanguageSettingNode): Int {
        return when (node) {
            LanguageSettingNode.AUDIO_LANGUAGE_PRIMARY -> R.string.settings_livetv_primary_audio_language_detail
            LanguageSettingNode.AUDIO_LANGUAGE_SECONDARY -> R.string.settings_livetv_secondary_audio_language_detail
            LanguageSettingNode.SUBTITLE_LANGUAGE_PRIMARY -> R.string.settings_livetv_primary_subtitle_language_detail
            LanguageSettingNode.SUBTITLE_LANGUAGE_SECONDARY -> R.string.settings_livetv_secondary_subtitle_language_detail
        }
    }

    /**
     * Every node uses the same content description string.
     */
    private fun getLanguageListLayoutDetails(node: LanguageSettingNode): Int {
        return when (node) {
            LanguageSettingNode.AUDIO_LANGUAGE_PRIMARY,
            LanguageSettingNode.AUDIO_LANGUAGE_SECONDARY,
            LanguageSettingNode.SUBTITLE_LANGUAGE_PRIMARY,
            LanguageSettingNode.SUBTITLE_LANGUAGE_SECONDARY
            -> R.string.settings_livetv_language_preference_selection_detail
        }
    }

    /**
     * Declared in the same order as the ascending offsets in getOffset.
     */
    enum class LanguageSettingNode {
        AUDIO_LANGUAGE_PRIMARY,
        AUDIO_LANGUAGE_SECONDARY,
        SUBTITLE_LANGUAGE_PRIMARY,
        SUBTITLE_LANGUAGE_SECONDARY
    }

    private companion object {
        /**
         * Width of each node's id block. The offsets in getOffset are 50 apart, so any larger
         * value would make neighbouring blocks overlap.
         */
        private const val MAX_NUMBER_OF_LANGUAGES = 50
    }
}
