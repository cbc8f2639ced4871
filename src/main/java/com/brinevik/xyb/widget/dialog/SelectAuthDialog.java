/*
 * Lets the user pick between a personal and a company option, or close the dialog with the delete
 * icon. The listener comes from the two-argument constructor or from setOnClickListener, and it is
 * read only when a tap happens, so it can be replaced until then. onCreate inflates the layout and
 * gives each of the three views its own click handler. Each handler dismisses the dialog first,
 * and the two option handlers then call the matching listener method when one is set.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinevik.xyb.R;

public class SelectAuthDialog extends Dialog {

    private LinearLayout personage_layout, company_layout;
    private ImageView del_img;

    public interface OnClickListener {
        void onClickPersonage();
        void onClickCompany();
    }

    public SelectAuthDialog(@NonNull Context context) {
        super(context);
    }


    /**
     * Applies DialogStyle; with the other constructors the listener stays null, so taps only
     * dismiss until one is set.
     */
    public SelectAuthDialog(Context context, OnClickListener listener) {
        super(context, R.style.DialogStyle);
        this.mOnClickListener = listener;
    }

    public SelectAuthDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected SelectAuthDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_auth);
        personage_layout = (LinearLayout) findViewById(R.id.personage_layout);
        company_layout = (LinearLayout) findViewById(R.id.company_layout);
        del_img = (ImageView) findViewById(R.id.del_img);

        // Closing through the icon dismisses the dialog without notifying the listener.
        del_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        personage_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnClickListener != null)  mOnClickListener.onClickPersonage();
            }
        });
        company_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnClickListener != null)  mOnClickListener.onClickCompany();
            }
        });



    }

    /**
     * Adds nothing to the platform show(), which runs onCreate on first use.
     */
    @Override
    public void show() {
        super.show();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    private OnClickListener mOnClickListener;

}
