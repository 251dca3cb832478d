/*
 * Shows the details-page menu as a list. onCreateView inflates the layout and keeps its progress
 * view, and onActivityCreated, which runs after the view exists, binds a DetailsTabAdapter over
 * the tab list.
 */
package com.amazon.tv.details;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.uilibrary.R$id;
import com.amazon.tv.uilibrary.R$layout;
import com.amazon.tv.view.ProgressView;

import java.util.ArrayList;
import java.util.List;

public class DetailsMenuListFragment extends ListFragment {
	private ProgressView mProgressView;
	private List<DetailsTabInfo> mTabList = new ArrayList<DetailsTabInfo>();;
	
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		final View result = inflater.inflate(
				R$layout.details_menu_list_fragment, container, false);

		mProgressView = (ProgressView) result
				.findViewById(R$id.progress_view);
		return result;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// init the detail section list
		final DetailsTabAdapter adapter = new DetailsTabAdapter(getActivity(),
				mTabList);
		this.setListAdapter(adapter);
	}
	
	
}
