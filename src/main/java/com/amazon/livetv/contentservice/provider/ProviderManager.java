/*
 * Looks up an input id in an IProviderRegistry and returns one attribute, falling back when the id
 * is unknown: null for the logo, row id and banner URL, an empty string for the display and
 * provider names, and a default sort order. Static helpers sort input ids by package prefix, strip
 * an "@" suffix from unique ids and build a source-typed unique id from a channel type.
 */
package com.amazon.livetv.contentservice.provider;

import android.util.Log;

import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;

/**
 * Looks up information about Android TV input service
 * providers by their input id.
 */
public class ProviderManager {
    private static final String TAG = "ProviderManager";
    private final IProviderRegistry mProviderRegistry;
    public ProviderManager(IProviderRegistry providerRegistry) {
        this.mProviderRegistry = providerRegistry;
    }

    /**
     * Returns null and logs a warning both when the input id is unknown and when the provider has
     * no logo id, so callers cannot tell the two cases apart.
     */
    public String getLogoId(String inputId) {
        IInstalledProvider provider = mProviderRegistry.getProvider(inputId);
        if (provider != null && provider.getLogoId() != null) {
            return provider.getLogoId();
        } else {
            Log.w(TAG, "Logo for inputId: " + inputId + " could not be found");
            return null;
        }
    }

    /**
     * Only a missing provider is logged; a known provider whose row id is null returns null
     * without a warning.
     */
    public String getRowId(String inputId) {
        IInstalledProvider provider = mProviderRegistry.getProvider(inputId);
        if (provider != null) {
            return provider.getRowId();
        } else {
            Log.w(TAG, String.format("Row id for inputId: %s could not be found", inputId));
            return null;
        }
    }

    /**
     * Falls back to an empty string rather than null, so the result can be concatenated without a
     * null check.
     */
    public String getMetricDisplayName(String inputId) {
        IInstalledProvider provider = mProviderRegistry.getProvider(inputId);
        return provider != null ? provider.getDisplayName() : "";
    }

    public String getProviderName(String inputId) {
        IInstalledProvider provider = mProviderRegistry.getProvider(inputId);
        return provider != null ? provider.getProviderName() : "";
    }

    public String getProviderBannerUrl(String inputId) {
        IInstalledProvider provider = mProviderRegistry.getProvider(inputId);
        return provider != null ? provider.getProviderBannerUrl() : null;
    }

    /**
     * Unknown inputs get the sort order parsed from "default" instead of null.
     */
    public ProviderConfiguration.SortOrder getProviderSortOrder(String inputId) {
        IInstalledProvider provider = mProviderRegistry.getProvider(inputId);
        if (provider != null) {
            return provider.getSortOrder();
        } else {
            Log.w(TAG, "EPG sort order for inputId: " + inputId + " could not be found");
            return ProviderConfiguration.SortOrder.from("default");
        }
    }

    public static boolean isVewdInputId(String inputId) {
        return inputId.startsWith("com.vewd.core.tis");
    }

    public static boolean isVewdTerrestrialInputId(String inputId) {
        return String.format("%s/%s", "com.vewd.core.tis", ".TerrestrialHbbTvInputService").equals(inputId);
    }

    public static boolean isMediatekInputId(String inputId) {
        // Takes the text before the first "/" as the package name and requires it to equal
        // com.mediatek.tvinput exactly, while the other three prefixes are matched with startsWith
        // on the whole id. For example, "com.mediatek.tvinput/.Svc" matches but
        // "com.mediatek.tvinputx/.Svc" does not. A null inputId throws NullPointerException.
        String providerPackageName = inputId.split("/")[0];
        if (providerPackageName.equals("com.mediatek.tvinput")
                || inputId.startsWith("com.mediatek.dtv.tvinput.aribtuner")
                || inputId.startsWith("com.mediatek.dtv.tvinput.dvbtuner")
                || inputId.startsWith("com.mediatek.tis")) {
            return true;
        }
        return false;
    }

    public static boolean isShortcutMappingInputId(String inputId) {
        return inputId.startsWith("com.amazon.tv.regionalsettings");
    }

    /**
     * Cuts at the first "@", so "pkg/.Svc@Cable" yields "pkg/.Svc"; an id without "@" comes back
     * unchanged.
     */
    public static String getOriginalInputId(String uniqueId) {
        String inputId;
        int index = uniqueId.indexOf("@");
        if (index >= 0) {
            inputId = uniqueId.substring(0, index);
        } else {
            inputId = uniqueId;
        }
        return inputId;
    }

    public static String getCustomInputIdWithSourceType(final String channelType, final String packageName, String metaDataInputId) {
        String originalInputId = ProviderConstants.GENERIC_TIS_SUPPORTED_PROVIDER_MAP.get(packageName);
        if (originalInputId == null || !originalInputId.contains(metaDataInputId)) {
            return null;
        }
        switch (channelType) {
            case "TYPE_DVB_C":
            case "TYPE_DVB_C2":
                Log.i(TAG, "Appending @Cable source type to playbackInputId");
                originalInputId = originalInputId + "@Cable";
                break;
            case "TYPE_DVB_S":
            case "TYPE_DVB_S2":
                Log.i(TAG, "Appending @Satellite source type to playbackInputId");
                originalInputId = originalInputId + "@Satellite";
                break;
        }
        return ProviderConstants.getUniqueId(packageName, originalInputId);
    }

    public static boolean isBrowsableSupported(String inputId) {
        return isProtonInputId(inputId)
                || isVewdInputId(inputId)
                || isMediatekInputId(inputId)
                || isShortcutMappingInputId(inputId);
    }

    public static boolean isProtonInputId(String inputId) {
        return inputId.startsWith("com.panasonic.dtv.tis")
                || inputId.startsWith("com.mediatek.dtv.tvinput.atsctuner")
                || inputId.startsWith("com.iwedia.tvinput");
    }
}
