/*
 * Holds named integer arrays and one integer position, all assigned once in the static initializer
 * when the class is first loaded. Each array lists its values in ascending order, and
 * SceneView_Layout_layer names a position inside SceneView_Layout, so inserting or reordering
 * entries changes what that position selects.
 */
package com.amazon.cloverleafruntime;

public final class R$styleable {
    public static final int SceneView_Layout_layer;
    public static final int[] LeanbackTheme;
    public static final int[] SceneView;
    public static final int[] SceneView_Layout;
    public static final int[] lbBaseCardView;
    public static final int[] lbBaseCardView_Layout;
    public static final int[] lbBaseGridView;
    public static final int[] lbHorizontalGridView;
    public static final int[] lbImageCardView;
    public static final int[] lbPlaybackControlsActionIcons;
    public static final int[] lbSearchOrbView;
    public static final int[] lbVerticalGridView;

    static {
        // Holds 0, the only valid position in the one-element SceneView_Layout array.
        SceneView_Layout_layer = 0;
        // Forty-five values, the longest array here; like every array below it, it is sorted
        // ascending.
        LeanbackTheme = new int[] {
            2130968662, 2130968671, 2130968672, 2130968673,
            2130968674, 2130968675, 2130968676, 2130968677,
            2130968678, 2130968679, 2130968680, 2130968779,
            2130968783, 2130968784, 2130968785, 2130968791,
            2130968792, 2130968793, 2130968794, 2130968830,
            2130968924, 2130968929, 2130968960, 2130968973,
            2130969147, 2130969148, 2130969149, 2130969178,
            2130969179, 2130969180, 2130969181, 2130969182,
            2130969183, 2130969239, 2130969240, 2130969241,
            2130969242, 2130969243, 2130969244, 2130969245,
            2130969247, 2130969248, 2130969249, 2130969251,
            2130969267
        };
        // Two entries, so valid positions are 0 and 1.
        SceneView = new int[] {
            2130969257, 2130969258
        };
        // One entry, read through the position SceneView_Layout_layer.
        SceneView_Layout = new int[] {
            2130968981
        };
        lbBaseCardView = new int[] {
            2130968612, 2130968694, 2130968833, 2130968967,
            2130969276, 2130969277
        };
        lbBaseCardView_Layout = new int[] {
            2130969051
        };
        // Its first value is far smaller than the rest, yet the array still keeps its ascending
        // order.
        lbBaseGridView = new int[] {
            16842927, 2130968865, 2130968866, 2130968936,
            2130969480
        };
        lbHorizontalGridView = new int[] {
            2130968781, 2130968970, 2130969135, 2130969246,
            2130969498
        };
        lbImageCardView = new int[] {
            2130968966
        };
        // Fifteen entries, so positions run from 0 to 14.
        lbPlaybackControlsActionIcons = new int[] {
            2130968726, 2130968839, 2130968932, 2130969161,
            2130969177, 2130969222, 2130969224, 2130969231,
            2130969294, 2130969297, 2130969298, 2130969436,
            2130969437, 2130969438, 2130969439
        };
        lbSearchOrbView = new int[] {
            2130969263, 2130969264, 2130969265, 2130969266
        };
        lbVerticalGridView = new int[] {
            2130968742, 2130969134, 2130969250
        };
    }
}
