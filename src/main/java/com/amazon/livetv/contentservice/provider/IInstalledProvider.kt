package com.amazon.livetv.contentservice.provider

import com.amazon.livetv.contentservice.model.StationSource
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature

import java.util.Date

/**
 * Interface for provider's that are added on the device.
 */
interface IInstalledProvider : StationSource {

  /**
   * Supplies the provider's Unique ID.
   */
  val uniqueId: String

  /**
   * An optional associated qualifier ID.
   */
  val qualifierId: String

  /**
   * Supplies the provider's package ID.
   * Ideally this value should be the hashed CFID
   */
  val packageId: String

  /**
   * Supplies the provider's package name.
   * This is the app link package name from which the source is built.
   */
  val packageName: String

  /**
   * Supplies the provider ID
   * Ideally this is the Service provider name, eg: dish, tvinput etc
   */
  val providerId: String

  /**
   * Separate from displayName, which is the value the UI should show.
   */
  val providerName: String

  /**
   * Supplies the display name, that should be used by the UI.
   * DisplayName can be overridden in config service or CX MRF file
   */
  val displayName: String?

  /**
   * Read-only.
   * The ordered list of stations.
   */
  val stations: List<Station>

  /**
   * Returns the sort order for stations in this provider.
   */
  val sortOrder: ProviderConfiguration.SortOrder

  /**
   * Returns user defined sort order for stations in this provider.
   */
  val userDefinedSortOrder: ProviderConfiguration.SortOrder

  /**
   * Returns provider display mode.
   */
  val displayMode: ProviderDisplayMode

  /**
   * Return the attributes of the provider.
   */
  val attributes: Set<ProviderAttribute>

  /**
   * Return the tags of the provider.
   * e.g. Live TV
   */
  val tags: Set<ProviderTag>

  /**
   * Returns true if the user has set a custom sort order.
   */
  val hasUserDefinedSortOrder: Boolean

  /**
   * Returns the time the display mode was synced.
   */
  val displayModeSyncTime: Date?

  /**
   * Returns the user's preference for this provider.
   */
  val userProviderPreference: UserProviderPreference

  /**
   * Reflects whether this provider has any channels that are radio (audio-only).
   */
  val hasAudioChannels: Boolean

  /**
   * Nullable, like logoId and logoUrl, so callers must handle a provider with no banner or logo.
   */
  val providerBannerUrl: String?

  val logoId: String?

  val logoUrl: String?

  /**
   * Jitter in minutes for uploading the station list.
   */
  val stationListUploadJitterMinutes: Int?

  val previewState: Boolean

  /**
   * Reflects whether the channels in this provider will take over the 79 floating point ranking
   */
  val allChannelsInProviderGroup: Boolean

  /**
   * Includes the groups that this provider is a member of
   */
  val groups: List<ProviderConfiguration.ProviderGroupMembership>

  /**
   * Non-null, unlike deeplinkIntent, so every implementation must supply a value.
   */
  val rowId: String

  /**
   * Returns a list of blocklisted features for a given provider.
   * This list is obtained from the MRF file for the provider, from cx-feature-map.json file
   */
  val blockListedFeatures: Set<CxFeature>

  /**
   * Deeplink intent to launch a certain screen on partner app.
   */
  val deeplinkIntent: String?

  /**
   * Returns the card limit for a row type.
   * Row Types can be found in {@link com.amazon.tv.livetv.ui.row.LiveWebRows}
   *
   * if there is no limit set then function returns zero.
   */
  fun getCardLimitForRowType(rowType: String): Int

  /**
   * A method to determine if the [feature] is enabled.
   * Features can be enabled either explicitly by adding to whitelist array or
   * implicitly by checking that the [feature] is not in the blacklist array.
   */
  fun isFeatureEnabled(feature: CxFeature): Boolean

  /**
   * Return true if this provider supports TV inputs, false otherwise.
   */
  val isTvInputsSupported: Boolean

  /**
   * Returns true if the providers intend to send their user defined ranking as a preference for all providers in EPG
   */
  val isUserRankAllowedByAllProviders: Boolean

  /**
   * Creates a preference builder based on the current provider configuration.
   */
  fun toPreferenceBuilder(): UserProviderPreference.Builder
}
