/*
 * Integer resource ids for dimensions: border width, corner radii, secondary button sizing and two
 * sets of shadow offsets. The values only identify resources and must be resolved through
 * Resources, as ViewUtil does with getDimension for image_corner_radius.
 */
package com.amazon.tv.jarvisuilibrary;

public final class R$dimen {
    public static final int border_width = 2131165422;
    /**
     * The frame_shadow group and the plain shadow group each provide bottom, left, right and top
     * offsets.
     */
    public static final int frame_shadow_bottom_offset = 2131165747;
    public static final int frame_shadow_left_offset = 2131165748;
    public static final int frame_shadow_right_offset = 2131165749;
    public static final int frame_shadow_top_offset = 2131165750;
    public static final int image_border_corner_radius = 2131165857;
    public static final int image_corner_radius = 2131165858;
    public static final int secondary_button_corner_radius = 2131166540;
    public static final int secondary_button_line_height = 2131166541;
    public static final int secondary_button_padding_left_right = 2131166544;
    public static final int secondary_button_padding_top_bottom = 2131166545;
    public static final int secondary_button_text_size = 2131166546;
    public static final int shadow_bottom_offset = 2131166570;
    public static final int shadow_left_offset = 2131166571;
    public static final int shadow_right_offset = 2131166572;
    public static final int shadow_top_offset = 2131166573;
}
