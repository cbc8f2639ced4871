/*
 * Assigns ApplyAgmentCureActivity's five text inputs and its confirm text from views with matching
 * ids under a source view, and routes clicks on the confirm text to onMyclick through a debouncing
 * listener. The one-argument constructor searches the activity's decor view. A missing view, or
 * one of the wrong type, makes construction throw. unbind nulls every bound field and removes the
 * listener, and it may run only once.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;

public class ApplyAgmentCureActivity_ViewBinding implements Unbinder {
  private ApplyAgmentCureActivity target;

  /**
   * Held so unbind can detach the listener set on it.
   */
  private View txtSureView;

  @UiThread
  public ApplyAgmentCureActivity_ViewBinding(ApplyAgmentCureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyAgmentCureActivity_ViewBinding(final ApplyAgmentCureActivity target, View source) {
    this.target = target;

    View view;
    target.ed_companyName = Utils.findRequiredViewAsType(source, R.id.ed_companyName, "field 'ed_companyName'", EditText.class);
    target.ed_realyName = Utils.findRequiredViewAsType(source, R.id.ed_realyName, "field 'ed_realyName'", EditText.class);
    target.ed_Phone = Utils.findRequiredViewAsType(source, R.id.ed_Phone, "field 'ed_Phone'", EditText.class);
    target.ed_Adress = Utils.findRequiredViewAsType(source, R.id.ed_Adress, "field 'ed_Adress'", EditText.class);
    target.ed_des = Utils.findRequiredViewAsType(source, R.id.ed_des, "field 'ed_des'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_sure, "field 'txt_sure' and method 'onMyclick'");
    target.txt_sure = Utils.castView(view, R.id.txt_sure, "field 'txt_sure'", TextView.class);
    txtSureView = view;
    // Repeat clicks that arrive before the first is handled are dropped, which keeps one tap to
    // one submit call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMyclick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyAgmentCureActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_companyName = null;
    target.ed_realyName = null;
    target.ed_Phone = null;
    target.ed_Adress = null;
    target.ed_des = null;
    target.txt_sure = null;

    txtSureView.setOnClickListener(null);
    txtSureView = null;
  }
}
