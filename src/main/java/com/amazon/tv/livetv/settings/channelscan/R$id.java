/*
 * Int view-id constants referenced by name. ChannelScanActivity passes inputWizardMenuRoot to
 * findViewById to get the container that ScreenManager fills with screens.
 */
package com.amazon.tv.livetv.settings.channelscan;

public final class R$id {
    public static final int advancedOptionCheckmark = 2131361983;
    public static final int advancedOptionLabel = 2131361984;
    public static final int advancedOptionsButton = 2131361985;
    public static final int channelScanAdvancedOptionInfo = 2131362118;
    public static final int channelScanButtons = 2131362119;
    public static final int channelScanCancelButton = 2131362120;
    public static final int channelScanChannelsFound = 2131362121;
    public static final int channelScanDescription = 2131362122;
    public static final int channelScanFinishButton = 2131362123;
    public static final int channelScanHeader = 2131362124;
    public static final int channelScanNoButton = 2131362125;
    public static final int channelScanParamInfo = 2131362126;
    public static final int channelScanProgressBar = 2131362127;
    public static final int channelScanProgressPercent = 2131362128;
    public static final int channelScanRescanButton = 2131362129;
    public static final int channelScanYesButton = 2131362130;
    public static final int inputWizardAdvancedOptionsButton = 2131362483;
    public static final int inputWizardAdvancedOptionsList = 2131362484;
    public static final int inputWizardAdvancedOptionsListContainer = 2131362485;
    public static final int inputWizardButtons = 2131362486;
    /**
     * The activity assigns this lookup to a LinearLayout right after setting
     * channel_scan_container. The view must therefore be in that layout and be a LinearLayout;
     * otherwise the lookup returns null or the cast fails.
     */
    public static final int inputWizardMenuRoot = 2131362490;
    public static final int inputWizardNextButton = 2131362491;
}
