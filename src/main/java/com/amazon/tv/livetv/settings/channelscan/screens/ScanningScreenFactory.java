/*
 * Assembles the channel scan wizard for one input. It looks up the input's scan provider and
 * builds the scanning screen. When the provider offers at least two choices it also builds an
 * advanced options screen. Both are wrapped in the input setup screen, which the caller enters
 * first. Advanced options come from the provider's scan options in a fixed order: digital air,
 * analog air, combined air when both are offered, then cable.
 */
package com.amazon.tv.livetv.settings.channelscan.screens;

import amazon.media.tv.ScanOption;
import amazon.media.tv.ScanProtocol;
import amazon.media.tv.ScanProvider;
import amazon.media.tv.ScanType;
import amazon.media.tv.ScannerHelper;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.tv.livetv.settings.channelscan.AdvancedOption;
import com.amazon.tv.livetv.settings.channelscan.ChannelScanParams;
import com.amazon.tv.livetv.settings.channelscan.ChannelScanPreferences;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.settings.channelscan.ScanningAdapterHolder;
import com.amazon.tv.livetv.settings.channelscan.ScanningCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines a factory for creating menu screens.
 */
public class ScanningScreenFactory {

    public MenuScreen newChannelScanWizardScreen(Context context, ScanningAdapterHolder scanningAdapterHolder, String inputId, ScanningCallback scanningCallback) {
        ScanProvider scanProvider = ScannerHelper.getScanProvider(context, inputId);
        // Fails with IllegalArgumentException when no provider matches the input id, so no screen
        // is built.
        if (scanProvider == null) {
            throw new IllegalArgumentException("Unable to find ScanProvider for input id " + inputId);
        }
        // The scanning and advanced options screens are built now but only entered later from the
        // setup screen's buttons.
        return new AskChannelScanInputSetupScreen(
                newChannelScanScreen(
                        scanningAdapterHolder,
                        scanProvider,
                        scanningCallback),
                newAdvancedOptions(context, scanProvider));
    }

    public MenuScreen newChannelScanScreen(ScanningAdapterHolder scanningAdapterHolder, ScanProvider scanProvider, ScanningCallback scanningCallback) {
        return new ScanningScreen(scanningAdapterHolder, scanProvider, scanningCallback);
    }

    public AdvancedOptionsScreen newAdvancedOptions(Context context, ScanProvider scanProvider) {
        Resources resources = context.getResources();
        List<AdvancedOption> advancedOptions = new ArrayList<>();
        // Raw list; each contains check compares against the ScanOption values.
        List scanOptions = scanProvider.getScanOptions();
        if (scanOptions.contains(ScanOption.DTV_AIR)) {
            advancedOptions.add(new AdvancedOption(
                    resources.getString(R.string.channel_scan_digital_only),
                    new ChannelScanParams(ScanProtocol.AIR, ScanType.DTV),
                    R.string.channel_scan_digital_only_info));
        }
        if (scanOptions.contains(ScanOption.ATV_AIR)) {
            advancedOptions.add(new AdvancedOption(
                    resources.getString(R.string.channel_scan_analog_only),
                    new ChannelScanParams(ScanProtocol.AIR, ScanType.ATV),
                    R.string.channel_scan_analog_only_info));
        }
        // Added only when both air types exist; e.g. options {DTV_AIR, ATV_AIR} yield digital
        // only, analog only, then digital and analog, while {DTV_AIR, CABLE} yield digital only
        // and cable only.
        if (scanOptions.contains(ScanOption.DTV_AIR) && scanOptions.contains(ScanOption.ATV_AIR)) {
            advancedOptions.add(new AdvancedOption(
                    resources.getString(R.string.channel_scan_digital_and_analog),
                    new ChannelScanParams(ScanProtocol.AIR, ScanType.ALL),
                    R.string.channel_scan_digital_and_analog_info));
        }
        if (scanOptions.contains(ScanOption.CABLE)) {
            advancedOptions.add(new AdvancedOption(
                    resources.getString(R.string.channel_scan_cable_only),
                    new ChannelScanParams(ScanProtocol.CABLE, ScanType.ALL),
                    R.string.channel_scan_cable_only_info));
        }
        // With zero or one entry there is nothing to choose, so null is returned and the setup
        // screen hides its advanced button; e.g. a provider offering only CABLE gives one entry
        // and null.
        if (advancedOptions.size() > 1) {
            return new AdvancedOptionsScreen(context, advancedOptions, new ChannelScanPreferences(context));
        } else {
            return null;
        }
    }
}
