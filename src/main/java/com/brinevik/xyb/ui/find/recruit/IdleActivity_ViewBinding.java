/*
 * Binds IdleActivity's annotated view fields to views found under a source view and sends clicks
 * on post_img and img_setTop to myOnclik. The one-argument constructor uses the activity's decor
 * view as that source. unbind clears those fields and both click listeners, and can succeed only
 * once per binding.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;
import com.brinevik.xyb.view.dropdowmenu.DropDownMenu;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.brinevik.xyb.widget.DragFloatActionButton;

public class IdleActivity_ViewBinding implements Unbinder {
  private IdleActivity target;

  private View postImgView;

  private View imgSetTopView;

  @UiThread
  public IdleActivity_ViewBinding(IdleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdleActivity_ViewBinding(final IdleActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView methods throw if the id is missing under source or if the view has
    // another type, so the layout and the annotated fields must agree.
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    view = Utils.findRequiredView(source, R.id.post_img, "field 'postImg' and method 'myOnclik'");
    target.postImg = Utils.castView(view, R.id.post_img, "field 'postImg'", DragFloatActionButton.class);
    postImgView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap calls myOnclik once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclik(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", ListView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'loadLayout'", SwipeToLoadLayout.class);
    target.lay_setTop = Utils.findRequiredViewAsType(source, R.id.lay_setTop, "field 'lay_setTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_setTop, "field 'img_setTop' and method 'myOnclik'");
    target.img_setTop = Utils.castView(view, R.id.img_setTop, "field 'img_setTop'", ImageView.class);
    imgSetTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclik(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdleActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
    target.postImg = null;
    target.listView = null;
    target.loadLayout = null;
    target.lay_setTop = null;
    target.img_setTop = null;

    // The click views are kept in their own fields so their listeners can still be removed after
    // the activity's fields are nulled.
    postImgView.setOnClickListener(null);
    postImgView = null;
    imgSetTopView.setOnClickListener(null);
    imgSetTopView = null;
  }
}
