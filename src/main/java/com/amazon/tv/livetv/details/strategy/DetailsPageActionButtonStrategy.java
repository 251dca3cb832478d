package com.amazon.tv.livetv.details.strategy;

import android.content.Context;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.details.model.Action;
import com.amazon.tv.livetv.details.model.Actions;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;

import java.util.List;

/**
 * This class is used to create and return the Actions object from which we can get the primary
 * and secondary actions of the DetailsPage.
 **/
public abstract class DetailsPageActionButtonStrategy {

    protected final Context mContext;
    /**
     * May be null; DvrUnavailableStrategy passes none.
     */
    protected final RecordingRuleModel mRecordingRuleModel;
    protected final Station mStation;

    public DetailsPageActionButtonStrategy(
            final Context context,
            final RecordingRuleModel recordingRuleModel,
            final Station station) {
        this.mContext = context;
        this.mRecordingRuleModel = recordingRuleModel;
        this.mStation = station;
    }

    /**
     * Both parts are created afresh on every call, the primary action first. Subclasses may return
     * a null primary action.
     */
    public Actions getActions() {
        return new Actions(createPrimaryAction(), createSecondaryActions());
    }

    protected abstract Action createPrimaryAction();

    protected abstract List<Action> createSecondaryActions();

}
