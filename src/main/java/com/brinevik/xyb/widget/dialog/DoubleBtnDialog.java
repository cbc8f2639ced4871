/*
 * A themed two-button dialog that holds a message and two button labels in fields and writes them
 * into its views each time show() runs. The dialog is its own View.OnClickListener: onClick tells
 * the buttons apart by id, dismisses, then calls onConfirm or onCancel on the listener if one is
 * set.
 */
package com.brinevik.xyb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.brinevik.xyb.R;

public class DoubleBtnDialog extends Dialog implements View.OnClickListener {
    private String mMessage;
    private String mConfirm;
    private String mCancel;
    private OnClickListener mOnClickListener;
    private TextView vMessage;
    private TextView vConfirm;
    private TextView vCancel;

    public DoubleBtnDialog(@NonNull Context context) {
        super(context);
    }

    public DoubleBtnDialog(Context context, String message, String confirm, String cancel, OnClickListener onClickListener) {
        super(context, R.style.DialogStyle);
        mMessage = message;
        mConfirm = confirm;
        mCancel = cancel;
        mOnClickListener = onClickListener;
    }

    public DoubleBtnDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected DoubleBtnDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_double_btn);
        init();
    }

    private void init() {
        vMessage = (TextView) findViewById(R.id.message);
        vConfirm = (TextView) findViewById(R.id.confirm);
        vCancel = (TextView) findViewById(R.id.cancel);
        // These setters only store into the fields, so here they reassign the same values. The
        // text reaches the views later, in show().
        setMessage(mMessage);
        setConfirm(mConfirm);
        setCancel(mCancel);
        vConfirm.setOnClickListener(this);
        vCancel.setOnClickListener(this);
    }

    /**
     * Takes effect on the next show(); calling it while the dialog is visible does not change the
     * displayed text.
     */
    public void setMessage(String message) {
        mMessage = message;
    }

    public void setConfirm(String confirm) {
        mConfirm = confirm;
    }

    public void setCancel(String cancel) {
        mCancel = cancel;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void show() {
        // super.show() runs onCreate on first show, which binds the views, so they exist before
        // the text is set below. Null labels show as empty text.
        super.show();
        vMessage.setText(mMessage);
        vConfirm.setText(mConfirm);
        vCancel.setText(mCancel);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Dismissal comes before the callback for both buttons. With no listener, either
            // button only closes the dialog.
            case R.id.confirm:
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onConfirm();
                }
                break;
            case R.id.cancel:
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onCancel();
                }
                break;
            default:
        }
    }

    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }
}
