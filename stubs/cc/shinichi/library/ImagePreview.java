// Stand-in written for this app: the image preview library's launcher.
package cc.shinichi.library;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;

public final class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    private final Intent intent = new Intent();
    private Context context;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        intent.putExtra("index", index);
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        intent.putStringArrayListExtra("list", new ArrayList<>(imageList));
        return this;
    }

    /** Whether the "index/total" label shows. */
    public ImagePreview setShowIndicator(boolean showIndex) {
        intent.putExtra("showIndex", showIndex);
        return this;
    }

    /** Whether a tap on the image closes the preview. */
    public ImagePreview setEnableClickClose(boolean closeOnClick) {
        intent.putExtra("closeOnClick", closeOnClick);
        return this;
    }

    public void start() {
        context.startActivity(intent.setClass(context, ImagePreviewActivity.class));
        context = null;
    }
}
