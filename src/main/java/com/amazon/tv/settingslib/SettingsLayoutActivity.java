/*
 * Builds the two panes in code and walks the Layout tree through a stack of headers. Each
 * showLevel() flattens the current level into mRows: LayoutGetter nodes are spliced in as their
 * children, and each node gives one row, or one row per item for a selection group. The list click
 * listener and the adapter both read mRows by position. Getters and switch states get mRefresh,
 * which rebuilds the level on the UI thread so contents can change after the first draw. The
 * details pane follows the list selection, and back pops the stack but stops at the depth fixed in
 * onCreate.
 */
package com.amazon.tv.settingslib;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.amazon.tv.settingslib.details.TextDetailsFragment;
import com.amazon.tv.settingslib.metrics.MetricsReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Shows one level of the tree from createLayout() as a list beside a details pane. A header opens
 * its level, back returns to the level above, and actions, switches and selection items are
 * passed to the on...Clicked methods.
 */
public abstract class SettingsLayoutActivity extends Activity {
    private static final String TAG = "SettingsLayoutActivity";

    /**
     * Headers from the top of the tree down to the level on screen; when empty, the tree's own top
     * children are shown.
     */
    private final Stack<Layout.Header> mPath = new Stack<>();
    /**
     * One entry per list position, rebuilt by showLevel(); it must change only before
     * notifyDataSetChanged, or positions from the ListView point at the wrong rows.
     */
    private final List<Row> mRows = new ArrayList<>();
    /**
     * Handed to every LayoutGetter and switch state met while expanding; it may run off the UI
     * thread, so it posts the rebuild there.
     */
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLevel();
                }
            });
        }
    };
    private Layout mLayout;
    /**
     * Depth that back and goBackToTitle stop at: 1 when the tree's single top node is a header,
     * otherwise 0. A tree that is one header therefore never shows a list holding only that
     * header.
     */
    private int mRootDepth;
    private TextView mTitleView;
    private ListView mListView;
    /**
     * Generated id of the details frame, used to find, replace or remove its fragment.
     */
    private int mDetailsId;
    private RowAdapter mAdapter;

    public abstract Layout createLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tree is created once; each showLevel() rereads it, and getters are asked again.
        mLayout = createLayout();

        LinearLayout root = new LinearLayout(this);
        LinearLayout listPane = new LinearLayout(this);
        listPane.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new TextView(this);
        listPane.addView(mTitleView);
        mListView = new ListView(this);
        mAdapter = new RowAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight into mRows because getCount() is mRows.size().
                onRowClicked(mRows.get(position));
            }
        });
        // Selection moves with focus, so the details pane shows the highlighted row, not the last
        // clicked one.
        mListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refreshDetailsPane();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                refreshDetailsPane();
            }
        });
        listPane.addView(mListView);
        // Both panes get width 0 and weight 1, so they split the width equally.
        root.addView(listPane, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        FrameLayout details = new FrameLayout(this);
        mDetailsId = View.generateViewId();
        details.setId(mDetailsId);
        root.addView(details, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        setContentView(root);

        // A tree with one header opens inside it; an intent action given to a header opens there.
        List<Layout.LayoutTreeNode> top = mLayout.getChildren();
        if (top.size() == 1 && top.get(0) instanceof Layout.Header) {
            mPath.push((Layout.Header) top.get(0));
        }
        // Taken before the action's trail is added, so back from a deep-linked level walks up
        // through the trail's headers to the start level.
        mRootDepth = mPath.size();
        String action = getIntent() == null ? null : getIntent().getAction();
        Stack<Layout.Header> trail = new Stack<>();
        // The search starts at the start level's expanded children; for an action on header B
        // under header A, trail ends as [A, B] and both are pushed in that order.
        if (action != null && findHeader(expand(mPath.isEmpty() ? top : mPath.peek().mChildren), action, trail)) {
            mPath.addAll(trail);
        }
        showLevel();
    }

    /**
     * Depth first, in list order, and the first match wins. On a match the trail keeps the
     * matching header and all its ancestors; on a miss each header pushed is popped again, so
     * trail comes back unchanged.
     */
    private boolean findHeader(List<Layout.LayoutTreeNode> nodes, String action, Stack<Layout.Header> trail) {
        for (Layout.LayoutTreeNode node : nodes) {
            if (!(node instanceof Layout.Header)) {
                continue;
            }
            Layout.Header header = (Layout.Header) node;
            trail.push(header);
            if (action.equals(header.mIntentAction) || findHeader(expand(header.mChildren), action, trail)) {
                return true;
            }
            trail.pop();
        }
        return false;
    }

    /**
     * Replaces each LayoutGetter, recursively, by the children of the layout its get() returns,
     * keeping order. Because get() is called on every pass, a level shows what the getter returns
     * at that moment.
     */
    private List<Layout.LayoutTreeNode> expand(List<Layout.LayoutTreeNode> nodes) {
        List<Layout.LayoutTreeNode> out = new ArrayList<>();
        for (Layout.LayoutTreeNode node : nodes) {
            if (node instanceof Layout.LayoutGetter) {
                Layout.LayoutGetter getter = (Layout.LayoutGetter) node;
                getter.setRefreshListener(mRefresh);
                out.addAll(expand(getter.get().getChildren()));
            } else {
                out.add(node);
            }
        }
        return out;
    }

    private void showLevel() {
        // mRefresh can fire after the activity has ended; the views are then left alone.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Layout.Header header = mPath.isEmpty() ? null : mPath.peek();
        mRows.clear();
        for (Layout.LayoutTreeNode node : expand(header == null ? mLayout.getChildren() : header.mChildren)) {
            addRows(node);
        }
        // A header's own selection group is listed after its children.
        if (header != null && header.mSelectionGroup != null) {
            addRows(header.mSelectionGroup);
        }
        // At the top level there is no header, so the title is cleared.
        mTitleView.setText(header == null ? null : header.mTitle);
        mAdapter.notifyDataSetChanged();
        // The rows changed, so the details fragment is chosen again for the current selection.
        refreshDetailsPane();
    }

    /**
     * A selection group adds one row per item, with mItem as the item index. Any other node adds a
     * single row with mItem -1, which is how later code tells item rows apart.
     */
    private void addRows(Layout.LayoutTreeNode node) {
        if (node instanceof Layout.SelectionGroup) {
            Layout.SelectionGroup group = (Layout.SelectionGroup) node;
            for (int i = 0; i < group.mIds.size(); i++) {
                mRows.add(new Row(group, i));
            }
            return;
        }
        if (node instanceof Layout.Switch && ((Layout.Switch) node).mSwitchState != null) {
            ((Layout.Switch) node).mSwitchState.setRefreshListener(mRefresh);
        }
        // Row for the node itself; -1 marks it as not a selection item.
        mRows.add(new Row(node, -1));
    }

    private void onRowClicked(Row row) {
        Layout.LayoutTreeNode node = row.mNode;
        // Disabled rows and Static rows log no metric and reach no callback.
        if (!row.isEnabled()) {
            return;
        }
        // An item row reports the key of its item and any other row the node's key; a null key
        // logs nothing.
        String key = row.mItem >= 0 ? ((Layout.SelectionGroup) node).mKeys.get(row.mItem) : node.mKey;
        if (key != null) {
            MetricsReporter.logCounterMetric(this, key);
        }
        if (node instanceof Layout.Header) {
            mPath.push((Layout.Header) node);
            showLevel();
        } else if (node instanceof Layout.Action) {
            Layout.Action action = (Layout.Action) node;
            // An action with neither an intent nor the click flag does nothing beyond the metric.
            if (action.mIntent != null || action.mListenForClickEvent) {
                onActionClicked(action);
            }
        } else if (node instanceof Layout.Switch) {
            onSwitchClicked((Layout.Switch) node);
        } else if (node instanceof Layout.SelectionGroup) {
            Layout.SelectionGroup group = (Layout.SelectionGroup) node;
            // The subclass receives the item's id, not its list position.
            onSelectionItemClicked(group, group.mIds.get(row.mItem));
        }
    }

    public void onActionClicked(Layout.Action action) {
        Log.i(TAG, "Action clicked: " + action.getTitle());
    }

    public void onSwitchClicked(Layout.Switch switchAction) {
        Log.i(TAG, "Switch clicked: " + switchAction.getId());
    }

    /**
     * The clicked item becomes the selected one; subclasses may select another after this call.
     */
    public void onSelectionItemClicked(Layout.SelectionGroup selectionGroup, int index) {
        // The redraw moves the radio check to the new selection.
        selectionGroup.setSelected(index);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Goes up until the level with this title shows, or to the first level.
     */
    public void goBackToTitle(String title) {
        // Pops from the top until a header with this title is on top, or the stack is back at
        // mRootDepth. With path [Root, Network, Wi-Fi] and mRootDepth 1, "Network" pops only
        // Wi-Fi, while an unknown title pops both, leaving [Root]. The title must not be null.
        while (mPath.size() > mRootDepth && !title.equals(mPath.peek().mTitle)) {
            mPath.pop();
        }
        showLevel();
    }

    public void refreshDetailsPane() {
        // When nothing is selected, which includes an index of -1, the first row is used, or no
        // row if the list is empty.
        int position = mListView.getSelectedItemPosition();
        if (position < 0 || position >= mRows.size()) {
            position = mRows.isEmpty() ? -1 : 0;
        }
        Fragment fragment = null;
        if (position >= 0) {
            Layout.LayoutTreeNode node = mRows.get(position).mNode;
            // A details provider wins over plain details text. For an item row the node is the
            // whole group, so every item shows the group's details.
            if (node.mDetailsProvider != null) {
                fragment = node.mDetailsProvider.createFragment(node, 0);
            } else if (node.mDetails != null) {
                fragment = TextDetailsFragment.newInstance(node.mDetails);
            }
        }
        Fragment shown = getFragmentManager().findFragmentById(mDetailsId);
        // When the row has no details, the old fragment is removed so it does not stay up.
        // commitAllowingStateLoss lets a late refresh commit after the state is saved.
        if (fragment != null) {
            getFragmentManager().beginTransaction().replace(mDetailsId, fragment).commitAllowingStateLoss();
        } else if (shown != null) {
            getFragmentManager().beginTransaction().remove(shown).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // Each back goes up one level until mRootDepth; from there the activity's own back
        // handling runs.
        if (mPath.size() > mRootDepth) {
            mPath.pop();
            showLevel();
        } else {
            super.onBackPressed();
        }
    }

    private static final class Row {
        final Layout.LayoutTreeNode mNode;
        final int mItem;

        Row(Layout.LayoutTreeNode node, int item) {
            mNode = node;
            mItem = item;
        }

        /**
         * A Static node never counts as enabled, even when its flag is set.
         */
        boolean isEnabled() {
            return mNode.mEnabled && !(mNode instanceof Layout.Static);
        }
    }

    private final class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Object getItem(int position) {
            return mRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is only the position, so it does not follow a node across rebuilds.
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // The ListView neither focuses nor clicks rows that report disabled here.
            return mRows.get(position).isEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is never reused; each call builds a fresh row view.
            Row row = mRows.get(position);
            Layout.LayoutTreeNode node = row.mNode;
            LinearLayout view = new LinearLayout(SettingsLayoutActivity.this);
            TextView text = new TextView(SettingsLayoutActivity.this);
            // the rows' text colour is the theme's sl_text_color, where it names one
            TypedArray style = obtainStyledAttributes(new int[] {R$attr.sl_text_color});
            text.setTextColor(style.getColor(0, text.getCurrentTextColor()));
            style.recycle();
            view.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (row.mItem >= 0) {
                // Item rows show the item's title, icon, description and a radio, then return
                // early, so the node text and the dimming below do not apply.
                Layout.SelectionGroup group = (Layout.SelectionGroup) node;
                text.setText(group.mTitles.get(row.mItem));
                Integer icon = group.mIcons.get(row.mItem);
                if (icon != null) {
                    text.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
                }
                view.setContentDescription(group.mContentDescriptions.get(row.mItem));
                RadioButton radio = new RadioButton(SettingsLayoutActivity.this);
                // The radio takes neither focus nor clicks, so the whole row gets them.
                radio.setFocusable(false);
                radio.setClickable(false);
                radio.setChecked(group.getSelected() == group.mIds.get(row.mItem));
                view.addView(radio);
                return view;
            }
            // With both title and description set, they are shown on two lines; otherwise
            // whichever one is non-null is shown.
            text.setText(node.mDescription == null || node.mTitle == null ? (node.mTitle == null ? node.mDescription : node.mTitle)
                    : node.mTitle + "\n" + node.mDescription);
            // Each row gets at most one extra: a header icon at the start, a switch, or an
            // action's right icon.
            if (node instanceof Layout.Header && ((Layout.Header) node).mIcon != 0) {
                text.setCompoundDrawablesRelativeWithIntrinsicBounds(((Layout.Header) node).mIcon, 0, 0, 0);
            } else if (node instanceof Layout.Switch) {
                Switch toggle = new Switch(SettingsLayoutActivity.this);
                // Like the radio, the switch leaves focus and clicks to the row; onSwitchClicked
                // handles the change.
                toggle.setFocusable(false);
                toggle.setClickable(false);
                toggle.setChecked(((Layout.Switch) node).getSwitchState());
                view.addView(toggle);
            } else if (node instanceof Layout.Action && ((Layout.Action) node).mRightIcon != 0) {
                ImageView icon = new ImageView(SettingsLayoutActivity.this);
                icon.setImageResource(((Layout.Action) node).mRightIcon);
                icon.setContentDescription(((Layout.Action) node).mRightIconDescription);
                view.addView(icon);
            }
            // Static rows stay fully opaque although they are not enabled; other disabled rows are
            // drawn at half opacity.
            view.setAlpha(row.isEnabled() || node instanceof Layout.Static ? 1f : 0.5f);
            return view;
        }
    }
}
