/*
 * Shows a list of clothing-info entries in a RecyclerView and passes the list to other screens
 * over EventBus. initView starts the list with one blank entry and reads the "type" extra to
 * decide how the adapter and title bar are set up. A sticky List subscription replaces the
 * contents with a list posted elsewhere. Tapping the title bar's right text posts the list and
 * closes the screen; isThis makes the activity ignore that same post when it reaches its own
 * subscriber. onCreate registers with EventBus and onDestroy unregisters.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.agentcure.adapter.ClothingInfoAdapter;
import com.brinevik.xyb.ui.find.bean.ClothingInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddClothingInfoActivity extends BaseActivity{
    private RecyclerView recyclerView;
    private ClothingInfoAdapter adapter;
    /**
     * Set just before this activity posts its own list, so the next delivery to
     * getClothingInfoList is skipped instead of copying the list onto itself; that skip clears it
     * again.
     */
    private boolean isThis = false;
    private List<ClothingInfoEntity> list;
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_clothing_info);
        EventBus.getDefault().register(this);
    }

    @Override
    public void bindEvent() {
        titleBar.setRightTextOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_text) {
            isThis = true;
            EventBus.getDefault().post(list);
            finish();
        }

    }

    @Override
    public void initView() {
        list = new ArrayList<>();
        // One empty entry so the screen opens with a single row.
        list.add(new ClothingInfoEntity());
        recyclerView = (RecyclerView) findViewById(R.id.add_clothing_info_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // -1是添加衣物信息 否则只查看
        type = getIntent().getIntExtra("type", -1);
        // The third argument is true only when type is -1; e.g. type 0 passes false, and the block
        // below then hides the right text and changes the title.
        adapter = new ClothingInfoAdapter(list,this,type == -1);
        recyclerView.setAdapter(adapter);
        if (type != -1) {
            titleBar.getRightText().setVisibility(View.GONE);
            titleBar.setTitleContent("衣物信息");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getClothingInfoList(List<ClothingInfoEntity> clothingInfoList) {
        if (!isThis) {
            list.clear();
            list.addAll(clothingInfoList);
            adapter.notifyDataSetChanged();
        } else {
            isThis = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
