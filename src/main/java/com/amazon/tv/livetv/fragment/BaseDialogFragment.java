package com.amazon.tv.livetv.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.interfaces.IDialogResultListener;
import com.amazon.tv.livetv.utils.CollectionInfoUtils;

import org.apache.commons.lang.StringUtils;

/**
 * Common features and methods for Live TV dialog fragments.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * An interested party that wants to know the result of a user's interaction with
     * any button in this dialog fragment.
     */
    protected IDialogResultListener mFragmentDialogListener;
    /**
     * Each button reference is null until onCreateView assigns it, so the getters below return
     * null before then.
     */
    private Button mButton1;
    private Button mButton2;
    private Button mButton3;

    /**
     * One shared listener that only dismisses the dialog, for subclasses whose button needs no
     * other action.
     */
    private final View.OnClickListener mOnDismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            BaseDialogFragment.this.dismiss();
        }
    };

    @Override
    public int getTheme() {
        return R.style.DialogTheme;
    }

    /**
     * The result listener is set only when the host activity implements IDialogResultListener.
     * Otherwise it stays null, so subclasses must check it before use.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Activity activity = getActivity();
        if (activity instanceof IDialogResultListener) {
            mFragmentDialogListener = (IDialogResultListener) activity;
        }
    }

    /**
     * Forwards the dismiss to the host activity when it implements OnDismissListener. Hosts that
     * do not are left out silently.
     */
    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        final Activity activity = getActivity();
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
        final Activity activity = getActivity();
        if (activity instanceof DialogInterface.OnCancelListener) {
            ((DialogInterface.OnCancelListener) activity).onCancel(dialog);
        }
    }

    /**
     * Each getter's text decides whether its view is shown, so subclasses control which parts of
     * the shared three-button layout appear.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(
                R.layout.fragment_amazon_three_button_tv_dialog, container, false);

        final TextView title = view.findViewById(R.id.title);
        setTextViewString(title, getDialogTitle());

        final TextView description1 = view.findViewById(R.id.dialog_description1);
        setTextViewString(description1, getDescription1());

        final TextView description2 = view.findViewById(R.id.dialog_description2);
        setTextViewString(description2, getDescription2());

        mButton1 = view.findViewById(R.id.dialog_button1);
        setButtonInfo(mButton1, getButtonText1(), getOnClickListenerButton1());

        mButton2 = view.findViewById(R.id.dialog_button2);
        setButtonInfo(mButton2, getButtonText2(), getOnClickListenerButton2());

        mButton3 = view.findViewById(R.id.dialog_button3);
        setButtonInfo(mButton3, getButtonText3(), getOnClickListenerButton3());

        // This must run after the three button fields are assigned above, because it passes those
        // fields to the accessibility delegates.
        setupAccessibilityDelegates(view);

        return view;
    }

    /**
     * Helps in setting the TextViewString.
     *
     * @param textView View for which the text needs to be set on.
     * @param textViewString String to be set as text.
     */
    /* Default */
    void setTextViewString(final TextView textView, final String textViewString) {
        // Null or empty text leaves the view's visibility as the layout set it. This method never
        // hides a view.
        if (StringUtils.isNotEmpty(textViewString)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(textViewString);
        }
    }

    /**
     * Helps in setting up the button's text and click listeners.
     *
     * @param button Button to be set on.
     * @param buttonText Text to be set on the button.
     * @param buttonOnClickListener OnClickListener to be attached to the button.
     */
    /* Default */
    void setButtonInfo(final Button button, final String buttonText, final View.OnClickListener buttonOnClickListener) {
        // With no text, the button gets no listener and keeps its layout visibility. A listener
        // returned for it is then ignored.
        if (StringUtils.isNotEmpty(buttonText)) {
            button.setText(buttonText);
            button.setOnClickListener(buttonOnClickListener);
            button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the accessibility delegates for the buttons and the parent view.
     * @param view The base view from which buttons and parent views are searched for.
     */
    public void setupAccessibilityDelegates(final View view) {
        // The accessibility grid has one row with one column per visible button. For example, with
        // text for buttons 1 and 3 only, there are 2 columns: button 1 at index 0 and button 3 at
        // index 1.
        final int rowCount = 1;
        // This calls the text getters again, so they must return the same emptiness as during
        // onCreateView, or the counts will not match the visible buttons.
        final int columnCount = (StringUtils.isNotEmpty(getButtonText1()) ? 1 : 0) +
                (StringUtils.isNotEmpty(getButtonText2()) ? 1 : 0) +
                (StringUtils.isNotEmpty(getButtonText3()) ? 1 : 0);

        final View parentLinearLayoutView = view.findViewById(R.id.dialog_buttons_parent_layout);
        CollectionInfoUtils.setAccessibilityDelegateParentView(parentLinearLayoutView, rowCount /*rowCount*/,
                columnCount /*columnCount*/);

        // Column indexes are given in button order, skipping buttons without text, so the indexes
        // stay contiguous.
        int columnIndex = 0;
        if (StringUtils.isNotEmpty(getButtonText1())) {
            CollectionInfoUtils.setAccessibilityDelegateChildView(mButton1, 0 /*rowIndex*/, rowCount /*rowCount*/,
                    columnIndex /*columnIndex*/, columnCount /*columnCount*/);
            columnIndex++;
        }

        if (StringUtils.isNotEmpty(getButtonText2())) {
            CollectionInfoUtils.setAccessibilityDelegateChildView(mButton2, 0 /*rowIndex*/, rowCount /*rowCount*/,
                    columnIndex /*columnIndex*/, columnCount /*columnCount*/);
            columnIndex++;
        }

        if (StringUtils.isNotEmpty(getButtonText3())) {
            CollectionInfoUtils.setAccessibilityDelegateChildView(mButton3, 0 /*rowIndex*/, rowCount /*rowCount*/,
                    columnIndex /*columnIndex*/, columnCount /*columnCount*/);
        }
    }

    /**
     * Returns the dialog's primary button.
     *
     * @return The dialog's primary button.
     */
    public Button getButton1() {
        return mButton1;
    }

    /**
     * Returns the dialog's middle button.
     *
     * @return The dialog's middle button.
     */
    public Button getButton2() {
        return mButton2;
    }

    /**
     * Returns the dialog's third button on the right.
     *
     * @return The dialog's third button on the right.
     */
    public Button getButton3() {
        return mButton3;
    }

    /**
     * Returns the on dismiss click listener for buttons to use.
     *
     * @return The on dismiss click listener for buttons to use.
     */
    public View.OnClickListener getOnDismissClickListener() {
        return mOnDismissClickListener;
    }

    /**
     * @return	The the dialog title.
     */
    protected String getDialogTitle() {
        return null;
    }

    /**
     * @return	The first line of text.
     */
    protected String getDescription1() {
        return null;
    }

    /**
     * @return	The second line of text.
     */
    protected String getDescription2() {
        return null;
    }

    /**
     * @return	Text for the primary button.
     */
    protected String getButtonText1() {
        return null;
    }

    /**
     * @return	Text for the middle button.
     */
    protected String getButtonText2() {
        return null;
    }

    /**
     * @return	Text for the third button on the right.
     */
    protected String getButtonText3() {
        return null;
    }

    /**
     * @return	The OnClick listener for the primary button.
     */
    protected View.OnClickListener getOnClickListenerButton1() {
        return null;
    }

    /**
     * @return	The OnClick listener for the middle button.
     */
    protected View.OnClickListener getOnClickListenerButton2() {
        return null;
    }

    /**
     * @return	The OnClick listener for the third button on the right.
     */
    protected View.OnClickListener getOnClickListenerButton3() {
        return null;
    }
}
