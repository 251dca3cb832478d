/*
 * Integer resource ids for the grid item scale-up and scale-down animations.
 */
package com.amazon.tv.jarvisuilibrary;

public final class R$anim {
    public static final int multirowgriditem_scaledown = 2130772026;
    public static final int multirowgriditem_scaleup = 2130772027;
}
