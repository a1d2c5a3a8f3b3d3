package com.bz.ziti.diy.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures that ship with the app, in assets/pic. The same range always gives the same list,
 * so a tap position indexes the list its view was filled from.
 */
public class RandomListUtil {

    public static final int COUNT = 50;

    /** Pictures from index start (inclusive) to end (exclusive). */
    public static List<String> getImageList(int start, int end) {
        List<String> list = new ArrayList<>();
        for (int i = start; i < Math.min(end, COUNT); i++) {
            list.add("file:///android_asset/pic/" + (i + 1) + ".png");
        }
        return list;
    }
}
