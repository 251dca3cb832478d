/*
 * Groups attribute IDs into arrays for Context.obtainStyledAttributes, paired with index constants
 * naming positions in the returned TypedArray. A view passes an array such as CarouselView, reads
 * values like a.getDimension(CarouselView_spacing, ...) and then recycles the TypedArray. Each
 * array's entries ascend, and every index counts from zero within its own array, so reordering or
 * inserting an entry shifts every index after it. The arrays are final references only; their
 * elements can still be changed at run time.
 */
package com.amazon.tv.uilibrary;

public final class R$styleable
{
	/**
	 * AutoViewAnimator has five entries and no index constants here; position 0 to 4 is simply the
	 * entry counted from zero.
	 */
	public static final int[]	AutoViewAnimator	= { 2130968711, 2130968712, 2130968713, 2130968714, 2130969396 };

	public static final int[]	CarouselView								= { 2130968669, 2130968746, 2130968762, 2130968827,
			2130968828, 2130968829, 2130968841, 2130968842, 2130968843, 2130968844, 2130968957, 2130968958, 2130968974,
			2130968976, 2130969055, 2130969078, 2130969080, 2130969084, 2130969085, 2130969086, 2130969087, 2130969099,
			2130969126, 2130969132, 2130969144, 2130969229, 2130969233, 2130969254, 2130969255, 2130969256, 2130969278,
			2130969279, 2130969280, 2130969281, 2130969357, 2130969377, 2130969397, 2130969461, 2130969477, 2130969479 };

	public static final int				CarouselView_bottom_fading_edge_constant_strength	= 0;
	public static final int				CarouselView_constant_spacing						= 1;
	public static final int				CarouselView_content_size							= 2;
	public static final int				CarouselView_enable_bump_at_end						= 3;
	public static final int				CarouselView_enable_bump_at_start					= 4;
	/**
	 * Positions 5, 12, 15 to 17, 21, 22, 25, 27 to 29 and 35 have no named index; the named values
	 * jump over them, for example from 4 to 6.
	 */
	public static final int				CarouselView_flex_padding_end_selected				= 6;
	public static final int				CarouselView_flex_padding_end_unselected			= 7;
	public static final int				CarouselView_flex_padding_start_selected			= 8;
	public static final int				CarouselView_flex_padding_start_unselected			= 9;
	public static final int				CarouselView_ignore_carousel_focus_scale			= 10;
	public static final int				CarouselView_ignore_focus_scale						= 11;
	public static final int				CarouselView_keep_left_aligned						= 13;
	public static final int				CarouselView_left_fading_edge_constant_strength		= 14;
	public static final int				CarouselView_long_scroll_speed						= 18;
	public static final int				CarouselView_long_scroll_threshold					= 19;
	public static final int				CarouselView_long_scroll_transition_duration		= 20;
	public static final int				CarouselView_no_recycle								= 23;
	/**
	 * Worked example: orientation is 24, the 25th of CarouselView's 40 entries, so it reads
	 * attribute 2130969144; v_scale_origin at 39 is the last entry.
	 */
	public static final int				CarouselView_orientation							= 24;
	public static final int				CarouselView_right_fading_edge_constant_strength	= 26;
	/**
	 * selected_item_scale and unselected_item_scale sit at 30 and 38; swapping them would read one
	 * property into the other without any error.
	 */
	public static final int				CarouselView_selected_item_scale					= 30;
	public static final int				CarouselView_selected_item_spacing					= 31;
	public static final int				CarouselView_selection_alignment					= 32;
	public static final int				CarouselView_selection_offset						= 33;
	public static final int				CarouselView_spacing								= 34;
	public static final int				CarouselView_tap_scroll_duration					= 36;
	public static final int				CarouselView_top_fading_edge_constant_strength		= 37;
	public static final int				CarouselView_unselected_item_scale					= 38;
	public static final int				CarouselView_v_scale_origin							= 39;

	/**
	 * ClickAnimation holds a single attribute, so its only valid index is 0.
	 */
	public static final int[]	ClickAnimation						= { 2130968723 };
	public static final int		ClickAnimation_click_background		= 0;

	public static final int[]	EllipsizedTextView					= { 2130968923, 2130969215, 2130969216 };
	public static final int		EllipsizedTextView_guillemetDrawable	= 0;
	public static final int		EllipsizedTextView_readDialogHeight	= 1;
	public static final int		EllipsizedTextView_readDialogWidth	= 2;
	/**
	 * FontableButton_fontFace is 0 while FontableTextView_fontFace is 2 because the shared
	 * attribute 2130968868 sits at a different position in each array; an index is valid only with
	 * its own array's TypedArray.
	 */
	public static final int[]	FontableButton						= { 2130968868, 2130969081, 2130969285 };
	public static final int		FontableButton_fontFace				= 0;
	public static final int		FontableButton_shadow_mode			= 2;

	/**
	 * The framework attribute 16843105 has the smallest value, so ascending order puts it at index
	 * 0, ahead of the app attributes.
	 */
	public static final int[]	FontableTextView					= { 16843105, 2130968787, 2130968868, 2130969081, 2130969425 };
	public static final int		FontableTextView_android_shadowColor = 0;
	public static final int		FontableTextView_delimitedText		= 1;
	public static final int		FontableTextView_fontFace			= 2;
	public static final int		FontableTextView_localeBasedOnPFM	= 3;
	public static final int		FontableTextView_textShadow			= 4;
	public static final int[]	FontableToggleButton				= { 2130968868 };
	public static final int		FontableToggleButton_fontFace		= 0;
	/**
	 * Index 1 of GradientText, the shared 2130968868, has no named constant, unlike indices 0, 2
	 * and 3.
	 */
	public static final int[]	GradientText						= { 2130968668, 2130968868, 2130968884, 2130969506 };
	public static final int		GradientText_bottomColor			= 0;
	public static final int		GradientText_gradientType			= 2;
	public static final int		GradientText_xLineOffset			= 3;
	public static final int[]	IconTextView						= { 16842901, 16843087, 2130968868, 2130969422 };
	/**
	 * MarqueeTextView's seven entries map one-to-one onto indices 0 to 6.
	 */
	public static final int[]	MarqueeTextView						= { 2130968821, 2130969054, 2130969168, 2130969223,
			2130969232, 2130969259, 2130969260 };
	public static final int		MarqueeTextView_easeOutWidth		= 0;
	public static final int		MarqueeTextView_leftEdgeFadeWidth	= 1;
	public static final int		MarqueeTextView_pixelsPerSec		= 2;
	public static final int		MarqueeTextView_repeatLimit			= 3;
	public static final int		MarqueeTextView_rightEdgeFadeWidth	= 4;
	public static final int		MarqueeTextView_scrollPauseTime		= 5;
	public static final int		MarqueeTextView_scrollSpacing		= 6;
	public static final int[]	ShimmerTextView						= { 2130969287, 2130969372 };
	public static final int		ShimmerTextView_shimmerColor		= 0;
	public static final int		ShimmerTextView_startAnimating		= 1;
	/**
	 * Theme's 13 entries, like IconTextView's four above, have no named indices and are read by
	 * position alone, here from 0 to 12.
	 */
	public static final int[]	Theme								= { 2130968706, 2130968796, 2130968824, 2130969188,
			2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969235, 2130969387, 2130969507 };
}
