/*
 * Shows one level of a province, city and area picker, reusing this same activity for each level.
 * The "type" extra selects the level and the presenter request that fills the list; each
 * successful response appends names to list and rebuilds the adapter. A tapped item is posted on
 * EventBus, and chooseType decides whether the picker ends at that level or starts a new instance
 * for the next one. The area level always leaves for a screen chosen by a stored preference.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.agentcure.AddNewAddressActivity;
import com.brinevik.xyb.ui.me.adapter.ChooseAddressAdapter;
import com.brinevik.xyb.ui.me.bean.CityBean;
import com.brinevik.xyb.ui.me.bean.MeAreaEntity;
import com.brinevik.xyb.ui.me.bean.ProvinceBean;
import com.brinevik.xyb.ui.me.contract.ChooseAddressContract;
import com.brinevik.xyb.ui.me.presenter.ChooseAddressPresenter;
import com.brinevik.xyb.util.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseAddressActivity extends BaseActivity<ChooseAddressPresenter> implements ChooseAddressContract.View {

    private ListView mAddressListView;
    private ChooseAddressAdapter mAdapter;
    /**
     * Names shown in the list. Each instance makes one request for one level, so position i here
     * matches position i in that level's entity list.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Level of this instance: 0 province, 1 city, 2 area.
     */
    private int type = 0;
    /**
     * Deepest level to pick: 0 stops at province, 1 stops at city, and any other value goes down
     * to area.
     */
    private int chooseType = 2;
    private String provinceId;
    private String cityId;
    private List<ProvinceBean> provinceListEntity;
    private List<CityBean> cityListEntity;
    private List<MeAreaEntity> areaListEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        createPresenter(new ChooseAddressPresenter(this));
        // Extras come from the caller or from the previous level; province_id is needed for type 1
        // and city_id for type 2.
        type = getIntent().getIntExtra("type", 0);
        chooseType = getIntent().getIntExtra("choose_type", 2);
        provinceId = getIntent().getStringExtra("province_id");
        cityId = getIntent().getStringExtra("city_id");
        getData();
        // Shows the still-empty list until a response arrives.
        setAdapter();
    }

    @Override
    public void initView() {
        mAddressListView = (ListView) findViewById(R.id.list_view);
        mAddressListView.setOnItemClickListener(listener);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Each success handler keeps the entities for item clicks and appends their names. Appending
     * into the shared list relies on one response per instance, which is how getData works.
     */
    @Override
    public void onProvinceSuccess(List<ProvinceBean> list) {
        provinceListEntity = list;
        for (ProvinceBean temp : list) {
            this.list.add(temp.getProvince());
        }
        setAdapter();
    }

    @Override
    public void onCitySuccess(List<CityBean> list) {
        cityListEntity = list;
        for (CityBean temp : list) {
            this.list.add(temp.getCity());
        }
        setAdapter();
    }

    @Override
    public void onAreaSuccess(List<MeAreaEntity> list) {
        areaListEntity = list;
        for (MeAreaEntity temp : list) {
            this.list.add(temp.getArea());
        }
        setAdapter();
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each level posts the chosen entity first, so subscribers receive it even when the
            // picker goes on to the next level.
            switch(type) {
                case  0:
                    EventBus.getDefault().post(provinceListEntity.get(position));
                    if(chooseType == 0){
                        finish();
                    } else {
                        Intent intent = new Intent(ChooseAddressActivity.this, ChooseAddressActivity.class);
                        intent.putExtra("province_id", provinceListEntity.get(position).getProvinceId());
                        intent.putExtra("type", 1);
                        intent.putExtra("choose_type", chooseType);
                        startActivity(intent);
                    }
                    break;
                 case 1:
                    EventBus.getDefault().post(cityListEntity.get(position));
                    if(chooseType == 1){
                        finish();
                    } else {
                        // The city level passes no choose_type, so the area instance falls back to
                        // its default of 2. This has no effect, because the area level always
                        // finishes.
                        Intent intent = new Intent(ChooseAddressActivity.this, ChooseAddressActivity.class);
                        intent.putExtra("city_id", cityListEntity.get(position).getCityId());
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                     break;
                 case 2:
                     EventBus.getDefault().post(areaListEntity.get(position));
                     // A stored value of 0 returns to UserInfoActivity. Any other value, including
                     // the default -1 when nothing is stored, goes to AddNewAddressActivity.
                     int getCitySuccess = SharedPreferenceUtils
                             .getInt("get_city_success", -1, ChooseAddressActivity.this);
                     Intent intent = null;
                     if(getCitySuccess == 0) {
                         intent = new Intent(ChooseAddressActivity.this, UserInfoActivity.class);
                     } else {
                         intent = new Intent(ChooseAddressActivity.this, AddNewAddressActivity.class);
                     }
                     startActivity(intent);
                     // Both targets are singleTask in the manifest, so this brings back the
                     // caller's own screen and clears the earlier levels above it.
                     finish();
                     break;
             }
        }
    };

    /**
     * Builds a new adapter over list each time rather than notifying the old one.
     */
    private void setAdapter() {
        mAdapter = new ChooseAddressAdapter(this);
        mAdapter.setDataList(list);
        mAddressListView.setAdapter(mAdapter);
    }

    /**
     * Sends the request that matches type; an unknown type sends nothing and the list stays empty.
     */
    private void getData() {
        switch(type) {
            case  0:
                presenter.provinceRequest();
                break;
            case 1:
                presenter.cityRequest(provinceId);
                break;
            case 2:
                presenter.areaRequest(cityId);
                break;
        }
    }
}
