// Stand-in written for this app for the filter types of the unserved com.zero.magicshow library:
// each filter is a CPU pixel pass (tone curve, saturation, contrast, channel gains, vignette).
package com.zero.magicshow.core.filter.utils;

import android.graphics.Bitmap;

/**
 * Filters with their display names. Values: gamma curve, saturation, contrast, red/green/blue
 * gain, added brightness and vignette strength.
 */
public enum MagicFilterType {
    /**
     * Only these thirteen types exist here; the library defines many more filter types.
     */
    NONE("原图", 1, 1, 1, 1, 1, 1, 0, 0),
    SUNSET("日落", 1, 1.1f, 1.05f, 1.15f, 0.95f, 0.75f, 10, 0.3f),
    NOSTALGIA("怀旧", 1, 0, 0.95f, 1.3f, 1.15f, 0.9f, 0, 0.5f),
    ROMANCE("浪漫", 0.9f, 0.95f, 0.95f, 1.08f, 0.93f, 1.05f, 18, 0),
    SKINWHITEN("美白", 0.65f, 0.9f, 1, 1, 1, 1, 8, 0),
    TENDER("温柔", 0.85f, 0.8f, 0.8f, 1.02f, 1, 1, 40, 0),
    WARM("暖阳", 1, 1.1f, 1, 1.1f, 1, 0.85f, 5, 0),
    COOL("清凉", 1, 1, 1.05f, 0.88f, 1, 1.12f, 5, 0),
    FRESH("清新", 0.9f, 1.2f, 1.05f, 0.95f, 1.05f, 1.02f, 10, 0),
    BLACKWHITE("黑白", 1, 0, 1.15f, 1, 1, 1, 0, 0),
    LOMO("胶片", 1, 1.4f, 1.3f, 1.05f, 1, 0.95f, 0, 0.7f),
    EMERALD("翡翠", 1, 1.1f, 1, 0.85f, 1.1f, 0.95f, 0, 0),
    ANTIQUE("复古", 1, 0.5f, 0.9f, 1.1f, 1, 0.8f, 10, 0.3f);

    private final String label;
    private final float gamma, sat, con, rm, gm, bm, add, vig;

    MagicFilterType(String label, float gamma, float sat, float con, float rm, float gm, float bm,
                    float add, float vig) {
        this.label = label;
        this.gamma = gamma;
        this.sat = sat;
        this.con = con;
        this.rm = rm;
        this.gm = gm;
        this.bm = bm;
        this.add = add;
        this.vig = vig;
    }

    public String getName() {
        return label;
    }

    /** Returns a new ARGB_8888 bitmap with this filter applied to src. */
    public Bitmap apply(Bitmap src) {
        if (this == NONE) return src.copy(Bitmap.Config.ARGB_8888, false);
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        int[] curve = new int[256];
        for (int i = 0; i < 256; i++) curve[i] = (int) (255 * Math.pow(i / 255.0, gamma) + 0.5);
        float cx = w / 2f, cy = h / 2f, d2 = cx * cx + cy * cy;
        for (int y = 0, i = 0; y < h; y++) {
            for (int x = 0; x < w; x++, i++) {
                int c = px[i];
                float r = curve[c >> 16 & 255], g = curve[c >> 8 & 255], b = curve[c & 255];
                float l = 0.299f * r + 0.587f * g + 0.114f * b;
                float k = 1 - vig * ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / d2;
                px[i] = c & 0xFF000000 | channel(l + (r - l) * sat, rm, k) << 16
                        | channel(l + (g - l) * sat, gm, k) << 8 | channel(l + (b - l) * sat, bm, k);
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private int channel(float v, float gain, float k) {
        v = (((v - 128) * con + 128) * gain + add) * k;
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }
}
