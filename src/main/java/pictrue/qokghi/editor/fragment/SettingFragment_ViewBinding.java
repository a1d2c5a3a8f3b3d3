/*
 * Binds a SettingFragment to its inflated layout. It stores the top bar, the notice image and the
 * ad frame in the fragment's fields. It routes clicks on the notice image and the feedback, policy
 * and privacy views to viewClick. unbind clears the three fields but leaves the click listeners
 * set.
 */
package pictrue.qokghi.editor.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ggnin.iiijj.xya.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {
    private SettingFragment target;

    @UiThread
    public SettingFragment_ViewBinding(final SettingFragment fragment, View source) {
        target = fragment;
        fragment.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        // The notice image serves as both a field and a click source, so it is found once and
        // castView only checks its type.
        View view1 = Utils.findRequiredView(source, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
        fragment.qib_user_notice = Utils.castView(view1, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);

        // DebouncingOnClickListener ignores clicks while an earlier click is still being handled,
        // so a fast double tap reaches viewClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View aView) {
                fragment.viewClick(aView);
            }
        });
        fragment.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);

        View view3 = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View aView) {
                fragment.viewClick(aView);
            }
        });

        View view4 = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View aView) {
                fragment.viewClick(aView);
            }
        });

        View view5 = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View aView) {
                fragment.viewClick(aView);
            }
        });
    }

    @Override
    public void unbind() {
        target.topBar = null;
        target.qib_user_notice = null;
        target.fl = null;
    }
}
