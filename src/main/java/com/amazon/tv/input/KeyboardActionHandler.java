/*
 * Builds a lookup from key code to custom handler once per instance. The constructor walks the
 * fixed handler array and registers each handler under every key code it reports. The array holds
 * one anonymous handler for key code 66.
 */
package com.amazon.tv.input;

import android.util.SparseArray;

public abstract class KeyboardActionHandler extends RemoteActionHandler {
    /**
     * Field initializers run before the constructor body, so this array is already filled when the
     * registration loop reads it.
     */
    private final CustomActionHandler[] mHandlers = {new CustomActionHandler(66) {
        // empty
    }};
    private final SparseArray<CustomActionHandler> mCustomHandlers;

    protected KeyboardActionHandler() {
        mCustomHandlers = new SparseArray<>();

        for (int i = 0; i < mHandlers.length; i++) {
            CustomActionHandler handler = mHandlers[i];
            // Handlers that report no key codes are skipped. A later handler with the same code
            // would replace an earlier one in the SparseArray.
            if (handler.getKeycodes() != null) {
                for (int keyCode : handler.getKeycodes()) {
                    mCustomHandlers.put(keyCode, handler);
                }
            }
        }
    }

    abstract class CustomActionHandler {
        private final int[] mCodes;

        public CustomActionHandler(int keycode) {
            mCodes = new int[]{keycode};
        }

        public int[] getKeycodes() {
            return mCodes;
        }
    }
}
