/*
 * Keeps a stack of entered screens, each paired with the layout built once when it was entered,
 * and shows the top one in a root layout. Entering creates a layout and pushes it. Popping reloads
 * the new top's stored layout without recreating it. A back key from a layout with no listener of
 * its own pops, and calls the exit listener once the stack is empty. Every stack operation
 * synchronizes on mLock, which is reentrant, so these methods call one another while holding it.
 */
package com.amazon.tv.livetv.settings.channelscan.screens;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

import com.google.common.base.Optional;

import java.util.Stack;

import lombok.Data;

/**
 * Manages the screens.
 */
public class ScreenManager implements BackListener {
    private final Context mContext;
    private final LinearLayout mRootLayout;
    private final ExitListener mExitListener;

    /**
     * The top entry is the screen currently displayed.
     */
    private final Stack<ManagedScreen> mScreens = new Stack<>();
    private final Drawable mDefaultBackground;

    /**
     * Protected so subclasses can synchronize on the same lock.
     */
    protected final Object mLock = new Object();

    public ScreenManager(Context context, LinearLayout rootLayout, ExitListener exitListener) {
        mContext = context;
        mRootLayout = rootLayout;
        mRootLayout.setFocusable(true);
        mExitListener = exitListener;
        // Walks up the parents to the first view with a background, or to the topmost ancestor if
        // none has one, whose background may then be null.
        mDefaultBackground = findAncestorBackgroundView(mRootLayout).getBackground();
    }

    protected void loadScreen(MenuScreen screen, MenuScreenLayout layout) {
        synchronized (mLock) {
            // Only one screen layout sits in the root at a time.
            mRootLayout.removeAllViews();
            mRootLayout.addView(layout);
            // Runs after the layout is in the root, so the screen's focus requests target views
            // already in the window hierarchy.
            screen.onPostDisplayed();

            // Fallback when onPostDisplayed left nothing focused inside the layout.
            if (layout.getFocusedChild() == null) {
                layout.requestFocus();
            }
            View rootView = mRootLayout.getRootView();
            if (rootView != null) {
                // Tells accessibility services that the visible content changed.
                rootView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            }
        }
    }

    public void enterScreen(MenuScreen screen) {
        synchronized (mLock) {
            screen.setScreenManager(this);
            MenuScreenLayout layout = screen.create(mContext);
            // A screen may set its own back listener in create; otherwise back presses arrive at
            // onBack.
            if (layout.getBackListener() == null) {
                layout.setBackListener(this);
            }
            mScreens.add(new ManagedScreen(screen, layout));
            loadScreen(screen, layout);
        }
    }

    public Optional<MenuScreen> peekScreen() {
        synchronized (mLock) {
            return mScreens.empty()
                    ? Optional.absent()
                    : Optional.of(mScreens.peek().getScreen());
        }
    }

    public Optional<MenuScreen> popScreen() {
        synchronized (mLock) {
            Optional<MenuScreen> screenOptional = popScreenWithoutLoad();
            // With an empty stack nothing is loaded, so the root keeps showing its current views.
            loadCurrentScreen();
            return screenOptional;
        }
    }

    public void loadCurrentScreen() {
        synchronized (mLock) {
            if (!mScreens.empty()) {
                loadScreen(mScreens.peek().getScreen(), mScreens.peek().getLayout());
            }
        }
    }

    /**
     * Leaves the root untouched, so the popped layout stays displayed until a screen is loaded or
     * entered.
     */
    public Optional<MenuScreen> popScreenWithoutLoad() {
        synchronized (mLock) {
            if (!mScreens.isEmpty()) {
                return Optional.of(mScreens.pop().getScreen());
            } else {
                return Optional.absent();
            }
        }
    }

    public void clearScreens() {
        synchronized (mLock) {
            // Each popScreen reloads the next screen; clearing a stack A, B, C loads B, then A,
            // then stops when empty.
            while (peekScreen().isPresent()) {
                popScreen();
            }
        }
    }

    @Override
    public void onBack() {
        synchronized (mLock) {
            popScreen();
            // E.g. with one screen on the stack, back pops it and exits; with two, it returns to
            // the first.
            if (!peekScreen().isPresent()) {
                // exit once the last screen has been popped
                mExitListener.exit();
            }
        }
    }

    private View findAncestorBackgroundView(View view) {
        if (view.getBackground() != null || view.getParent() == null) {
            return view;
        } else {
            return findAncestorBackgroundView((View) view.getParent());
        }
    }

    /**
     * Lombok generates the constructor and the getScreen and getLayout accessors used above.
     */
    @Data
    private static class ManagedScreen {
        private final MenuScreen mScreen;
        private final MenuScreenLayout mLayout;
    }
}
