/*
 * A themed dialog for entering a user name. The close icon dismisses, and the done text validates
 * the field and passes the name to OnClickListener.onComplete. Views and handlers are bound in
 * onCreate on first show.
 */
package com.brinevik.xyb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinevik.xyb.R;

public class EditUserNameDialog extends Dialog {
    /**
     * Every constructor sets this, since the empty-name toast needs it.
     */
    private Context mContext;
    private OnClickListener mOnClickListener;
    private EditText vUser_name_edit;
    private TextView complete_txt;
    private ImageView del_img;

    public EditUserNameDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public EditUserNameDialog(Context context, OnClickListener onClickListener) {
        super(context, R.style.DialogStyle);
        this.mContext = context;
        mOnClickListener = onClickListener;
    }

    public EditUserNameDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }


    protected EditUserNameDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_username);
        vUser_name_edit = (EditText) findViewById(R.id.user_name_edit);
        complete_txt = (TextView) findViewById(R.id.complete_txt);
        del_img = (ImageView) findViewById(R.id.del_img);
        del_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        complete_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userName = vUser_name_edit.getText().toString();
                // An empty field shows a short toast and keeps the dialog open. Whitespace-only
                // text is not empty and passes.
                if (TextUtils.isEmpty(userName)) {
                    Toast.makeText(mContext,"用户名不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without a listener, a non-empty name does nothing and the dialog stays open.
                // With one, it dismisses first and then hands over the raw text, untrimmed.
                if (mOnClickListener != null) {
                    dismiss();
                    mOnClickListener.onComplete(userName);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Receives the entered name, known to be non-empty.
     */
    public interface OnClickListener {
        void onComplete(String userName);
    }
}
