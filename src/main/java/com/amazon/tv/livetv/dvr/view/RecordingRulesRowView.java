/*
 * One row of the recording rules priority list, showing a rule's title, image and priority number.
 * onFinishInflate looks up the child views and the image listener. onBind then stores the rule and
 * the priority manager shared by all rows, and fills the title and image. The manager decides
 * whether this row's rule is the selected one. While it is, D-pad up and down change the rule's
 * priority, and updateRow shows the arrow and adjusts accessibility text. onBind must come before
 * key handling or updateRow, which use the rule and manager without null checks. Releasing Menu
 * opens the rule's context menu.
 */
package com.amazon.tv.livetv.dvr.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.playeruilibrary.view.RoundedCornersOutlineProvider;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuOption;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.accessibility.AccessibilityUtils;
import com.amazon.tv.livetv.accessibility.AmazonAccessibilityDelegate;
import com.amazon.tv.livetv.dvr.RecordingRuleModel;
import com.amazon.tv.livetv.dvr.RecordingRulePriorityManager;
import com.amazon.tv.livetv.dvr.strategy.RecordingRulePriorityContextMenuStrategy;
import com.amazon.tv.livetv.strategy.ContextMenuStrategy;
import com.amazon.tv.livetv.utils.UiUtils;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * View for recording rule
 */
public class RecordingRulesRowView extends LinearLayout {
    private static final String TAG = "RecordingRulesRowView";

    private Context mContext;
    private ImageView mProgramImageView;
    private TextView mTitle;
    private TextView mPriority;
    private ImageView mArrowImageView;
    private RecordingRuleModel mRule;
    private RequestListener<Drawable> mListener;
    private boolean mFocused = false;
    /**
     * Shared across rows: it knows the selected rule and the rules adapter. Set in onBind and null
     * before that.
     */
    private RecordingRulePriorityManager mRuleManager;

    public RecordingRulesRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Cached for string lookups and, in onMenuButtonUp, as the Activity that hosts the context
        // menu.
        mContext = getContext();

        this.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        mProgramImageView = findViewById(R.id.recording_rule_row_image);
        // Only the left corners are rounded, using the default radius. Clip to outline makes the
        // image actually drawn within that shape.
        mProgramImageView.setOutlineProvider(new RoundedCornersOutlineProvider(R.dimen.default_corner_radius,
                RoundedCornersOutlineProvider.CornerSide.LEFT));
        mProgramImageView.setClipToOutline(true);
        mTitle = findViewById(R.id.recording_rule_row_title);
        mPriority = findViewById(R.id.recording_rule_priority);
        mArrowImageView = findViewById(R.id.manage_recordings_arrow);
        mArrowImageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // One listener is reused by every load. Returning false from both callbacks leaves Glide
        // to update the target as it normally would.
        mListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                        Target<Drawable> target, boolean isFirstResource) {
                Log.e(TAG, "Failed to load image ");
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        };
        // The priority number is always visible; only its text and description change later.
        mPriority.setVisibility(VISIBLE);
    }

    /**
     * Called by when binding a recording rule item. It binds the view with appropriate data.
     * @param rule          Recording rule to show data for.
     * @param ruleManager   RecordingRulePriorityManager to fetch the other recording rules.
     * @param requestManager Glide request manager used to load the program image.
     */
    public void onBind(RecordingRuleModel rule,
                       RecordingRulePriorityManager ruleManager,
                       RequestManager requestManager) {
        mRule = rule;
        mRuleManager = ruleManager;
        // A rule may have no program. The else branch then shows the rule's own title and the
        // placeholder image.
        BaseProgram program = rule.getBaseProgram();
        if (program != null) {
            // The title gets season and episode details appended to the program title.
            final String appendedTitle = UiUtils.appendProgramSeasonEpisodeInfo(getContext(), program, program.getTitle());
            mTitle.setText(appendedTitle);

            // The background image is preferred and the poster is the fallback.
            String imagePath = program.getBackgroundImageUrl();
            // check if we have backgroundImageUrl
            if(!StringUtils.isNotEmpty(imagePath)){
                //load poster image if backgroundImageUrl event is empty
                imagePath = program.getPosterImageUrl();
            }

            // When both image urls are empty, no load starts and any earlier load into the image
            // view is cleared. After onUnbind that drawable is null.
            if(StringUtils.isNotEmpty(imagePath)) {
                requestManager
                    .load(imagePath)
                    .placeholder(R.drawable.cover_image_placeholder)
                    .listener(mListener)
                    .into(mProgramImageView);
            } else {
                requestManager.clear(mProgramImageView);
                Log.e(TAG, "Background image url and poster image url are null.");
            }
        } else {
            // Clearing cancels any load still pending for this view before the placeholder is set,
            // so a recycled row keeps the placeholder.
            requestManager.clear(mProgramImageView);
            mTitle.setText(rule.getTitle());
            mProgramImageView.setImageDrawable(
                    getResources().getDrawable(R.drawable.cover_image_placeholder, null));
            Log.e(TAG, "Program associated with this rule is null. Rule : " + rule);
        }
        // Refreshes priority and accessibility state without announcing, since binding is not a
        // user action.
        updateRow(false);
    }

    public void onUnbind() {
        // Drops the drawable while the row is unbound; the next onBind starts a fresh load.
        mProgramImageView.setImageDrawable(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Up and down only reorder when this row's rule is selected, and returning true consumes
        // the key so focus stays put. Otherwise the keys fall through to normal focus movement.
        if (mRuleManager.isRuleSelected(mRule)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    mRuleManager.increaseRulePriority(mRule);
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    mRuleManager.decreaseRulePriority(mRule);
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Reacts only to the first release of Menu; an event with a repeat count above zero goes
        // to super.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP
                && event.getRepeatCount() == 0) {
            return onMenuButtonUp();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Enter focused mode. Can be called when the rule gains focus.
     */
    public void enterFocusedState() {
        mFocused = true;
        // Refreshes the row without an announcement.
        updateRow(false);
    }

    /**
     * Enter unfocused mode. Can be called on the focused rule when a different rule gains focus.
     */
    public void enterUnfocusedState() {
        mFocused = false;
        updateRow(false);
    }

    /**
     * Invoke this when the view needs to be updated to reflect a different state.
     *
     * @param announceForAccessibility True if the accessibility announcements need to be made.
     */
    public void updateRow(boolean announceForAccessibility) {
        // Shows the rule's current priority, for example 3 becomes "3"; it is re-read on every
        // update, so reordering shows up here.
        mPriority.setText(String.valueOf(mRule.getPriority()));
        // A new delegate is built on every update, described by the right-hand text and carrying
        // the list scrolling hint.
        AccessibilityUtils.setAmazonAccessibilityDelegate(this,
                new AmazonAccessibilityDelegate().
                        withDescribedBy(R.id.text_on_the_right).
                        withHintForRemote(mContext.getString(R.string.list_scrolling_hint)));
        if (mRuleManager.isRuleSelected(mRule)) {
            mArrowImageView.setVisibility(View.VISIBLE);
            if (announceForAccessibility) {
                mTitle.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                mTitle.announceForAccessibility(mTitle.getText());
                // Index info gets the priority and the adapter's item count, for example priority
                // 2 in a list of 5 passes "2" and "5".
                mArrowImageView.announceForAccessibility(mContext.getString(R.string.list_item_index_info,
                        String.valueOf(mRule.getPriority()), String.valueOf(mRuleManager.getRulesAdapter().getItemCount())));
                announceForAccessibility(mContext.getString(R.string.tab_priority_change_rule));
            } else {
                // When not announcing, the title is hidden from accessibility and the arrow
                // carries the position description instead.
                mTitle.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                mArrowImageView.setContentDescription(mContext.getString(R.string.list_item_index_info,
                        String.valueOf(mRule.getPriority()), String.valueOf(mRuleManager.getRulesAdapter().getItemCount())));
            }
        } else {
            // When unselected, the arrow is hidden and the priority view carries the position
            // text. Both title and arrow are made accessible again.
            mArrowImageView.setVisibility(View.GONE);
            mPriority.setContentDescription(mContext.getString(R.string.list_item_index_info,
                    String.valueOf(mRule.getPriority()), String.valueOf(mRuleManager.getRulesAdapter().getItemCount())));
            mTitle.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            mArrowImageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            if (announceForAccessibility) {
                // After a click deselects the rule, the new priority is announced, followed by the
                // scrolling hint.
                int priority = mRule.getPriority();
                String priorityString = String.valueOf(priority);
                announceForAccessibility(mContext.getString(R.string.priority_change_announcement, priorityString));
                announceForAccessibility(mContext.getString(R.string.list_scrolling_hint_for_priority));
            }
        }
    }

    /**
     * Called when the Menu button on the remote is pressed and released. Shows the context menu for the
     * recording rule.
     * @return True if event is consumed, false otherwise.
     */
    boolean onMenuButtonUp() {
        // The checks return false, leaving the event unconsumed, rather than showing a menu.
        // ContextMenu needs an Activity, hence the cast below.
        if (mContext == null) {
            Log.e(TAG, "Not showing context menu options since context is null");
            return false;
        }
        if (!(mContext instanceof Activity)) {
            Log.e(TAG, "Not showing context menu since context is not of Activity instance");
            return false;
        }
        if (mRule == null) {
            Log.e(TAG, "Not showing context menu since recording rule model is null");
            return false;
        }
        // A new strategy is built on each press from the cached context and the rule bound at that
        // moment.
        ContextMenuStrategy strategy = new RecordingRulePriorityContextMenuStrategy(mContext, mRule);
        ArrayList<ContextMenuOption> menuOptions = strategy.getOptions(mContext);
        ContextMenu menu = new ContextMenu((Activity)mContext, strategy, menuOptions);
        // Whatever show reports is returned as the consumed flag.
        return menu.show();
    }
}
