/*
 * Shows a message with a confirm and a cancel button and reports which one was tapped. The
 * four-argument constructor stores the message, both labels and the listener. onCreate inflates
 * the layout, and init() finds the views and makes this dialog their click handler. The stored
 * strings reach the views only in show(), so values passed to the setters appear on the next
 * show(). Either button dismisses the dialog first and then calls the matching listener method, if
 * a listener is set.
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

public class RelateDoubleBtnDialog extends Dialog implements View.OnClickListener {

    private TextView vMessage;
    private TextView vConfirm;
    private TextView vCancel;
    private String mMessage;
    private String mConfirm, mCancel;

    public RelateDoubleBtnDialog(@NonNull Context context) {
        super(context);
    }


    /**
     * Only this constructor applies DialogStyle and fills in the texts and listener; the other
     * constructors leave them null.
     */
    public RelateDoubleBtnDialog(Context context, String message, String confirm, String cancel, OnClickListener onClickListener) {
        super(context, R.style.DialogStyle);
        this.mMessage = message;
        this.mConfirm = confirm;
        this.mCancel = cancel;
        this.mOnClickListener = onClickListener;
    }

    public RelateDoubleBtnDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected RelateDoubleBtnDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_double_btn_relate);
        init();
    }

    private void init() {
        vMessage = (TextView) findViewById(R.id.message);
        vConfirm = (TextView) findViewById(R.id.confirm);
        vCancel = (TextView) findViewById(R.id.cancel);

        setMessage(mMessage);
        setConfirm(mConfirm);
        setCancel(mCancel);

        vConfirm.setOnClickListener(this);
        vCancel.setOnClickListener(this);
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setConfirm(String confirm) {
        this.mConfirm = confirm;
    }

    public void setCancel(String cancel) {
        this.mCancel = cancel;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    /**
     * super.show() runs onCreate on the first call, so the views exist before their text is set
     * here; each later show() applies the latest stored strings again.
     */
    @Override
    public void show() {
        super.show();
        vMessage.setText(mMessage);
        vConfirm.setText(mConfirm);
        vCancel.setText(mCancel);
    }

    private OnClickListener mOnClickListener;

    /**
     * Dispatches by view id, and dismissal happens before the callback, so the listener runs after
     * the dialog has been asked to close.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                dismiss();
                if (mOnClickListener != null) mOnClickListener.onConfirm();
                break;
            case R.id.cancel:
                dismiss();
                if (mOnClickListener != null) mOnClickListener.onCancel();
                break;
        }
    }


    public interface OnClickListener {
        void  onCancel();
        void onConfirm();

    }
}
