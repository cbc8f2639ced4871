/*
 * A themed consent dialog that shows a notice text with two tappable coloured phrases, each
 * opening an in-app web page through AppUtils.toWebViewActivity. Agreeing stores a boolean
 * preference and closes the dialog; declining closes it and calls BaseNewActivity.exit(). All
 * views and listeners are set up in onCreate, which the platform runs the first time the dialog is
 * shown.
 */
package com.brinevik.xyb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseNewActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.SharedPreferenceUtils;

/**
 * 用户协议提示框
 */

public class AgreementDialog extends Dialog {
    private OnClickListener mOnClickListener;
    private TextView dialog_normal_text_content;
    /**
     * Set only by the first two constructors; the link handlers and the preference write both use
     * it.
     */
    private Context mContext;
    private TextView dialog_normal_cancle, dialog_normal_confirm;


    public AgreementDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public AgreementDialog(Context context, OnClickListener onClickListener) {
        super(context, R.style.DialogStyle);
        this.mContext = context;
        mOnClickListener = onClickListener;
    }

    public AgreementDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    protected AgreementDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_agreement);
        dialog_normal_text_content = (TextView) findViewById(R.id.dialog_normal_text_content);
        dialog_normal_cancle = (TextView) findViewById(R.id.dialog_normal_cancle);
        dialog_normal_confirm = (TextView) findViewById(R.id.dialog_normal_confirm);
        SpannableStringBuilder spannableString = new SpannableStringBuilder("为了更好地为您提供服务，在您同意并授权的基础上，我们可能会收集您的" +
                "位置信息、设备信息等。请您务必认真阅读《用户协议》与《隐私条款》了解详细信息。如您同意，请点击“同意”开始使用我们的服务");
        // The span offsets are character indices into the literal above, with the end exclusive.
        // Changing the wording means recounting both pairs, 52–58 and 59–65.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#009DFF")), 52, 58,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The clickable span covers the same range as the colour span before it, so the coloured
        // text is exactly the tappable text.
        spannableString.setSpan(new ClickableSpan() { //匿名内部类重写ClickableSpan中onClick()方法
            @Override
            public void onClick(@NonNull View widget) { //用户点击后进行相应的操作
                AppUtils.toWebViewActivity(mContext, "用戶协议",
                        "http://www.laundry-app.example/web/agreement/agreement.html");
            }
        }, 52, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#009DFF")), 59, 65,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() { //匿名内部类重写ClickableSpan中onClick()方法
            @Override
            public void onClick(@NonNull View widget) { //用户点击后进行相应的操作
                AppUtils.toWebViewActivity(mContext, "隐私条款",
                        "http://www.laundry-app.example/web/agreement/agreement.html");
            }
        }, 59, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes taps on the text to the ClickableSpan handlers; without it the
        // coloured phrases would not respond.
        dialog_normal_text_content.setMovementMethod(LinkMovementMethod.getInstance());

        dialog_normal_text_content.setText(spannableString);
        // A fully transparent highlight keeps the tapped phrase from showing a selection
        // background.
        dialog_normal_text_content.setHighlightColor(Color.parseColor("#00000000"));

        dialog_normal_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes true under is_first_show_userAgreement before dismissing, so the stored
                // flag records that the user agreed.
                SharedPreferenceUtils.putBoolean("is_first_show_userAgreement", true, mContext);
                dismiss();
            }
        });

        dialog_normal_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                BaseNewActivity.exit();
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

    public interface OnClickListener {
        void onComplete();
    }
}
