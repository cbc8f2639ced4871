package com.brinevik.xyb.entity;

/** One home page app icon. */
public class AppIconListBean {
}
