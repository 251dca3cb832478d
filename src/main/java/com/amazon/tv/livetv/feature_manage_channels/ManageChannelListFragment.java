/*
 * Shows one filtered channel list per tab. newInstance stores the filter in the fragment
 * arguments, onCreateView builds the list layout from it with the fragment's lifecycle scope, and
 * the layout is started and stopped along with the fragment.
 */
package com.amazon.tv.livetv.feature_manage_channels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import com.amazon.tv.livetv.feature_manage_channels.datamodel.ChannelManagerFilter;
import com.amazon.tv.livetv.feature_manage_channels.ui.BaseChannelListLayout;
import com.amazon.tv.livetv.feature_manage_channels.ui.ProviderGeneralChannelListLayout;

public class ManageChannelListFragment extends Fragment {

    private BaseChannelListLayout mChannelListLayout;

    /**
     * The framework keeps arguments across fragment recreation, so the filter survives it.
     */
    public static ManageChannelListFragment newInstance(ChannelManagerFilter filter) {
        ManageChannelListFragment fragment = new ManageChannelListFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable("layoutType", filter);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments exist only when the fragment is created through newInstance; otherwise
        // getArguments() returns null and this line fails.
        ChannelManagerFilter filter = (ChannelManagerFilter) getArguments().get("layoutType");

        mChannelListLayout = new ProviderGeneralChannelListLayout(getActivity(),
                LifecycleOwnerKt.getLifecycleScope(this), filter);
        return mChannelListLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        mChannelListLayout.init(getActivity());
	}

    @Override
    public void onStop() {
        super.onStop();
        mChannelListLayout.stop();
    }
}
