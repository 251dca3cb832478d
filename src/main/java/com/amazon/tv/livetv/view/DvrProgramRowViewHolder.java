/*
 * Adds recording-rule lookup to a program row view holder. attemptToGetRecordingRuleModel must run
 * off the main thread. With a rule id it loads the model at once. Otherwise it watches the
 * scheduled recording's content URI, and the observer resolves the rule id from the changed URI
 * and stores the loaded model on the holder. onUnbind unregisters that observer, so a registration
 * made while bound ends when the row is unbound.
 */
package com.amazon.tv.livetv.view;

import amazon.media.tv.AmazonTvContract;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleUtils;
import com.amazon.tv.livetv.utils.Preconditions2;

import java.lang.ref.WeakReference;

import org.apache.commons.lang.StringUtils;

public class DvrProgramRowViewHolder extends ProgramRowViewHolder{
    private static final String TAG = DvrProgramRowViewHolder.class.getSimpleName();
    protected RecordingRuleModel mRecordingRuleModel;
    /**
     * One observer per holder, with callbacks delivered on the DVR handler. It holds the holder
     * only weakly, so a registration does not keep the holder alive.
     */
    private final ContentObserver mRecordingRuleObserver =  new RecordingRuleObserver(ContentServiceComponent.INSTANCE.get().dvrHandler(), this);


    public DvrProgramRowViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    protected void setRecordingRuleModel(RecordingRuleModel recordingRuleModel){
        mRecordingRuleModel = recordingRuleModel;
    }

    protected void attemptToGetRecordingRuleModel(String recordingRuleId, long scheduledRecordingId){
        // Loading the rule reads from content providers, so calls on the main thread are rejected.
        Preconditions2.checkNotMainThread();
        if(StringUtils.isNotEmpty(recordingRuleId)) {
            mRecordingRuleModel = RecordingRuleUtils.getRecordingRuleById(recordingRuleId, itemView.getContext());
        } else {
            final Uri scheduledRecordingUri = AmazonTvContract.buildScheduledRecordingUri(scheduledRecordingId);
            if(scheduledRecordingUri != null) {
                // notifyForDescendants is false, so only changes reported for this exact URI reach
                // onChange.
                itemView.getContext().getContentResolver().registerContentObserver(scheduledRecordingUri, false, mRecordingRuleObserver);
            } else {
                Log.e(TAG, "scheduledRecordingUri is null while attempting to register content observer");
            }
        }
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        // Stops rule updates for this holder once its row is unbound.
        itemView.getContext().getContentResolver().unregisterContentObserver(mRecordingRuleObserver);
    }

    private static class RecordingRuleObserver extends ContentObserver{
        private final WeakReference<DvrProgramRowViewHolder> mViewHolderWeakReference;

        RecordingRuleObserver(Handler handler, @NonNull DvrProgramRowViewHolder viewHolder) {
            super(handler);
            this.mViewHolderWeakReference = new WeakReference<>(viewHolder);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            final DvrProgramRowViewHolder viewHolder = mViewHolderWeakReference.get();
            if(viewHolder != null){
                if(uri != null) {
                    final String recordingRuleId = ContentServiceComponent.INSTANCE.get().scheduleRecordingManager().getRecordingRuleId(uri);
                    viewHolder.setRecordingRuleModel(RecordingRuleUtils.getRecordingRuleById(recordingRuleId, viewHolder.itemView.getContext()));
                } else {
                    Log.e(TAG, "URI received in content observer is null");
                }
            }
        }
    }
}
