/*
 * Shows a user's name with vip, verification-level and teacher badges from an inflated layout, all
 * filled in by setData. Tapping the level badge opens an AuthDialog. When that completes, a
 * SelectAuthDialog opens and starts AuthActivity for the personal choice or CompanyAuthActivity
 * for the company choice.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.UserHeadBean;
import com.brinevik.xyb.ui.me.AuthActivity;
import com.brinevik.xyb.ui.me.CompanyAuthActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.widget.dialog.AuthDialog;
import com.brinevik.xyb.widget.dialog.SelectAuthDialog;

/**
 * 用户头像认证类型
 */
public class HeadTypeView extends LinearLayout {
    private Context mContext;
    private TextView name;
    private ImageView vip;
    private ImageView real;
    private ImageView teacher;
    private LinearLayout lin;


    public HeadTypeView(Context context) {
        this(context, null);
    }

    public HeadTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initData();
    }

    private void initData() {
        // Inflating with this as the root attaches the layout, so findViewById below can find the
        // badges inside it.
        LayoutInflater.from(mContext).inflate(R.layout.layout_header_type, this);
        name = (TextView) findViewById(R.id.user_name);
        vip = (ImageView) findViewById(R.id.user_icon_vip);
        real = (ImageView) findViewById(R.id.user_icon_real);
        teacher = (ImageView) findViewById(R.id.user_icon_teacher);
    }

    /**
     * 变成白色字体
     */
    public void setNameWhiteColor() {
        name.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * bean must not be null. Each call sets every part again, except that levels outside 0 to 4
     * leave the level badge with its previous visibility and image.
     */
    public void setData(UserHeadBean bean) {
        // When isVip is false, the vip badge is shown and the name turns blue_hor. Otherwise the
        // badge is hidden and the name uses sub_content.
        if (!bean.isVip()) {
            name.setTextColor(mContext.getResources().getColor(R.color.blue_hor));
            // The badge image is loaded only for a non-empty address, at 48 by 12 dp converted to
            // pixels, but the badge is made visible either way.
            if (!TextUtils.isEmpty(bean.getVipImage())) {
                ImageUtil.loadImage(mContext, bean.getVipImage(), AppUtils.dip2px(mContext, 48.0F), AppUtils.dip2px(mContext, 12.0F), vip, false);
            }
            vip.setVisibility(View.VISIBLE);
        } else {
            name.setTextColor(mContext.getResources().getColor(R.color.sub_content));
            vip.setVisibility(View.GONE);
        }
        // Levels 1 to 3 share the red V icon, 4 uses the group icon, and 0 hides the badge.
        switch (bean.getLevel()) {
            case 0:
                real.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
            case 3:
                real.setVisibility(View.VISIBLE);
                real.setImageResource(R.drawable.icon_v_red);
                break;
            case 4:
                real.setVisibility(View.VISIBLE);
                real.setImageResource(R.drawable.group_level);
                break;
        }
        // The click listener is set whatever the level, but a badge set to GONE receives no
        // clicks.
        real.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AuthDialog(mContext, new AuthDialog.OnClickListener() {
                    @Override
                    public void onComplete() {
                        new SelectAuthDialog(mContext, new SelectAuthDialog.OnClickListener() {
                            @Override
                            public void onClickPersonage() {
                                mContext.startActivity(new Intent(mContext, AuthActivity.class));
                            }

                            @Override
                            public void onClickCompany() {
                                mContext.startActivity(new Intent(mContext, CompanyAuthActivity.class));
                            }
                        }).show();
                    }
                }).show();
            }
        });
        if (bean.isTeacher()) {
            teacher.setVisibility(View.VISIBLE);
        } else {
            teacher.setVisibility(View.GONE);
        }
        name.setText(bean.getName());
    }

    /**
     * Exposes the name TextView so its text or style can be changed directly.
     */
    public TextView getName() {
        return name;
    }
}
