/*
 * Connects ElectronicBillActivity to its layout. Four views are only stored as fields, post_img
 * and idle_close are stored and also clickable, and right_img is clickable only. All three clicks
 * go to onMyClik through debounced listeners. unbind nulls every field, detaches the three
 * listeners and can run only once.
 */
package com.brinevik.xyb.ui.find.electronicbill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.brinevik.xyb.widget.DragFloatActionButton;

public class ElectronicBillActivity_ViewBinding implements Unbinder {
  private ElectronicBillActivity target;

  private View postImgView;

  private View idleCloseView;

  private View rightImgView;

  @UiThread
  public ElectronicBillActivity_ViewBinding(ElectronicBillActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectronicBillActivity_ViewBinding(final ElectronicBillActivity target, View source) {
    this.target = target;

    View view;
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    // Each required lookup throws if the id is absent or the view has another type, and the
    // message names the field or method it was bound for.
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", RecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'loadLayout'", SwipeToLoadLayout.class);
    // One lookup serves both the field cast and the click listener. The raw view is kept so unbind
    // can reach it after the field is cleared.
    view = Utils.findRequiredView(source, R.id.post_img, "field 'post_img' and method 'onMyClik'");
    target.post_img = Utils.castView(view, R.id.post_img, "field 'post_img'", DragFloatActionButton.class);
    postImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idle_close, "field 'mClose' and method 'onMyClik'");
    target.mClose = Utils.castView(view, R.id.idle_close, "field 'mClose'", ImageView.class);
    idleCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    // right_img has no field, so rightImgView is the only reference this binding holds to it.
    view = Utils.findRequiredView(source, R.id.right_img, "method 'onMyClik'");
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectronicBillActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_search = null;
    target.tablayout = null;
    target.listView = null;
    target.loadLayout = null;
    target.post_img = null;
    target.mClose = null;

    // The anonymous listeners capture target, so dropping them stops these views from holding the
    // activity.
    postImgView.setOnClickListener(null);
    postImgView = null;
    idleCloseView.setOnClickListener(null);
    idleCloseView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
  }
}
