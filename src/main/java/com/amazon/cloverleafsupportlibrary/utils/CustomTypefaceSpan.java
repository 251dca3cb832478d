package com.amazon.cloverleafsupportlibrary.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import java.util.HashMap;

/**
 * Generic class to enable using a custom typeface in a {@link android.widget.TextView}.
 * To use, define a {@link android.graphics.Typeface} object and create a <code>Spannable</code>:
 * <pre>
 *   // Set up the span
 *   Spannable spannable = new SpannableString(text);
 *   TypefaceSpan typefaceSpan = getUniqueTypefaceSpan(newType, spanned);
 *   spannable.setSpan(typefaceSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 *
 *   // Set the span in the TextView
 *   TextView randomTextView = ((TextView) view.findViewById(R.id.myTextView));
 *   randomTextView.setText(spannable);
 * </pre>
 * @see android.graphics.Typeface
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    // Maintain a cache of previously-created spans so that we don't have to recreate them
    private final static HashMap<Typeface, TypefaceSpan> sCachedSpans = new HashMap<>();

    /**
     * The typeface is applied on both draw and measure, so text is measured with the same font it
     * is drawn with.
     */
    private final Typeface newType;

    public CustomTypefaceSpan(final String family,final Typeface type) {
        super(family);
        newType = type;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyCustomTypeFace(paint, newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint, newType);
    }

    // Get a cached typeface span, create one if isn't already cached
    public static TypefaceSpan getTypefaceSpan(Typeface typeface) {
        // The cache is a plain static HashMap with no locking, and one cached span object is
        // shared by every caller that gets it.
        TypefaceSpan typefaceSpan = sCachedSpans.get(typeface);
        if (null == typefaceSpan) {
            typefaceSpan = createTypefaceSpan(typeface);
            sCachedSpans.put(typeface, typefaceSpan);
        }
        return typefaceSpan;
    }

    // Get a cached typeface span, create new unique one if the cached span is already attached to another spannable
    public static TypefaceSpan getUniqueTypefaceSpan(Typeface typeface, Spanned spanned) {
        TypefaceSpan typefaceSpan = getTypefaceSpan(typeface);
        // Setting a span object that is already attached to a Spannable moves it to the new range.
        // So if the cached span is already in this text, a fresh span is returned instead.
        TypefaceSpan[] typefaceSpans = spanned.getSpans(0, spanned.length(), TypefaceSpan.class);
        for (TypefaceSpan span : typefaceSpans) {
            if (span == typefaceSpan) {
                typefaceSpan = createTypefaceSpan(typeface);
                break;
            }
        }
        return typefaceSpan;
    }

    // Create a span, independent of the cache
    public static TypefaceSpan createTypefaceSpan(Typeface typeface) {
        // The family name only reaches the superclass. Drawing and measuring use the given
        // typeface instead.
        return new CustomTypefaceSpan("sans-serif", typeface);
    }

    private static void applyCustomTypeFace(final Paint paint, final Typeface tf) {
        paint.setTypeface(tf);
    }
}
