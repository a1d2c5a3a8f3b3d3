/*
 * Butter Knife binding for EditFrament. It finds masaike, casts it into the fragment field and,
 * like the wenzi, tiezhi, lvjing, tuya and puzzle views, sends its taps to onClick through a
 * debouncing listener. unbind nulls masaike, the only bound field.
 */
package com.bz.ziti.diy.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ggnin.iiijj.xya.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class EditFrament_ViewBinding implements Unbinder {

  private EditFrament target;

  @UiThread
  public EditFrament_ViewBinding(final EditFrament target, View source) {
    this.target = target;
    View view;
    // masaike is both a field and a tap target, so it is looked up once and then cast and given a
    // listener; the description string appears in the exception if the view is absent.
    view = Utils.findRequiredView(source, R.id.masaike, "field 'masaike' and method 'onClick'");
    // castView throws if the found view is not a QMUIAlphaImageButton.
    target.masaike = Utils.castView(view, R.id.masaike, "field 'masaike'", QMUIAlphaImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The other five views are only tap targets, so the same local variable is reused for each
    // lookup and no field is assigned.
    view = Utils.findRequiredView(source, R.id.wenzi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiezhi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lvjing, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuya, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.puzzle, "method 'onClick'");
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
    // Only the field is nulled; the click listeners stay attached to their views.
    target.masaike = null;
  }
}
