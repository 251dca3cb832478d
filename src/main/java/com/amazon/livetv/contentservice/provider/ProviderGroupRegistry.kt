package com.amazon.livetv.contentservice.provider

import com.amazon.livetv.contentservice.sync.Invalidator
import com.amazon.livetv.contentservice.sync.svc.model.RowConfigV1
import com.amazon.livetv.contentservice.utils.WtfWrapper

/**
 * Central registry for providing information about groups of providers
 */
class ProviderGroupRegistry(
    private val factory: ProviderGroupFactory,
    private val providerGroupConfigurationDao: ProviderGroupConfigurationDao,
    private val invalidator: Invalidator,
    private val wtfWrapper: WtfWrapper
) {

    /**
     * Each sync replaces the reference instead of mutating the list, so readers on other threads
     * see the latest list without locking.
     */
    @Volatile
    var providerGroupList = ProviderGroupList(listOf())
        private set

    /**
     * Compute provider groups
     */
    fun syncGroups(allProviders: List<IInstalledProvider>) {
        val newGroups = factory.createProviderGroups(allProviders)
        // The list is fully built before this single write, so readers never see a partial list.
        providerGroupList = ProviderGroupList(newGroups.values.toList())
    }

    /*
    * Get all the rows for provider rows.
    *
    * @return map of group ID to row ID
    */
    fun getWhitelistedProviderRowGroupIds(): Map<String, String?> {
        val rowIds = HashMap<String, String?>()
        for ((key, value) in providerGroupConfigurationDao.getProviderGroupConfigurations()) {
            rowIds[key] = value.groupRowId
        }
        return rowIds
    }

    /**
     * Returns the groupRowId of a configured group whose linear row config sets replacePrimaryRow,
     * or null if there is none.
     */
    fun getReplacementPrimaryRowId(): String? {
        val groupIds = getWhitelistedProviderRowGroupIds()
        val rowIdsWithReplacePrimaryRow = providerGroupList.groups
            .filter { it.sourceId in groupIds && getReplacePrimaryRow(it) }
            .map { it.configuration.groupRowId }
            .toSet()
        // toSet keeps first-seen order, so the returned id follows providerGroupList order, and
        // groups sharing one row id count once.
        if (rowIdsWithReplacePrimaryRow.size > 1) {
            // There should only be one replacePrimaryRow row. If there are several,
            // the first of them is used.
            wtfWrapper.wtf(
                null,
                "Multiple replacePrimaryRow rows found: $rowIdsWithReplacePrimaryRow"
            )

        }
        return rowIdsWithReplacePrimaryRow.firstOrNull()
    }

    private fun getReplacePrimaryRow(group: ProviderGroup): Boolean {
        // Find the linear rowConfig associated with this group
        return group.configuration.rowConfigs.any {
            // The type is matched against LINEAR's string value.
            it.type == RowConfigV1.Type.LINEAR.value && it.replacePrimaryRow
        }
    }
}
