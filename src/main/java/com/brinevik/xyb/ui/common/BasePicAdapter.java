/*
 * Adds nothing to BaseListAdapter beyond a separate base type, and subclasses still implement
 * getView.
 */
package com.brinevik.xyb.ui.common;

import android.content.Context;

/**
 * 图片格子适配器基类（PicPhotoAdapter）：数据与 inflater 同 BaseListAdapter
 */
public abstract class BasePicAdapter<T> extends BaseListAdapter<T> {

    public BasePicAdapter(Context context) {
        super(context);
    }
}
