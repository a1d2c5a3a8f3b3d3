/*
 * Butter Knife binding for HomeFrament: it looks up four views by id and assigns them to the
 * fragment's fields, throwing if any view is missing or of the wrong type. It keeps no reference
 * to the fragment and sets no click listeners, so unbind has nothing to clear.
 */
package com.bz.ziti.diy.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ggnin.iiijj.xya.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.youth.banner.Banner;

public class HomeFrament_ViewBinding implements Unbinder {

  @UiThread
  public HomeFrament_ViewBinding(HomeFrament frament, View source) {
    frament.btnList = Utils.findRequiredViewAsType(source, R.id.btnList, "field 'btnList'", RecyclerView.class);
    frament.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    frament.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    frament.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
  }
}
