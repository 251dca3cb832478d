package com.amazon.tv.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text view that ends cut text with an ellipsis, or with a guillemet when asked to, and opens
 * the whole text in a dialog titled with the read-more text when clicked while cut.
 */
public class EllipsizedTextView extends TextView {
    private static final String GUILLEMET = "\u00bb";

    private boolean mUseGuillemet;
    private String mReadMoreText;

    public EllipsizedTextView(Context context) {
        this(context, null);
    }

    public EllipsizedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEllipsized()) {
                    new AlertDialog.Builder(getContext()).setTitle(mReadMoreText).setMessage(getText()).show();
                }
            }
        });
    }

    public void setUseGuillemet(boolean useGuillemet) {
        mUseGuillemet = useGuillemet;
        invalidate();
    }

    public void setReadMoreText(String readMoreText) {
        mReadMoreText = readMoreText;
    }

    /**
     * True when the last shown line was cut.
     */
    public boolean isEllipsized() {
        Layout layout = getLayout();
        if (layout == null || layout.getLineCount() == 0) {
            return false;
        }
        return layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mUseGuillemet && isEllipsized()) {
            Layout layout = getLayout();
            int line = layout.getLineCount() - 1;
            float x = getCompoundPaddingLeft() + layout.getLineRight(line);
            float y = getExtendedPaddingTop() + layout.getLineBaseline(line);
            canvas.drawText(GUILLEMET, x, y, getPaint());
        }
    }
}
