/*
 * Builds and shows the app's pop-up dialogs from one helper object bound to a single Context. The
 * show methods cast that Context to Activity so they can check isFinishing before calling show.
 * Each show method inflates a layout, wires its buttons to dismiss the dialog and call a
 * Dialogvalue or MateriaCallBack callback with a value chosen for that dialog, sizes the window
 * from the screen width read in the constructor, and sets cancelability from its flag. Several
 * methods share one Dialog field, so a later call replaces the dialog an earlier call stored.
 * Dismiss and dismissDilogRedMoney then close whatever each field currently holds. Only the
 * loading dialog is built once and reused, and its show and dismiss move to the UI thread when
 * called from another thread.
 */
package com.brinevik.xyb.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.RedMoneyEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.RuleEntity;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.MyBaseAdapter;
import com.brinevik.xyb.ui.group.RecommendFragment;
import com.brinevik.xyb.ui.group.VideoActivity;
import com.brinevik.xyb.ui.mall.MallListActivity;
import com.brinevik.xyb.ui.mall.MallShopListActivity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.ui.me.bean.VipListBean;
import com.brinevik.xyb.ui.svip.adapter.SvipDialogRecyclerAdapter;
import com.brinevik.xyb.ui.svip.bean.FunctionBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.web.NewWebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one Dialog field per family of dialogs. A show method overwrites its field on each call,
 * and that field is what the button listeners, the getters and Dismiss read, so they act on the
 * most recently stored dialog of the family.
 */
public class MyDialog {
    private static final String TAG = "MyDialog";
    /**
     * Pixel width is read once in the constructor. Window widths computed later use this stored
     * value, so a rotation after construction does not change them.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Created on the first showLoadingDialog call and reused afterwards. Every other dialog field
     * is replaced with a new Dialog on each show call.
     */
    private Dialog loadingDialog;
    /**
     * Shared by showIsSure, showRemindDialog, showMateriaDialog and showShareDialog. Whichever ran
     * last is the one Dismiss closes.
     */
    private Dialog remindDialog;
    /**
     * Shared by setEditCheckDialog and setEditPhoneDialog, and closed by Dismiss.
     */
    private Dialog phoneDialog;
    private Dialog PayWayDialog;
    private Dialog statusDialog;
    /**
     * Shared by showInviteDialog, showPromptDialog, showPromptDialog_white, showDialogAdressNull,
     * showDialogPostSuccess and showH5Dialog. It is exposed through getInviteDialog and closed by
     * Dismiss.
     */
    private Dialog inviteDialog;
    private Dialog updateDialog;
    private Dialog coustomerDialog;
    /**
     * Used to inflate layouts, read resources and start activities. Every show method casts it to
     * Activity for the isFinishing check, and the loading methods cast it for runOnUiThread, so it
     * must be an Activity instance.
     */
    private Context mContext;
    private Dialog videoDialog;
    /**
     * Assigned by showDialogUpdate from the inflated layout and returned by getSeekBar. It stays
     * null until that method has run at least once.
     */
    private SeekBar seekBar;

    /**
     * Reads the width and height in pixels from the context's display metrics. The width drives
     * every dialog's window width. For example, a screen 1080 px wide gives 1080 * 4 / 5 = 864 px
     * for the centred dialogs and the full 1080 px for the bottom sheets.
     */
    public MyDialog(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        mContext = context;
    }

    /**
     * 显示拼命加载圈
     */
    public void showLoadingDialog() {
        if (mContext != null || (loadingDialog == null || !loadingDialog.isShowing())) {
            // The spinner is built only on the first call. Later calls skip construction and just
            // show the existing instance again, so its style and cancel settings are fixed by that
            // first call.
            if (loadingDialog == null) {
                loadingDialog = new Dialog(mContext, R.style.DialogStyle);
                loadingDialog.setContentView(R.layout.dialog_loading);
                loadingDialog.getWindow().setGravity(Gravity.CENTER);
                // Tapping outside or pressing back cancels the spinner. A caller therefore can't
                // rely on it staying up until dismissLoadingDialog is called.
                loadingDialog.setCanceledOnTouchOutside(true);
                loadingDialog.setCancelable(true);
            }
            try {
                // Dialog.show must run on the main thread. From a worker thread the call is posted
                // through the Activity's runOnUiThread, so it runs later rather than before this
                // method returns.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    loadingDialog.show();
                } else {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.show();
                        }
                    });
                }
            } catch (Exception e) {
                // Any exception raised while showing or posting is printed and swallowed. The
                // caller carries on, and no spinner is visible.
                e.printStackTrace();
            }
        }


    }

    /**
     * 取消加载圈
     */
    public void dismissLoadingDialog() {
        try {
            // Does nothing when the spinner was never created or is already hidden. When called
            // off the main thread, the dismiss is posted and runs later on the UI thread.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    loadingDialog.dismiss();
                } else {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                        }
                    });
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示是否删除
     *
     * @param content
     */
    public void showIsSure(final String content, boolean CanceledOnTouchOutside, final Dialogvalue impl) {
        if (mContext != null || (remindDialog == null || !remindDialog.isShowing())) {
            // Confirm dialog whose confirm button passes back the same content string that was
            // displayed. The callback can tell which prompt was accepted without a separate data
            // argument.
            remindDialog = new Dialog(mContext, R.style.Commondialogstyle);
            View view = View.inflate(mContext, R.layout.dialog_is_sure_layout, null);
            TextView closeView = (TextView) view.findViewById(R.id.dialog_normal_cancle);
            final TextView sureView = (TextView) view.findViewById(R.id.dialog_normal_confirm);
            TextView contentView = (TextView) view.findViewById(R.id.dialog_normal_text_content);
            contentView.setText(content);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons dismiss before calling back. A callback that opens another
                    // dialog into remindDialog therefore does not find this one still on screen.
                    remindDialog.dismiss();
                    if (impl != null) {
                        impl.cancel();
                    }

                }
            });
            sureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remindDialog.dismiss();
                    if (impl != null) {
                        // Hands back the displayed text itself, whereas showRemindDialog hands
                        // back a separate data object.
                        impl.ensure(content);
                    }

                }
            });
            remindDialog.setContentView(view);

            WindowManager.LayoutParams p = remindDialog.getWindow().getAttributes();
            // The width is 4/5 of the screen width captured in the constructor. Multiplying before
            // dividing keeps integer precision, so 720 px gives 720 * 4 / 5 = 576 px.
            p.width = screenWidth * 4 / 5;
            remindDialog.getWindow().setAttributes(p);
            // One flag controls both outside taps and the back key. With false, only the two
            // buttons can close the dialog.
            remindDialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            remindDialog.setCancelable(CanceledOnTouchOutside);
            // Skips show while the Activity is finishing, because adding a window for a finishing
            // Activity can throw. The built dialog is still stored in the field.
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                remindDialog.show();
            }
        }

    }

    /**
     * 显示版本更新
     */
    public void showDialogUpdate(boolean CanceledOnTouchOutside) {
        if (mContext != null || (updateDialog == null || !updateDialog.isShowing())) {
            updateDialog = new Dialog(mContext, R.style.Commondialogstyle);
            View view = View.inflate(mContext, R.layout.dialog_update_layout, null);
            // Kept in a field so the caller can drive the progress through getSeekBar after this
            // method returns.
            seekBar = (SeekBar) view.findViewById(R.id.seekbar_landscape);
            TextView closeImg = (TextView) view.findViewById(R.id.txt_close);
            // Close only dismisses. There is no callback, so the caller learns of the close only
            // by watching the dialog.
            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateDialog.dismiss();
                }
            });
            // Progress runs on a 0 to 100 scale. Reaching the maximum closes the dialog through
            // the listener below.
            seekBar.setMax(100);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // onProgressChanged fires for both user drags and setProgress calls made by
                    // code. Reaching 100 either way closes the dialog. Calling setProgress(100)
                    // from the caller is the intended end.
                    if (progress >= 100) {
                        updateDialog.dismiss();
                    }
                }
            });


            updateDialog.setContentView(view);

            WindowManager.LayoutParams p = updateDialog.getWindow().getAttributes();
            p.width = screenWidth * 4 / 5;
            updateDialog.getWindow().setAttributes(p);
            updateDialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            updateDialog.setCancelable(CanceledOnTouchOutside);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                updateDialog.show();
            }
        }

    }

    /**
     * Returns the bar from the latest showDialogUpdate call, or null if that method never ran.
     * Setting its progress to 100 closes the update dialog.
     */
    public SeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * 显示提示框 有标题
     *
     * @param CanceledOnTouchOutside
     * @param s
     */
    public void showRemindDialog(String title, final String s, boolean CanceledOnTouchOutside, final Dialogvalue impl, final Object data) {
        if (mContext != null || (remindDialog == null || !remindDialog.isShowing())) {
            remindDialog = new Dialog(mContext, R.style.Commondialogstyle);
            View view = View.inflate(mContext, R.layout.layout_dialog_normal, null);
            TextView closeView = (TextView) view.findViewById(R.id.dialog_normal_cancle);
            final TextView sureView = (TextView) view.findViewById(R.id.dialog_normal_confirm);
            TextView titleView = (TextView) view.findViewById(R.id.dialog_normal_text_title);
            TextView contentView = (TextView) view.findViewById(R.id.dialog_normal_text_content);
            View vis = view.findViewById(R.id.dialog_normal_view);
            // An empty or null title hides both the title and its divider view, which leaves only
            // the content and the two buttons.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
                vis.setVisibility(View.GONE);
            } else {
                titleView.setText(title);
            }

            contentView.setText(s);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel dismisses first, then calls impl.cancel when a callback was given. A
                    // null impl just closes the dialog.
                    remindDialog.dismiss();
                    if (impl != null) {
                        impl.cancel();
                    }

                }
            });
            sureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remindDialog.dismiss();
                    if (impl != null) {
                        // Returns the caller's data object untouched. The confirm handler can act
                        // on the item the dialog was opened for, and it may receive null if null
                        // was passed.
                        impl.ensure(data);
                    }

                }
            });
            remindDialog.setContentView(view);
            WindowManager.LayoutParams p = remindDialog.getWindow().getAttributes();
            p.width = screenWidth * 4 / 5;
            remindDialog.getWindow().setAttributes(p);
            remindDialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            remindDialog.setCancelable(CanceledOnTouchOutside);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                remindDialog.show();
            }
        }

    }

    /**
     * 底部弹出带输入框的编辑框
     *
     * @param CanceledOnTouchOutside
     */
    public void setEditCheckDialog(boolean CanceledOnTouchOutside, final Dialogvalue<String> impl) {
        if (mContext != null || (phoneDialog == null || !phoneDialog.isShowing())) {
            // Bottom input sheet. The send button hands the typed text to impl, and the cancel
            // button only closes it.
            phoneDialog = new Dialog(mContext, R.style.CommondialogstyleEdiText);
            View view = View.inflate(mContext, R.layout.dialog_post_check_layout, null);
            TextView sendView = (TextView) view.findViewById(R.id.send_text);//发送
            TextView cancelView = (TextView) view.findViewById(R.id.cancel_text);
            final EditText content_edit = (EditText) view.findViewById(R.id.content_edit);

            sendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Dismisses first, then passes the raw text, which may be empty. No trimming
                    // or validation happens here.
                    phoneDialog.dismiss();
                    if (impl != null) {
                        impl.ensure(content_edit.getText().toString());
                    }
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the sheet without calling impl.cancel. The caller gets no
                    // signal for this path.
                    phoneDialog.dismiss();
                }
            });

            phoneDialog.setContentView(view);
            WindowManager.LayoutParams p = phoneDialog.getWindow().getAttributes();
            // Uses the full screen width, for example 1080 px, so the sheet spans edge to edge at
            // the bottom.
            p.width = screenWidth;
            phoneDialog.getWindow().setAttributes(p);
            phoneDialog.getWindow().setGravity(Gravity.BOTTOM);
            //仿iphone界面弹出效果
            phoneDialog.getWindow().setWindowAnimations(R.style.dialogstyle_pop);
            phoneDialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            phoneDialog.setCancelable(CanceledOnTouchOutside);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                phoneDialog.show();
            }
        }

    }

    /**
     * 底部弹出手机号编辑框
     *
     * @param CanceledOnTouchOutside
     */
    public void setEditPhoneDialog(String title, String content, String btnText, String hintText, @Nullable String phone, boolean CanceledOnTouchOutside, final Dialogvalue<String> impl) {
        if (mContext != null || (phoneDialog == null || !phoneDialog.isShowing())) {
            phoneDialog = new Dialog(mContext, R.style.CommondialogstyleEdiText);
            View view = View.inflate(mContext, R.layout.dialog_show_edit_phone, null);
            TextView txtTitle = (TextView) view.findViewById(R.id.dialog_phone_text_title);
            TextView sureView = (TextView) view.findViewById(R.id.dialog_phone_text_send);
            TextView closeView = (TextView) view.findViewById(R.id.dialog_phone_text_cancle);
            final EditText phone_Edit = (EditText) view.findViewById(R.id.dialog_phone_edit_phone);
            // title, hintText and btnText are applied as given. The content parameter is not
            // placed in this layout.
            txtTitle.setText(title);
            phone_Edit.setHint(hintText);
            sureView.setText(btnText);
            // A null or empty phone leaves the field blank so the hint shows. Otherwise the field
            // is prefilled for editing.
            if (!TextUtils.isEmpty(phone)) {
                phone_Edit.setText(phone);
            }
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close only dismisses and never calls impl.cancel.
                    phoneDialog.dismiss();
                }
            });
            sureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With a null impl the send button does nothing, not even dismiss. The sheet
                    // stays until closed by the close button, the back key or an outside tap.
                    if (impl != null) {
                        // Only emptiness is checked. Any non-empty text, including spaces, is
                        // accepted: the sheet closes and the text is passed on. An empty field
                        // shows a toast and keeps the sheet open for correction.
                        if (!TextUtils.isEmpty(phone_Edit.getText().toString())) {
                            phoneDialog.dismiss();
                            impl.ensure(phone_Edit.getText().toString());
                        } else {
                            Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });

            phoneDialog.setContentView(view);
            WindowManager.LayoutParams p = phoneDialog.getWindow().getAttributes();
            p.width = screenWidth;
            phoneDialog.getWindow().setAttributes(p);
            phoneDialog.getWindow().setGravity(Gravity.BOTTOM);
            phoneDialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            phoneDialog.setCancelable(CanceledOnTouchOutside);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                phoneDialog.show();
            }
        }

    }

    /**
     * 选择支付方式
     *
     * @param CanceledOnTouchOutside
     * @param price
     */
    public void choosePayWayDialog(boolean CanceledOnTouchOutside, String price, final Dialogvalue<String> impl) {
        if (mContext != null || (PayWayDialog == null || !PayWayDialog.isShowing())) {
            PayWayDialog = new Dialog(mContext, R.style.Commondialogstyle);
            View view = View.inflate(mContext, R.layout.payway_layout, null);
            TextView mallOrderWechat = (TextView) view.findViewById(R.id.mall_order_wechat);
            TextView mallOrderAli = (TextView) view.findViewById(R.id.mall_order_ali);
            TextView txt_totalPrice = (TextView) view.findViewById(R.id.txt_totalPrice);
            RelativeLayout re_yun_pay = (RelativeLayout) view.findViewById(R.id.re_yun_pay);
            // The total shows with a yuan sign prefix only when the price is non-empty. For
            // example, "12.50" is shown as ￥12.50. A null or empty price leaves the total view as
            // the layout defines it.
            if (!TextUtils.isEmpty(price)) {
                txt_totalPrice.setVisibility(View.VISIBLE);
                txt_totalPrice.setText("￥" + price);
            }
            // Each option reports a fixed code string after dismissing. The mall_order_wechat row
            // sends "2", mall_order_ali sends "1" and re_yun_pay sends "3". The callback must map
            // these codes to a payment flow.
            mallOrderWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayWayDialog.dismiss();
                    if (impl != null) {
                        impl.ensure("2");
                    }
                }
            });
            mallOrderAli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayWayDialog.dismiss();
                    if (impl != null) {
                        impl.ensure("1");
                    }
                }
            });
            re_yun_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayWayDialog.dismiss();
                    if (impl != null) {
                        impl.ensure("3");
                    }
                }
            });

            PayWayDialog.setContentView(view);
            WindowManager.LayoutParams p = PayWayDialog.getWindow().getAttributes();
            // Full-width bottom sheet, unlike the centred 4/5-width confirm dialogs.
            p.width = screenWidth;
            PayWayDialog.getWindow().setAttributes(p);
            PayWayDialog.getWindow().setGravity(Gravity.BOTTOM);
            PayWayDialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            PayWayDialog.setCancelable(CanceledOnTouchOutside);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                PayWayDialog.show();
            }
        }
    }

    /**
     * 显示提示框 有提示信息
     *
     * @param CanceledOnTouchOutside
     * @param s
     */
    public void showMateriaDialog(String title, final String s, String prompt, int titleColor, int ContentColor, int cancelColor, int sureColor, int promptColor, String cancelText, String btnText, boolean CanceledOnTouchOutside, final MateriaCallBack impl) {
        if (mContext != null || (remindDialog == null || !remindDialog.isShowing())) {
            remindDialog = new Dialog(mContext, R.style.Commondialogstyle);
            View view = View.inflate(mContext, R.layout.layout_dialog_tesu, null);
            TextView closeView = (TextView) view.findViewById(R.id.dialog_normal_cancle);
            final TextView sureView = (TextView) view.findViewById(R.id.dialog_normal_confirm);
            TextView titleView = (TextView) view.findViewById(R.id.dialog_normal_text_title);
            TextView contentView = (TextView) view.findViewById(R.id.dialog_normal_text_content);
            TextView promptView = (TextView) view.findViewById(R.id.dialog_normal_text_prompt);
            View vis = view.findViewById(R.id.dialog_normal_view);
            View visibility = view.findViewById(R.id.dialog_normal_view1);
            // An empty title hides the title and its divider. titleColor is applied only when a
            // title is shown.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
                vis.setVisibility(View.GONE);
            } else {
                // Color arguments are color resource ids passed to getColor. A value of 0 means
                // keep the layout's color, and this applies to title, content, cancel and sure.
                if (titleColor != 0) {
                    titleView.setTextColor(mContext.getResources().getColor(titleColor));
                }

                titleView.setText(title);
            }
            // promptColor is applied without a zero check, so it must be a valid color resource
            // whenever prompt is non-empty. An empty prompt hides the line, and promptColor is
            // then ignored.
            if (TextUtils.isEmpty(prompt)) {
                promptView.setVisibility(View.GONE);
            } else {
                promptView.setText(prompt);
                promptView.setTextColor(mContext.getResources().getColor(promptColor));
            }
            contentView.setText(s);
            if (ContentColor != 0) {
                contentView.setTextColor(mContext.getResources().getColor(ContentColor));
            }
            if (cancelColor != 0) {
                closeView.setTextColor(mContext.getResources().getColor(cancelColor));
            }
            // cancelText is only tested for emptiness. The cancel label itself comes from the
            // layout, and an empty cancelText removes the cancel button.
            if (TextUtils.isEmpty(cancelText)) {
                closeView.setVisibility(View.GONE);
                // The divider between the buttons hides if either button is hidden. A single
                // remaining button then stands without a separator.
                visibility.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(btnText)) {
                sureView.setVisibility(View.GONE);
                visibility.setVisibility(View.GONE);
            } else {
                sureView.setText(btnText);
            }
            if (sureColor != 0) {
                sureView.setTextColor(mContext.getResources().getColor(sureColor));
            }
            // The prompt line is tappable too. It dismisses and then calls impl.prompt, the extra
            // method that MateriaCallBack adds to Dialogvalue.
            promptView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remindDialog.dismiss();

                    if (impl != null) {
                        impl.prompt();
                    }

                }
            });
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remindDialog.dismiss();
                    if (impl != null) {
                        impl.cancel();
                    }

                }
            });
            sureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remindDialog.dismiss();

                    if (impl != null) {
                        // Confirm carries no value, so ensure always receives null from this
                        // dialog.
                        impl.ensure(null);
                    }

                }
            });
            remindDialog.setContentView(view);
            WindowManager.LayoutParams p = remindDialog.getWindow().getAttributes();
            p.width = screenWidth * 4 / 5;
            remindDialog.getWindow().setAttributes(p);
            remindDialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            remindDialog.setCancelable(CanceledOnTouchOutside);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                remindDialog.show();
            }
        }

    }

    /**
     * 通用dialog回调
     *
     * @param <T>
     */
    public interface Dialogvalue<T> {

        /**
         * Receives the dialog's result. Depending on the show method, this is the shown text, a
         * caller's data object, entered text, a payment code, a picked item, an empty string, a
         * bean or null.
         */
        void ensure(T s);

        /**
         * Only some dialogs call this. Many close buttons in this class dismiss without calling
         * cancel.
         */
        void cancel();
    }

    /**
     * 显示滚轮选择器
     *
     * @param txt   转换字符串
     * @param list
     * @param onclik
     */
    public void ShowPickerView(final Context context, final TextView txt, final List<String> list, final Dialogvalue<String> onclik) {// 弹出选择器
        // Builds and shows the picker with the context argument rather than mContext. That
        // argument is also the one cast to Activity for the finishing check.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = list.get(options1);
                // Only one level is configured, so options1 indexes the list given to setPicker
                // and the other two indices are not read. With a callback, the callback gets the
                // text and the TextView is left alone. Without one, the TextView shows the text
                // directly.
                if (onclik != null) {
                    onclik.ensure(tx);
                } else {
                    txt.setText(tx);
                }
                // The index is stored as the view's tag in both branches. For example, picking the
                // third entry tags txt with Integer 2, so later code can recover the position from
                // the TextView.
                txt.setTag(options1);
            }
        })
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(20)
                .build();
        // Single-level picker fed with the list. The same list is read in the select listener, so
        // it must not change while the picker is open.
        pvOptions.setPicker(list);//一级选择器
        if (context != null && !((Activity) context).isFinishing()) {
            pvOptions.show();
        }

    }

    /**
     * 底部弹出分享框dialog
     */
    public void showShareDialog(String title, final String content, int icon, String share, int img, boolean CanceledOnTouchOutside, final Dialogvalue impl) {
        if (mContext != null || (remindDialog == null || !remindDialog.isShowing())) {
            remindDialog = new Dialog(mContext, R.style.Commondialogstyle);
            View view = View.inflate(mContext, R.layout.layout_dialog_share, null);
            LinearLayout leftLayout = (LinearLayout) view.findViewById(R.id.dialog_share_left);
            LinearLayout rightLayout = (LinearLayout) view.findViewById(R.id.dialog_share_right);
            ImageView leftImg = (ImageView) view.findViewById(R.id.dialog_share_left_img);
            ImageView rightImg = (ImageView) view.findViewById(R.id.dialog_share_right_img);
            TextView leftText = (TextView) view.findViewById(R.id.dialog_share_left_text);
            TextView rightTxt = (TextView) view.findViewById(R.id.dialog_share_right_text);
            TextView titleTxt = (TextView) view.findViewById(R.id.dialog_share_title);
            // An empty title hides the title line. Otherwise it is shown above the two tiles.
            if (!TextUtils.isEmpty(title)) {
                titleTxt.setText(title);
            } else {
                titleTxt.setVisibility(View.GONE);
            }
            // img and icon are drawable resource ids. The left tile shows img with share as its
            // label, and the right tile shows icon with content.
            leftImg.setImageResource(img);
            leftText.setText(share);
            rightImg.setImageResource(icon);
            rightTxt.setText(content);
            leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left tile maps to ensure(null) and the right tile to cancel(). The
                    // caller tells the two tiles apart by which callback method fires, not by a
                    // value.
                    remindDialog.dismiss();
                    if (impl != null) {
                        impl.ensure(null);
                    }

                }
            });
            rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remindDialog.dismiss();
                    if (impl != null) {
                        impl.cancel();
                    }

                }
            });
            remindDialog.setContentView(view);
            WindowManager.LayoutParams p = remindDialog.getWindow().getAttributes();
            // Full width and bottom gravity make this a sheet along the bottom edge.
            p.width = screenWidth;
            remindDialog.getWindow().setAttributes(p);
            remindDialog.getWindow().setGravity(Gravity.BOTTOM);
            remindDialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            remindDialog.setCancelable(CanceledOnTouchOutside);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                remindDialog.show();
            }
        }
    }

    /**
     * 非取消dialog 发送成功/失败
     *
     * @param content status 成功失败状态  -1是默认
     */
    public void showStatusDialog(String content, int status, boolean CanceledOnTouchOutside) {
        if (mContext != null || (statusDialog == null || !statusDialog.isShowing())) {
            statusDialog = new Dialog(mContext, R.style.Commondialogstyle);
            View view = View.inflate(mContext, R.layout.status_layout, null);
            ImageView imgStatus = (ImageView) view.findViewById(R.id.img_succes);
            TextView txt = (TextView) view.findViewById(R.id.txt_send_succes);
            // -1 keeps the layout's default image. Any other value is applied as a drawable
            // resource id, so 0 is not a valid "no change" value here.
            if (status != -1) {
                imgStatus.setImageResource(status);
            }
            txt.setText(content);
            statusDialog.setContentView(view);

            WindowManager.LayoutParams p = statusDialog.getWindow().getAttributes();
            p.width = screenWidth * 4 / 5;
            statusDialog.getWindow().setAttributes(p);
            statusDialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            statusDialog.setCancelable(CanceledOnTouchOutside);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                statusDialog.show();
            }

            // The auto-close is scheduled only if show actually happened. When the Activity was
            // finishing, no timer is created.
            if (statusDialog.isShowing()) {
                // The timer runs on its own background thread. t.cancel inside the task ends that
                // thread after the single run. It closes the dialog shown here, even if a later
                // call has replaced statusDialog.
                final Dialog shownDialog = statusDialog;
                final Timer t = new Timer();
                // Runs once, 2000 ms after scheduling, so the status stays for about two seconds.
                // Whether it can also be closed earlier by the user depends only on the
                // CanceledOnTouchOutside flag.
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        shownDialog.dismiss();
                        t.cancel();

                    }
                }, 2000);
            }
        }
    }

    /**
     * 显示规则内容dialog
     */
    public void showInviteDialog(boolean CanceledOnTouchOutside, final ArrayList<RuleEntity> list) {
        if (mContext != null || (inviteDialog == null || !inviteDialog.isShowing())) {
            inviteDialog = new Dialog(mContext, R.style.Commondialogstyle);
            View view = View.inflate(mContext, R.layout.dialog_inviite_layout, null);
            ListView lv = (ListView) view.findViewById(R.id.lv_content);
            TextView closeImg = (TextView) view.findViewById(R.id.txt_close);
            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inviteDialog.dismiss();
                }
            });

            // Each row reads RuleEntity content from the captured list at its position, not from
            // the item argument. The adapter and the list must therefore stay in step.
            MyBaseAdapter adpter = new MyBaseAdapter(mContext, list, R.layout.item_rule_layout) {

                @Override
                public void convert(ViewHolder holder, Object item, int position, int viewType) {

                    TextView name = holder.findViewById(R.id.item_content);
                    name.setText(list.get(position).getContent());
                }
            };
            lv.setAdapter(adpter);
            inviteDialog.setContentView(view);

            WindowManager.LayoutParams p = inviteDialog.getWindow().getAttributes();
            p.width = screenWidth * 4 / 5;
            inviteDialog.getWindow().setAttributes(p);
            inviteDialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            inviteDialog.setCancelable(CanceledOnTouchOutside);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                inviteDialog.show();
            }
        }
    }

    public void showVideoDialog() {
        // Bottom sheet with two choices and a cancel. It takes no cancel flag and is always
        // cancelable.
        if (mContext != null || (videoDialog == null || !videoDialog.isShowing())) {
            videoDialog = new Dialog(mContext, R.style.Commondialogstyle);
            View view = View.inflate(mContext, R.layout.layout_dialog_video, null);
            LinearLayout leftLayout = (LinearLayout) view.findViewById(R.id.dialog_left);
            LinearLayout rightLayout = (LinearLayout) view.findViewById(R.id.dialog_right);
            TextView txtCancle = (TextView) view.findViewById(R.id.dialog_cancle);

            leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoDialog.dismiss();

                    // Each choice dismisses first, then starts its target class with a province
                    // extra set to an empty string.
                    mContext.startActivity(new Intent(mContext, VideoActivity.class).putExtra("province", ""));

                }
            });
            rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoDialog.dismiss();

                    mContext.startActivity(new Intent(mContext, RecommendFragment.class).putExtra("province", ""));

                }
            });
            // Cancel only closes the sheet. This dialog has no callback at all.
            txtCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoDialog.dismiss();

                }
            });

            videoDialog.setContentView(view);
            WindowManager.LayoutParams p = videoDialog.getWindow().getAttributes();
            p.width = screenWidth;
            videoDialog.getWindow().setAttributes(p);
            videoDialog.getWindow().setGravity(Gravity.BOTTOM);
            //仿iphone界面弹出效果
            videoDialog.getWindow().setWindowAnimations(R.style.dialogstyle_pop);
            videoDialog.setCanceledOnTouchOutside(true);
            videoDialog.setCancelable(true);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                videoDialog.show();
            }
        }
    }

    /**
     * 提示
     *
     * @param titleTxt
     * @param CanceledOnTouchOutside
     */
    public void showPromptDialog(String titleTxt, String contentTxt, boolean CanceledOnTouchOutside) {
        if (mContext != null || (inviteDialog == null || !inviteDialog.isShowing())) {
            inviteDialog = new Dialog(mContext, R.style.Commondialogstyle);
            View view = View.inflate(mContext, R.layout.dialog_tishi, null);
            TextView complete_txt = (TextView) view.findViewById(R.id.complete_txt);

            TextView titles = (TextView) view.findViewById(R.id.title);

            // The only button shows contentTxt as its text. Tapping it only closes the dialog,
            // with no callback.
            complete_txt.setText(contentTxt);
            titles.setText(titleTxt);


            complete_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inviteDialog.dismiss();
                }
            });
            inviteDialog.setContentView(view);
            WindowManager.LayoutParams p = inviteDialog.getWindow().getAttributes();
            p.width = screenWidth * 4 / 5;
            inviteDialog.getWindow().setAttributes(p);
            inviteDialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            inviteDialog.setCancelable(CanceledOnTouchOutside);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                inviteDialog.show();
            }
        }
    }

    /**
     * 提示
     *
     * @param titleTxt
     * @param CanceledOnTouchOutside
     */
    public void showPromptDialog_white(String titleTxt, String contentTxt, String btnTxt, boolean CanceledOnTouchOutside, final Dialogvalue<String> onclik) {
        if (mContext != null || (inviteDialog == null || !inviteDialog.isShowing())) {
            inviteDialog = new Dialog(mContext, R.style.Commondialogstyle);
            View view = View.inflate(mContext, R.layout.dialog_white_tishi, null);
            TextView title = (TextView) view.findViewById(R.id.txt_title);
            TextView content = (TextView) view.findViewById(R.id.txt_content);
            TextView complete_txt = (TextView) view.findViewById(R.id.complete_txt);

            title.setText(titleTxt);
            content.setText(contentTxt);
            complete_txt.setText(btnTxt);
            complete_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inviteDialog.dismiss();
                    if (onclik != null) {
                        // Reports the click with an empty string, not the button text. The
                        // callback only learns that the button was pressed.
                        onclik.ensure("");
                    }
                }
            });
            inviteDialog.setContentView(view);
            WindowManager.LayoutParams p = inviteDialog.getWindow().getAttributes();
            p.width = screenWidth * 4 / 5;
            inviteDialog.getWindow().setAttributes(p);
            inviteDialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            inviteDialog.setCancelable(CanceledOnTouchOutside);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                inviteDialog.show();
            }
        }
    }

    /**
     * 通用dialog回调
     *
     * @param <T>
     */
    public interface MateriaCallBack<T> extends Dialogvalue<T> {
        /**
         * Called when the prompt line of showMateriaDialog is tapped, after that dialog is
         * dismissed.
         */
        public void prompt();
    }

    /**
     * 什么都没填弹框
     */
    public void showDialogAdressNull() {
        if (mContext != null || (inviteDialog == null || !inviteDialog.isShowing())) {
            inviteDialog = new Dialog(mContext, R.style.Commondialogstyle);
            View view = View.inflate(mContext, R.layout.adress_null_layout, null);
            ImageView imgKnos = (ImageView) view.findViewById(R.id.img_know);
            // The img_know image is the only button. Outside taps and back also close the dialog,
            // since this method forces cancelable to true.
            imgKnos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inviteDialog.dismiss();
                }
            });
            inviteDialog.setContentView(view);
            WindowManager.LayoutParams p = inviteDialog.getWindow().getAttributes();
            p.width = screenWidth * 4 / 5;
            inviteDialog.getWindow().setAttributes(p);
            inviteDialog.setCanceledOnTouchOutside(true);
            inviteDialog.setCancelable(true);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                inviteDialog.show();
            }
        }
    }

    public void showDialogPostSuccess(boolean CanceledOnTouchOutside) {
        if (mContext != null || (inviteDialog == null || !inviteDialog.isShowing())) {
            inviteDialog = new Dialog(mContext, R.style.Commondialogstyle);
            View view = View.inflate(mContext, R.layout.send_post_success_layout, null);
            ImageView imgKnos = (ImageView) view.findViewById(R.id.imageView3);
            // The imageView3 image only dismisses. There is no callback, so the caller cannot
            // observe the close.
            imgKnos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inviteDialog.dismiss();
                }
            });
            inviteDialog.setContentView(view);
            WindowManager.LayoutParams p = inviteDialog.getWindow().getAttributes();
            p.width = screenWidth * 4 / 5;
            inviteDialog.getWindow().setAttributes(p);
            inviteDialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            inviteDialog.setCancelable(CanceledOnTouchOutside);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                inviteDialog.show();
            }
        }
    }

    /**
     * @param titleTxt
     * @param db
     */
    public void OpenSvipDialog(String titleTxt, List<FunctionBean> db, boolean CanceledOnTouchOutside, final Dialogvalue<String> onclik) {
        if (mContext != null || (openSvipDialog == null || !openSvipDialog.isShowing())) {
            openSvipDialog = new Dialog(mContext, R.style.Commondialogstyle);
            View view = View.inflate(mContext, R.layout.dialog_svip_layout, null);
            TextView title = (TextView) view.findViewById(R.id.txt_title);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
            TextView complete_txt = (TextView) view.findViewById(R.id.txt_toOpen);
            ImageView img_delete = (ImageView) view.findViewById(R.id.img_delete);
            title.setText(titleTxt);
            complete_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSvipDialog.dismiss();
                    if (onclik != null) {
                        // Reports the open button with an empty string after dismissing. The
                        // delete image closes without any callback.
                        onclik.ensure("");
                    }
                }
            });
            img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSvipDialog.dismiss();
                }
            });
            // Two-column grid of the FunctionBean list, rendered by SvipDialogRecyclerAdapter with
            // mContext.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            recyclerView.setAdapter(new SvipDialogRecyclerAdapter(db, mContext));
            openSvipDialog.setContentView(view);
            WindowManager.LayoutParams p = openSvipDialog.getWindow().getAttributes();
            p.width = screenWidth * 4 / 5;
            openSvipDialog.getWindow().setAttributes(p);
            openSvipDialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            openSvipDialog.getWindow().setGravity(Gravity.CENTER);
            // Centred, but with the same pop animation style that the bottom sheets use.
            openSvipDialog.getWindow().setWindowAnimations(R.style.dialogstyle_pop);
            openSvipDialog.setCancelable(CanceledOnTouchOutside);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                openSvipDialog.show();
            }
        }
    }

    /**
     * Returns whichever of the six inviteDialog methods ran last, or null if none did. Callers can
     * check isShowing or dismiss it directly.
     */
    public Dialog getInviteDialog() {
        return inviteDialog;
    }

    /**
     * Used only by OpenSvipDialog. Dismiss does not close it.
     */
    private Dialog openSvipDialog;

    /**
     * 图片弹窗，点击图片按跳转类型跳转
     */
    public void showH5Dialog(final HttpDialogBean dialogBean) {
        if (mContext != null || (inviteDialog == null || !inviteDialog.isShowing())) {
            inviteDialog = new Dialog(mContext, R.style.Commondialogstyle);

            // Nothing is shown when the bean has no picture or when AppUtils.getShowDialog(key,
            // times) returns false. The method returns before inflating any view.
            if (TextUtils.isEmpty(dialogBean.getPic()) || !AppUtils.getShowDialog(dialogBean.getKey(), dialogBean.getTimes())) {
                return;
            } else {
                View view = View.inflate(mContext, R.layout.dialog_show_img, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.img);
                Log.d("TAG", "showH5Dialog() returned: " );
                // The picture is loaded through ImageUtil from the bean's pic value into the
                // full-width image.
                ImageUtil.loadImage(mContext, dialogBean.getPic(), imageView);
                view.findViewById(R.id.black).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inviteDialog.dismiss();
                    }
                });

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Switching on a String requires getJumpType to be non-null. A type that
                        // matches no case does nothing, and the dialog stays open.
                        switch (dialogBean.getJumpType()) {

                            case "2":
                                if (!TextUtils.isEmpty(dialogBean.getJumpTo())) {
                                    // The bean is posted as a sticky event before NewWebActivity
                                    // starts, so that screen can read it once it registers. With
                                    // an empty jumpTo, nothing is posted or started, but the
                                    // dialog still closes.
                                    EventBus.getDefault().postSticky(dialogBean);
                                    mContext.startActivity(new Intent(mContext, NewWebActivity.class));

                                }

                                inviteDialog.dismiss();
                                break;
                            case "8":
                                // Type 8 opens MainActivity with tab_index 1 and needs no jumpTo
                                // value.
                                mContext.startActivity(new Intent(mContext, MainActivity.class).putExtra("tab_index", 1));
                                inviteDialog.dismiss();
                                break;
                            case "9":
                                // Types 9 and 10 both open MallListActivity with jumpTo as
                                // type_id. Only type 9 adds is_one set to true.
                                mContext.startActivity(new Intent(mContext, MallListActivity.class).putExtra("type_id", dialogBean.getJumpTo()).putExtra("is_one", true));
                                inviteDialog.dismiss();
                                break;
                            case "10":
                                mContext.startActivity(new Intent(mContext, MallListActivity.class).putExtra("type_id", dialogBean.getJumpTo()));
                                inviteDialog.dismiss();
                                break;
                            case "11":
                                // Type 11 opens MallShopListActivity with jumpTo as type_id.
                                mContext.startActivity(new Intent(mContext, MallShopListActivity.class).putExtra("type_id", dialogBean.getJumpTo()));
                                inviteDialog.dismiss();
                                break;
                        }


                    }
                });
                inviteDialog.setContentView(view);

                WindowManager.LayoutParams p = inviteDialog.getWindow().getAttributes();
                p.width = screenWidth;
                // Not cancelable. Only the black view or a handled jump type closes this dialog.
                inviteDialog.setCanceledOnTouchOutside(false);
                inviteDialog.setCancelable(false);
                inviteDialog.getWindow().setAttributes(p);
                inviteDialog.getWindow().setGravity(Gravity.CENTER);
                if (mContext != null && !((Activity) mContext).isFinishing()) {
                    inviteDialog.show();
                }
            }
        }
    }

    public void showDialogRedMoney(boolean CanceledOnTouchOutside, final Dialogvalue sureOnclik) {
        if (mContext != null || (redMoneyDialog == null || !redMoneyDialog.isShowing())) {
            redMoneyDialog = new Dialog(mContext, R.style.Commondialogstyle);
            View view = View.inflate(mContext, R.layout.red_money_layout, null);
            ImageView receiveTxt = (ImageView) view.findViewById(R.id.img_receive);
            ImageView cancel = (ImageView) view.findViewById(R.id.imageView5);
            receiveTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Receive calls back with null but does not dismiss. The caller closes the
                    // dialog with dismissDilogRedMoney when it is done.
                    if (sureOnclik != null) {
                        sureOnclik.ensure(null);
                    }

                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Close dismisses without calling sureOnclik.cancel.
                    redMoneyDialog.dismiss();
                }
            });
            redMoneyDialog.setContentView(view);
            WindowManager.LayoutParams p = redMoneyDialog.getWindow().getAttributes();
            p.width = screenWidth * 4 / 5;
            redMoneyDialog.getWindow().setAttributes(p);
            redMoneyDialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            redMoneyDialog.setCancelable(CanceledOnTouchOutside);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                redMoneyDialog.show();
            }
        }
    }

    /**
     * Shared by the first showDialogRedMoney overload and showNewPeopleRed. It is closed by
     * dismissDilogRedMoney, not by Dismiss.
     */
    private Dialog redMoneyDialog;

    public void showNewPeopleRed(final HttpDialogBean dialogBean, final Dialogvalue<HttpDialogBean> sureOnclik) {
        if (mContext != null || (redMoneyDialog == null || !redMoneyDialog.isShowing())) {
            redMoneyDialog = new Dialog(mContext, R.style.Commondialogstyle);
            View view = View.inflate(mContext, R.layout.dialog_new_peoper, null);
            RelativeLayout lin = (RelativeLayout) view.findViewById(R.id.lin);
            ImageView imageView = (ImageView) view.findViewById(R.id.close);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // sureOnclik is called without a null check, so it must be supplied. The
                    // callback runs before the dismiss, for both close and the main area.
                    sureOnclik.cancel();
                    redMoneyDialog.dismiss();
                }
            });
            lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes back the same bean given to this call.
                    sureOnclik.ensure(dialogBean);
                    redMoneyDialog.dismiss();
                }
            });
            redMoneyDialog.setContentView(view);

            // No width is set here, so the window keeps the size its style and layout give it. It
            // is also not cancelable, so only the two views can close it.
            redMoneyDialog.getWindow().setGravity(Gravity.CENTER);
            redMoneyDialog.setCanceledOnTouchOutside(false);
            redMoneyDialog.setCancelable(false);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                redMoneyDialog.show();
            }
        }
    }

    /**
     * Does nothing when no red money dialog was created or it is already hidden.
     */
    public void dismissDilogRedMoney() {
        if (redMoneyDialog != null && redMoneyDialog.isShowing()) {
            redMoneyDialog.dismiss();
        }
    }

    public void showDialogRedMoney(boolean CanceledOnTouchOutside, RedMoneyEntity entity) {
        if (mContext != null || (redMoneySuccessDialog == null || !redMoneySuccessDialog.isShowing())) {
            redMoneySuccessDialog = new Dialog(mContext, R.style.Commondialogstyle);
            View view = View.inflate(mContext, R.layout.red_money_success_layout, null);
            ImageView receiveTxt = (ImageView) view.findViewById(R.id.img_sure);
            TextView txtContent = (TextView) view.findViewById(R.id.txt_content);
            TextView txtRemark = (TextView) view.findViewById(R.id.txt_remark);
            // entity must be non-null. Its content and desc fill the two texts, and the sure image
            // only dismisses.
            txtContent.setText(entity.getContent());
            txtRemark.setText(entity.getDesc());
            receiveTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    redMoneySuccessDialog.dismiss();

                }
            });
            redMoneySuccessDialog.setContentView(view);
            WindowManager.LayoutParams p = redMoneySuccessDialog.getWindow().getAttributes();
            p.width = screenWidth * 4 / 5;
            redMoneySuccessDialog.getWindow().setAttributes(p);
            redMoneySuccessDialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            redMoneySuccessDialog.setCancelable(CanceledOnTouchOutside);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                redMoneySuccessDialog.show();
            }
        }
    }

    /**
     * 领取成功弹框
     *
     * @param CanceledOnTouchOutside
     * @param response
     */
    public void showDialogRedMoney(boolean CanceledOnTouchOutside, final ResultEntity response, final Dialogvalue<ResultEntity> sureOnclik) {
        if (mContext != null || (redMoneySuccessDialog == null || !redMoneySuccessDialog.isShowing())) {
            redMoneySuccessDialog = new Dialog(mContext, R.style.Commondialogstyle);
            View view = View.inflate(mContext, R.layout.red_money_success_layout, null);
            ImageView receiveTxt = (ImageView) view.findViewById(R.id.img_sure);
            TextView txtContent = (TextView) view.findViewById(R.id.txt_content);
            TextView txtRemark = (TextView) view.findViewById(R.id.txt_remark);
            txtContent.setText(response.getContent());
            txtRemark.setText(response.getDesc());
            receiveTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sureOnclik != null) {
                        // The callback runs first and receives the same response that filled the
                        // texts. The dialog closes afterwards, even when sureOnclik is null.
                        sureOnclik.ensure(response);
                    }
                    redMoneySuccessDialog.dismiss();
                }
            });
            redMoneySuccessDialog.setContentView(view);
            WindowManager.LayoutParams p = redMoneySuccessDialog.getWindow().getAttributes();
            p.width = screenWidth * 4 / 5;
            redMoneySuccessDialog.getWindow().setAttributes(p);
            redMoneySuccessDialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            redMoneySuccessDialog.setCancelable(CanceledOnTouchOutside);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                redMoneySuccessDialog.show();
            }
        }
    }

    /**
     * Shared by both result overloads of showDialogRedMoney, showDialogRedMoneyByComment,
     * showImgDialog, showContentDialog and showOrderTipsDialog. Dismiss does not close it.
     */
    private Dialog redMoneySuccessDialog;

    /*内容点赞和评论*/
    public void showDialogRedMoneyByComment(final String commentId, final Dialogvalue<String> sureOnclik) {
        if (mContext != null || (redMoneySuccessDialog == null || !redMoneySuccessDialog.isShowing())) {
            redMoneySuccessDialog = new Dialog(mContext, R.style.Commondialogstyle);
            View view = View.inflate(mContext, R.layout.red_money_layout1, null);
            ImageView receiveTxt = (ImageView) view.findViewById(R.id.img_receive);
            ImageView cancel = (ImageView) view.findViewById(R.id.imageView5);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // sureOnclik must be non-null, since both buttons call it unchecked. Each
                    // calls back before dismissing.
                    sureOnclik.cancel();
                    redMoneySuccessDialog.dismiss();
                }
            });
            receiveTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the commentId given to this call back to ensure, so one callback can
                    // serve many comments.
                    sureOnclik.ensure(commentId);
                    redMoneySuccessDialog.dismiss();
                }
            });
            redMoneySuccessDialog.setContentView(view);
            WindowManager.LayoutParams p = redMoneySuccessDialog.getWindow().getAttributes();
            p.width = screenWidth * 4 / 5;
            redMoneySuccessDialog.getWindow().setAttributes(p);
            // Not cancelable. Only the two images close it.
            redMoneySuccessDialog.setCanceledOnTouchOutside(false);
            redMoneySuccessDialog.setCancelable(false);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                redMoneySuccessDialog.show();
            }
        }
    }

    public void showImgDialog(int resourceId) {
        if (mContext != null || (redMoneySuccessDialog == null || !redMoneySuccessDialog.isShowing())) {
            redMoneySuccessDialog = new Dialog(mContext, R.style.Commondialogstyle);
            View view = View.inflate(mContext, R.layout.dialog_img, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.img);
            // resourceId is a drawable resource. Tapping the image itself closes the dialog.
            imageView.setImageResource(resourceId);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    redMoneySuccessDialog.dismiss();
                }
            });
            redMoneySuccessDialog.setContentView(view);
            WindowManager.LayoutParams p = redMoneySuccessDialog.getWindow().getAttributes();
            p.width = screenWidth * 4 / 5;
            redMoneySuccessDialog.getWindow().setAttributes(p);
            redMoneySuccessDialog.setCanceledOnTouchOutside(true);
            redMoneySuccessDialog.setCancelable(true);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                redMoneySuccessDialog.show();
            }
        }
    }

    public void showContentDialog(VipListBean data) {
        if (mContext != null || (redMoneySuccessDialog == null || !redMoneySuccessDialog.isShowing())) {
            redMoneySuccessDialog = new Dialog(mContext, R.style.Commondialogstyle);
            View view = View.inflate(mContext, R.layout.dialog_member_prompt, null);
            // The root background is cleared so that only the layout's own shapes show over the
            // dim.
            view.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            TextView dec = (TextView) view.findViewById(R.id.dec);
            ImageView sure = (ImageView) view.findViewById(R.id.sure);
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(data.getName());
            // desc is parsed as HTML, so for example "<b>x</b>" shows x in bold. The scrolling
            // movement method lets long text scroll inside the TextView.
            dec.setText(Html.fromHtml(data.getDesc()));
            dec.setMovementMethod(ScrollingMovementMethod.getInstance());
            redMoneySuccessDialog.setContentView(view);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    redMoneySuccessDialog.dismiss();
                }
            });
            WindowManager.LayoutParams p = redMoneySuccessDialog.getWindow().getAttributes();
            p.width = screenWidth * 4 / 5;
            redMoneySuccessDialog.getWindow().setAttributes(p);
            // Not cancelable. Only the sure image closes it.
            redMoneySuccessDialog.setCanceledOnTouchOutside(false);
            redMoneySuccessDialog.setCancelable(false);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                redMoneySuccessDialog.show();
            }
        }
    }

    public void showOrderTipsDialog(String title, String content) {
        if (mContext != null || (redMoneySuccessDialog == null || !redMoneySuccessDialog.isShowing())) {
            redMoneySuccessDialog = new Dialog(mContext, R.style.Commondialogstyle);
            View view = View.inflate(mContext, R.layout.dialog_member_prompt, null);
            view.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            TextView dec = (TextView) view.findViewById(R.id.dec);
            ImageView sure = (ImageView) view.findViewById(R.id.sure);
            TextView titleView = (TextView) view.findViewById(R.id.title);
            titleView.setText(title);
            // Uses the same layout as showContentDialog, but the content is set as plain text, so
            // any markup appears literally.
            dec.setText(content);
            dec.setMovementMethod(ScrollingMovementMethod.getInstance());
            redMoneySuccessDialog.setContentView(view);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    redMoneySuccessDialog.dismiss();
                }
            });
            WindowManager.LayoutParams p = redMoneySuccessDialog.getWindow().getAttributes();
            p.width = screenWidth * 4 / 5;
            redMoneySuccessDialog.getWindow().setAttributes(p);
            redMoneySuccessDialog.setCanceledOnTouchOutside(false);
            redMoneySuccessDialog.setCancelable(false);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                redMoneySuccessDialog.show();
            }
        }
    }

    /**
     * Used only by showTipsDialog. Dismiss does not close it.
     */
    private Dialog tipsDialog;

    public void showTipsDialog(String title, String content, final Dialogvalue<HttpDialogBean> Onclik) {
        if (mContext != null || (tipsDialog == null || !tipsDialog.isShowing())) {
            tipsDialog = new Dialog(mContext, R.style.Commondialogstyle);
            View view = View.inflate(mContext, R.layout.dialog_tips_layout, null);
            view.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
            TextView txtContent = (TextView) view.findViewById(R.id.txt_content);
            TextView txt_continue = (TextView) view.findViewById(R.id.txt_continue);
            TextView txt_back = (TextView) view.findViewById(R.id.txt_back);
            txtTitle.setText(title);
            // content is parsed as HTML before display, so tags in it are rendered rather than
            // shown.
            txtContent.setText(Html.fromHtml(content));

            txt_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });
            txt_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Onclik must be non-null. Continue reports null and then closes, while back
                    // only closes.
                    Onclik.ensure(null);
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.setContentView(view);

            WindowManager.LayoutParams p = tipsDialog.getWindow().getAttributes();
            p.width = screenWidth * 4 / 5;
            tipsDialog.getWindow().setAttributes(p);
            tipsDialog.setCanceledOnTouchOutside(false);
            tipsDialog.setCancelable(false);
            // Bottom gravity with 4/5 width, so this dialog sits centred horizontally at the
            // bottom edge.
            tipsDialog.getWindow().setGravity(Gravity.BOTTOM);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                tipsDialog.show();
            }


        }
    }

    public void showCoustomerDialog() {
        if (mContext != null || (coustomerDialog == null || !coustomerDialog.isShowing())) {
            coustomerDialog = new Dialog(mContext, R.style.Commondialogstyle);

            View view = View.inflate(mContext, R.layout.dialog_customer_layout, null);
            ImageView send_txt = (ImageView) view.findViewById(R.id.img_send);//发货或物流
            ImageView goods_txt = (ImageView) view.findViewById(R.id.img_goods);//售后或退换
            ImageView after_txt = (ImageView) view.findViewById(R.id.img_after);//产品购买或使用
            ImageView other_txt = (ImageView) view.findViewById(R.id.img_other);//活动或其它

            TextView txt_dismiss = (TextView) view.findViewById(R.id.txt_dismiss);

            send_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each topic image opens the customer chat only when AppUtils.toNotLogin
                    // returns true. Otherwise the dialog stays open. The topic string and an id
                    // string are passed to AppUtils.toRongCustomerIM.
                    if (AppUtils.toNotLogin(mContext)) {
                        AppUtils.toRongCustomerIM(mContext, "发货或物流咨询", "YOUR_CUSTOMER_SERVICE_ID");
                        coustomerDialog.dismiss();
                    }


                }
            });
            goods_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.toNotLogin(mContext)) {
                        AppUtils.toRongCustomerIM(mContext, "售后或退换咨询", "YOUR_CUSTOMER_SERVICE_ID");
                        coustomerDialog.dismiss();
                    }
                }
            });
            after_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.toNotLogin(mContext)) {
                        // This topic passes a different id string from the other three images.
                        AppUtils.toRongCustomerIM(mContext, "产品购买或使用咨询", "YOUR_PRODUCT_CUSTOMER_SERVICE_ID");
                        coustomerDialog.dismiss();
                    }

                }
            });
            other_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.toNotLogin(mContext)) {
                        AppUtils.toRongCustomerIM(mContext, "活动或其它咨询", "YOUR_CUSTOMER_SERVICE_ID");
                        coustomerDialog.dismiss();
                    }

                }
            });
            txt_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes without any callback. This dialog reports nothing to its caller.
                    coustomerDialog.dismiss();
                }
            });
            coustomerDialog.setContentView(view);
            WindowManager.LayoutParams p = coustomerDialog.getWindow().getAttributes();
            p.width = screenWidth * 4 / 5;
            coustomerDialog.getWindow().setAttributes(p);
            coustomerDialog.setCanceledOnTouchOutside(true);
            coustomerDialog.setCancelable(true);
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                coustomerDialog.show();
            }
        }
    }

    /**
     * 关掉提示、加载、编辑、状态和邀请dialog
     */
    public void Dismiss() {
        // Closes only remindDialog, loadingDialog, phoneDialog, statusDialog and inviteDialog. The
        // payment, update, video, svip, both red money, tips and customer dialogs stay open. The
        // spinner is dismissed on the calling thread, unlike in dismissLoadingDialog.
        if (remindDialog != null && remindDialog.isShowing()) {
            remindDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (phoneDialog != null && phoneDialog.isShowing()) {
            phoneDialog.dismiss();
        }
        if (statusDialog != null && statusDialog.isShowing()) {
            statusDialog.dismiss();
        }
        if (inviteDialog != null && inviteDialog.isShowing()) {
            inviteDialog.dismiss();
        }
    }

    interface AddCarData {
        void enable(String fag, String title);
    }

}
