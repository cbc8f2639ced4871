/*
 * Connects WebDetailElectronicActivity's annotated fields and click handler to the views in its
 * layout. The constructor looks up each view by id, failing if a required view is missing or of
 * the wrong type. It gives each of the six clickable views a debouncing listener that forwards to
 * onMyClik. unbind clears the activity's view fields and detaches those listeners, and calling it
 * a second time throws IllegalStateException.
 */
package com.brinevik.xyb.ui.find.electronicbill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;
import com.brinevik.xyb.view.web.X5WebView;

public class WebDetailElectronicActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its "already cleared" marker.
   */
  private WebDetailElectronicActivity target;

  /**
   * Each clickable view is kept so unbind can detach its listener. The fields are named after the
   * view's id.
   */
  private View txtInputView;

  private View txtSendView;

  private View txtTakeClothView;

  private View txtSureView;

  private View txtCancelView;

  private View leftLayoutView;

  @UiThread
  public WebDetailElectronicActivity_ViewBinding(WebDetailElectronicActivity target) {
    // Binds against the window's decor view, so views anywhere in the activity's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebDetailElectronicActivity_ViewBinding(final WebDetailElectronicActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field or method in the error raised when the id is absent.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", X5WebView.class);
    view = Utils.findRequiredView(source, R.id.txt_send, "field 'txt_send' and method 'onMyClik'");
    target.txt_send = Utils.castView(view, R.id.txt_send, "field 'txt_send'", TextView.class);
    txtSendView = view;
    // Debouncing suppresses a click that follows another too closely, so a double tap does not run
    // onMyClik twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_input, "field 'txt_input' and method 'onMyClik'");
    target.txt_input = Utils.castView(view, R.id.txt_input, "field 'txt_input'", TextView.class);
    txtInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_takeCloth, "field 'txt_takeCloth' and method 'onMyClik'");
    target.txt_takeCloth = Utils.castView(view, R.id.txt_takeCloth, "field 'txt_takeCloth'", TextView.class);
    txtTakeClothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    target.lay_Bottom = Utils.findRequiredViewAsType(source, R.id.lay_Bottom, "field 'lay_Bottom'", LinearLayout.class);
    target.lay_colectClothes = Utils.findRequiredViewAsType(source, R.id.lay_colectClothes, "field 'lay_colectClothes'", LinearLayout.class);
    // The cancel, confirm and back views have no field in the activity, so only their listener
    // holder is kept.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onMyClik'");
    txtCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sure, "method 'onMyClik'");
    txtSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_layout, "method 'onMyClik'");
    leftLayoutView = view;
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
    // The field is nulled before the views are cleared, so a repeated call fails the check instead
    // of clearing twice.
    WebDetailElectronicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.txt_send = null;
    target.txt_input = null;
    target.txt_takeCloth = null;
    target.lay_Bottom = null;
    target.lay_colectClothes = null;

    // Detaching the listeners drops their reference to the activity along with the view
    // references.
    txtSendView.setOnClickListener(null);
    txtSendView = null;
    txtInputView.setOnClickListener(null);
    txtInputView = null;
    txtTakeClothView.setOnClickListener(null);
    txtTakeClothView = null;
    txtCancelView.setOnClickListener(null);
    txtCancelView = null;
    txtSureView.setOnClickListener(null);
    txtSureView = null;
    leftLayoutView.setOnClickListener(null);
    leftLayoutView = null;
  }
}
