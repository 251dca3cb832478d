/*
 * Shows a string passed in the arguments inside an inflated text layout. Once the first global
 * layout finishes, it checks whether the text's unconstrained height exceeds the root view's
 * height. If it does, it shrinks the text container's top margin by the overflow, clamped at zero,
 * and applies theme-driven left and right margins. The context captured in onCreate is what the
 * layout listener uses for those theme lookups, so onCreate must run before the listener fires.
 */
package com.amazon.tv.settingslib.details;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amazon.tv.settingslib.R$attr;
import com.amazon.tv.settingslib.R$id;
import com.amazon.tv.settingslib.R$layout;
import com.amazon.tv.settingslib.util.ThemeUtils;

/**
 * Fragment that displays a block of details text.
 *
 * <p>If the text is taller than the fragment's view, its top margin is reduced so more of it fits.
 */
public class TextDetailsFragment extends Fragment {
    private Context mContext;
    private String mDetails;
    private String mContentDescription;

    /**
     * Only the details key is set here. A content description is applied only if a caller adds a
     * contentDescription string to the arguments itself.
     */
    public static TextDetailsFragment newInstance(String details) {
        TextDetailsFragment fragment = new TextDetailsFragment();
        Bundle args = new Bundle();
        args.putString("details", details);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept as the context for the theme dimension lookups made later inside
        // the layout listener.
        mContext = getActivity();

        Bundle args = getArguments();
        if (args != null) {
            mDetails = args.getString("details");
            mContentDescription = args.getString("contentDescription");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R$layout.fragment_text_details, container, false);

        // With no details text, the layout is returned as inflated, with no text set and no
        // listener registered.
        if (mDetails != null) {
            final TextView detailsTV = (TextView) view.findViewById(R$id.details_text);
            final FrameLayout detailsLayout = (FrameLayout) view.findViewById(R$id.details_layout);
            detailsTV.setText(mDetails);

            if (mContentDescription != null) {
                detailsTV.setContentDescription(mContentDescription);
            }

            // ensure text fits on page without scrolling
            view.getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // A detached fragment removes the listener and does no
                                    // measuring, so no margins are changed.
                                    if (!isAdded()) { // not attached to activity
                                        view.getViewTreeObserver().removeOnGlobalLayoutListener(
                                                this);
                                        return;
                                    }

                                    // Width AT_MOST the root width with an UNSPECIFIED height
                                    // yields the text's full wrapped height, not the height it
                                    // happens to be laid out at.
                                    final int widthSpec = View.MeasureSpec.makeMeasureSpec(
                                            view.getWidth(), View.MeasureSpec.AT_MOST);
                                    final int heightSpec = View.MeasureSpec.makeMeasureSpec(
                                            0, View.MeasureSpec.UNSPECIFIED);
                                    detailsTV.measure(widthSpec, heightSpec);

                                    final int measuredHeight = view.getHeight();
                                    final int textHeight = detailsTV.getMeasuredHeight();
                                    if (textHeight > measuredHeight) {
                                        final int textTopMargin =
                                                ThemeUtils.getDimensionPixelSizeFromAttr(mContext,
                                                        R$attr.sl_right_pane_text_top_margin);
                                        final int textLeftMargin =
                                                ThemeUtils.getDimensionPixelSizeFromAttr(mContext,
                                                        R$attr.sl_right_pane_text_left_margin);
                                        final int textRightMargin =
                                                ThemeUtils.getDimensionPixelSizeFromAttr(mContext,
                                                        R$attr.sl_right_pane_text_right_margin);
                                        // Example: text 900 px tall in an 800 px view with a 40 px
                                        // left margin gives an overflow of 140. A 200 px top
                                        // margin then becomes 60, while a 100 px one would go to
                                        // -40 and be clamped to 0.
                                        final int overflow =
                                                textHeight - measuredHeight + textLeftMargin;
                                        int topMargin = textTopMargin - overflow;
                                        if (topMargin < 0) {
                                            topMargin = 0;
                                        }

                                        // The cast needs the container's parent to be a
                                        // FrameLayout. The bottom margin is always reset to 0.
                                        ViewGroup.MarginLayoutParams layoutParams =
                                                (FrameLayout.LayoutParams)
                                                        detailsLayout.getLayoutParams();
                                        layoutParams.setMargins(
                                                textLeftMargin, topMargin, textRightMargin, 0);
                                        detailsLayout.setLayoutParams(layoutParams);
                                    }
                                    // Removing the listener after the first completed pass keeps
                                    // the check to one run, even though setLayoutParams triggers
                                    // another layout.
                                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            });
        }

        return view;
    }
}
