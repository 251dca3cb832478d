/*
 * Integer resource ids for border, gray and secondary-button colors. Each value identifies a
 * resource and is not itself a color value.
 */
package com.amazon.tv.jarvisuilibrary;

public final class R$color {
    public static final int border_end_color = 2131099755;
    public static final int border_start_color = 2131099756;
    public static final int gray_100 = 2131099842;
    public static final int gray_200 = 2131099844;
    public static final int gray_300 = 2131099846;
    public static final int gray_500 = 2131099848;
    public static final int secondary_button_start_color = 2131100043;
}
