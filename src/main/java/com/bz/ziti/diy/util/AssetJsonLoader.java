package com.bz.ziti.diy.util;

import android.content.Context;

import com.bz.ziti.diy.entity.VideoModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Reads lists bundled as JSON in the assets. */
public class AssetJsonLoader {

    /** Parses a JSON array of {title, url, cover}; an empty list when the asset is missing or bad. */
    public static List<VideoModel> loadVideoList(Context context, String assetPath) {
        List<VideoModel> list = new ArrayList<>();
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                VideoModel model = new VideoModel();
                model.title = o.getString("title");
                model.url = o.getString("url");
                model.cover = o.getString("cover");
                list.add(model);
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }
}
