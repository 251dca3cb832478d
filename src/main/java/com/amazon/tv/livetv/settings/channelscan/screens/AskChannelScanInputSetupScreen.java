/*
 * Builds the pre-scan screen with a Next button that enters the scan screen, plus an advanced
 * options button only when an advanced options screen is supplied. Both buttons push a screen
 * through the inherited ScreenManager. When this screen is shown again after a pop,
 * onPostDisplayed puts focus back on the advanced options button if that was clicked, otherwise on
 * Next. This needs create to have run first so that mNextButton is set.
 */
package com.amazon.tv.livetv.settings.channelscan.screens;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.utils.CollectionInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines the screen that asks the user to set up the input before scanning.
 */
public class AskChannelScanInputSetupScreen extends MenuScreen {

    private final MenuScreen mNextTargetScreen;
    private final AdvancedOptionsScreen mAdvancedOptionsScreen;
    /**
     * Set only by the advanced options click and never cleared, so every later redisplay focuses
     * that button.
     */
    private View mLastFocused;
    private Button mNextButton;

    public AskChannelScanInputSetupScreen(MenuScreen nextTargetScreen, AdvancedOptionsScreen advancedOptionsScreen) {
        mNextTargetScreen = nextTargetScreen;
        mAdvancedOptionsScreen = advancedOptionsScreen;
    }

    @Override
    public MenuScreenLayout create(Context context) {
        MenuScreenLayout menuScreenLayout = inflate(R.layout.channel_scan_ask_input_setup_screen, context);
        View buttons = menuScreenLayout.findViewById(R.id.inputWizardButtons);
        List<View> buttonViews = new ArrayList<>();
        mNextButton = menuScreenLayout.findViewById(R.id.inputWizardNextButton);
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScreenManager.enterScreen(mNextTargetScreen);
            }
        });
        buttonViews.add(mNextButton);
        Button advancedOptionsButton = menuScreenLayout.findViewById(R.id.inputWizardAdvancedOptionsButton);
        // The factory returns null when a provider offers fewer than two choices, so the button is
        // hidden and left out of the accessibility column.
        if (mAdvancedOptionsScreen == null) {
            advancedOptionsButton.setVisibility(View.GONE);
        } else {
            advancedOptionsButton.setVisibility(View.VISIBLE);
            advancedOptionsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLastFocused = v;
                    mScreenManager.enterScreen(mAdvancedOptionsScreen);
                }
            });
            buttonViews.add(advancedOptionsButton);
        }
        // Describes one or two buttons as a column, matching whichever buttons are visible.
        CollectionInfoUtils.setCollectionInfoForColumn(
                buttons,
                buttonViews,
                context.getString(R.string.channel_scan_a11y_button_hint)
        );
        return menuScreenLayout;
    }

    /**
     * Called by ScreenManager each time this screen's layout is loaded, including after returning
     * from a pushed screen.
     */
    @Override
    protected void onPostDisplayed() {
        if (mLastFocused != null) {
            mLastFocused.requestFocus();
        } else {
            mNextButton.requestFocus();
        }
    }
}
