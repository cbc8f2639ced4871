/*
 * Collects an agent application (company name, real name, phone, address and description) and
 * sends it through the presenter when the confirm text is tapped. Each field is trimmed before it
 * is sent. The presenter reports back through onSuccess or onFailure. Only a success message equal
 * to "申请成功" opens a notice that cannot be cancelled, and closing it ends the screen; any other
 * message is shown as a toast.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.agentcure.contract.ApplyAgmentCureContract;
import com.brinevik.xyb.ui.find.agentcure.presenter.ApplyAgmentCurePresenter;

public class ApplyAgmentCureActivity extends BaseActivity<ApplyAgmentCurePresenter> implements ApplyAgmentCureContract.View{

    @BindView(R.id.ed_companyName)
    EditText ed_companyName;

    @BindView(R.id.ed_realyName)
    EditText ed_realyName;
    @BindView(R.id.ed_Phone)
    EditText ed_Phone;
    @BindView(R.id.ed_Adress)
    EditText ed_Adress;
    @BindView(R.id.ed_des)
    EditText ed_des;
    @BindView(R.id.txt_sure)
    TextView txt_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_agmentcure_layout);
        ButterKnife.bind(this);
        // The presenter gets this activity as its view, so its replies arrive in onSuccess and
        // onFailure.
        createPresenter(new ApplyAgmentCurePresenter(this));

    }

    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.txt_sure})
    public void onMyclick(View v){
        switch (v.getId()){
            case R.id.txt_sure:
                //申请成为代理商
                presenter.PostApplyData(ed_companyName.getText().toString().trim(),ed_realyName.getText().toString().trim(),
                        ed_Phone.getText().toString().trim(),ed_Adress.getText().toString().trim(),ed_des.getText().toString().trim());
                break;
        }
    }
    @Override
    public void onSuccess(ResultEntity entity,String msg) {
        // Any message other than the exact success text is shown as a toast, with no dialog.
        if(!"申请成功".equals(msg)){
            showToast(msg);
            return;
        }
        // Past the check above, msg always equals "申请成功", so the dialog gets the longer text about
        // being contacted within one to two working days.
        showAlertDialogTishi(msg.equals("申请成功") ?"申请成功，1-2个工作日内将与您联系，请耐心等候。" : msg);

    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }
    /**
     * 提示
     *
     * @param msg
     */
    private void showAlertDialogTishi(String msg) {
        // Not cancelable, so the only way out is the complete button, which also closes the
        // activity.
        final AlertDialog ad = new AlertDialog.Builder(ApplyAgmentCureActivity.this).create();
        ad.setCancelable(false);
        View dialog_layout = LayoutInflater.from(this).inflate(R.layout.dialog_tishi, null);
        ad.setView(dialog_layout);
        ad.show();
        // The content is set on the window after show(), so the views below are looked up in that
        // window layout.
        ad.getWindow().setContentView(R.layout.dialog_tishi);
        ad.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView textView = (TextView) ad.findViewById(R.id.complete_txt);
        TextView titleView = (TextView) ad.findViewById(R.id.title);
        // The message goes into the view with id title.
        titleView.setText(msg);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                finish();

            }
        });

    }
}
