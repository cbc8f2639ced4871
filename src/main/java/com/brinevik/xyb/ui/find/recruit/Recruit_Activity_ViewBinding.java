/*
 * Connects the annotated fields of Recruit_Activity and its myOnclik handler to views from the
 * layout. The constructor looks up each required view by id in the source view, casts it to the
 * field's type and stores it on the activity. It also gives post_img and img_setTop click
 * listeners that forward to myOnclik. unbind reverses this by nulling the fields and removing both
 * listeners, and a second call throws IllegalStateException.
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

public class Recruit_Activity_ViewBinding implements Unbinder {
  private Recruit_Activity target;

  /**
   * Kept so unbind can remove the listener it set on this view.
   */
  private View postImgView;

  private View imgSetTopView;

  @UiThread
  public Recruit_Activity_ViewBinding(Recruit_Activity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Recruit_Activity_ViewBinding(final Recruit_Activity target, View source) {
    this.target = target;

    View view;
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    view = Utils.findRequiredView(source, R.id.post_img, "field 'postImg' and method 'myOnclik'");
    target.postImg = Utils.castView(view, R.id.post_img, "field 'postImg'", DragFloatActionButton.class);
    postImgView = view;
    // DebouncingOnClickListener drops a click that comes right after another one before calling
    // doClick.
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
    Recruit_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind hits the check above.
    this.target = null;

    target.mDropDownMenu = null;
    target.postImg = null;
    target.listView = null;
    target.loadLayout = null;
    target.lay_setTop = null;
    target.img_setTop = null;

    postImgView.setOnClickListener(null);
    postImgView = null;
    imgSetTopView.setOnClickListener(null);
    imgSetTopView = null;
  }
}
