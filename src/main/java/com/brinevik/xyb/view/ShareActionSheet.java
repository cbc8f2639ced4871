/*
 * A bottom share menu built as a DialogFragment. The Builder writes its options straight onto one
 * sheet instance, then show attaches it under a fixed tag. onCreateDialog lays out an optional
 * title row, the share rows, an optional report row and a cancel row, and every row except the
 * title closes the dialog. Each row carries a code that addItem maps to a listener call, so the
 * listener must be set before any row is tapped.
 */
package com.brinevik.xyb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ShareEntity;

/**
 * 底部分享菜单：微信好友、朋友圈、QQ好友、QQ空间(或邀请好友)、举报、取消
 */
public class ShareActionSheet extends DialogFragment {
    private ShareEntity entity;
    private OnShareClickListener listener;
    private boolean cancelableOnTouchOutside;
    /**
     * The report row is shown unless the builder turns it off.
     */
    private boolean showReport = true;
    private boolean changeInvate;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        Dialog dialog = ActionSheet.createSheet(layout, cancelableOnTouchOutside);
        if (entity != null) {
            // The title row appears only when share data was bound, and it has no click action.
            ActionSheet.addButton(layout, entity.getTitle(), null).setTextColor(getResources().getColor(R.color.sub_content));
        }
        addItem(layout, "微信好友", 0);
        addItem(layout, "朋友圈", 1);
        // With changeInvate, the single invite row reuses code 2, so it calls shareToQQ(false)
        // just like the QQ friend row.
        if (changeInvate) {
            addItem(layout, "邀请好友", 2);
        } else {
            addItem(layout, "QQ好友", 2);
            addItem(layout, "QQ空间", 3);
        }
        if (showReport) {
            // Code 4 falls to the default branch below, which calls report.
            addItem(layout, "举报", 4);
        }
        ActionSheet.addButton(layout, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    private void addItem(LinearLayout layout, String title, final int item) {
        ActionSheet.addButton(layout, title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                switch (item) {
                    case 0:
                    case 1:
                        // Codes 0 and 1 pass straight through as the WeChat scene: friend is 0 and
                        // moments is 1.
                        listener.shareToWeiXin(item);
                        break;
                    case 2:
                    case 3:
                        // Only code 3 means QQ zone; code 2 shares to a QQ friend.
                        listener.shareToQQ(item == 3);
                        break;
                    default:
                        listener.report();
                        break;
                }
            }
        });
    }

    public interface OnShareClickListener {
        /**
         * @param sence 0 微信好友，1 朋友圈
         */
        void shareToWeiXin(int sence);

        /**
         * @param toZone 是否分享到 QQ 空间
         */
        void shareToQQ(boolean toZone);

        void report();
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        /**
         * Each builder has one sheet instance; every setter writes onto it, and show returns that
         * same instance.
         */
        private final ShareActionSheet sheet = new ShareActionSheet();

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            sheet.cancelableOnTouchOutside = cancelable;
            return this;
        }

        /**
         * 分享内容，标题显示在菜单顶部
         */
        public Builder bindData(ShareEntity entity) {
            sheet.entity = entity;
            return this;
        }

        public Builder setShareClickListener(OnShareClickListener listener) {
            sheet.listener = listener;
            return this;
        }

        /**
         * @param showReport false 时不显示举报
         */
        public Builder isHide(boolean showReport) {
            sheet.showReport = showReport;
            return this;
        }

        /**
         * @param changeInvate true 时 QQ 两项换成一项"邀请好友"(回调 shareToQQ(false))
         */
        public Builder isChangeInvate(boolean changeInvate) {
            sheet.changeInvate = changeInvate;
            return this;
        }

        public ShareActionSheet show() {
            sheet.show(fragmentManager, "shareActionSheet");
            return sheet;
        }
    }
}
