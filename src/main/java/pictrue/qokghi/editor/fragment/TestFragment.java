/*
 * Offers four buttons that launch a media picker. They pick one image, or up to nine images,
 * videos or audio files, and each pick carries its own request code. The launcher is registered in
 * onAttach, and its callback maps the returned code to a message shown against the top bar. Views
 * are found through a per-fragment id cache, which onDestroyView empties so no view of a destroyed
 * layout is returned.
 */
package pictrue.qokghi.editor.fragment;

import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.ggnin.iiijj.xya.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickResult;
import com.quexin.pickmedialib.PickerConfig;
import com.quexin.pickmedialib.PickerMediaContract;

import java.util.HashMap;

import com.bz.ziti.diy.base.BaseFragment;

public final class TestFragment extends BaseFragment {
    /**
     * Null until onAttach registers it. Every click handler checks for null before launching.
     */
    private ActivityResultLauncher<PickerConfig> pickerLauncher;
    /**
     * Maps view ids to found views. It is created on first lookup and emptied when the view is
     * destroyed.
     */
    private HashMap<Integer, View> findViewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) this.findCachedViewById(pictrue.qokghi.editor.R.id.topBar)).setTitle(org.litepal.R.string.app_name);
        this.findCachedViewById(pictrue.qokghi.editor.R.id.pickImage).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The request code set here picks the branch in the result callback. Code 1
                    // shows the path of the single chosen image.
                    if (pickerLauncher != null) {
                        PickerConfig config = new PickerConfig();
                        config.pickImage();
                        config.setRequestCode(1);
                        pickerLauncher.launch(config);
                    }

                }
            }
        );
        this.findCachedViewById(pictrue.qokghi.editor.R.id.pickImages).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (pickerLauncher != null) {
                        PickerConfig config = new PickerConfig();
                        config.pickImage();
                        // A max count of 9 lets the picker return several items. The callback
                        // reports how many, so three picks give a size of 3 in the text.
                        config.setMaxCount(9);
                        config.setRequestCode(2);
                        pickerLauncher.launch(config);
                    }

                }
            }
        );
        this.findCachedViewById(pictrue.qokghi.editor.R.id.pickVideo).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (pickerLauncher != null) {
                        PickerConfig config = new PickerConfig();
                        config.pickVideo();
                        config.setMaxCount(9);
                        config.setRequestCode(3);
                        pickerLauncher.launch(config);
                    }

                }
            }
        );
        this.findCachedViewById(pictrue.qokghi.editor.R.id.pickAudio).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (pickerLauncher != null) {
                        PickerConfig config = new PickerConfig();
                        config.pickAudio();
                        config.setMaxCount(9);
                        config.setRequestCode(4);
                        pickerLauncher.launch(config);
                    }

                }
            }
        );
    }

    public void clearFindViewByIdCache() {
        if (this.findViewCache != null) {
            this.findViewCache.clear();
        }

    }

    /**
     * Returns the cached view, or finds it under getView and caches it. With no fragment view yet,
     * it returns null and caches nothing. A lookup that finds nothing stores null, and the next
     * call retries because a null entry counts as missing.
     */
    public View findCachedViewById(int id) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap<>();
        }

        View view = this.findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration runs in onAttach, before the fragment is created. The Activity Result API
        // requires this and throws if registration comes too late.
        this.pickerLauncher = this.registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickResult>() {
            @Override
            public final void onActivityResult(PickResult it) {
                // A failed or cancelled pick shows nothing. A code outside 1 to 4 also returns
                // without a tip.
                if (it.isSuccess()) {
                    String text;
                    switch (it.getRequestCode()) {
                    case 1:
                        text = it.getResultData().get(0).getPath();
                        break;
                    case 2:
                        text = "选择了" + it.getResultData().size() + "张图片";
                        break;
                    case 3:
                        text = "选择了" + it.getResultData().size() + "个视频";
                        break;
                    case 4:
                        text = "选择了" + it.getResultData().size() + "个音频";
                        break;
                    default:
                        return;
                    }

                    // The top bar comes from the cache, so it is null if the fragment's view is
                    // gone when the result arrives.
                    showTip(findCachedViewById(pictrue.qokghi.editor.R.id.topBar), text);
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the view is destroyed the cache drops the old layout's views, and the next lookup
        // searches the new layout.
        this.clearFindViewByIdCache();
    }

}
