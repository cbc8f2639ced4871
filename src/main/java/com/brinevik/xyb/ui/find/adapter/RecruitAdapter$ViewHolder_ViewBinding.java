/*
 * Connects a RecruitAdapter.ViewHolder to the views of its row. The constructor finds each
 * required view in source by id, casts it to the field's type and stores it in the holder. unbind
 * sets all those fields back to null. The string passed with each lookup names the field in the
 * error raised when a view is missing or has another type. An instance can be unbound only once.
 */
package com.brinevik.xyb.ui.find.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;
import com.brinevik.xyb.view.RoundImageView;

public class RecruitAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null after unbind, which marks the bindings as cleared.
   */
  private RecruitAdapter.ViewHolder target;

  @UiThread
  public RecruitAdapter$ViewHolder_ViewBinding(RecruitAdapter.ViewHolder target, View source) {
    this.target = target;

    // Field names and ids differ in places, e.g. txt_Jobname reads tv_name and txt_userName reads
    // tv_storeName.
    target.txt_Jobname = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'txt_Jobname'", TextView.class);
    target.img_renzheng = Utils.findRequiredViewAsType(source, R.id.iv_renzheng, "field 'img_renzheng'", ImageView.class);
    target.txt_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'txt_money'", TextView.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'txt_address'", TextView.class);
    target.txt_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'txt_year'", TextView.class);
    target.rv_recruitment = Utils.findRequiredViewAsType(source, R.id.rv_recruitment, "field 'rv_recruitment'", RecyclerView.class);
    target.avatar_img = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatar_img'", RoundImageView.class);
    target.txt_userName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'txt_userName'", TextView.class);
    target.btn_look = Utils.findRequiredViewAsType(source, R.id.btn_look, "field 'btn_look'", TextView.class);
    target.btn_refresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btn_refresh'", TextView.class);
    target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btn_edit'", TextView.class);
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", TextView.class);
    target.btn_xiajia = Utils.findRequiredViewAsType(source, R.id.btn_xiajia, "field 'btn_xiajia'", TextView.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'txt_status'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local and the field cleared before the views are dropped, so a
    // second unbind fails with IllegalStateException rather than clearing again.
    RecruitAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the row's views be released even while the holder object is
    // still reachable.
    target.txt_Jobname = null;
    target.img_renzheng = null;
    target.txt_money = null;
    target.txt_address = null;
    target.txt_year = null;
    target.rv_recruitment = null;
    target.avatar_img = null;
    target.txt_userName = null;
    target.btn_look = null;
    target.btn_refresh = null;
    target.btn_edit = null;
    target.btn_share = null;
    target.btn_xiajia = null;
    target.txt_status = null;
    target.ll_bottom = null;
  }
}
