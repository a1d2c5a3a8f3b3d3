/*
 * Fills Tab3Frament's list and topbar fields from the inflated view and nulls them in unbind. A
 * missing id or a view of the wrong class makes the constructor throw instead of leaving a null
 * field.
 */
package pictrue.qokghi.editor.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ggnin.iiijj.xya.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab3Frament_ViewBinding implements Unbinder {
    private Tab3Frament target;

    /**
     * Binding is marked for the main thread, where views are created.
     */
    @UiThread
    public Tab3Frament_ViewBinding(Tab3Frament target, View source) {
        this.target = target;
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    }

    /**
     * Clears the bound fields, so the fragment lets go of the destroyed views.
     */
    @Override
    public void unbind() {
        target.list = null;
        target.topbar = null;
    }
}
