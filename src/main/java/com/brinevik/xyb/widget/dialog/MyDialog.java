/*
 * A Dialog subclass that only passes a context and theme style to the platform constructor;
 * callers set its content view and show it themselves.
 */
package com.brinevik.xyb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

/**
 * 普通Dialog，调用方自己setContentView
 */
public class MyDialog extends Dialog {

    public MyDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }
}
