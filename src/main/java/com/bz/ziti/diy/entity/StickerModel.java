/*
 * Holds the sticker pictures as mipmap resource ids, in four fixed lists of six that are built
 * once when the class is first used. The private helper wraps each id in its own model and keeps
 * the ids in the order they are given.
 */
package com.bz.ziti.diy.entity;

import com.ggnin.iiijj.xya.R;

import java.util.ArrayList;
import java.util.List;

/** One sticker picture; the four lists are the sticker categories. */
public class StickerModel {

    /**
     * A mipmap resource id of the sticker picture, not a loaded bitmap.
     */
    public int checkIcon;

    public static final List<StickerModel> stickerModel1 = of(R.mipmap.sticker_1_1, R.mipmap.sticker_1_2,
            R.mipmap.sticker_1_3, R.mipmap.sticker_1_4, R.mipmap.sticker_1_5, R.mipmap.sticker_1_6);
    public static final List<StickerModel> stickerModel2 = of(R.mipmap.sticker_2_1, R.mipmap.sticker_2_2,
            R.mipmap.sticker_2_3, R.mipmap.sticker_2_4, R.mipmap.sticker_2_5, R.mipmap.sticker_2_6);
    public static final List<StickerModel> stickerModel3 = of(R.mipmap.sticker_3_1, R.mipmap.sticker_3_2,
            R.mipmap.sticker_3_3, R.mipmap.sticker_3_4, R.mipmap.sticker_3_5, R.mipmap.sticker_3_6);
    public static final List<StickerModel> stickerModel4 = of(R.mipmap.sticker_4_1, R.mipmap.sticker_4_2,
            R.mipmap.sticker_4_3, R.mipmap.sticker_4_4, R.mipmap.sticker_4_5, R.mipmap.sticker_4_6);

    public StickerModel(int checkIcon) {
        this.checkIcon = checkIcon;
    }

    /**
     * Builds a new ArrayList on each call, so each category gets its own list rather than a shared
     * one.
     */
    private static List<StickerModel> of(int... icons) {
        List<StickerModel> list = new ArrayList<>();
        for (int icon : icons) {
            list.add(new StickerModel(icon));
        }
        return list;
    }
}
