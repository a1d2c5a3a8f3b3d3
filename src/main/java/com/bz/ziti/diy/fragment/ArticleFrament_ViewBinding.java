/*
 * Butter Knife binding for ArticleFrament: it looks up list1 and routes qib1 and qib2 taps to
 * onClick through debouncing listeners. unbind clears only the list reference.
 */
package com.bz.ziti.diy.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ggnin.iiijj.xya.R;

public class ArticleFrament_ViewBinding implements Unbinder {

  private ArticleFrament target;

  @UiThread
  public ArticleFrament_ViewBinding(final ArticleFrament target, View source) {
    this.target = target;
    // Throws if the layout lacks list1 or it is not a RecyclerView; the string names the field in
    // that error.
    target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.qib1, "method 'onClick'");
    // The debouncing listener ignores a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    target.list1 = null;
  }
}
