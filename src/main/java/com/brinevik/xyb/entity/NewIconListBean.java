package com.brinevik.xyb.entity;

/** One new-style home icon. */
public class NewIconListBean {
}
