/*
 * Sets up a tab that inflates fragment_tab4 and titles its top bar. The bound list gets no adapter
 * or data here.
 */
package pictrue.qokghi.editor.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ggnin.iiijj.xya.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.bz.ziti.diy.ad.AdFragment;

/**
 * 语录
 */
public class Tab4Fragment extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;

    @Override
    protected int getLayoutId() {
        // The layout must hold both the topbar and list ids, because binding fails without either.
        return R.layout.fragment_tab4;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("语录");
    }


    /**
     * No action is pending here.
     */
    @Override
    protected void runPendingAction() {


    }


}
