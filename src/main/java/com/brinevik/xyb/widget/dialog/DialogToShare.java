/*
 * Shows a non-cancelable image dialog whose button shares an item through
 * SNSShareUtil.shareToWeiXin. Both constructors end with an EquipmentTransferEntity in entityData,
 * the recruit one by a Gson round trip. The int type chosen at construction selects which share
 * builder the button calls: 1, 2 or 3. Each builder fills a ShareEntity with the item's share URL,
 * a title and text, and an image URL or the default logo.
 */
package com.brinevik.xyb.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ShareEntity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.bean.RecruitEntity;
import com.brinevik.xyb.util.GsonUtils;
import com.brinevik.xyb.util.SNSShareUtil;

/**
 * 描述：分享提示框
 */

public class DialogToShare {
    private Activity activity;
    private Context mcotext;
    private int img;
    private EquipmentTransferEntity entityData;
    private int type;
    /**
     * Only the second constructor sets this; the share paths read its copy in entityData.
     */
    private RecruitEntity recruitEntity;

    public DialogToShare(int type, Activity activity, Context context, int img, EquipmentTransferEntity entityData) {
        this.activity = activity;
        this.mcotext = context;
        this.img = img;
        this.entityData = entityData;
        this.type = type;
    }

    public DialogToShare(int type, Activity activity, Context context, int img, RecruitEntity recruitEntity) {
        this.activity = activity;
        this.mcotext = context;
        this.img = img;
        this.recruitEntity = recruitEntity;
        // Converts by serialising the RecruitEntity to JSON and parsing that as
        // EquipmentTransferEntity, so only fields whose JSON names match carry over. The recruit
        // share reads job name, salary and region from this copy.
        this.entityData = GsonUtils.gosnUtils().getGson().fromJson(GsonUtils.gosnUtils().getGson().toJson(recruitEntity), EquipmentTransferEntity.class);
        this.type = type;
    }

    /**
     * A buttonType of 1 shows one button image and any other value shows the other. The button
     * then runs the share path for type and dismisses, while the delete icon only dismisses. A
     * type outside 1 to 3 shares nothing.
     */
    public void showAlertDialogTishi(final int buttonType) {
        final AlertDialog dialog = new AlertDialog.Builder(mcotext).create();
        //点击外部不可消失
        dialog.setCancelable(false);
        View view = LayoutInflater.from(mcotext).inflate(R.layout.dialog_success, null);
        dialog.setView(view);
        dialog.show();
        // After show(), the window's content is replaced with the layout again, so the lookups
        // below resolve against this window content. setLayout(-2, -2) sizes the window to wrap
        // its content.
        dialog.getWindow().setContentView(R.layout.dialog_success);
        dialog.getWindow().setLayout(-2, -2);
        final ImageView btnShare = (ImageView) dialog.findViewById(R.id.bt_share);
        ImageView imgDelete = (ImageView) dialog.findViewById(R.id.img_delete);
        ImageView imgBg = (ImageView) dialog.findViewById(R.id.img_bg);
        imgBg.setImageResource(img);

        if (buttonType == 1) {
            btnShare.setImageResource(R.drawable.continueto);
        } else {
            btnShare.setImageResource(R.drawable.forwarding);
        }
        //分享按钮
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    toShare(activity, entityData);
                } else if (type == 2) {
                    toShare_idle(activity, entityData);
                } else if (type == 3) {
                    toShare_recuite(activity, entityData);
                }
                dialog.dismiss();
            }
        });
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 分享店铺
     */
    private void toShare(Activity activity, EquipmentTransferEntity entity) {
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setUrl(entity.getShareUrl());
        shareEntity.setTitle(entity.getTitle());
        shareEntity.setContent("我在示例应用发现了一个不错的店铺转让，快来看看吧");
        // Uses only the first entry of the comma-separated pics string; for example, "a.jpg,b.jpg"
        // gives "a.jpg". An empty or null string falls back to the bundled logo.
        if (!TextUtils.isEmpty(entity.getPics())) {
            shareEntity.setImageUrl(entity.getPics().split(",")[0]);
        } else {
            shareEntity.setImg_default(R.drawable.logo);
        }
        SNSShareUtil.getInstance(activity).shareToWeiXin(shareEntity, 0, 3);
    }

    /**
     * 分享二手宝贝
     */
    private void toShare_idle(Activity activity, EquipmentTransferEntity entity) {
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setUrl(entity.getShareUrl());
        shareEntity.setTitle(entity.getTitle());
        shareEntity.setContent("我在示例应用发现了一个不错的二手宝贝，快来看看吧");
        if (!TextUtils.isEmpty(entity.getPics())) {
            shareEntity.setImageUrl(entity.getPics().split(",")[0]);
        } else {
            shareEntity.setImg_default(R.drawable.logo);
        }
        SNSShareUtil.getInstance(activity).shareToWeiXin(shareEntity, 0, 3);
    }

    /**
     * 分享招聘
     */
    private void toShare_recuite(Activity activity, EquipmentTransferEntity entity) {
        ShareEntity shareEntity = new ShareEntity();
        // Builds three lines: job, monthly salary, and province, city and county joined with no
        // separator. The title is fixed and the image is always the logo.
        String title = "岗位：" + entity.getJobName() + "\n" + "薪资：" + entity.getSalary() + "元/月" + "\n" + "地址：" + entity.getProvince() + entity.getCity() + entity.getCounty();
        shareEntity.setUrl(entity.getShareUrl());
        shareEntity.setTitle("人才招聘");
        shareEntity.setContent(title);
        shareEntity.setImg_default(R.drawable.logo);
        SNSShareUtil.getInstance(activity).shareToWeiXin(shareEntity, 0, 3);
    }
}
