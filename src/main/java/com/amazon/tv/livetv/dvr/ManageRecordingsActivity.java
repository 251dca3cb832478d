/*
 * Shows a two-page screen for managing recordings: a ViewPager holding a scheduled-recordings
 * fragment and a rule-priority fragment, kept in step with a TvTabBar and left/right arrow images.
 * onCreate builds the adapter and registers a page listener that mirrors the current page into the
 * tab bar and arrows. It then adds one tab per TABS constant and calls setupTabs, which reads the
 * starting tab from the intent's "manage_recording_focused_tab" extra. onNewIntent swaps in the
 * new intent and calls setupTabs again, so a relaunch can switch tabs. Both fragments report
 * options-button visibility back here to show or hide the menu hint text.
 */
package com.amazon.tv.livetv.dvr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.adapter.TvFragmentPagerAdapter;
import com.amazon.tv.livetv.dvr.fragment.ManageRecordingRulePriorityFragment;
import com.amazon.tv.livetv.dvr.fragment.ManageScheduledRecordingFragment;
import com.amazon.tv.livetv.dvrcontentservice.model.InputDirectiveModel;
import com.amazon.tv.livetv.view.TvTabBar;

import org.apache.commons.lang.StringUtils;

/**
 * Displays the Scheduled Recordings and Series Rules Priority
 */
public class ManageRecordingsActivity extends FragmentActivity implements OptionsButtonVisibilityChangeListener {

    /**
     * Arrow images hinting that another tab lies in that direction; only setVisibilityOfArrows
     * changes them.
     */
    private ImageView mLeftArrowImageView;
    private ImageView mRightArrowImageView;

    private TextView mOptionsMenuHintView;

    /**
     * Parsed from the "providerId" extra; left unchanged when that extra is null or empty.
     */
    private String mInputId;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Must come before setupTabs, because setupTabs and setInputId read getIntent(); without
        // it they would still see the first launch intent.
        setIntent(intent);
        // Re-select the tab requested by the new intent
        setupTabs();
    }

    private void setupTabs() {
        final TvTabBar tabBar = findViewById(R.id.manage_recordings_tabbar);
        final ViewPager pager = findViewById(R.id.manage_recordings_pager);

        setInputId();

        // Explicitly select the first tab while the pager is still on it
        if (pager.getCurrentItem() == 0) {
            tabBar.selectTab(0);
        }

        // A missing extra gives 0, the scheduled-recordings page. Arrows are set directly because
        // ViewPager does not report onPageSelected when it is already on the requested page.
        int startingTab = getIntent().getIntExtra("manage_recording_focused_tab", 0);
        tabBar.selectTab(startingTab);
        pager.setCurrentItem(startingTab, true);
        setVisibilityOfArrows(startingTab);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_recordings_activity);

        final TvTabBar tabBar = findViewById(R.id.manage_recordings_tabbar);
        final ViewPager pager = findViewById(R.id.manage_recordings_pager);

        mLeftArrowImageView = findViewById(R.id.tabbar_left_arrow);
        mRightArrowImageView = findViewById(R.id.tabbar_right_arrow);
        mOptionsMenuHintView = findViewById(R.id.tv_view_menu_hint);

        // The adapter is set before any tab selection so that setCurrentItem in setupTabs has
        // pages to move to.
        setupPagerAdapter(pager);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight and arrows in step when the user changes page by
                // scrolling or key navigation.
                tabBar.selectTab(position);
                setVisibilityOfArrows(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        setInputId();

        // Tabs are added in TABS declaration order, which must match the adapter's fragment order
        // so that tab i and page i are the same screen.
        for (final TABS tab : TABS.values()) {
            tabBar.addTab(tabBar.newTab(R.layout.channel_management_tab_item, tabBar)
                    .setText(getString(tab.getTitleStringId())));
        }

        setupTabs();
    }

    /**
     * The order of addFragment calls fixes the page indices: 0 is scheduled recordings and 1 is
     * rule priority. This activity becomes each fragment's visibility listener.
     */
    void setupPagerAdapter(ViewPager pager) {
        TvFragmentPagerAdapter tvFragmentPagerAdapter = new TvFragmentPagerAdapter(getSupportFragmentManager());
        ManageScheduledRecordingFragment manageScheduledRecordingFragment = new ManageScheduledRecordingFragment();
        manageScheduledRecordingFragment.setOptionsButtonVisibilityChangeListener(this);

        ManageRecordingRulePriorityFragment manageRecordingRulePriorityFragment = new ManageRecordingRulePriorityFragment();
        manageRecordingRulePriorityFragment.setOptionsButtonVisibilityChangeListener(this);
        tvFragmentPagerAdapter.addFragment(manageScheduledRecordingFragment);
        tvFragmentPagerAdapter.addFragment(manageRecordingRulePriorityFragment);
        pager.setAdapter(tvFragmentPagerAdapter);
    }

    @Override
    public void onOptionButtonVisibilityChange(int view) {
        // The value is a View visibility constant such as View.VISIBLE or View.GONE, applied
        // unchanged to the hint.
        mOptionsMenuHintView.setVisibility(view);
    }

    void setInputId() {
        final String intentString = getIntent().getStringExtra("providerId");
        if (!StringUtils.isEmpty(intentString)) {
            mInputId = InputDirectiveModel.build(intentString).getInputId();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only positions 0 and 1 are handled, and any other value leaves the arrows as they were. For
     * example, position 1 shows the left arrow and hides the right one, since no page lies to its
     * right.
     */
    void setVisibilityOfArrows(int position) {
        if (position == 0) {
            mLeftArrowImageView.setVisibility(View.GONE);
            mRightArrowImageView.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            mLeftArrowImageView.setVisibility(View.VISIBLE);
            mRightArrowImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Constants are in page order, so each ordinal equals its page index.
     */
    enum TABS {
        SCHEDULED_RECORDINGS(R.string.tab_title_scheduled_recordings),
        PRIORITY(R.string.tab_title_priority);

        private final int mTitleStringId;

        TABS(int title) {
            mTitleStringId = title;
        }

        public int getTitleStringId() {
            return mTitleStringId;
        }
    }
}
