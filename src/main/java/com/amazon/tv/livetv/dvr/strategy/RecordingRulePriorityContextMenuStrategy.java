/*
 * Builds the two-entry context menu for a rule in the recording rules priority list and carries
 * out the chosen entry. getOptions always returns "recording options" followed by "cancel
 * recording", each tagged with an id. onMenuOptionSelected matches that id. It either opens the
 * recording options screen for the rule's id or removes the whole rule through a REMOVE request.
 */
package com.amazon.tv.livetv.dvr.strategy;

import amazon.media.tv.dvr.rule.TvRecordingRule;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;

import android.content.Context;

import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuOption;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvr.RecordingRuleModel;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleUtils;
import com.amazon.tv.livetv.strategy.BaseProgramContextMenuStrategy;

import java.util.ArrayList;

/**
 * Strategy for creating context menu for recording rule.
 */
public class RecordingRulePriorityContextMenuStrategy extends BaseProgramContextMenuStrategy {

    /**
     * Ids handed out by getOptions and matched in onMenuOptionSelected. They only need to be
     * distinct within this menu.
     */
    private static final int MENU_INTENT_OPTION_RECORDING_OPTIONS = 1;
    private static final int MENU_INTENT_OPTION_CANCEL_RECORDING = 2;

    /**
     * Used when an entry is chosen, to start the activity or send the request. getOptions uses the
     * context passed to it instead.
     */
    private final Context mContext;
    private final RecordingRuleModel mRecordingRuleModel;

    public RecordingRulePriorityContextMenuStrategy(Context context, RecordingRuleModel recordingRuleModel) {
        mContext = context;
        mRecordingRuleModel = recordingRuleModel;
    }

    @Override
    public ArrayList<ContextMenuOption> getOptions(Context context) {
        // Both entries are always added, in this order, whatever the rule's state.
        final ArrayList<ContextMenuOption> options = new ArrayList<>();
        options.add(new ContextMenuOption(context.getString(R.string.recording_options),
                MENU_INTENT_OPTION_RECORDING_OPTIONS));
        options.add(new ContextMenuOption(context.getString(R.string.cancel_recording),
                MENU_INTENT_OPTION_CANCEL_RECORDING));
        return options;
    }

    @Override
    public void onMenuOptionSelected(int id) {
        String ruleId = mRecordingRuleModel.getRecordingRuleId();
        switch (id) {
            case MENU_INTENT_OPTION_RECORDING_OPTIONS:
                new StringBuilder().append("Recording options context menu clicked for rule ID:").append(ruleId);
                ActivityStarter.startRecordingOptions(mContext, mRecordingRuleModel.getRecordingRuleId());
                break;

            case MENU_INTENT_OPTION_CANCEL_RECORDING:
                new StringBuilder().append("Cancel recording context menu clicked for rule ID:").append(ruleId);
                // Cancel removes the rule itself, not a single airing. The model is turned into a
                // TvRecordingRule and sent with Operation.REMOVE for the rule's input id, with
                // null as the fourth argument.
                TvRecordingRule tvRecordingRule = mRecordingRuleModel.buildTvRecordingRule();
                RecordingRuleUtils.sendRecordingRuleRequest(TvRecordingRuleRequest.Operation.REMOVE, tvRecordingRule, mContext, null, mRecordingRuleModel.getInputId());
                break;
        }
    }

    /**
     * Dismissing the menu leaves nothing to clean up.
     */
    @Override
    public void onMenuCanceled() {
    }
}
