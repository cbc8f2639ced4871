/*
 * A themed dialog with a close icon and a confirm button. Closing just dismisses; confirming
 * dismisses and then notifies the OnClickListener, if one was given to the constructor or to
 * setOnClickListener. Views are bound in onCreate, which runs on first show.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;

public class AuthDialog extends Dialog {
    /**
     * Assigned only by the two-argument constructor.
     */
    private Context mContext;
    private AuthDialog.OnClickListener mOnClickListener;
    private EditText vUser_name_edit;
    private TextView auth_btn;
    private ImageView del_img;

    public AuthDialog(@NonNull Context context) {
        super(context);
    }

    public AuthDialog(Context context, AuthDialog.OnClickListener onClickListener) {
        super(context, R.style.DialogStyle);
        this.mContext = context;
        mOnClickListener = onClickListener;
    }

    public AuthDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    protected AuthDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auth);
        vUser_name_edit = (EditText) findViewById(R.id.user_name_edit);
        auth_btn = (TextView) findViewById(R.id.auth_btn);
        del_img = (ImageView) findViewById(R.id.del_img);
        del_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        auth_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before the callback, so code run in onComplete sees the dialog already
                // closed. With a null listener the button only closes the dialog.
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onComplete();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    public void setOnClickListener(AuthDialog.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Callback for the confirm button; it receives no data from the dialog.
     */
    public interface OnClickListener {
        void onComplete();
    }
}
