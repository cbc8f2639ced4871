package com.brinevik.xyb.ui.common;

/**
 * MVP 中 V 层的基础接口
 */
public interface BaseView {
}
