/*
 * Common activity base. On creation it builds the shared loading dialog and registers itself in
 * XYBApplication.mActivitys, and on destroy it removes itself. Because initView and bindEvent run
 * inside setContentView, a subclass's view fields are ready as soon as that call returns in its
 * onCreate.
 */
package com.brinevik.xyb.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.brinevik.xyb.R;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.widget.TitleBar;

/**
 * Activity 基类：持有 P 层、通用弹窗和标题栏；setContentView 之后依次调用 initView、bindEvent
 */
public abstract class BaseActivity<P> extends AppCompatActivity implements View.OnClickListener {

    protected P presenter;
    protected MyDialog mDialog;
    protected TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the subclass calls setContentView, so showLoadingDialog already works
        // inside initView and bindEvent.
        mDialog = new MyDialog(this);
        // Paired with the removal in onDestroy, so the application-wide list holds only activities
        // that have not been destroyed.
        XYBApplication.mActivitys.add(this);
    }

    @Override
    protected void onDestroy() {
        XYBApplication.mActivitys.remove(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // titleBar stays null when the layout has no R.id.title_bar view. A subclass that uses it
        // needs that view in its layout.
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        initView();
        bindEvent();
    }

    /**
     * The base never creates a presenter. presenter stays null until a subclass calls this.
     */
    public void createPresenter(P presenter) {
        this.presenter = presenter;
    }

    public abstract void initView();

    public abstract void bindEvent();

    /** 点击：子类按 id 处理(用 ButterKnife @OnClick 的页面不必) */
    @Override
    public void onClick(View v) {
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog() {
        mDialog.showLoadingDialog();
    }

    public void dismissLoadingDialog() {
        mDialog.dismissLoadingDialog();
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 是否已登录(持有自己的 token，不是游客)
     */
    public boolean getToken() {
        // A login user id of 999 counts as not logged in, and any other id counts as logged in.
        return XYBApplication.getInstance().getLoginUserId() != 999;
    }

    /**
     * 退出登录后回到首页(游客身份)
     */
    public void logout() {
        // CLEAR_TOP closes any activities stacked above an existing MainActivity, and finish()
        // then closes this screen too.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
