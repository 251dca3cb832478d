package com.amazon.livetv.contentservice.provider

/**
 * An interface that gives ProviderConfiguration candidates.
 * Decide which ProviderConfigurations is right for the software/hardware combination using shouldChoose.
 */
interface ProviderConfigurationOption {
    /**
     * Candidate configurations that apply together when shouldChoose is true.
     */
    val providerConfigurations: List<ProviderConfiguration>

    /**
     * A boolean variable indicating whether the provider configuration is the choice for the software/hardware combination.
     * Returns true if it is supported, false otherwise.
     */
    val shouldChoose: Boolean
}
