/*
 * Flattens the provider configurations of options whose shouldChoose flag is set into one list,
 * keeping option order. The extension first reads the options out of a
 * ProviderConfigurationOptionList.
 */
package com.amazon.tv.livetv.utils

import com.amazon.livetv.contentservice.provider.ProviderConfiguration
import com.amazon.livetv.contentservice.provider.ProviderConfigurationOption
import com.amazon.livetv.contentservice.provider.ProviderConfigurationOptionList

/**
 * Chooses the provider configurations of every ProviderConfigurationOption marked to be chosen.
 */
class ProviderConfigurationChooser {

    fun chooseProviderConfigurationOptions(
        optionList: List<ProviderConfigurationOption>
    ): List<ProviderConfiguration> {
        val list = ArrayList<ProviderConfiguration>()
        for (option in optionList) {
            if (option.shouldChoose) {
                // Empty input or no flagged options yields an empty list. Configurations repeated
                // across options are kept, not merged.
                list.addAll(option.providerConfigurations)
            }
        }
        return list
    }
}

fun ProviderConfigurationChooser.provideChosenProviderConfigurationOptions(
    optionList: ProviderConfigurationOptionList): List<ProviderConfiguration> {
    return chooseProviderConfigurationOptions(optionList.getProviderConfigurationOptions())
}
