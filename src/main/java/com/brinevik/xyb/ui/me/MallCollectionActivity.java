/*
 * Shows the user's favourite goods, loaded from mall/goods/fav/list when the screen opens, by full
 * name, and opens NewMallInfoActivity with the tapped item's goodsId. The response list replaces
 * goods, and the row texts are built from it in the same order, so a row's position is its index
 * in goods.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.brinevik.xyb.ui.mall.bean.MallBean;
import com.brinevik.xyb.ui.mall.bean.MallListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城收藏：收藏的商品，点击进入商品详情
 */
public class MallCollectionActivity extends BaseActivity {

    private ListView listView;
    private List<MallBean> goods = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        titleBar.setTitleContent("收藏");
        NewHttpRequestManager.getInstance().sendRequest("mall/goods/fav/list", new JsonObject(), MallListBean.class, new HttpResponseCallBack<MallListBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(MallListBean bean) {
                List<String> names = new ArrayList<>();
                // goods is replaced rather than appended to, so it matches exactly the rows set
                // below.
                goods = bean.getList();
                for (MallBean item : goods) {
                    names.add(item.getFullName());
                }
                // Unlike CouponListActivity there is no placeholder row, so an empty favourites
                // list shows no rows and no tap can reach goods.
                listView.setAdapter(new ArrayAdapter<>(MallCollectionActivity.this, R.layout.item_text, names));
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                showToast(msg);
            }
        });
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Before the reply arrives no adapter is set, so this only runs for rows built
                // from goods.
                startActivity(new Intent(MallCollectionActivity.this, NewMallInfoActivity.class).putExtra("goodsId", goods.get(position).getGoodsId()));
            }
        });
    }

    @Override
    public void bindEvent() {

    }
}
