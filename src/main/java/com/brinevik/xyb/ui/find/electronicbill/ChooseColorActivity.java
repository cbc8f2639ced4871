/*
 * Lets the user pick one color or several flaws from a four-column grid, then hands the choice
 * back through EventBus as a CheckEntity that carries the caller's position. The intent's type
 * extra picks the mode. Type 1 shows colors with colorAdapter and onItemClickListener_color; any
 * other value shows flaws with defectAdapter and onItemClickListener. A color tap posts the choice
 * at once and closes the screen. In flaw mode a tap only toggles a check, ongetFlaw rebuilds the
 * entity, and tapping the right title-bar text posts the last entity built and closes.
 */
package com.brinevik.xyb.ui.find.electronicbill;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.open.utils.Global;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.electronicbill.adapter.ColorRecyclerAdapter;
import com.brinevik.xyb.ui.find.electronicbill.bean.CheckEntity;
import com.brinevik.xyb.ui.find.electronicbill.bean.ColorBean;
import com.brinevik.xyb.util.OptionUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择颜色或瑕疵
 * intent 传type数据
 */

public class ChooseColorActivity extends BaseActivity{
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    private ColorRecyclerAdapter colorAdapter;
    private ColorRecyclerAdapter defectAdapter;
    private int type=0;//  type 1是颜色,其他是瑕疵
    /**
     * Row index taken from the caller's position extra; it is copied into every posted entity so
     * the receiver can tell which row the choice belongs to.
     */
    private int pos=0;
    private final static int MAX=9;
    /**
     * Pending result. In flaw mode it stays null until ongetFlaw runs, and each later call
     * replaces it.
     */
    private CheckEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_layout);
        ButterKnife.bind(this);
        type= getIntent().getIntExtra("type",0);
        pos=getIntent().getIntExtra("position",0);
        if(type==1){
            titleBar.setTitleContent("颜色");
        }else{
            titleBar.setTitleContent("瑕疵");
        }
        recyclerView.setLayoutManager(new GridLayoutManager(Global.getContext(),4));
        if(type==1){
            titleBar.setRightTextVisibility(View.GONE);
            colorAdapter = new ColorRecyclerAdapter(OptionUtil.getColor(), this,onItemClickListener_color,type);
            recyclerView.setAdapter(colorAdapter);
        }else{
            titleBar.setRightTextVisibility(View.VISIBLE);
            defectAdapter = new ColorRecyclerAdapter(OptionUtil.getFlaw(), this,onItemClickListener,type);
            recyclerView.setAdapter(defectAdapter);
        }
    }
    /**
     * recyclerview的颜色监听事件
     */
    ColorRecyclerAdapter.OnItemClickListener onItemClickListener_color=new ColorRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
            // Marks the tapped cell, then builds a type 1 entity from the same index in
            // OptionUtil.getColor(), so that list and the adapter must keep the colors in the same
            // order.
            colorAdapter.setCheckColorItem(postion);
            entity=new CheckEntity();
            entity.setType(1);
            entity.setName(OptionUtil.getColor().get(postion).getColorName());
            entity.setColorbg(OptionUtil.getColor().get(postion).getColorBg());
            entity.setPosition(pos);
            EventBus.getDefault().post(entity);
            ChooseColorActivity.this.finish();
        }

        @Override
        public void ongetFlaw(List<ColorBean> flawlst) {

        }
    };

    /**
     * recyclerview的监听事件
     */
    ColorRecyclerAdapter.OnItemClickListener onItemClickListener=new ColorRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
            // Only toggles the tapped flaw; nothing is posted until the right title-bar text is
            // tapped.
            defectAdapter.setCheckItem(postion);
        }

        @Override
        public void ongetFlaw(List<ColorBean> flawlst) {
            // Builds a new entity on each call and joins the names of checked flaws, each followed
            // by a comma. For example, checking A and C out of A, B and C gives "A,C,".
            entity=new CheckEntity();
            entity.setType(2);
            String str="";
            for(int i=0;i<flawlst.size();i++){
                if(flawlst.get(i).isCheck()){
                     str+=flawlst.get(i).getColorName()+",";
                }
            }
            entity.setName(str);
            entity.setPosition(pos);
        }
    };

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View view) {

    }

    @OnClick(R.id.right_text)
    public void onMyClik(View view){
        switch (view.getId()) {
            case R.id.right_text:
                // With no entity yet, for example when ongetFlaw has never run, the screen still
                // closes but nothing is posted.
                if (entity != null) {
                    EventBus.getDefault().post(entity);
                }
                this.finish();
                break;
            default:
                break;
        }
    }
}
