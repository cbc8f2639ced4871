/*
 * Screen that collects a company name and a contact name and submits them through AuthPresenter.
 * onCreate sets the layout, creates the presenter and starts HttpUtil.ossInfoRequest; the button
 * click validates both fields before calling companyAuthRequest, and a success toast closes the
 * screen.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.LabelListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.me.contract.AuthContract;
import com.brinevik.xyb.ui.me.presenter.AuthPresenter;
import com.brinevik.xyb.util.utils.HttpUtil;

/**
 * 企业认证页面：公司名称、联系人姓名
 */
public class CompanyAuthActivity extends BaseActivity<AuthPresenter> implements AuthContract.View {

    private EditText companyEdit;
    private EditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_auth);
        createPresenter(new AuthPresenter(this));
        HttpUtil.ossInfoRequest();
    }

    @Override
    public void initView() {
        // The company field is bound to R.id.store_edit.
        companyEdit = (EditText) findViewById(R.id.store_edit);
        nameEdit = (EditText) findViewById(R.id.name_edit);
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.auth_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both inputs are trimmed first, so text of only spaces counts as empty; company is
        // checked before name, and the request is sent only when both are non-empty.
        String company = companyEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(company)) {
            showToast("请输入公司名称");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            showToast("请输入真实姓名");
            return;
        }
        presenter.companyAuthRequest(company, name);
    }

    @Override
    public void onCompanyAuthSuccess(ResultEntity result) {
        showToast("认证信息已提交");
        finish();
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
    }

    /**
     * Required by AuthContract.View; this screen leaves it and onLabelListSuccess empty.
     */
    @Override
    public void onAuthSuccess(ResultEntity result) {

    }

    @Override
    public void onLabelListSuccess(LabelListEntity labelListEntity) {

    }
}
