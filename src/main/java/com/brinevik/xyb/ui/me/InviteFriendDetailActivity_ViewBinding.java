/*
 * Wires the invite detail activity's count text, swipe layout and list into its fields and keeps a
 * reference to the right_text view so unbind can remove the listener. Binding happens once per
 * instance; unbind clears everything and refuses a second call.
 */
package com.brinevik.xyb.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Binds the invite detail screen's views and sends taps on the title bar's right_text to onMyClik.
 */
public class InviteFriendDetailActivity_ViewBinding implements Unbinder {
  private InviteFriendDetailActivity target;

  private View viewRightText;

  @UiThread
  public InviteFriendDetailActivity_ViewBinding(InviteFriendDetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendDetailActivity_ViewBinding(final InviteFriendDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is of another type, naming
    // the field in the message.
    target.txt_inviteNum = Utils.findRequiredViewAsType(source, R.id.txt_inviteNum, "field 'txt_inviteNum'", TextView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'loadLayout'", SwipeToLoadLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", RecyclerView.class);
    viewRightText = Utils.findRequiredView(source, R.id.right_text, "method 'onMyClik'");
    // DebouncingOnClickListener drops further taps until the current one has been handled, so
    // rapid taps call onMyClik once.
    viewRightText.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_inviteNum = null;
    target.loadLayout = null;
    target.listView = null;

    viewRightText.setOnClickListener(null);
    viewRightText = null;
  }
}
