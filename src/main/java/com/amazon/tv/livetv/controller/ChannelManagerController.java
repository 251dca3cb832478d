/*
 * On click, opens a channel-editing screen when an input is tuned, or the live settings screen
 * when none is. When an input is tuned, a device check picks between editing that input's channels
 * and managing station groups. Every launch goes through ActivityStarterWrapper with the context
 * given at construction, and the tuned state and device check are read only at click time.
 */
package com.amazon.tv.livetv.controller;

import android.content.Context;
import android.view.View;

import com.amazon.playeruilibrary.view.SettableViewHolder;
import com.amazon.tv.livetv.ActivityStarterWrapper;
import com.amazon.tv.livetv.TunedPlaybackState;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;

import org.apache.commons.lang.StringUtils;

public class ChannelManagerController extends SettableViewHolder {

    private final Context mContext;

    private final TunedPlaybackState mTunedPlaybackState;

    private final ActivityStarterWrapper mActivityStarterWrapper;

    private final SmartTvDeviceInfoRepository mSmartTvDeviceInfoRepository;

    public ChannelManagerController(Context context,
                                    TunedPlaybackState tunedPlaybackState,
                                    ActivityStarterWrapper activityStarterWrapper,
                                    SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
        mContext = context;
        mTunedPlaybackState = tunedPlaybackState;
        mActivityStarterWrapper = activityStarterWrapper;
        mSmartTvDeviceInfoRepository = smartTvDeviceInfoRepository;
        setOnClickListener(new ChannelManagerClickListener());
    }

    /**
     * There are three outcomes. A non-empty tuned input id on a GB smart TV opens channel editing
     * for that input. A non-empty id on any other device opens station-group management. A null or
     * empty id opens live settings.
     */
    private void showChannelManager() {
        if (StringUtils.isNotEmpty(mTunedPlaybackState.getTunedInputId())) {
            if (mSmartTvDeviceInfoRepository.isGBSmartTv()) {
                // The tuned input id is read again here, not cached. Both launch calls pass the
                // LIVE_PLAYER ingress name and true.
                mActivityStarterWrapper.startToEditChannels(mContext,
                        mTunedPlaybackState.getTunedInputId(),
                        MetricConstants$Ingress.LIVE_PLAYER.getName(),
                        true);
            } else {
                mActivityStarterWrapper.startToManageStationGroups(mContext,
                        MetricConstants$Ingress.LIVE_PLAYER.getName(),
                        true);
            }
        } else {
            mActivityStarterWrapper.launchLiveSettings(mContext);
        }
    }

    private class ChannelManagerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Unlike the guide and jump-to-live listeners, this listener does not call
            // mOnPostClickListener.
            showChannelManager();
        }
    }
}
