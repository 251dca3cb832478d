package com.amazon.tv.carousel.decorations;

import android.text.TextPaint;
import android.text.TextUtils;

/**
 * Caches whether a text fits within a given width for a given text paint, and the ellipsized
 * text when it does not fit. This class does not retain view references.
 * 缓存文本在给定绘制样式下是否适合给定宽度，以及不适合时的省略文本。此类不保留视图引用。
 */
class CachedTextFitting {

    private String mText;
    private int    mWidth;
    private TextPaint mPaint;
    /**
     * Starts true so an empty cache reports a fit, and getFittingText then returns the null mText.
     */
    private boolean mTextWillFit = true;
    private String mEllipsizedText; // cache the ellipsized text since calculating it is expensive.

    /**
     * Text returned instead of the ellipsized text when the text does not fit.
     *
     * 文本不适合时，代替省略文本返回的替换文本。
     */
    private String mReplacementText;

    /**
     * Update the text used in this class.
     *
     * 更新此类中使用的文字。
     *
     * @param text - text to calculate fitting for, null if the text doesn't exist
     *             计算适合的文本，如果文本不存在则为null
     * @param width - width to fit the text
     *              适合文本的宽度
     * @param paint - TextPaint for font size and attributes
     *              文字绘制字体大小和属性
     * @return Return true if the cached text fitting state changed (e.g. the text or width has
     * changed). Returns false if the internal state is not modified.
     * 如果缓存的文本安装状态发生变化（例如文本或宽度已更改），则返回true。如果未修改内部状态，则返回false。
     */
    public boolean updateTextFitting(String text, int width, TextPaint paint) {
        // Null text clears the cached state but keeps mReplacementText. It returns true only if a
        // text was cached before.
        if (text == null) {
            String previousText = mText;
            mText = null;
            mWidth = 0;
            mPaint = null;
            mEllipsizedText = null;
            mTextWillFit = true;
            return previousText != null;
        }
        // The cache key is text, width and paint. The paint is compared by reference, so a
        // different TextPaint object with the same attributes still counts as a change and is
        // measured again.
        if (text.equals(mText) && width == mWidth && paint == mPaint) {
            return false;
        }
        mText = text;
        mWidth = width;
        mPaint = paint;
        // Drop the old ellipsized text. It is computed again lazily, and only when the text does
        // not fit.
        mEllipsizedText = null;
        // A text exactly as wide as the limit fits, e.g. 120 px of text in a width of 120.
        mTextWillFit = paint.measureText(text) <= width;
        return true;
    }

    /**
     * Return the text that fits inside the cached width for the cached text and paint style.
     * Returned text may be null, the same as the input text, the replacement text or the
     * ellipsized text, depending on the state of the CachedTextFitting.
     *
     * 返回适合缓存文本和绘制样式的缓存宽度内的文本。
     * 返回的文本可能是null、与输入文本相同、替代文本或省略文本，取决于CachedTextFitting的状态。
     *
     * @return the text that fits inside the cached width for the cached text and paint style.
     */
    public String getFittingText() {
        if (mTextWillFit) {
            return mText;
        }
        // A set replacement text takes priority over ellipsizing.
        if (mReplacementText != null) {
            return mReplacementText;
        }
        if (mEllipsizedText == null) {
            // Computed at most once per text, width and paint combination, because ellipsizing is
            // expensive.
            mEllipsizedText = (String) TextUtils.ellipsize(mText, mPaint, mWidth, TextUtils.TruncateAt.END);
        }
        return mEllipsizedText;
    }

    /**
     * Clear the cached text fitting state, including the replacement text.
     *
     * 清除缓存的文本安装状态，包括替换文本。
     */
    public void reset() {
        mText = null;
        mWidth = 0;
        mPaint = null;
        mTextWillFit = true;
        mEllipsizedText = null;
        mReplacementText = null;
    }

}
