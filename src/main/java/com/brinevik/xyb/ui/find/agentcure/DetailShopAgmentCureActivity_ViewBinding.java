/*
 * Finds the views of the shop-side order detail screen under a given root view, stores them in the
 * activity's fields, and sends taps on six views to the activity's onMyClik. The constructor does
 * all the binding in one pass. unbind undoes it by nulling the activity's fields, detaching each
 * click listener and dropping the views held here. The class keeps the six clickable views only so
 * that unbind can clear their listeners. unbind may run only once, because a second call throws
 * IllegalStateException.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;
import com.brinevik.xyb.view.PostPhotoLayout;

public class DetailShopAgmentCureActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null, and that null is the check that rejects a
   * second unbind.
   */
  private DetailShopAgmentCureActivity target;

  /**
   * This field and the five below keep each clickable view, including ones the activity has no
   * field for, so unbind can remove their listeners.
   */
  private View layStatusView;

  private View layExpressView;

  private View reClothesView;

  private View txtContactUserView;

  private View txtXytCustomerView;

  private View rightTextView;

  @UiThread
  public DetailShopAgmentCureActivity_ViewBinding(DetailShopAgmentCureActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout, and the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailShopAgmentCureActivity_ViewBinding(final DetailShopAgmentCureActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source or the view is not of the
    // given type. The quoted text only names the field in that error.
    target.txt_Addressee_info = Utils.findRequiredViewAsType(source, R.id.txt_Addressee_info, "field 'txt_Addressee_info'", TextView.class);
    target.txt_adress = Utils.findRequiredViewAsType(source, R.id.txt_adress, "field 'txt_adress'", TextView.class);
    target.txt_clothes_info = Utils.findRequiredViewAsType(source, R.id.txt_clothes_info, "field 'txt_clothes_info'", TextView.class);
    target.txt_clothes_num = Utils.findRequiredViewAsType(source, R.id.txt_clothes_num, "field 'txt_clothes_num'", TextView.class);
    target.txt_clothes_mony = Utils.findRequiredViewAsType(source, R.id.txt_clothes_mony, "field 'txt_clothes_mony'", TextView.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.txt_express_info = Utils.findRequiredViewAsType(source, R.id.txt_express_info, "field 'txt_express_info'", TextView.class);
    target.txt_agment = Utils.findRequiredViewAsType(source, R.id.txt_agment, "field 'txt_agment'", TextView.class);
    target.txt_orderNum = Utils.findRequiredViewAsType(source, R.id.txt_orderNum, "field 'txt_orderNum'", TextView.class);
    target.txt_orderTime = Utils.findRequiredViewAsType(source, R.id.txt_orderTime, "field 'txt_orderTime'", TextView.class);
    target.txt_receiveTime = Utils.findRequiredViewAsType(source, R.id.txt_receiveTime, "field 'txt_receiveTime'", TextView.class);
    target.txt_backTime = Utils.findRequiredViewAsType(source, R.id.txt_backTime, "field 'txt_backTime'", TextView.class);
    target.txt_orderStatus = Utils.findRequiredViewAsType(source, R.id.txt_orderStatus, "field 'txt_orderStatus'", TextView.class);
    // The field name and the layout id differ here (txt_coupons is bound to txt_clothes_coupons),
    // so renaming one side does not rename the other.
    target.txt_coupons = Utils.findRequiredViewAsType(source, R.id.txt_clothes_coupons, "field 'txt_coupons'", TextView.class);
    target.photo_layout = Utils.findRequiredViewAsType(source, R.id.photo_layout, "field 'photo_layout'", PostPhotoLayout.class);
    // lay_status is both a field and a click target: it is found once as a plain View, cast to
    // LinearLayout for the field, and the same view is kept below for unbind.
    view = Utils.findRequiredView(source, R.id.lay_status, "field 'lay_status' and method 'onMyClik'");
    target.lay_status = Utils.castView(view, R.id.lay_status, "field 'lay_status'", LinearLayout.class);
    layStatusView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled, so quick double taps do not reach onMyClik twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_express, "field 'lay_express' and method 'onMyClik'");
    target.lay_express = Utils.castView(view, R.id.lay_express, "field 'lay_express'", LinearLayout.class);
    layExpressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    // From here on, views get only a click listener and no field on the activity. onMyClik
    // receives the tapped view itself, which is what differs between the six listeners.
    view = Utils.findRequiredView(source, R.id.re_clothes, "method 'onMyClik'");
    reClothesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_ContactUser, "method 'onMyClik'");
    txtContactUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_xyt_customer, "method 'onMyClik'");
    txtXytCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onMyClik'");
    rightTextView = view;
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
    // target is copied to a local and the field is nulled before any clearing starts, so a
    // repeated call fails at the null check without touching the activity.
    DetailShopAgmentCureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field means the activity no longer refers to views from a layout that
    // has been unbound.
    target.txt_Addressee_info = null;
    target.txt_adress = null;
    target.txt_clothes_info = null;
    target.txt_clothes_num = null;
    target.txt_clothes_mony = null;
    target.txt_status = null;
    target.txt_express_info = null;
    target.txt_agment = null;
    target.txt_orderNum = null;
    target.txt_orderTime = null;
    target.txt_receiveTime = null;
    target.txt_backTime = null;
    target.txt_orderStatus = null;
    target.txt_coupons = null;
    target.photo_layout = null;
    target.lay_status = null;
    target.lay_express = null;

    // Each anonymous listener captures the activity, so listeners are removed before the views are
    // dropped; otherwise a tap after unbind would still call onMyClik.
    layStatusView.setOnClickListener(null);
    layStatusView = null;
    layExpressView.setOnClickListener(null);
    layExpressView = null;
    reClothesView.setOnClickListener(null);
    reClothesView = null;
    txtContactUserView.setOnClickListener(null);
    txtContactUserView = null;
    txtXytCustomerView.setOnClickListener(null);
    txtXytCustomerView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
