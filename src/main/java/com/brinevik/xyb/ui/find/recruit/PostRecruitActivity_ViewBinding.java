/*
 * Connects the post-recruit screen's layout to PostRecruitActivity by looking up views by id,
 * storing them in the activity's fields and sending clicks on eleven views to its onMyClick
 * method. The parent binding runs first, so the parent's fields are filled before this class binds
 * its own. References to the clickable views are kept here, because several of them have no field
 * on the activity and unbind still has to reach them. unbind reverses everything, and a second
 * call fails instead of running silently.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;

public class PostRecruitActivity_ViewBinding extends IRecruitActivity_ViewBinding {
  /**
   * Set by the constructor and cleared in unbind; a null value is the marker that the bindings
   * were already released.
   */
  private PostRecruitActivity target;

  /**
   * Each of these fields holds a view that got a click listener, so unbind can detach it later.
   */
  private View layJobView;
  private View imgCloseView;
  private View tvAuthenticationView;
  private View layAddressView;
  private View layMoneyView;
  private View layStudyView;
  private View layYearView;
  private View layTreatmentView;
  private View layCompanyTypeView;
  private View layCompanyBigView;
  private View jobDiscribView;

  @UiThread
  public PostRecruitActivity_ViewBinding(PostRecruitActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must already
    // be set or the required lookups below will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostRecruitActivity_ViewBinding(final PostRecruitActivity target, View source) {
    // Lets the parent bind its own fields against the same source before the subclass-specific
    // ones.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, and the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.lay_job, "field 'lay_job' and method 'onMyClick'");
    // castView checks that the found view is a LinearLayout and fails with the same field
    // description if it is not.
    target.lay_job = Utils.castView(view, R.id.lay_job, "field 'lay_job'", LinearLayout.class);
    layJobView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so rapid taps call onMyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views route to onMyClick, which must tell them apart by the passed view's id.
        target.onMyClick(v);
      }
    });
    // Field names do not follow the layout ids (tv_recruit becomes txt_job, et_xin becomes
    // txt_money), so renaming an id in the layout means changing the matching line here.
    target.txt_job = Utils.findRequiredViewAsType(source, R.id.tv_recruit, "field 'txt_job'", TextView.class);
    target.txt_money = Utils.findRequiredViewAsType(source, R.id.et_xin, "field 'txt_money'", TextView.class);
    target.txt_education = Utils.findRequiredViewAsType(source, R.id.et_education, "field 'txt_education'", TextView.class);
    target.txt_jonYear = Utils.findRequiredViewAsType(source, R.id.txt_jonYear, "field 'txt_jonYear'", TextView.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'txt_address'", TextView.class);
    target.txt_perks = Utils.findRequiredViewAsType(source, R.id.tv_treatment, "field 'txt_perks'", TextView.class);
    target.txt_companyType = Utils.findRequiredViewAsType(source, R.id.et_nature, "field 'txt_companyType'", TextView.class);
    target.txt_companySize = Utils.findRequiredViewAsType(source, R.id.et_scale, "field 'txt_companySize'", TextView.class);
    target.txt_discrible = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'txt_discrible'", TextView.class);
    target.re_top = Utils.findRequiredViewAsType(source, R.id.re_top, "field 're_top'", RelativeLayout.class);
    // The close icon is both stored on the activity and made clickable, like lay_job.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'img_close' and method 'onMyClick'");
    target.img_close = Utils.castView(view, R.id.iv_close, "field 'img_close'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_authentication, "field 'tv_authentication' and method 'onMyClick'");
    target.tv_authentication = Utils.castView(view, R.id.tv_authentication, "field 'tv_authentication'", TextView.class);
    tvAuthenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyClick(v);
      }
    });
    // phone is the only EditText bound here; it gets no click listener.
    target.phone = Utils.findRequiredViewAsType(source, R.id.send_phone, "field 'phone'", EditText.class);
    // From here on, views are bound only for clicks and have no field on the activity, so the
    // local View field is their only reference.
    view = Utils.findRequiredView(source, R.id.lay_address, "method 'onMyClick'");
    layAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_money, "method 'onMyClick'");
    layMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_study, "method 'onMyClick'");
    layStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_year, "method 'onMyClick'");
    layYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_treatment, "method 'onMyClick'");
    layTreatmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_companyType, "method 'onMyClick'");
    layCompanyTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_companyBig, "method 'onMyClick'");
    layCompanyBigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.job_discrib, "method 'onMyClick'");
    jobDiscribView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local so the fields can still be cleared after this.target is set
    // to null.
    PostRecruitActivity target = this.target;
    // Guards against a double unbind, which would otherwise hit null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views after the layout is released.
    target.lay_job = null;
    target.txt_job = null;
    target.txt_money = null;
    target.txt_education = null;
    target.txt_jonYear = null;
    target.txt_address = null;
    target.txt_perks = null;
    target.txt_companyType = null;
    target.txt_companySize = null;
    target.txt_discrible = null;
    target.re_top = null;
    target.img_close = null;
    target.tv_authentication = null;
    target.phone = null;

    // Each anonymous listener captures the activity, so detaching it removes the views' reference
    // back to the activity.
    layJobView.setOnClickListener(null);
    layJobView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    tvAuthenticationView.setOnClickListener(null);
    tvAuthenticationView = null;
    layAddressView.setOnClickListener(null);
    layAddressView = null;
    layMoneyView.setOnClickListener(null);
    layMoneyView = null;
    layStudyView.setOnClickListener(null);
    layStudyView = null;
    layYearView.setOnClickListener(null);
    layYearView = null;
    layTreatmentView.setOnClickListener(null);
    layTreatmentView = null;
    layCompanyTypeView.setOnClickListener(null);
    layCompanyTypeView = null;
    layCompanyBigView.setOnClickListener(null);
    layCompanyBigView = null;
    jobDiscribView.setOnClickListener(null);
    jobDiscribView = null;

    // Runs after this class has cleared its own state, the reverse of the constructor order, where
    // super ran first.
    super.unbind();
  }
}
