package com.brinevik.xyb.entity;

import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

/** One home page app icon: its title, picture and jump settings (点击按 jumpType 跳转, AppUtils.toAdv). */
public class AppIconListBean extends HttpDialogBean {
}
