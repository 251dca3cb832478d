/*
 * Vertical grid that can pass focus to views outside itself when the user moves up from the first
 * item or down from the last. An integer flags attribute from XML decides which directions may
 * escape: bit 0x1 allows up and 0x2 allows down. focusSearch asks the grid first and, on an
 * allowed escape, searches from the parent instead.
 */
package com.amazon.tv.livetv;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.livetv.view.AccessibleVerticalGridView;

/**
 * A specialized VerticalGridView that allows the focus to be allowed to escape the row bounds.
 * This class can be used to allow the focus to escape vertically, in a direction-dependent manner.
 */
public class EscapingVerticalGridView extends AccessibleVerticalGridView {

    /**
     * Read once in the constructor; a grid built without attributes gets 0 and never escapes.
     */
    private final DirectionFlags mDirectionFlags;

    public EscapingVerticalGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mDirectionFlags = getAttrs(context, attrs);
    }

    private DirectionFlags getAttrs(final Context context, final AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EscapingVerticalGridView);
            // Reads index 0 of the styleable array, defaulting to 0 so that neither direction
            // escapes; for example, a value of 3 sets both bits and enables both.
            final DirectionFlags flags = new DirectionFlags(ta.getInteger(0, 0));
            // The flags are copied into DirectionFlags before the TypedArray is recycled, so
            // nothing reads it afterwards.
            ta.recycle();
            return flags;
        }

        return new DirectionFlags(0);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View newFocus = super.focusSearch(focused, direction);

        int selectedIndex = getSelectedPosition();

        boolean escapingUp = selectedIndex == 0 && mDirectionFlags.hasDirectionUp() && View.FOCUS_UP == direction;
        // With an empty adapter, itemCount - 1 is -1, which the selected position does not match,
        // so down does not escape.
        boolean escapingDown = (selectedIndex == getAdapter().getItemCount() - 1)
                && mDirectionFlags.hasDirectionDown() && View.FOCUS_DOWN == direction;
        if (escapingUp || escapingDown) {
            Log.i("EscapingVerticalGrid", "Escaping! letting parent tree find the focus...");
            final ViewGroup parent = (ViewGroup) this.getParent();
            // Searching from the parent lets a view outside the grid win; the result can be null
            // if the parent's tree has no candidate.
            return FocusFinder.getInstance().findNextFocus(parent, focused, direction);
        }

        return newFocus;
    }

    @Override
    public View focusSearch(int direction) {
        // The direction-only form is left unchanged and never escapes.
        return super.focusSearch(direction);
    }

    private final class DirectionFlags {
        private final int mFlags;
        private DirectionFlags(int flags) {
            mFlags = flags;
        }
        private boolean hasDirectionUp() {
            return (mFlags & 0x1) == 0x1;
        }
        private boolean hasDirectionDown() {
            return (mFlags & 0x2) == 0x2;
        }
    }
}
