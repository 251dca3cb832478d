/*
 * Keeps a list of tabs and the item view of each, and tracks one selected index. Tabs come from
 * newTab, which inflates a layout, and addTab appends each tab to the list and its view as a child
 * in the same order. selectTab moves the selection from the old tab to the new one. clearTabs
 * empties the list and the children and resets the selection.
 */
package com.amazon.tv.livetv.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.tv.livetv.R;

import java.util.ArrayList;
import java.util.List;

public class TvTabBar extends LinearLayout {
    private static final String TAG = TvTabBar.class.getSimpleName();

    private final List<TvTab> mTabs;
    private int mSelectedIndex;

    public TvTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        mTabs = new ArrayList<TvTab>();
        // -1 means no tab is selected, and selectTab then skips the deselect step.
        mSelectedIndex = -1;
    }

    public void addTab(TvTab tab){
        mTabs.add(tab);
        addView(tab.getTabItem());
    }

    public void clearTabs() {
        mTabs.clear();
        removeAllViews();
        mSelectedIndex = -1;
    }

    public TvTab newTab(int tabItemLayoutId, ViewGroup vg) {
        return new TvTab(getContext(), tabItemLayoutId, vg);
    }

    public int getTabCount(){
        return mTabs.size();
    }

    public void selectTab(int index){
        int size = getTabCount();
        // An index at or past the tab count is logged and ignored, leaving the current selection
        // as it was. A negative index reaches mTabs.get, which throws IndexOutOfBoundsException.
        if (index < size) {
            // Clearing the old tab first keeps only one tab in the selected state. For example,
            // with tab 1 selected, selectTab(2) clears tab 1 and then marks tab 2.
            if (mSelectedIndex != -1) {
                TvTabBar.TvTab tvTab = mTabs.get(mSelectedIndex);
                tvTab.setSelected(false);
            }

            TvTabBar.TvTab tvTab = mTabs.get(index);
            tvTab.setSelected(true);
            mSelectedIndex = index;
        } else {
            Log.e(TAG, "Tab bar index out of range with index " + index + " and size " + size);
        }
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public static class TvTab {
        private final FrameLayout mTabItem;
        private final TextView mText;

        /**
         * Both typefaces are created once per class from family names. Style 0 is Typeface.NORMAL,
         * so only the family differs between the two states.
         */
        private static final Typeface SELECTED_TYPEFACE =  Typeface.create("amazon-ember-display-medium", 0);
        private static final Typeface UNSELECTED_TYPEFACE =  Typeface.create("amazon-ember-display-regular", 0);

        private TvTab(Context context, int tabItemLayoutId, ViewGroup vg) {
            // Passing vg as the parent with attachToRoot false gives the item the parent's layout
            // params, but leaves adding it to addTab. The layout root must be a FrameLayout that
            // holds R.id.tab_label.
            mTabItem = (FrameLayout) LayoutInflater.from(context).inflate(tabItemLayoutId, vg, false);

            mText = (TextView) mTabItem.findViewById(R.id.tab_label);
        }

        public TvTab setText(String text){
            mText.setText(text);
            return this;
        }

        public void setSelected(boolean selected) {
            // Selector drawable is applied based on the 'selected' state
            mTabItem.setSelected(selected);
            // The label is marked selected too, so its own state-based colors switch along with
            // the container's.
            mText.setSelected(selected);

            // Update the font.
            mText.setTypeface(selected ? SELECTED_TYPEFACE : UNSELECTED_TYPEFACE);
        }

        public FrameLayout getTabItem() {
            return mTabItem;
        }
    }
}
