/*
 * Shows the current program title and an up-next line for a bound OnNowDataProvider. onBind
 * registers the view as an observer and paints any data already loaded, onDataChanged repaints on
 * updates, and onUnbind unregisters and clears both texts. Up-next text appears only when the
 * device is registered, the network is connected and the program name is non-empty. It also stops
 * and reports the ON NOW row display timer when both attachment and data readiness have happened,
 * whichever comes second.
 */
package com.amazon.tv.livetv.onnow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.livetv.contentservice.utils.NetworkUtils;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.onnow.data.OnNowData;
import com.amazon.tv.livetv.onnow.data.OnNowDataProvider;
import com.amazon.tv.livetv.preload.ItemListener;
import com.amazon.tv.livetv.utils.UiMetrics;
import com.amazon.tv.livetv.view.CurrentAndUpNextProgramTitleHolder;

import javax.inject.Inject;

public class OnNowFragmentView extends LinearLayout implements ItemListener<OnNowDataProvider> {
    private boolean mLaunched = false;
    /**
     * Together with mLaunched, lets whichever of onAttachedToWindow and notifyDataReady runs
     * second report the display time.
     */
    private boolean mDataAvailable = false;
    @Inject
    AccountManager mAccountManager;
    TextView mCurProgramTitleView;
    CurrentAndUpNextProgramTitleHolder mUpNextViewHolder;

    public OnNowFragmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Injected in the constructor so mAccountManager is set before any data callback reads it.
        GordonUiComponent.get().inject(this);
    }

    public OnNowFragmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mUpNextViewHolder = new CurrentAndUpNextProgramTitleHolder(
                (TextView) findViewById(R.id.UpNextProgramTitle), false);
        mCurProgramTitleView = (TextView) findViewById(R.id.program_title);
    }

    @Override
    public void onDataChanged(OnNowDataProvider dataProvider) {
        OnNowData data = dataProvider.getOnNowData();
        // Null data leaves the previous texts on screen.
        if (data != null) {
            updateCurProgramInfo(data.getProgramName());
            updateUpNextProgramInfo(data);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLaunched = true;
        if (mDataAvailable) {
            UiMetrics.getOnNowRowDisplayTime().stopAndReport();
        }
    }

    public void onBind(OnNowDataProvider dataProvider) {
        // Data already loaded is painted at bind time, so the view is not blank until the next
        // change.
        OnNowData oldData = dataProvider.getOnNowData();
        dataProvider.registerObserver(this);

        if (oldData != null) {
            updateCurProgramInfo(oldData.getProgramName());
            updateUpNextProgramInfo(oldData);
        }
    }

    public void onUnbind(OnNowDataProvider dataProvider) {
        if (dataProvider != null) {
            dataProvider.unregisterObserver(this);
        }
        clearText();
    }

    public void clearText() {
        mCurProgramTitleView.setText("");
        mUpNextViewHolder.setTitle("");
    }

    private void updateCurProgramInfo(String programName) {
        // Null or empty names show the no-programming placeholder instead.
        if (programName == null || programName.isEmpty()) {
            mCurProgramTitleView.setText(getContext().getString(R.string.no_programming_available));
        } else {
            mCurProgramTitleView.setText(programName);
        }
    }

    private void updateUpNextProgramInfo(OnNowData data) {
        String programName = data.getProgramName();
        // Hide up next when the app is not signed in.
        boolean isSignIn = this.mAccountManager.isDeviceRegistered();
        boolean shouldShowUpNext = isSignIn && NetworkUtils.isConnected(getContext())
                && programName != null && !programName.isEmpty();
        // An empty string hides up-next. For example, signed in but offline gives "".
        String upNextStr = shouldShowUpNext ? data.getUpNextText() : "";
        mUpNextViewHolder.setTitle(upNextStr);
    }

    /**
     * Replaces the holder built in onFinishInflate.
     */
    public void setUpNextViewHolder(CurrentAndUpNextProgramTitleHolder upNextViewHolder) {
        this.mUpNextViewHolder = upNextViewHolder;
    }

    public void setCurProgramTitleView(TextView programTitleView) {
        this.mCurProgramTitleView = programTitleView;
    }

    /**
     * Marks data ready and reports at once only if the view is already attached; otherwise
     * onAttachedToWindow reports.
     */
    public void notifyDataReady() {
        mDataAvailable = true;
        if (mLaunched) {
            UiMetrics.getOnNowRowDisplayTime().stopAndReport();
        }
    }
}
