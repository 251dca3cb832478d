/*
 * Reports whether simple animations are enabled, and treats a missing ConfigurationManager
 * instance as disabled.
 */
package com.amazon.tv.livetv.view.anim;

import com.amazon.tv.livetv.config.ConfigurationManager;

public class LiveUiAnimationState {
    public static  boolean isSimpleAnim() {
        ConfigurationManager configurationManager = ConfigurationManager.getInstance();
        return null != configurationManager && configurationManager.isSimpleAnimEnabled();
    }
}
