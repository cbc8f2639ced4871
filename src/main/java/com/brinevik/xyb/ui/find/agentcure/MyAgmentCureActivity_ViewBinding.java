/*
 * Finds the list screen's views under a root view, stores them in the activity's fields, and sends
 * taps on the back-to-top image to myOnclik through a debouncing listener. unbind clears those
 * fields, removes the listener and may run only once.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

public class MyAgmentCureActivity_ViewBinding implements Unbinder {
  private MyAgmentCureActivity target;

  private View imgSetTopView;

  @UiThread
  public MyAgmentCureActivity_ViewBinding(MyAgmentCureActivity target) {
    // Searches the whole window from its decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAgmentCureActivity_ViewBinding(final MyAgmentCureActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", ListView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'loadLayout'", SwipeToLoadLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.lay_setTop = Utils.findRequiredViewAsType(source, R.id.lay_setTop, "field 'lay_setTop'", LinearLayout.class);
    // img_setTop is found once, cast to ImageView for the field, and kept for unbind, which is why
    // a missing id throws here.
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
    MyAgmentCureActivity target = this.target;
    // A null target means bindings were already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.loadLayout = null;
    target.mTabLayout = null;
    target.lay_setTop = null;
    target.img_setTop = null;

    // The listener captures the activity, so it is removed before the view reference is dropped.
    imgSetTopView.setOnClickListener(null);
    imgSetTopView = null;
  }
}
