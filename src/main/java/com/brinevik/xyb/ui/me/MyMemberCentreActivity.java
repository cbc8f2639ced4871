/*
 * Shows the user's privileges: onCreate posts an empty JSON body to xyb/xybMallVip/myPrivilege and
 * hands the parsed MyPrivilegeBean to a RecyclerView adapter, toasting the message on failure. It
 * reuses the member-centre layout, sets no title and has no click handling; the success callback
 * relies on the adapter made in initView.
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
import com.brinevik.xyb.ui.mall.bean.MyPrivilegeBean;
import com.brinevik.xyb.ui.me.adapter.MyMemberCentreAdapter;

/**
 * 我的特权：已获得和未获得的会员特权
 */
public class MyMemberCentreActivity extends BaseActivity {
    /**
     * Created in initView; it receives the whole privilege bean at once and lays out the rows
     * itself.
     */
    private MyMemberCentreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_member_centre);
        HttpRequestManager.getInstance().sendRequest("xyb/xybMallVip/myPrivilege", new JsonObject(), MyPrivilegeBean.class,
                new HttpResponseCallBack<MyPrivilegeBean>() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestSuccess(MyPrivilegeBean bean) {
                        // Hands the full response to the adapter; the activity keeps no reference
                        // to it.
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
        adapter = new MyMemberCentreAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
    }
}
