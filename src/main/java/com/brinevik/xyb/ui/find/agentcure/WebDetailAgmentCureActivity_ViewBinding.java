/*
 * Binds WebDetailAgmentCureActivity's six TextViews after the parent binding has run. Each view is
 * looked up, cast into the activity's field and given a click listener that forwards to onMyClick.
 * Each view is also kept in a private field so unbind can remove its listener. unbind clears the
 * activity fields and listeners, then the parent bindings, and a second call throws because target
 * is already null.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;

public class WebDetailAgmentCureActivity_ViewBinding extends IAgmentCureActivity_ViewBinding {

    /**
     * Non-null from construction until unbind; a null value marks the bindings as cleared.
     */
    private WebDetailAgmentCureActivity target;

    private View txtContactUserView;
    private View txtXytCustomerView;
    private View txtContactShopView;
    private View txtPayMonyView;
    private View txtContactCustomerView;
    private View txtCollectvView;

    @UiThread
    public WebDetailAgmentCureActivity_ViewBinding(WebDetailAgmentCureActivity target) {
        // Uses the window's decor view as root, so the ids are searched in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebDetailAgmentCureActivity_ViewBinding(final WebDetailAgmentCureActivity target, View source) {
        // Runs first so the parent class's fields are bound before this class adds its own.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method in the message, when the layout
        // lacks the id.
        view = Utils.findRequiredView(source, R.id.txt_ContactUser, "field 'txt_ContactUser' and method 'onMyClick'");
        target.txt_ContactUser = Utils.castView(view, R.id.txt_ContactUser, "field 'txt_ContactUser'", TextView.class);
        txtContactUserView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread
        // re-enables it, and that flag is shared by all such listeners, so a fast double tap
        // reaches onMyClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyClick(p0);
            }
        });
        // Same pattern for each remaining view; all six share onMyClick, which tells them apart by
        // view id.
        view = Utils.findRequiredView(source, R.id.txt_xyt_customer, "field 'txt_xyt_customer' and method 'onMyClick'");
        target.txt_xyt_customer = Utils.castView(view, R.id.txt_xyt_customer, "field 'txt_xyt_customer'", TextView.class);
        txtXytCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_contact_shop, "field 'txt_contact_shop' and method 'onMyClick'");
        target.txt_contact_shop = Utils.castView(view, R.id.txt_contact_shop, "field 'txt_contact_shop'", TextView.class);
        txtContactShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_pay_mony, "field 'txt_pay_mony' and method 'onMyClick'");
        target.txt_pay_mony = Utils.castView(view, R.id.txt_pay_mony, "field 'txt_pay_mony'", TextView.class);
        txtPayMonyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_contact_customer, "field 'txt_contact_customer' and method 'onMyClick'");
        target.txt_contact_customer = Utils.castView(view, R.id.txt_contact_customer, "field 'txt_contact_customer'", TextView.class);
        txtContactCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_collectv, "field 'txt_collectv' and method 'onMyClick'");
        target.txt_collectv = Utils.castView(view, R.id.txt_collectv, "field 'txt_collectv'", TextView.class);
        txtCollectvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is nulled before cleanup, so a repeated unbind fails at the check instead of
        // touching cleared views.
        WebDetailAgmentCureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_ContactUser = null;
        target.txt_xyt_customer = null;
        target.txt_contact_shop = null;
        target.txt_pay_mony = null;
        target.txt_contact_customer = null;
        target.txt_collectv = null;

        // Removing the listeners drops the only references these views hold to the target
        // activity.
        txtContactUserView.setOnClickListener(null);
        txtContactUserView = null;
        txtXytCustomerView.setOnClickListener(null);
        txtXytCustomerView = null;
        txtContactShopView.setOnClickListener(null);
        txtContactShopView = null;
        txtPayMonyView.setOnClickListener(null);
        txtPayMonyView = null;
        txtContactCustomerView.setOnClickListener(null);
        txtContactCustomerView = null;
        txtCollectvView.setOnClickListener(null);
        txtCollectvView = null;

        // Called last, so the parent's bindings are cleared after this class's own.
        super.unbind();
    }
}
