/*
 * Groups int arrays of attribute ids with int constants that index into the RecyclerView array, so
 * an attribute read by its index maps back to one entry.
 */
package androidx.recyclerview;

public final class R$styleable {
  public static final int[] ColorStateListItem = new int[] { 16843173, 16843551, 16844359, 2130968619, 2130968979 };
  
  public static final int[] FontFamily = new int[] { 2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876 };
  
  public static final int[] FontFamilyFont = new int[] { 
      16844082, 16844083, 16844095, 16844143, 16844144, 2130968867, 2130968877, 2130968878, 
      2130968879, 2130969476 };
  
  public static final int[] GradientColor = new int[] { 
      16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 
      16844048, 16844049, 16844050, 16844051 };
  
  public static final int[] GradientColorItem = new int[] { 16843173, 16844052 };
  
  /**
   * Twelve entries at positions 0 through 11; each RecyclerView_ index constant below must match
   * its entry's position, so reordering this array means renumbering them.
   */
  public static final int[] RecyclerView = new int[] { 
      16842948, 16842987, 16842993, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 
      2130968987, 2130969230, 2130969358, 2130969370 };
  
  public static final int RecyclerView_android_clipToPadding = 1;
  
  public static final int RecyclerView_android_descendantFocusability = 2;
  
  /**
   * Orientation takes index 0 even though it is declared after the constants for 1 and 2; the
   * value, not the declaration order, picks the array entry.
   */
  public static final int RecyclerView_android_orientation = 0;
  
  public static final int RecyclerView_fastScrollEnabled = 3;
  
  public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
  
  public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
  
  public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
  
  public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
  
  public static final int RecyclerView_layoutManager = 8;
  
  public static final int RecyclerView_reverseLayout = 9;
  
  public static final int RecyclerView_spanCount = 10;
  
  public static final int RecyclerView_stackFromEnd = 11;
}
