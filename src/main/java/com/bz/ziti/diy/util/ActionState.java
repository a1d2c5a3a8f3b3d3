package com.bz.ziti.diy.util;

import android.graphics.Bitmap;

/**
 * State handed between screens: the action a tab started (read by the save screen to report the
 * function), the picture being edited and the result to save.
 */
public class ActionState {

    public static String currentAction = "";
    public static Bitmap sourceBitmap;
    public static Bitmap resultBitmap;
}
