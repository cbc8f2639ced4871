package com.brinevik.xyb.ui.mall.bean;

/** Column child entry of ClassifyListBean. */
public class ClassifyBean {
}
