package com.bz.ziti.diy.entity;

import com.ggnin.iiijj.xya.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter button of the home tab; its position picks the filter the camera opens with.
 */
public class BtnModel {

    public int icon;
    public String title;

    public BtnModel(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public static List<BtnModel> getData() {
        List<BtnModel> list = new ArrayList<>();
        list.add(new BtnModel(R.mipmap.btn_sunset, "日落"));
        list.add(new BtnModel(R.mipmap.btn_nostalgia, "怀旧"));
        list.add(new BtnModel(R.mipmap.btn_romance, "浪漫"));
        list.add(new BtnModel(R.mipmap.btn_skinwhiten, "美白"));
        list.add(new BtnModel(R.mipmap.btn_tender, "柔和"));
        return list;
    }
}
