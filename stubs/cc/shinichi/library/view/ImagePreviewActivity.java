// Stand-in written for this app: the image preview library's screen (image pager, "index/total" label).
package cc.shinichi.library.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImagePreviewActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> list = getIntent().getStringArrayListExtra("list");
        boolean closeOnClick = getIntent().getBooleanExtra("closeOnClick", false);

        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A plain ImageView, so pictures here cannot be pinch-zoomed, unlike the library's
                // preview, which lets the user zoom each image.
                ImageView image = new ImageView(ImagePreviewActivity.this);
                if (closeOnClick) {
                    image.setOnClickListener(v -> finish());
                }
                Glide.with(ImagePreviewActivity.this).load(list.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        TextView label = new TextView(this);
        label.setPadding(40, 40, 40, 40);
        label.setTextColor(Color.WHITE);
        label.setShadowLayer(4, 0, 0, Color.BLACK);
        label.setVisibility(getIntent().getBooleanExtra("showIndex", false) ? View.VISIBLE : View.GONE);
        ViewPager.SimpleOnPageChangeListener onPage = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                label.setText((position + 1) + "/" + list.size());
            }
        };
        pager.addOnPageChangeListener(onPage);
        int index = getIntent().getIntExtra("index", 0);
        pager.setCurrentItem(index);
        onPage.onPageSelected(index);

        FrameLayout root = new FrameLayout(this);
        root.addView(pager);
        root.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }
}
