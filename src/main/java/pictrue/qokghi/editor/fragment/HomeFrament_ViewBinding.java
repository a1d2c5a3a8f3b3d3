/*
 * Fills a HomeFrament's five view fields from an inflated layout and clears them again. The
 * constructor looks up each id under the given root view and stores the cast view in the fragment.
 * unbind sets the same five fields back to null.
 */
package pictrue.qokghi.editor.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ggnin.iiijj.xya.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.youth.banner.Banner;

public class HomeFrament_ViewBinding implements Unbinder {
    private HomeFrament target;

    @UiThread
    public HomeFrament_ViewBinding(HomeFrament target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another class. The quoted text
        // names the field in that error.
        target.btnList = Utils.findRequiredViewAsType(source, R.id.btnList, "field 'btnList'", RecyclerView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    }

    /**
     * Clears the bound fields, so the fragment lets go of the destroyed views.
     */
    @Override
    public void unbind() {
        target.btnList = null;
        target.mBanner = null;
        target.topBar = null;
        target.list1 = null;
        target.fl = null;
    }
}
