/*
 * Builds a vertical reward menu: a coin balance row, one button per reward amount, and a cancel
 * button. Any choice hides the menu and then reports through the listener.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.RewardEntity;

import java.util.ArrayList;

/**
 * 打赏面板：我的元宝数、可选的打赏金额、取消；选中金额后收起并回调 onReward
 */
public class RewardLayout extends LinearLayout {

    public RewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(int coins, ArrayList<RewardEntity> list, final OnRewardListener listener) {
        // Clearing first stops a second setData from stacking another set of buttons.
        removeAllViews();
        // The balance row gets no click listener.
        ActionSheet.addButton(this, "我的元宝：" + coins, null).setTextColor(getResources().getColor(R.color.sub_content));
        for (final RewardEntity entity : list) {
            ActionSheet.addButton(this, entity.getMonty() + "元宝", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setVisibility(GONE);
                    // The callback receives the amount string itself, without the 元宝 suffix shown
                    // on the label.
                    listener.onReward(entity.getMonty());
                }
            });
        }
        ActionSheet.addButton(this, "取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                listener.onDismiss();
            }
        });
    }

    public interface OnRewardListener {
        void onReward(String desc);

        void onDismiss();
    }
}
