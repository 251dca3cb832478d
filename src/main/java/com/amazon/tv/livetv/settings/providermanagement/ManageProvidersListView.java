/*
 * Builds and drives the provider-management screen: it inflates the layout, wires an orderable
 * list to an adapter of StationGroup rows, and turns key presses and reordering gestures into
 * calls on a ProviderListViewModel. bind must come before key or ordering events can reach the
 * model, because it installs the listeners and registers this object as the model's Listener;
 * unbind detaches them and drops the model. The model pushes station-group lists and a reordering
 * flag back through the Listener callbacks, which refresh the adapter, the accessibility delegate
 * and the hint texts.
 */
package com.amazon.tv.livetv.settings.providermanagement;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewKt;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.tv.leanback.widget.OnChildViewHolderSelectedListener;
import com.amazon.tv.livetv.OperatorNameDataSource;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.accessibility.AccessibilityUtils;
import com.amazon.tv.livetv.accessibility.AmazonAccessibilityDelegate;
import com.amazon.tv.livetv.settings.listmanagement.OrderableListAdapter;
import com.amazon.tv.livetv.settings.listmanagement.OrderableListView;
import com.amazon.tv.livetv.settings.listmanagement.OrderableRowView;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;

import java.util.List;

public class ManageProvidersListView implements ProviderListViewModel.Listener {

    private static final String TAG = "ManageProvidersListView";

    private final AppCompatActivity mContext;
    private final View mRootView;
    private final OrderableListView mListView;
    private final TextView mProviderFfHint;
    private final TextView mProviderPlayHint;
    private final TextView mProviderRankDescription;
    private final TextView mProviderSelectHint;
    private final OperatorNameDataSource mOperatorNameDataSource;

    private ProviderListViewModel mViewModel;
    private OrderableListAdapter<StationGroup> mAdapter;

    /**
     * Keeps the play hint in step with focus: whenever a row becomes selected, the hint switches
     * between show and hide to match that group's hidden flag. A null child means no row is
     * selected, so the hint is left unchanged.
     */
    private final OnChildViewHolderSelectedListener mChildSelectedListener = new OnChildViewHolderSelectedListener() {
        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition, boolean parentSelected) {
            if (child != null) {
                StationGroup group = mAdapter.getItem(position);
                changeShowHideHint(group.isHidden());
            }
        }
    };

    /**
     * Inflates without attaching to the container so the caller can set the root as content
     * itself; the row factory captures the activity and operator-name source, so every row is a
     * ProviderRowView. Listeners are installed in bind, not here.
     */
    public ManageProvidersListView(AppCompatActivity context, LayoutInflater inflater, ViewGroup container, OperatorNameDataSource operatorNameDataSource) {
        mContext = context;
        mRootView = inflater.inflate(R.layout.provider_management_activity, container, false);
        mListView = mRootView.findViewById(R.id.provider_orderable_list);

        mProviderFfHint = mRootView.findViewById(R.id.provider_ff_hint);
        mProviderPlayHint = mRootView.findViewById(R.id.provider_play_hint);
        mProviderRankDescription = mRootView.findViewById(R.id.provider_rank_description);
        mProviderSelectHint = mRootView.findViewById(R.id.provider_select_hint);
        mOperatorNameDataSource = operatorNameDataSource;

        mAdapter = new OrderableListAdapter<>(new OrderableListAdapter.ViewFactory() {
            @Override
            public OrderableRowView create() {
                return new ProviderRowView(mContext, mOperatorNameDataSource);
            }
        });

        mListView.setAdapter(mAdapter);
        mListView.setMoveItemAccessibilityAnnouncement(context.getResources().getString(R.string.provider_rank_hint));
    }

    public View getRootView() {
        return mRootView;
    }

    public void bind(ProviderListViewModel viewModel) {
        mViewModel = viewModel;
        // Registering with the model starts its provider-list request, which later calls back into
        // onProviderReorderingEnabled and onStationGroupListUpdated.
        mViewModel.onBind(this);
        mListView.setOnChildViewHolderSelectedListener(mChildSelectedListener);
        mListView.setOnEventListener(mOrderingEventListener);
        mListView.setOnKeyListener(mOnKeyListener);
    }

    /**
     * Must follow bind: mViewModel is dereferenced first, so an unbound call throws
     * NullPointerException.
     */
    public void unbind() {
        mViewModel.onUnbind();
        mViewModel = null;
        mListView.setOnChildViewHolderSelectedListener(null);
        mListView.setOnEventListener(null);
        mListView.setOnKeyListener(null);
    }

    @Override
    public void onStationGroupListUpdated(@NonNull List<StationGroup> groups) {
        Log.i(TAG, "Provider group list updated");
        mAdapter.submitList(groups);
        // The delegate is rebuilt on every update so its collection info uses the new item count;
        // with an empty list the old delegate is only removed.
        setAccessibilityDelegate(groups.size() > 0);
        // Update provider show hide hint after updating the list.
        int selectedPosition = mListView.getSelectedPosition();
        // The bounds check covers no selection (-1) and a selection left past the end after the
        // list shrank, e.g. position 4 when only 3 groups remain.
        if (selectedPosition > -1 && selectedPosition < mAdapter.getItemCount()) {
            StationGroup group = mAdapter.getItem(selectedPosition);
            changeShowHideHint(group.isHidden());
        }
    }

    @Override
    public void onProviderReorderingEnabled(boolean reorderingEnabled) {
        // The fast-forward hint is visible only while reordering is allowed, so it tracks the same
        // flag as the list.
        mListView.allowOrdering(reorderingEnabled);
        ViewKt.setVisible(mProviderFfHint, reorderingEnabled);
    }

    /**
     * Remembers the selected position when ordering starts and, on exit, asks the model to store a
     * new rank only if the row moved; e.g. entering at 2 and exiting at 0 sends setProviderOrder
     * with position 0, while exiting at 2 sends nothing.
     */
    private final OrderableListView.OrderingEventListener mOrderingEventListener = new OrderableListView.OrderingEventListener() {
        private int mOriginalPosition = -1;

        @Override
        public void onChangeChannelNumberState() {

        }

        @Override
        public void onEnterOrderingState() {
            // While ordering, the usual hints are hidden and only the rank description shows;
            // onExitOrderingState restores them.
            mProviderFfHint.setVisibility(View.GONE);
            mProviderPlayHint.setVisibility(View.GONE);
            mProviderSelectHint.setVisibility(View.GONE);
            mProviderRankDescription.setVisibility(View.VISIBLE);
            mOriginalPosition = mListView.getSelectedPosition();
        }

        @Override
        public void onExitOrderingState() {
            mProviderFfHint.setVisibility(View.VISIBLE);
            mProviderPlayHint.setVisibility(View.VISIBLE);
            mProviderSelectHint.setVisibility(View.VISIBLE);
            mProviderRankDescription.setVisibility(View.GONE);

            if (mListView.getSelectedPosition() != mOriginalPosition) {
                // Uses mViewModel without a null check; ordering events reach this listener only
                // between bind and unbind, since those install and remove it.
                mViewModel.setProviderOrder(getSelectedGroup(), mListView.getSelectedPosition());
            }
        }
    };

    private final View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Acting only on key-up means one press triggers one action; down events return false
            // so they are passed on.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return onKeyUp(keyCode);
            }
            return false;
        }
    };

    private boolean onKeyUp(int keyCode) {
        switch (keyCode) {
            // Play/pause asks the model to flip the hidden state of all stations of the selected
            // provider; the model ignores presses while an earlier toggle is still pending.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                mViewModel.toggleShowHideProvider(mContext, getSelectedGroup());
                return true;
            // Center opens channel management for the selected provider.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                startChannelManagement();
                return true;
            default:
                return false;
        }
    }

    private void changeShowHideHint(boolean isHidden) {
        if (isHidden) {
            mProviderPlayHint.setText(R.string.provider_show_hint);
        } else {
            mProviderPlayHint.setText(R.string.provider_hide_hint);
        }
    }

    private void startChannelManagement() {
        // The selected group's id goes out as the input id, and the live-settings ingress name as
        // the launch source.
        Intent intent = new Intent("com.amazon.tv.livetv.action.CHANNEL_MANAGEMENT");
        intent.putExtra("tv_input_id", getSelectedGroup().getId());
        intent.putExtra("source", MetricConstants$Ingress.LIVE_SETTINGS.getName());
        mContext.startActivity(intent);
    }

    private StationGroup getSelectedGroup() {
        return mAdapter.getItem(mListView.getSelectedPosition());
    }

    private void setAccessibilityDelegate(boolean hasProviders) {
        AccessibilityUtils.unsetAmazonAccessibilityDelegate(mListView);
        if (hasProviders) {
            // Collection info is built from the current item count, and the described-by ids point
            // at the hint and description views so they can be read along with the list.
            AmazonAccessibilityDelegate delegate = new AmazonAccessibilityDelegate()
                    .withCollectionInfo(new AccessibilityUtils.CollectionInfo(mAdapter.getItemCount(), 1, false, 1))
                    .withHintForRemote(mContext.getString(R.string.a11y_options_menu_hint))
                    .withDescribedBy(R.id.provider_select_hint, R.id.provider_rank_description, R.id.provider_ff_hint, R.id.provider_play_hint);
            AccessibilityUtils.setAmazonAccessibilityDelegate(mListView, delegate);
        }
    }
}
