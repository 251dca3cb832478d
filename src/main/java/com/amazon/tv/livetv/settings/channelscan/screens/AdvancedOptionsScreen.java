/*
 * Builds the screen that lists the advanced channel scan choices and lets the user pick one as the
 * preferred scan parameters. create inflates the layout and attaches the adapter. The adapter
 * draws each option and shows a checkmark when that option's parameters equal the stored
 * preference. create also keeps an info text view in step with whichever row holds focus. Clicking
 * a row saves that option's parameters to the preferences and pops this screen through the
 * inherited screen manager, so the screen must have been entered through a ScreenManager first.
 * Row positions, info text lookups and the accessibility row count all index the same
 * mAdvancedOptions list.
 */
package com.amazon.tv.livetv.settings.channelscan.screens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.livetv.accessibility.AccessibilityUtils;
import com.amazon.tv.livetv.accessibility.AmazonAccessibilityDelegate;
import com.amazon.tv.livetv.settings.channelscan.AdvancedOption;
import com.amazon.tv.livetv.settings.channelscan.ChannelScanParams;
import com.amazon.tv.livetv.settings.channelscan.ChannelScanPreferences;
import com.amazon.tv.livetv.R;

import java.util.List;
import java.util.Objects;

/**
 * Defines the advanced channel scan options screen.
 */
public class AdvancedOptionsScreen extends MenuScreen {

    /**
     * Created once per screen object and reattached to each newly inflated list whenever create
     * runs again, so rows always read the current options and preferences.
     */
    private final AdvancedOptionsAdapter mAdvancedOptionsAdapter = new AdvancedOptionsAdapter();
    private final Context mContext;
    /**
     * Adapter position i maps directly to element i here, both when binding rows and when choosing
     * info text.
     */
    private final List<AdvancedOption> mAdvancedOptions;
    private final ChannelScanPreferences mChannelScanPreferences;

    public AdvancedOptionsScreen(
            Context context,
            List<AdvancedOption> advancedOptions,
            ChannelScanPreferences channelScanPreferences) {
        mContext = context;
        mAdvancedOptions = advancedOptions;
        mChannelScanPreferences = channelScanPreferences;
    }

    @Override
    public MenuScreenLayout create(Context context) {
        MenuScreenLayout menuScreenLayout = inflate(R.layout.channel_scan_advanced_options, context);
        // Set up adapter
        RecyclerView advancedOptionsList = menuScreenLayout.findViewById(R.id.inputWizardAdvancedOptionsList);
        // Uses the constructor's context, not the create argument; the vertical linear layout
        // gives one row per option.
        advancedOptionsList.setLayoutManager(new LinearLayoutManager(mContext));
        advancedOptionsList.setAdapter(mAdvancedOptionsAdapter);
        View recyclerViewContainer = menuScreenLayout.findViewById(R.id.inputWizardAdvancedOptionsListContainer);
        // Register listener that shows the info text when the item is focused
        advancedOptionsList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(final View view) {
                // Adapter position at attach time; the row at position 0 takes focus and fills the
                // info text as soon as it appears, so the info area shows text for the first
                // option on entry.
                final int index = advancedOptionsList.getChildAdapterPosition(view);
                if (index == 0) {
                    view.requestFocus();
                    updateInfoText(index);
                }
                // Each attach installs a new listener bound to the index read above, replacing any
                // listener a reused row view carried from an earlier position.
                view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            updateInfoText(index);
                        }
                    }
                });
            }

            private void updateInfoText(int index) {
                AdvancedOption advancedOption = mAdvancedOptions.get(index);
                // Searched from the window's root view rather than from the list, so the info view
                // is found anywhere in the attached hierarchy.
                TextView infoText = advancedOptionsList.getRootView().findViewById(R.id.channelScanAdvancedOptionInfo);
                int infoTextResId = advancedOption.getInfoTextResId();
                infoText.setText(infoTextResId);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // ignored
            }
        });
        // Set accessibility delegate
        AmazonAccessibilityDelegate delegate = new AmazonAccessibilityDelegate();
        // Gives accessibility services the option count, 1, non-hierarchical and single selection,
        // so the list size can be announced; e.g. three options report 3.
        AccessibilityUtils.CollectionInfo collectionInfo = new AccessibilityUtils.CollectionInfo(
                mAdvancedOptions.size(), 1, false, AccessibilityNodeInfo.CollectionInfo.SELECTION_MODE_SINGLE
        );
        delegate.withCollectionInfo(collectionInfo);
        delegate.withHintForRemote(context.getString(R.string.advanced_options_list_a11y));
        // The delegate goes on the list's container view, not on the RecyclerView itself.
        AccessibilityUtils.setAmazonAccessibilityDelegate(recyclerViewContainer, delegate);
        return menuScreenLayout;
    }

    private class AdvancedOptionsAdapter extends RecyclerView.Adapter<AdvancedOptionViewHolder> {

        @Override
        public AdvancedOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.channel_scan_advanced_options_item, null);
            // Rows must be focusable for remote navigation and for the focus listener installed in
            // create to fire.
            view.setFocusable(true);
            AmazonAccessibilityDelegate delegate = new AmazonAccessibilityDelegate();
            // Links the row to the shared info text view, so the focused row's explanation is read
            // with it.
            delegate.withDescribedBy(R.id.channelScanAdvancedOptionInfo);
            AccessibilityUtils.setAmazonAccessibilityDelegate(view, delegate);
            return new AdvancedOptionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AdvancedOptionViewHolder holder, final int position) {
            AdvancedOption advancedOption = mAdvancedOptions.get(position);
            // Kept final so the click listener below captures this row's parameters.
            final ChannelScanParams channelScanParams = mAdvancedOptions.get(position).getChannelScanParams();
            // Read on every bind, so rows rebound after a change reflect the new preference.
            ChannelScanParams preferredChannelScanParams = mChannelScanPreferences.getPreferredChannelScanParams();
            holder.getAdvancedOptionLabel().setText(advancedOption.getLabel());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChannelScanPreferences.updatePreferredChannelScanParams(channelScanParams);
                    // popScreen reloads the previous screen's stored layout; its create is not run
                    // again.
                    mScreenManager.popScreen(); // return to previous screen
                }
            });
            // Both branches set visibility because row views are recycled; when no preference is
            // stored (null), no row is checked, since every option built by the factory carries
            // non-null parameters.
            if (Objects.equals(channelScanParams, preferredChannelScanParams)) {
                holder.getAdvancedOptionCheckmark().setVisibility(View.VISIBLE);
            } else {
                holder.getAdvancedOptionCheckmark().setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mAdvancedOptions.size();
        }
    }

    /**
     * Caches the label and checkmark lookups so binding does not search the row each time.
     */
    private class AdvancedOptionViewHolder extends RecyclerView.ViewHolder {

        private final TextView mAdvancedOptionLabel;
        private final ImageView mAdvancedOptionCheckmark;

        public TextView getAdvancedOptionLabel() {
            return mAdvancedOptionLabel;
        }

        public ImageView getAdvancedOptionCheckmark() {
            return mAdvancedOptionCheckmark;
        }

        public AdvancedOptionViewHolder(View itemView) {
            super(itemView);
            mAdvancedOptionLabel = itemView.findViewById(R.id.advancedOptionLabel);
            mAdvancedOptionCheckmark = itemView.findViewById(R.id.advancedOptionCheckmark);
        }
    }
}
