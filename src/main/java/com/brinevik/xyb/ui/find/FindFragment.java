/*
 * Builds the discover tab's entry rows at runtime and keeps the current shop in the application
 * singleton. initView creates the presenter and inflates one row per feature. bindEvent, and each
 * return of the tab to visibility, ask the presenter for shop info. The reply lands in
 * OnSuccessShop, which stores the first shop or null. The electronic bill row reads that stored
 * value when clicked, opening the shop-info form when it is null and the bill screen otherwise.
 */
package com.brinevik.xyb.ui.find;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseFragment;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.agentcure.AgentCureActivity;
import com.brinevik.xyb.ui.find.electronicbill.ElectronicBillActivity;
import com.brinevik.xyb.ui.find.electronicbill.InputShopInfoActivity;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;
import com.brinevik.xyb.ui.find.recruit.IdleActivity;
import com.brinevik.xyb.ui.find.recruit.Recruit_Activity;
import com.brinevik.xyb.ui.group.StudyActivity;
import com.brinevik.xyb.ui.group.TopFragment;
import com.brinevik.xyb.ui.group.contract.MoreFunctionContract;
import com.brinevik.xyb.ui.group.presenter.MorefunctionPresenter;

/**
 * 发现 tab：各功能入口(电子取衣单、代工救治、招聘求职、闲置转让、教学、排行榜)；
 * 每次显示时取一次店铺信息，电子取衣单要用
 */
public class FindFragment extends BaseFragment<MorefunctionPresenter> implements MoreFunctionContract.View {

    /**
     * Container that addEntry appends rows to; it must be looked up before the first addEntry
     * call.
     */
    private LinearLayout lay_entries;

    @Override
    public int setContentView() {
        return R.layout.fragment_find;
    }

    @Override
    public void initView(View view) {
        // The presenter has to exist before bindEvent, which calls getShopInfo on it.
        createPresenter(new MorefunctionPresenter(this));
        lay_entries = (LinearLayout) view.findViewById(R.id.lay_entries);
        //一个入口一行：标题、图标、点击时做什么；页面还没有接入的入口传 null，显示为灰色
        addEntry("电子取衣单", R.drawable.peceiptofinvoice, () -> startActivity(new Intent(getContext(),
                XYBApplication.getInstance().getShopInfoEntity() == null ? InputShopInfoActivity.class : ElectronicBillActivity.class)));
        addEntry("代工救治", R.drawable.thestoremanagement, () -> startActivity(new Intent(getContext(), AgentCureActivity.class)));
        addEntry("招聘求职", R.drawable.me_recruit, () -> startActivity(new Intent(getContext(), Recruit_Activity.class)));
        addEntry("闲置转让", R.drawable.me_idle, () -> startActivity(new Intent(getContext(), IdleActivity.class)));
        addEntry("教学", R.drawable.classschedule, () -> startActivity(new Intent(getContext(), StudyActivity.class)));
        addEntry("排行榜", R.drawable.top_week_icon, () -> startActivity(new Intent(getContext(), TopFragment.class)));
    }

    @Override
    public void bindEvent() {
        // First shop-info load. onHiddenChanged repeats the request whenever the tab is shown
        // again after being hidden.
        presenter.getShopInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a request; hiding the tab sends nothing.
        if (!hidden) {
            presenter.getShopInfo();
        }
    }

    private void addEntry(String title, int icon, final Runnable open) {
        // Inflated with attachToRoot false so the row takes lay_entries' layout params, and is
        // then added explicitly at the end.
        TextView entry = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_find, lay_entries, false);
        entry.setText(title);
        // Places the icon to the left of the text at the drawable's own size.
        entry.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        // A null action leaves the row without a click listener and dims it to 40% opacity.
        if (open == null) {
            entry.setAlpha(0.4f);
        } else {
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open.run();
                }
            });
        }
        lay_entries.addView(entry);
    }

    /**
     * 取第一家店铺存起来(没有店铺时清空)，电子取衣单据此判断要不要先录入店铺信息
     */
    @Override
    public void OnSuccessShop(ShopListInfoEntity entity) {
        // A null or empty list clears the stored shop. The next tap on the electronic bill row
        // then opens InputShopInfoActivity instead of the bill screen.
        XYBApplication.getInstance().setShopInfoEntity(entity.getList() == null || entity.getList().isEmpty() ? null : entity.getList().get(0));
    }

    /**
     * 第一个参数是提示语(HttpResponseCallBack.onRequestFailed(msg, code) 原样传来)
     */
    @Override
    public void requestErroe(String msg, String code) {
        showToast(msg);
    }

    /**
     * Required by the view contract. Rows get their own listeners in addEntry, so nothing is
     * handled here.
     */
    @Override
    public void onClick(View v) {
    }
}
