/*
 * Detail page for one recruitment, idle or transfer post. type 1, 2 or 3 picks the title, price
 * format and extra lines. The id comes from "relateId" or, if present, from the
 * EquipmentTransferEntity in "post_id". onDetailSuccess stores the loaded entity, which the click
 * handlers then require. Collecting is toggled by isFav and confirmed through onCollectSuccess.
 * The comment button opens IdleDetailsActivity with the entity converted to a RecruitEntity.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.bean.RecruitEntity;
import com.brinevik.xyb.ui.find.recruit.contract.RelateDetailContract;
import com.brinevik.xyb.ui.find.recruit.presenter.RelateDetailPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.GsonUtils;

/**
 * 招聘/闲置/转让详情：type 1 招聘 2 闲置 3 转让；按 relateId 或传入的 post_id(EquipmentTransferEntity)请求详情；收藏、留言
 */
public class RelateDetailActivity extends BaseActivity<RelateDetailPresenter> implements RelateDetailContract.View {
    private TextView titleText;
    private TextView moneyText;
    private TextView contentText;
    private TextView collectText;
    private int type;
    private long relateId;
    private EquipmentTransferEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relate_detail);
        createPresenter(new RelateDetailPresenter(this));
        // The default type is 1, so a missing extra renders the page as a recruitment post.
        type = getIntent().getIntExtra("type", 1);
        relateId = getIntent().getLongExtra("relateId", 0);
        EquipmentTransferEntity passed = (EquipmentTransferEntity) getIntent().getSerializableExtra("post_id");
        // A passed entity takes priority over the "relateId" extra. With neither present, the id
        // stays 0.
        if (passed != null) {
            relateId = passed.getId();
        }
        titleBar.setTitleContent(type == 1 ? "招聘详情" : type == 2 ? "闲置详情" : "转让详情");
        presenter.detailRequest(relateId);
    }

    @Override
    public void initView() {
        titleText = (TextView) findViewById(R.id.relate_title);
        moneyText = (TextView) findViewById(R.id.relate_money);
        contentText = (TextView) findViewById(R.id.relate_content);
        collectText = (TextView) findViewById(R.id.relate_collect);
    }

    @Override
    public void bindEvent() {
        collectText.setOnClickListener(this);
        findViewById(R.id.relate_comment).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until onDetailSuccess has stored the entity, because both actions read
        // it.
        if (entity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.relate_collect:
                // The collect request is sent only when AppUtils.toNotLogin returns true.
                if (AppUtils.toNotLogin(this)) {
                    // isFav 0 means not yet collected, so the request is collect. Any other value
                    // cancels the collection.
                    if (entity.getIsFav() == 0) {
                        presenter.collectRequest(relateId);
                    } else {
                        presenter.cancelCollectRequest(relateId);
                    }
                }
                break;
            case R.id.relate_comment:
                Intent intent = new Intent(this, IdleDetailsActivity.class);
                intent.putExtra("title", titleText.getText().toString());
                // Gson serializes the entity and parses it back as a RecruitEntity, so only fields
                // with matching JSON names carry over.
                intent.putExtra("relate_data", GsonUtils.gosnUtils().getGson().fromJson(GsonUtils.gosnUtils().getGson().toJson(entity), RecruitEntity.class));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDetailSuccess(EquipmentTransferEntity entity) {
        this.entity = entity;
        // Recruitment posts use the job name as the title, and the other types use their own
        // title.
        titleText.setText(type == 1 ? entity.getJobName() : entity.getTitle());
        // For example, type 1 with salary "8000" shows "8000元/月", type 2 with price 50 shows
        // "¥50", and type 3 with price 50 shows "50万".
        moneyText.setText(type == 1 ? entity.getSalary() + "元/月" : type == 2 ? "¥" + entity.getPrice() : entity.getPrice() + "万");
        // Location, description and contact lines always appear. Experience, education, welfare
        // and company lines appear only for type 1, and area appears only for type 3.
        contentText.setText("地点：" + entity.getProvince() + entity.getCity() + "\n"
                + (type == 1 ? "经验：" + entity.getJobYear() + "\n学历：" + entity.getSchoolLevel() + "\n福利：" + entity.getWelfare()
                + "\n公司：" + entity.getNature() + " " + entity.getSize() + "\n" : "")
                + (type == 3 ? "面积：" + entity.getArea() + "㎡\n" : "")
                + "描述：" + entity.getDesc() + "\n联系人：" + entity.getNickName() + " " + entity.getPhone());
        // Calling onCollectSuccess with the loaded isFav sets the collect label through the same
        // path a toggle reply uses.
        onCollectSuccess(entity.getIsFav());
    }

    @Override
    public void onCollectSuccess(long favId) {
        // Storing favId in the entity makes the next tap choose cancel or collect correctly.
        entity.setIsFav(favId);
        collectText.setText(favId == 0 ? "收藏" : "已收藏");
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }
}
