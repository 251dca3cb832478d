package com.amazon.tv.livetv.settings.channelmanagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Hosts one channel list layout, chosen by the filter in its arguments, and forwards start and
 * stop to it.
 */
public class ManageChannelListFragment extends Fragment {
    private BaseChannelListLayout mChannelListLayout;

    /**
     * Factory method
     * Creates new Fragment instance targeted to configuring provider channel list
     *
     * @param layoutFilter for provider channel, can be ALL CHANNELS, FAVORITES,
     *                     HIDDEN or AUDIO TAB
     * @return this object properly initiated
     */
    public static ManageChannelListFragment newInstance(
            final ChannelManagerFilter layoutFilter) {
        final ManageChannelListFragment fragment = new ManageChannelListFragment();
        final Bundle args = new Bundle();
        // Stored in the arguments so it survives fragment recreation. The key must match the one
        // read in onCreateView().
        args.putSerializable("layoutType", layoutFilter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final ChannelManagerFilter layoutType = (ChannelManagerFilter) args.get("layoutType");
        // Create the appropriate layout type based on the layout specified
        switch (layoutType) {
            case PROVIDER_ALL_TAB:
                mChannelListLayout = new ProviderAllChannelListLayout(getActivity());
                break;
            case PROVIDER_FAVORITE_TAB:
                mChannelListLayout = new ProviderFavoriteChannelListLayout(getActivity());
                break;
            case PROVIDER_HIDDEN_TAB:
                mChannelListLayout = new ProviderHiddenChannelListLayout(getActivity());
                break;
            case PROVIDER_AUDIO_TAB:
                mChannelListLayout = new AudioChannelListLayout(getActivity());
                break;
            default:
                // do nothing
                break;
        }

        return mChannelListLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The layout is initialised in onStart() and stopped in onStop(), so it is only active
        // while the fragment is started.
        mChannelListLayout.init(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        mChannelListLayout.stop();
    }
}
