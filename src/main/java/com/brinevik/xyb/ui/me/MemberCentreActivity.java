/*
 * Shows the membership centre: onCreate posts an empty JSON body to the xyb/xybMallVip/index
 * endpoint and passes the parsed MemberCentreBean to a RecyclerView adapter, or toasts the failure
 * message. Tapping a privilege in the list opens a content dialog for that VipListBean. The
 * success callback writes into the adapter created in initView, so initView has to have run before
 * the response arrives.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.logic.network.HttpRequestManager;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.me.adapter.MemberCentreAdapter;
import com.brinevik.xyb.ui.me.bean.MemberCentreBean;
import com.brinevik.xyb.ui.me.bean.VipListBean;

/**
 * 会员中心：会员等级、成长值进度、当前权益和各等级权益；点权益看说明
 */
public class MemberCentreActivity extends BaseActivity {
    /**
     * Built in initView and filled by the request callback; the click listener it carries opens
     * the privilege dialog.
     */
    private MemberCentreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_member_centre);
        titleBar.setTitleContent("会员中心");
        HttpRequestManager.getInstance().sendRequest("xyb/xybMallVip/index", new JsonObject(), MemberCentreBean.class,
                new HttpResponseCallBack<MemberCentreBean>() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestSuccess(MemberCentreBean bean) {
                        adapter.setData(bean);
                    }

                    @Override
                    public void onRequestFailed(String failureMsg, String code) {
                        showToast(failureMsg);
                    }
                });
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemberCentreAdapter(this);
        adapter.setOnItemClick(new MemberCentreAdapter.onItemClick() {
            @Override
            public void click(VipListBean vip) {
                // mDialog comes from BaseActivity and shows the tapped privilege's details.
                mDialog.showContentDialog(vip);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
    }
}
