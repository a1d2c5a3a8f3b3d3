/*
 * Builds the settings tab: a black title, a banner ad in the frame, and entries for feedback, two
 * privacy pages and a personalized-recommendation switch. viewClick routes each tap by view id.
 * The switch reads and writes AdPrefs and keeps its icon matching the stored flag.
 */
package pictrue.qokghi.editor.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ggnin.iiijj.xya.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.bz.ziti.diy.activity.FeedbackActivity;
import com.bz.ziti.diy.activity.PrivacyActivity;
import com.bz.ziti.diy.ad.AdFragment;
import com.bz.ziti.diy.ad.AdPrefs;

public class SettingFragment extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;
    @BindView(R.id.fl)
    FrameLayout fl;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("我的").setTextColor(Color.BLACK);
        showBannerAd(fl);
        // The icon starts from the stored flag, so it shows what an earlier visit saved.
        qib_user_notice.setImageResource(AdPrefs.isPersonalized() ? R.mipmap.icon_set_notice_open : R.mipmap.icon_set_notice_close);
        // The switch is visible only when the channel string resource equals one of three fixed
        // values. For any other channel it is GONE and takes no space.
        qib_user_notice.setVisibility("vivo".equals(getString(R.string.channel)) ||
                "xiaomi".equals(getString(R.string.channel)) ||
                "baidu".equals(getString(R.string.channel)) ? View.VISIBLE : View.GONE);
    }


    @OnClick
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.layoutPrivacy:
                // The privacy and policy entries open the same activity and differ only in the
                // number passed.
                PrivacyActivity.start(getContext(), 0);
                break;
            case R.id.policy:
                PrivacyActivity.start(getContext(), 1);


                break;
            case R.id.qib_user_notice:
                // Each tap flips the stored flag, sets the icon to the new state and shows a
                // toast. For example, a tap while on stores false and shows the closed icon.
                if (AdPrefs.isPersonalized()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdPrefs.setPersonalized(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdPrefs.setPersonalized(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
