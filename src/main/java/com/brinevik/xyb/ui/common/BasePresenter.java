package com.brinevik.xyb.ui.common;

/**
 * MVP 中 P 层的基础接口
 */
public interface BasePresenter {
}
