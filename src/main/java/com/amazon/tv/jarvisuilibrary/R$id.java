package com.amazon.tv.jarvisuilibrary;

/**
 * View ids for corner badges, a main image, a context menu list and title, and a progress bar.
 * Several elements have both a stub id and an inflated id, such as progress_bar_stub and
 * progress_bar_inflated, or badge_stub_top_left and badge_top_left_inflated. The bottom-left and
 * top-left positions also have text view ids, and the bottom-left position has a second stub and a
 * second inflated id.
 */
public final class R$id {
    public static final int badge_bottom_left_inflated = 2131362023;
    public static final int badge_bottom_left_second_inflated = 2131362024;
    public static final int badge_bottom_left_text_view = 2131362025;
    public static final int badge_bottom_right_inflated = 2131362026;
    public static final int badge_stub_bottom_left = 2131362027;
    public static final int badge_stub_bottom_left_second = 2131362028;
    public static final int badge_stub_bottom_right = 2131362029;
    public static final int badge_stub_top_left = 2131362030;
    public static final int badge_stub_top_right = 2131362031;
    public static final int badge_top_left_inflated = 2131362032;
    public static final int badge_top_left_second_text_view = 2131362033;
    public static final int badge_top_left_text_view = 2131362034;
    public static final int badge_top_right_inflated = 2131362035;
    public static final int main_image = 2131362586;
    public static final int menu_item_list = 2131362595;
    public static final int menu_title = 2131362596;
    public static final int progress_bar_inflated = 2131362745;
    public static final int progress_bar_stub = 2131362746;
}
