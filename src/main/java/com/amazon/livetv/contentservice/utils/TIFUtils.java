package com.amazon.livetv.contentservice.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.media.tv.TvContract;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao;
import com.amazon.livetv.contentservice.provider.ProviderConstants;
import com.amazon.livetv.contentservice.provider.ProviderWhitelist;
import com.amazon.tv.livetv.utils.DeviceInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Utility methods for interacting with the Android TV framework (TIF)
 */
public class TIFUtils {

    private static final String TAG = TIFUtils.class.getSimpleName();

    /**
     * get the package name for the given input
     *
     * @param inputId a unique identifier of the provided input service
     * @return the package name of the packager owning this input, uses the input id entirely if
     * the package name cannot be parsed
     */
    public static String getPackageName(final String inputId) {
        // Input ids have the form "package/qualifier", and the package is the text before the
        // first slash. For example, "com.example.tv/.TunerService" gives "com.example.tv". An id
        // with no slash is returned unchanged.
        return inputId.contains("/") ? inputId.split("/")[0] : inputId;
    }

    /**
     * get the qualifier id for the given input, used with package name to make a unique input id
     *
     * @param inputId a unique identifier of the provided input service
     * @return the qualifier id part of the given inputId, uses the input id entirely if
     * the qualifier id cannot be parsed
     */
    public static String getQualifierId(final String inputId) {
        // Takes the second slash-separated segment, so "com.example.tv/.TunerService" gives
        // ".TunerService". An id with no slash is returned whole, the same as getPackageName
        // returns for it.
        return inputId.contains("/") ? inputId.split("/")[1] : inputId;
    }

    /**
     * get the device icon for a TV input with this ID.
     *
     * @param inputId The input id for a {@link TvInputInfo}. TvInput is identified by
     *                package name and qualifier (if provided)
     * @param context Context to make query
     * @return the icon if found for given inputId, null otherwise
     */
    @Nullable
    public static Drawable getTvInputIcon(final String inputId, final Context context) {
        Drawable drawable = null;
        TvInputManager tim = (TvInputManager) context.getSystemService(Context.TV_INPUT_SERVICE);
        TvInputInfo info = tim.getTvInputInfo(inputId);
        // An id the framework does not know gives null rather than an exception, so callers must
        // handle a missing icon.
        if (info == null) {
            Log.e(TAG, "Could not find provider " + inputId);
        } else {
            drawable = info.loadIcon(context);
        }

        return drawable;
    }

    /**
     * get the banner for a TV input with this ID.
     *
     * @param inputId The input id for a {@link TvInputInfo}. TvInput is identified by
     *                package name and qualifier (if provided)
     * @param context Context to make query
     * @return the banner if found for given inputId, null otherwise
     */
    @Nullable
    public static Drawable getApplicationBanner(final String inputId, final Context context) {
        Drawable banner = null;
        // The banner belongs to the application, so only the package part is used and every input
        // of one package gets the same banner.
        String packageName = getPackageName(inputId);

        try {
            banner = context.getPackageManager().getApplicationBanner(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // An uninstalled package is only logged, and the method returns null.
            Log.e(TAG, "Can't find application banner for package : " + packageName);
        }

        return banner;
    }

    /**
     * Provides display name of the input base on data provided in the various sources
     *
     * @param inputInfo tvInputInfo for the given input
     * @return string containing provider name
     */
    @Nullable
    public static String getInputName(Context context, @NonNull TvInputInfo inputInfo) {
        // A hardcoded override wins over the label the input declares. The label is read only when
        // no override exists.
        String inputName = getInputNameFromHardcodedOverride(context, inputInfo.getId());
        if (inputName == null) {
            inputName = getInputNameFromTvInputLabel(context, inputInfo);
        }
        return inputName;
    }

    /**
     * Provides the label the TV input declares for itself.
     *
     * @param context   to load the label
     * @param inputInfo tvInputInfo for the given input
     * @return String containing provider name
     */
    @NonNull
    public static String getInputNameFromTvInputLabel(Context context,
            @NonNull TvInputInfo inputInfo) {
        return inputInfo.loadLabel(context).toString();
    }

    /**
     * Provides a hardcoded name for the input, looked up first in the overrides of the device
     * region and then in {@link ProviderConstants#PROVIDER_NAME_MAP}, by input id before
     * package name.
     *
     * @param context to get resource strings
     * @param inputId input ID for which is name is needed
     * @return String containing provider name
     */
    @Nullable
    public static String getInputNameFromHardcodedOverride(Context context, String inputId) {
        String inputName = null;
        String packageName = getPackageName(inputId);
        Integer hardcodedNameResId = null;
        String deviceRegion = DeviceInfoUtils.INSTANCE.getDeviceRegion();

        // Region overrides are searched before the global map. Within each map the full input id
        // is tried before the package, so one input can be named differently from the other inputs
        // of its package.
        Map<String, Integer> regionConstants = ProviderConstants.PROVIDER_NAME_REGION_OVERRIDES.get(deviceRegion);
        // try to find by input first.
        if (regionConstants != null) {
            hardcodedNameResId = regionConstants.get(inputId);
            if (hardcodedNameResId == null) {
                hardcodedNameResId = regionConstants.get(packageName);
            }
        }
        // The global map is used only when the region has no map or neither key matched in it.
        if (hardcodedNameResId == null) {
            hardcodedNameResId = ProviderConstants.PROVIDER_NAME_MAP.get(inputId);
        }
        // try to find by package name if tif overridden id is empty or not found
        if (hardcodedNameResId == null) {
            hardcodedNameResId = ProviderConstants.PROVIDER_NAME_MAP.get(packageName);
        }
        if (hardcodedNameResId != null) {
            // The map values are string resource ids, resolved through the given context.
            inputName = context.getString(hardcodedNameResId);
        }
        return inputName;
    }

    /**
     * Returns the installed inputs whose package is whitelisted for linear content. The framework
     * list is pruned in place through its iterator.
     */
    @NonNull
    public static List<TvInputInfo> getWhitelistedInstalledTvInputs(
            final Context context, final ProviderConfigurationDao providerConfigurationDao) {
        final TvInputManager tim = (TvInputManager) context
                .getSystemService(Context.TV_INPUT_SERVICE);
        final List<TvInputInfo> tvInputs = tim.getTvInputList();

        final ProviderWhitelist providerWhitelist = providerConfigurationDao.getProviderWhitelist();

        for (final ListIterator<TvInputInfo> i = tvInputs.listIterator(); i.hasNext(); ) {
            final TvInputInfo info = i.next();
            final String inputId = info.getId();
            final String packageName = getPackageName(inputId);

            // Whitelist check
            if (!providerWhitelist.isWhitelistedForLinear(packageName)) {
                Log.i(TAG, inputId + " is not a whitelisted input. Removing from input list.");
                i.remove();
            }
        }

        Log.i(TAG, tvInputs.size() + " whitelisted installed TV Input with Settings activities found");
        return tvInputs;
    }

    /**
     * Keeps only inputs a user can set up. It drops passthrough inputs, two excluded prefixes,
     * inputs with no setup intent or a disabled setup activity, inputs not allowed by their
     * configuration, and built-in inputs unless includeBuiltinProvider is set.
     */
    @NonNull
    public static List<TvInputInfo> getTvInputsWithSetupActivity(final Context context, boolean includeBuiltinProvider) {
        final TvInputManager tim = (TvInputManager) context.getSystemService(Context.TV_INPUT_SERVICE);
        final List<TvInputInfo> tvInputs = tim.getTvInputList();
        final Map<String, ProviderConfiguration> providerConfigurationMap = ContentServiceComponent
                .INSTANCE.get().providerConfigurationDao().getProviderConfigurations();

        for (final ListIterator<TvInputInfo> i = tvInputs.listIterator(); i.hasNext(); ) {
            final TvInputInfo info = i.next();
            final Intent setupIntent = info.createSetupIntent();
            final String inputId = info.getId();
            final String packageName = getPackageName(inputId);

            final ProviderConfiguration providerConfiguration;
            // A configuration keyed by the full input id takes precedence over one keyed by the
            // package. The result may still be null, and isInputAllowed treats null as not
            // allowed.
            if (providerConfigurationMap.get(inputId) != null) {
                providerConfiguration = providerConfigurationMap.get(inputId);
            } else {
                providerConfiguration = providerConfigurationMap.get(packageName);
            }

            // Drop inputs that cannot be set up by the user
            if (info.isPassthroughInput() || inputId.startsWith("com.amazon.avod")
                    || inputId.startsWith("com.amazon.firebat") || setupIntent == null
                    || !isInputAllowed(inputId, providerConfiguration)
                    || !isSetupComponentEnabled(context, setupIntent.getComponent())
                    || (!includeBuiltinProvider && isBuiltinProvider(inputId))) {
                Log.w(TAG, inputId + " is not a configurable input. Removing from input list");
                i.remove();
            }
        }

        Log.i(TAG, tvInputs.size() + " TV Input with Settings activities found");
        return tvInputs;
    }

    @NonNull
    public static List<TvInputInfo> getTvInputsWithSetupActivity(final Context context) {
        return getTvInputsWithSetupActivity(context, true);
    }

    /**
     * Returns the non-passthrough inputs keyed by input id. A repeated id replaces the earlier
     * entry.
     */
    @NonNull
    public static Map<String, TvInputInfo> getAvailableTvInputs(final Context context) {
        final TvInputManager tim = (TvInputManager) context.getSystemService(Context.TV_INPUT_SERVICE);
        final List<TvInputInfo> inputsList = tim.getTvInputList();
        final Map<String, TvInputInfo> inputs = new HashMap<>();

        for (final ListIterator<TvInputInfo> i = inputsList.listIterator(); i.hasNext(); ) {
            final TvInputInfo info = i.next();
            final String inputId = info.getId();

            // Filter out passthrough inputs: HDMI
            if (info.isPassthroughInput()) {
                Log.w(TAG, inputId + " is not a configurable input. Removing from input list.");
                continue;
            }

            inputs.put(inputId, info);
        }

        Log.i(TAG, inputs.size() + " TV Inputs found");
        return inputs;
    }

    @NonNull
    public static List<TvInputInfo> getPassthroughInputs(final Context context) {
        final TvInputManager tim = (TvInputManager) context.getSystemService(Context.TV_INPUT_SERVICE);
        final List<TvInputInfo> inputsList = tim.getTvInputList();

        for (final ListIterator<TvInputInfo> i = inputsList.listIterator(); i.hasNext(); ) {
            final TvInputInfo info = i.next();

            // Keep only passthrough inputs: HDMI
            if (!info.isPassthroughInput()) {
                i.remove();
            }
        }

        return inputsList;
    }

    @Nullable
    public static TvInputInfo getBuiltinTvInput(final Context context) {
        final TvInputManager tim = (TvInputManager) context.getSystemService(Context.TV_INPUT_SERVICE);
        final List<TvInputInfo> inputsList = tim.getTvInputList();

        for (final ListIterator<TvInputInfo> i = inputsList.listIterator(); i.hasNext(); ) {
            final TvInputInfo info = i.next();
            final String inputId = info.getId();

            // Filter out passthrough inputs: HDMI
            if (!info.isPassthroughInput()) {
                if (isBuiltinProvider(inputId)) {
                    return info;
                }
            }
        }

        Log.i(TAG, "No Build-in TV Input found");
        return null;
    }

    @Nullable
    public static TvInputInfo getFrankTvInput(final Context context) {
        final TvInputManager tim = (TvInputManager) context.getSystemService(Context.TV_INPUT_SERVICE);
        final List<TvInputInfo> inputsList = tim.getTvInputList();

        for (final ListIterator<TvInputInfo> i = inputsList.listIterator(); i.hasNext(); ) {
            final TvInputInfo info = i.next();
            final String inputId = info.getId();

            // Filter out passthrough inputs: HDMI
            if (!info.isPassthroughInput()) {
                if (isFrankProvider(inputId)) {
                    return info;
                }
            }
        }

        Log.i(TAG, "No Frank Input found.");
        return null;
    }

    /**
     * Matching is by prefix, so the longer tuner prefixes also match "com.mediatek.dtv.tvinput".
     * The last prefix counts only above API 28.
     */
    public static boolean isBuiltinProvider(final String inputId) {
        return (inputId.startsWith("com.mstar.android.tv.inputservice")      // Mstar
                || inputId.startsWith("com.droidlogic.tvinput")           // Droidlogic
                || inputId.startsWith("com.droidlogic.dtvkit.inputsource") // Droidlogic
                || inputId.startsWith("com.mediatek.tvinput")             // MediaTek
                || inputId.startsWith("com.mediatek.dtv.tvinput")         // MediaTek
                || inputId.startsWith("com.mediatek.dtv.tvinput.atsctuner")    // MediaTek
                || inputId.startsWith("com.mediatek.dtv.tvinput.dvbtuner")     // MediaTek
                || inputId.startsWith("com.panasonic.dtv.tis")            // Panasonic
                || inputId.startsWith("com.iwedia.tvinput")               // Iwedia
                || inputId.startsWith("com.mediatek.dtv.tvinput.aribtuner")    // MediaTek
                || inputId.startsWith("com.mediatek.tis")                 // MediaTek
                || (inputId.startsWith("com.vewd.core.tis") && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) // Vewd
        );
    }

    public static boolean isFrankProvider(final String inputId) {
        return inputId.startsWith("com.amazon.franktvinput");
    }

    /**
     * Explicitly disabled states (by the app or by the user) give false, and explicitly enabled
     * gives true. Lookup failures also give false and are reported as metrics.
     */
    private static boolean isSetupComponentEnabled(Context context, ComponentName cn) {
        try {
            int state = context.getPackageManager().getComponentEnabledSetting(cn);

            switch (state) {
                case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
                case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER:
                    return false;
                case PackageManager.COMPONENT_ENABLED_STATE_ENABLED:
                    return true;
                default:
                    // Any other state, including the default, falls back to the enabled flag
                    // declared for the activity.
                    ActivityInfo ai = context.getPackageManager().getActivityInfo(cn, 0);
                    return ai.isEnabled();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // if we have trouble figuring this out, pretend we're not enabled
            Log.e(TAG, cn.toString() + " is not found, therefore evaluating as component not enabled.");
            GcsMetrics.getComponentNotFound(cn.getPackageName()).report();
            return false;
        } catch (IllegalArgumentException e) {
            // possibly caused by unknown component - same as default
            Log.e(TAG, cn.toString() + " is unknown. Evaluating as component not enabled." );
            GcsMetrics.getUnknownComponent(cn.getPackageName()).report();
            return false;
        }
    }

    /**
     * Sends INITIALIZE_PROGRAMS to one component at a time. With a target package, only its first
     * receiver gets it; with null, every receiver does. A null query result sends nothing.
     */
    public static void sendInitializationBroadcast(Context context, String targetPackageName) {
        Intent intent = new Intent("android.media.tv.action.INITIALIZE_PROGRAMS");

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> broadcastReceivers = packageManager.queryBroadcastReceivers(intent, 0);

        if (broadcastReceivers != null) {
            boolean hasTargetPackageName = (targetPackageName != null);
            for (ResolveInfo info : broadcastReceivers) {
                ComponentName componentName = new ComponentName(info.activityInfo.packageName,
                        info.activityInfo.name);
                if (hasTargetPackageName) {
                    if (targetPackageName.equals(info.activityInfo.packageName)) {
                        Log.i(TAG, "Sending initialization intent for " + targetPackageName);
                        // The same Intent is reused, and its component is overwritten before each
                        // send.
                        intent.setComponent(componentName);
                        context.sendBroadcast(intent);
                        // Stops after the first match, so other receivers in the target package
                        // get nothing.
                        break;
                    }
                } else {
                    Log.i(TAG, "Sending initialization intent for " + info.activityInfo.packageName);
                    intent.setComponent(componentName);
                    context.sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * Checks if the type is a DVB channel type
     *
     * @param channelTypeId
     * @return boolean
     */
    public static boolean isDVBChannel(final String channelTypeId) {
        if (channelTypeId == null) {
            return false;
        }

        // Null, or any type outside these DVB constants, gives false.
        return (channelTypeId.equals(TvContract.Channels.TYPE_DVB_T)
                || channelTypeId.equals(TvContract.Channels.TYPE_DVB_T2)
                || channelTypeId.equals(TvContract.Channels.TYPE_DVB_C)
                || channelTypeId.equals(TvContract.Channels.TYPE_DVB_C2)
                || channelTypeId.equals(TvContract.Channels.TYPE_DVB_H)
                || channelTypeId.equals(TvContract.Channels.TYPE_DVB_S)
                || channelTypeId.equals(TvContract.Channels.TYPE_DVB_S2)
                || channelTypeId.equals(TvContract.Channels.TYPE_DVB_SH));
    }

    /**
     * Checks if the type is a OTT channel type
     *
     * @param channelTypeId
     * @return boolean
     */
    public static boolean isOTTChannel(final String channelTypeId) {
        if (channelTypeId == null) {
            return false;
        }
        // TYPE_OTHER is the only type counted as OTT.
        return channelTypeId.equals(TvContract.Channels.TYPE_OTHER);
    }

    /**
     * builds the svl tif id as the concatenation of the range index and the lcn index,
     * separated by a '+'
     *
     * @return String the svl Id of a channel
     */
    public static String buildSvlId(final String rangeIndex, final String lcnIndex) {
        String svlId;

        // A range of "0" gives an empty id whatever the lcn, and an lcn of "0" gives the range
        // alone. For example: ("0","5") gives "", ("3","0") gives "3", and ("3","12") gives
        // "3+12".
        if ("0".equals(rangeIndex)) {
            svlId = "";
        } else {
            if (!"0".equals(lcnIndex)) {
                svlId = String.format("%s+%s", rangeIndex, lcnIndex);
            } else {
                svlId = rangeIndex;
            }
        }

        return svlId;
    }

    /**
     * Generates the path to a TIF Logo given a unique tifChannelId generated
     * by the TIF framework when a channel is added
     *
     * @param tifChannelId
     * @return file path to TIF Logo file
     */
    public static String getTifLogoPath(long tifChannelId) {
        return TvContract.buildChannelLogoUri(tifChannelId).toString();
    }

    /**
     * This method computes whether the input is allowed or not based on
     * the content support configuration of the provider product
     *
     * @param inputId         Input to check
     * @param configuration   Configuration of provider
     */
    public static boolean isInputAllowed(String inputId, @Nullable ProviderConfiguration configuration) {
        // A null configuration means not allowed. Linear support is required. When a qualifier id
        // is set, the input id must equal the unique id exactly; otherwise any input of the
        // package passes.
        if (configuration != null) {
            final boolean contentSupport = configuration.getSupportedContent()
                    .contains(ProviderConfiguration.ContentSupport.LINEAR);
            final boolean inputIdQualifiersMatch =
                    StringUtils.isNotEmpty(configuration.getQualifierId())
                            ? inputId.equals(configuration.getUniqueId())
                            : true;
            return contentSupport && inputIdQualifiersMatch;
        }
        return false;
    }
}
