/*
 * Resets the overlay manager's first-time-enter state whenever an activity from a package outside
 * NO_RESET_PEEK_PACKAGES resumes. The constructor casts the ACTIVITY_SERVICE system service to the
 * activity-switch manager type and holds the overlay manager only weakly. init registers the
 * single observer instance and teardown unregisters that same instance, so the two calls should be
 * paired.
 */
package com.amazon.tv.livetv;

import amazon.app.AmazonActivityManager;

import android.content.ComponentName;
import android.content.Context;

import com.amazon.tv.livetv.view.OverlayManager;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class ActivitySwitchManager {

  private final AmazonActivityManager mActivityManager;
  /**
   * Weak so this manager does not keep the overlay manager alive; once it is collected, resume
   * events are silently ignored.
   */
  private final WeakReference<OverlayManager> mOverlayManagerWeakRef;
  /**
   * Package-private static set shared by all instances; resumes from these packages leave the
   * first-time-enter flag untouched.
   */
  static final Set<String> NO_RESET_PEEK_PACKAGES = new HashSet<>();

  static {
    NO_RESET_PEEK_PACKAGES.add("com.amazon.tv.livetv");
    NO_RESET_PEEK_PACKAGES.add("com.amazon.vizzini");
  }

  private final AmazonActivityManager.IActivitySwitchObserver mActivityObserver =
      new AmazonActivityManager.IActivitySwitchObserver() {
        @Override
        public void onActivityResume(ComponentName componentName) {
          // When an activity from another package resumes, the overlay manager resets its
          // "first time enter" flag.
          if (!NO_RESET_PEEK_PACKAGES.contains(componentName.getPackageName())) {
            OverlayManager overlayManager = mOverlayManagerWeakRef.get();
            if (overlayManager != null) {
              overlayManager.resetFirstTimeEnter();
            }
          }
        }
      };

  public ActivitySwitchManager(final Context applicationContext, OverlayManager overlayManager) {
    mActivityManager =
        (AmazonActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
    mOverlayManagerWeakRef = new WeakReference<>(overlayManager);
  }

  public void init() {
    mActivityManager.registerActivitySwitchObserver(mActivityObserver);
  }

  public void teardown() {
    mActivityManager.unregisterActivitySwitchObserver(mActivityObserver);
  }
}
