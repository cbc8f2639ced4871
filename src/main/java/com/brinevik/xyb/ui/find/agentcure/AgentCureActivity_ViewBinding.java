/*
 * Assigns AgentCureActivity's annotated view fields from views found under a source view and
 * routes clicks on the back-to-top image to myOnclik. The one-argument constructor uses the
 * window's decor view as the source. Each lookup throws if the id is missing or the view has the
 * wrong type, so the layout must keep these ids and types. unbind clears the fields and the click
 * listener, and it can run only once.
 */
package com.brinevik.xyb.ui.find.agentcure;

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

public class AgentCureActivity_ViewBinding implements Unbinder {
  private AgentCureActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View imgSetTopView;

  @UiThread
  public AgentCureActivity_ViewBinding(AgentCureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentCureActivity_ViewBinding(final AgentCureActivity target, View source) {
    this.target = target;

    View view;
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", ListView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'loadLayout'", SwipeToLoadLayout.class);
    target.lay_setTop = Utils.findRequiredViewAsType(source, R.id.lay_setTop, "field 'lay_setTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_setTop, "field 'img_setTop' and method 'myOnclik'");
    target.img_setTop = Utils.castView(view, R.id.img_setTop, "field 'img_setTop'", ImageView.class);
    imgSetTopView = view;
    // The debouncing listener drops repeat clicks that arrive before the first one is handled,
    // then calls myOnclik.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.myOnclik(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentCureActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
    target.listView = null;
    target.loadLayout = null;
    target.lay_setTop = null;
    target.img_setTop = null;

    // Removing the listener drops its reference to the activity.
    imgSetTopView.setOnClickListener(null);
    imgSetTopView = null;
  }
}
