/*
 * Finds the views of the user-side order screen, with its web view, confirm-receipt control and
 * comment form, stores them in the activity's fields, and sends taps on three views to the
 * activity's OnMyClik. Field lookups and click bindings are interleaved in one constructor pass.
 * unbind reverses that pass and may run only once.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;
import com.brinevik.xyb.view.PicPhotoLayout;
import com.brinevik.xyb.view.web.MerchantWebView;

public class IAgmentCureActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a repeated unbind throw.
   */
  private IAgmentCureActivity target;

  /**
   * These three fields keep the clickable views only so unbind can detach their listeners.
   */
  private View txtSureGoodsView;

  private View txtSubmitCommentView;

  private View rightTextView;

  @UiThread
  public IAgmentCureActivity_ViewBinding(IAgmentCureActivity target) {
    // Searches from the window's decor view, so the content view must be set before this
    // constructor runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IAgmentCureActivity_ViewBinding(final IAgmentCureActivity target, View source) {
    this.target = target;

    View view;
    target.lay_my_detail = Utils.findRequiredViewAsType(source, R.id.lay_my_detail, "field 'lay_my_detail'", LinearLayout.class);
    target.lay_detail = Utils.findRequiredViewAsType(source, R.id.lay_detail, "field 'lay_detail'", LinearLayout.class);
    // The field name and the layout id differ (webView is bound to web_view), and the same holds
    // for scrollView and comment_layout below.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", MerchantWebView.class);
    target.txt_tishi = Utils.findRequiredViewAsType(source, R.id.txt_tishi, "field 'txt_tishi'", TextView.class);
    // txt_sure_goods is looked up once, cast to TextView for the field, and kept here for unbind;
    // its taps go through the debouncing listener to OnMyClik.
    view = Utils.findRequiredView(source, R.id.txt_sure_goods, "field 'txt_sure_goods' and method 'OnMyClik'");
    target.txt_sure_goods = Utils.castView(view, R.id.txt_sure_goods, "field 'txt_sure_goods'", TextView.class);
    txtSureGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMyClik(p0);
      }
    });
    // Any missing id or wrong view type among these lookups throws, so the layout must contain all
    // of them.
    target.txt_comment_tishi = Utils.findRequiredViewAsType(source, R.id.txt_comment_tishi, "field 'txt_comment_tishi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_submit_comment, "field 'txt_submit_comment' and method 'OnMyClik'");
    target.txt_submit_comment = Utils.castView(view, R.id.txt_submit_comment, "field 'txt_submit_comment'", TextView.class);
    txtSubmitCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMyClik(p0);
      }
    });
    target.content_edit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'content_edit'", EditText.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.photo_layout = Utils.findRequiredViewAsType(source, R.id.photo_layout, "field 'photo_layout'", PicPhotoLayout.class);
    target.lay_center = Utils.findRequiredViewAsType(source, R.id.lay_center, "field 'lay_center'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.lay_sure_goods = Utils.findRequiredViewAsType(source, R.id.lay_sure_goods, "field 'lay_sure_goods'", LinearLayout.class);
    // comment_layout is bound to the id comment_linear, so the id, not the field name, must match
    // the layout.
    target.comment_layout = Utils.findRequiredViewAsType(source, R.id.comment_linear, "field 'comment_layout'", LinearLayout.class);
    // right_text is wired for clicks only, with no activity field; OnMyClik receives the tapped
    // view and must tell it apart from the other two.
    view = Utils.findRequiredView(source, R.id.right_text, "method 'OnMyClik'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMyClik(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IAgmentCureActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_my_detail = null;
    target.lay_detail = null;
    target.webView = null;
    target.txt_tishi = null;
    target.txt_sure_goods = null;
    target.txt_comment_tishi = null;
    target.txt_submit_comment = null;
    target.content_edit = null;
    target.ratingbar = null;
    target.photo_layout = null;
    target.lay_center = null;
    target.scrollView = null;
    target.lay_sure_goods = null;
    target.comment_layout = null;

    // Listeners are removed before the references are dropped, because each one captures the
    // activity and would otherwise keep calling OnMyClik.
    txtSureGoodsView.setOnClickListener(null);
    txtSureGoodsView = null;
    txtSubmitCommentView.setOnClickListener(null);
    txtSubmitCommentView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
