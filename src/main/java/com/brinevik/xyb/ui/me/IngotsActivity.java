/*
 * Recharge screen. It asks the presenter for the recharge list and shows the balance passed in by
 * the caller. Two explanation texts get clickable spans: one opens a dialog with a save button for
 * a bundled image, the other opens the agreement page. The grid lets the user pick a listed
 * amount, while typing another amount through the adapter's listener clears that pick. Recharging
 * sends either the chosen row id or the typed amount to PayActivity. Saving the image first asks
 * for external storage write permission where runtime permissions apply, and finishes in
 * onRequestPermissionsResult once the request is granted.
 */
package com.brinevik.xyb.ui.me;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.RechargeListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.adapter.PostRewardAdapter;
import com.brinevik.xyb.ui.me.adapter.RechargeItemAdapter;
import com.brinevik.xyb.ui.me.contract.IngotsContract;
import com.brinevik.xyb.ui.me.presenter.IngotsPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.CustomerGridView;
import com.brinevik.xyb.widget.dialog.MyDialog;

/**
 * 充值页面
 */
public class IngotsActivity extends BaseActivity<IngotsPresenter> implements IngotsContract.View {
    private TextView ingotsText, explainText3, explainText4;
    private CustomerGridView gridView;
    private RechargeListEntity rechargeListEntity;
    private RechargeItemAdapter adapter;
    /**
     * Shared by the two listeners below. A grid click sets it true; the first edit-content change
     * after that clears the chosen index and sets it false. For example, tapping item 2 then
     * typing an amount gives index -1, and further typing leaves the index alone until the next
     * grid click.
     */
    private Boolean needChange = true;
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            needChange = true;
            adapter.setChooseIndex(position);
        }
    };
    private PostRewardAdapter.OnEditContentChangeListener changeListener = new PostRewardAdapter
        .OnEditContentChangeListener() {
        @Override
        public void onChange() {
            synchronized (needChange) {
                if (needChange) {
                    needChange = false;
                    adapter.setChooseIndex(-1);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ingots);
        createPresenter(new IngotsPresenter(this));
        presenter.rechargeRequest();

        // The balance arrives in the "data" extra and shows 0 when the extra is absent.
        int intExtra = getIntent().getIntExtra("data", 0);
        ingotsText.setText(intExtra + "");
        // 说明文字
        String explain3 = getString(R.string.recharge_explain3);
        SpannableString spannableString3 = new SpannableString(explain3);
        // The link covers a fixed character range of the string resource, so changing that text
        // means moving these offsets too.
        spannableString3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showDialog();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.blue_nor));
            }
        }, 17, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        explainText3.setText(spannableString3);
        explainText3.setMovementMethod(LinkMovementMethod.getInstance());

        // 协议
        String explain4 = getString(R.string.recharge_explain4);
        SpannableString spannableString4 = new SpannableString(explain4);
        spannableString4.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The agreement URL is read from rechargeListEntity, which is null until onSuccess
                // runs; until then the link does nothing.
                if (rechargeListEntity == null) {
                    return;
                }
                AppUtils.toWebViewActivity(IngotsActivity.this, "充值协议", rechargeListEntity.getAgreementUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.blue_nor));
            }
        }, 16, explain4.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        explainText4.setText(spannableString4);
        explainText4.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
        grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the code used when the save button asks for permission. Only the first permission
        // and result are checked, and saving runs only if it was granted.
        if (requestCode == 100 && permissions.length > 0 && grantResults.length > 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] ==
                PackageManager.PERMISSION_GRANTED) {
                saveQRCode();
            }
        }
    }

    @Override
    public void initView() {
        ingotsText = (TextView) findViewById(R.id.ingots_text);
        gridView = (CustomerGridView) findViewById(R.id.grid_view);
        explainText3 = (TextView) findViewById(R.id.explain_text3);
        explainText4 = (TextView) findViewById(R.id.explain_text4);
        gridView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void bindEvent() {
        titleBar.setRightTextOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_btn:
                // The grid's adapter exists only once the recharge list has come in.
                if (adapter == null) {
                    return;
                }
                // A choice is required: either a grid index or non-empty typed money.
                if (adapter.getChooseIndex() == -1 && TextUtils.isEmpty(adapter.getOtherMoney())) {
                    showToast("请选择一个充值金额");
                    return;
                }

                // 跳转
                long moneyId = -1;
                String moneyNum = "";
                // Index -1 means the typed amount is used, so the extra becomes money_id -1 with
                // money_num set to the typed text. A grid pick sends that row's id with money_num
                // "".
                if (adapter.getChooseIndex() == -1) {
                    moneyNum = adapter.getOtherMoney();
                } else {
                    moneyId = adapter.getItem(adapter.getChooseIndex()).getId();
                }
                Intent intent = new Intent(IngotsActivity.this, PayActivity.class);
                intent.putExtra("money_id", moneyId);
                intent.putExtra("money_num", moneyNum);
                startActivity(intent);
                break;
            case R.id.right_text:
                showDialog();
                break;
        }
    }

    @Override
    public void onSuccess(RechargeListEntity rechargeListEntity) {
        this.rechargeListEntity = rechargeListEntity;
        // Adds one null entry after the listed rows, in the list owned by the received entity, so
        // the grid's last position holds no row.
        rechargeListEntity.getRows().add(null);
        adapter = new RechargeItemAdapter(this);
        adapter.setListener(changeListener);
        adapter.setDataList(rechargeListEntity.getRows());
        gridView.setAdapter(adapter);
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
    }

    private void showDialog() {
        MyDialog dialog = new MyDialog(this, R.style.Dialog);
        dialog.setContentView(R.layout.qr_code_dialog);
        Button save = (Button) dialog.findViewById(R.id.save_btn);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestPermission returns true only when it has just started a permission
                // request. In that case saving waits for onRequestPermissionsResult; otherwise it
                // saves at once.
                if (!requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 100)) {
                    saveQRCode();
                }
            }
        });
        dialog.show();
    }

    private void saveQRCode() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_icon);
        // The file lands under the external storage root, and ImageUtil.saveFile is given the
        // folder and the name separately.
        String path = Environment.getExternalStorageDirectory() + "/xyb/qrcode/";
        ImageUtil.saveFile(bitmap, path, "qrcode.jpg");

        showToast("图片已保存至：" + path + "qrcode.jpg");
    }

    /**
     * Returns true only on API 23 or later when the permission is not yet granted, after starting
     * the request. It returns false when the permission is granted or the device is older.
     */
    private boolean requestPermission(String permission, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getPackageManager().checkPermission(permission, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{permission}, requestCode);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
