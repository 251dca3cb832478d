/*
 * Every text passed to setText is rebuilt as a spannable before the TextView sees it.
 * findAllIndexes collects the positions of each '|', and spanifyText attaches one image span per
 * position, so the characters and their indexes stay unchanged and only their drawing differs.
 */
package com.amazon.playeruilibrary.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.amazon.tv.livetv.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Text view that draws every '|' character as a separator image.
 */
public class JarvisTextView extends TextView {


    public JarvisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private SpannableString spanifyText(CharSequence text) {
        // Null becomes an empty spannable, so a null text shows nothing instead of reaching the
        // span loop.
        SpannableString spannableText = new SpannableString(text == null ? "" : text);
        if (text == null || text.length() == 0) {
            return spannableText;
        }
        List<Integer> indexes = findAllIndexes(text, '|');
        for (int i : indexes) {
            ImageSpan img = new ImageSpan(getContext(), R.drawable.jarvis_text_bar_separator, 1 /*DynamicDrawableSpan.ALIGN_BASELINE*/);
            // Each span covers exactly [i, i+1); for "A|B" only index 1 is drawn as the image
            // while A and B stay text.
            spannableText.setSpan(img, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableText;
    }

    /**
     * Returns the positions of every occurrence of the target character.
     */
    private List<Integer> findAllIndexes(CharSequence text, char target) {
        List<Integer> result = new ArrayList<>();
        int i = StringUtils.indexOf(text, target);
        // Each search resumes one past the last hit, so "||" yields 0 and 1, and the loop stops
        // when indexOf returns -1.
        while (i >= 0) {
            result.add(i);
            i = StringUtils.indexOf(text, target, i + 1);
        }
        return result;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(spanifyText(text), type);
    }
}
