/*
 * Row for a station in the all-favorites list, built on ChannelRowView. Non-favorite rows get a
 * favorite-off badge instead of an empty one. When the row is not ordering and the key is not a
 * repeat, onKeyUp replaces the base key map. Rank-move keys do nothing, and the pause/B keys
 * commit a pending favorite edit or else open station group management. The fast-forward/Y keys
 * cancel a pending favorite edit. Ordering and repeated keys go to ChannelRowView unchanged.
 */
package com.amazon.tv.livetv.feature_manage_channels.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.ActivityStarterWrapper;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.feature_manage_channels.contextmenu.ChannelManagementMenuStrategy;
import com.amazon.tv.livetv.feature_manage_channels.usecase.ChannelEditor;
import com.amazon.tv.livetv.feature_manage_channels.viewmodel.ChannelListManager;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;
import com.bumptech.glide.RequestManager;

@SuppressLint("ViewConstructor")
public class AllFavoriteChannelRowView extends ChannelRowView {

    /**
     * Checked on each pause/B key press to decide whether the station group management screen may
     * be started.
     */
    private final SmartTvDeviceInfoRepository smartTvDeviceInfoRepository;

    public AllFavoriteChannelRowView(Context context, ChannelListManager channelListManager,
                                     ChannelManagementMenuStrategy.Factory contextMenuStrategyFactory,
                                     RequestManager glideRequestManager, ActivityStarterWrapper activityStarterWrapper, SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
        super(context, channelListManager, contextMenuStrategyFactory, glideRequestManager, activityStarterWrapper);
        this.smartTvDeviceInfoRepository = smartTvDeviceInfoRepository;
    }

    @Override
    public void bind(Station data, int position) {
        super.bind(data, position);
        // Runs after super.bind, which clears the badge for non-favorites, so this replaces that
        // empty badge; the content description set by super.bind stays empty.
        if (!mData.isFavorite()) {
            mBadge.setImageResource(R.drawable.ic_favorite_off_24dp);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Ordering mode and held-key repeats use the base handling, so top/bottom moves still work
        // in this group.
        if (mIsOrdering || event.getRepeatCount() != 0) {
            return super.onKeyUp(keyCode, event);
        }

        switch (keyCode) {
            // Rank moves are not available in this group; consume the keys.
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_BUTTON_X:
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                mChannelListManager.toggleStationFavState(mData);
                return true;
            // Commit pending favorite edits, or open station group management.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_MEDIA_PAUSE: {
                final ChannelEditor channelEditor = mChannelListManager.getChannelEditor();
                if (ChannelEditor.State.EDITING_FAVORITES == channelEditor.getState()) {
                    channelEditor.commit();
                    return true;
                }
                // Station group management is not opened on GB smart TVs.
                if (!smartTvDeviceInfoRepository.isGBSmartTv()) {
                    mActivityStarterWrapper.startToManageStationGroups(getContext(),
                            MetricConstants$Ingress.FAVORITE_MANAGEMENT.getName(),
                            false);
                }
            // Consumed even when nothing is started, so the base hide toggle for these keys is
            // never reached in this group.
            return true;
            }
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_BUTTON_Y: {
                final ChannelEditor channelEditor = mChannelListManager.getChannelEditor();
                if (ChannelEditor.State.EDITING_FAVORITES == channelEditor.getState()) {
                    channelEditor.cancel();
                    return true;
                }

                // Returning false without calling super leaves the key unconsumed when no favorite
                // edit is pending.
                return false;
            }
        }

        return super.onKeyUp(keyCode, event);
    }
}
