/*
 * Lets the user choose a receipt or an invoice for a mall order, then a subtype and a content
 * kind, and fill in a title and a second field. The result is returned as an InvoiceBean. Saved
 * data comes either from the launching intent or from the presenter's onSuccess callback. setData
 * replays that data through the same helpers a click would trigger. Three int fields hold the
 * selection: type for receipt versus invoice, checkType for the subtype code and contentType for
 * the content kind. On submit, onChecked validates and builds the bean, and onClick posts it on
 * the default EventBus before closing.
 */
package com.brinevik.xyb.ui.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.mall.bean.InvoiceBean;
import com.brinevik.xyb.ui.mall.contract.OpenInvoiceContract;
import com.brinevik.xyb.ui.mall.presenter.OpenInvoicePresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view of OpenInvoiceContract: loaded data arrives through onSuccess and errors
 * through onSubmitFailure. The activity is also the click listener for the seven selectable views.
 */
public class OpenInvoiceActivity extends BaseActivity<OpenInvoicePresenter> implements OpenInvoiceContract.View{

    /**
     * 是否发票收据选择
     */
    private TextView txt_Receipt, txt_Invoice;

    /**
     * 收据是电子收据还是纸质收据，发票是个人还是单位选择
     */
    private TextView txt_type,txt_type1,txt_type2;

    /**
     * 发票抬头，收票人邮箱，纳税人识别号文本展示
     */
    private TextView txt_info,txt_info1,txt_info2;

    /**
     * 抬头和收票人邮箱、纳税人识别号录入
     */
    private TextView ed_info1,ed_info2;

    /**
     * 按所选类型显示或隐藏的区域
     */
    private LinearLayout lay_info_button;

    /**
     * 收据内容
     */
    private TextView txt_content, txt_content1,txt_content2,txt_showContent;


    /**
     * 提交
     */
    private ImageView img_submit;

    /**
     * Subtype code: 1 electronic receipt, 2 paper receipt, 3 personal invoice, 4 company invoice,
     * as noted in setData. It decides which fields onChecked requires and which invoiceType string
     * it writes.
     */
    private int checkType = 1;

    /**
     * 2 means invoice and any other value means receipt. The two top tab clicks in onClick change
     * it, and so does saved invoice data shown by setData.
     */
    private int type=1;

    /**
     * 1 means item detail content and 2 means item category content; onChecked writes 商品类别 for 2
     * and 商品明细 for any other value.
     */
    private int contentType=1;

    /**
     * Built anew by each successful onChecked and posted by onClick; null until then.
     */
    private InvoiceBean bean;

    /**
     * Data passed in under the intent extra openInviceData; when present, the presenter is not
     * asked to load anything.
     */
    private InvoiceBean beanData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoce_layout);
        createPresenter(new OpenInvoicePresenter(this));
        // getSerializableExtra returns null when the extra is absent, which sends control to the
        // presenter instead.
        beanData = (InvoiceBean) getIntent().getSerializableExtra("openInviceData");
        if(beanData != null){
            // setData changes views, so they must already be found by initView at this point.
            setData(beanData);
        } else {
            presenter.getData();
        }
    }

    @Override
    public void initView() {
        txt_Receipt = findViewById(R.id.txt_Receipt);
        txt_Invoice = findViewById(R.id.txt_Invoice);

        txt_type = findViewById(R.id.txt_type);
        txt_type1 = findViewById(R.id.txt_type1);
        txt_type2 = findViewById(R.id.txt_type2);

        txt_info = findViewById(R.id.txt_info);
        txt_info1 = findViewById(R.id.txt_info1);
        ed_info1 = findViewById(R.id.ed_info1);
        txt_info2 = findViewById(R.id.txt_info2);
        ed_info2 = findViewById(R.id.ed_info2);
        lay_info_button = findViewById(R.id.lay_info_button);

        txt_content = findViewById(R.id.txt_content);
        txt_content1 = findViewById(R.id.txt_content1);
        txt_content2 = findViewById(R.id.txt_content2);
        txt_showContent = findViewById(R.id.txt_showContent);

        img_submit = findViewById(R.id.img_submit);
    }

    @Override
    public void bindEvent() {
        txt_Receipt.setOnClickListener(this);
        txt_Invoice.setOnClickListener(this);
        txt_type1.setOnClickListener(this);
        txt_type2.setOnClickListener(this);
        txt_content1.setOnClickListener(this);
        txt_content2.setOnClickListener(this);
        img_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txt_Receipt:
                // type is set here because setCheckReceipt and setCheckInvoice change checkType
                // but not type.
                type = 1;
                setCheckReceipt();
                break;
            case R.id.txt_Invoice:
                type = 2;
                setCheckInvoice();
                break;
            // setType1 and setType2 read the labels written by the current tab, so they mean
            // electronic/personal or paper/company.
            case R.id.txt_type1:
                setType1();
                break;
            case R.id.txt_type2:
                setType2();
                break;
            case R.id.txt_content1:
                setContent1();
                break;
            case R.id.txt_content2:
                setContent2();
                break;
            case R.id.img_submit:
                // Only a passing check publishes; on failure onChecked has already shown a toast
                // and the screen stays open.
                if(onChecked()){
                    // Subscribers for InvoiceBean on the default bus receive the freshly built
                    // bean.
                    EventBus.getDefault().post(bean);
                    finish();
                }
                break;
        }
    }

    /**
     * 选择收据类型
     */
    private void setCheckReceipt() {
        txt_Receipt.setBackgroundResource(R.drawable.peceiptofinvoice);
        txt_Invoice.setBackgroundResource(R.drawable.peceiptofinvoice_un);
        txt_type1.setText("电子收据");
        txt_type2.setText("纸质收据");
        txt_info2.setText("收票人邮箱");
        ed_info2.setHint("用来接收电子收据邮件，请填写");
        txt_type1.setBackgroundResource(R.drawable.category);
        txt_type2.setBackgroundResource(R.drawable.category_un);
        // Shown for electronic receipt, the subtype whose email field onChecked requires.
        lay_info_button.setVisibility(View.VISIBLE);
        // Switching to receipt resets the content choice to item detail, dropping any earlier
        // choice; setData may override it afterwards.
        setContent1();
        checkType = 1;
    }

    /**
     * 选择发票类型
     */
    private void setCheckInvoice() {
        txt_Receipt.setBackgroundResource(R.drawable.peceiptofinvoice_un);
        txt_Invoice.setBackgroundResource(R.drawable.peceiptofinvoice);
        txt_type1.setText("个人");
        txt_type2.setText("单位");
        txt_info2.setText("纳税人识别号");
        ed_info2.setHint("请填写");
        txt_type1.setBackgroundResource(R.drawable.category);
        txt_type2.setBackgroundResource(R.drawable.category_un);
        // Hidden for the personal subtype, which needs no tax number.
        lay_info_button.setVisibility(View.GONE);
        // Invoices default to category content.
        setContent2();
        checkType = 3;
    }

    /**
     * 选择收据、类型
     */
    private void setType1(){
        txt_type1.setBackgroundResource(R.drawable.category);
        txt_type2.setBackgroundResource(R.drawable.category_un);
        // Compares the label text, so a label outside the four known strings moves the highlight
        // but leaves checkType and visibility unchanged.
        if("电子收据".equals(txt_type1.getText().toString())){
            checkType = 1;
            lay_info_button.setVisibility(View.VISIBLE);
        } else if("个人".equals(txt_type1.getText().toString())){
            checkType = 3;
            lay_info_button.setVisibility(View.GONE);
        }
    }

    /**
     * 选择收据、类型
     */
    private void setType2(){
        txt_type1.setBackgroundResource(R.drawable.category_un);
        txt_type2.setBackgroundResource(R.drawable.category);
        // Example: on the invoice tab the label reads 单位, so checkType becomes 4 and the section
        // is shown again for the tax number.
        if("纸质收据".equals(txt_type2.getText().toString())){
            checkType = 2;
            lay_info_button.setVisibility(View.GONE);
        } else if("单位".equals(txt_type2.getText().toString())){
            checkType = 4;
            lay_info_button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选择收据内容
     */
    private void setContent1(){
        contentType = 1;
        txt_content1.setBackgroundResource(R.drawable.category);
        txt_content2.setBackgroundResource(R.drawable.category_un);
        txt_showContent.setText("收据内容将显示商品详细信息和内容");
    }

    /**
     * 选择收据内容
     */
    private void setContent2(){
        contentType = 2;
        txt_content1.setBackgroundResource(R.drawable.category_un);
        txt_content2.setBackgroundResource(R.drawable.category);
        txt_showContent.setText("收据内容将显示本单商品所属类别（如：洗涤材料、皮护材料等）及价格信息");
    }

    @Override
    public void onSubmitFailure(String error) {
        // Errors are only shown; the form keeps its current state.
        showToast(error);
    }

    @Override
    public void onSuccess(InvoiceBean invoice) {
        setData(invoice);
    }

    /**
     * 设置数据
     */
    private void setData(InvoiceBean invoice){
        // A null result leaves the current selection untouched.
        if(invoice == null){
            return;
        }

        // An empty invoice kind also skips the content restore, since that step is nested inside
        // this block.
        if(!TextUtils.isEmpty(invoice.getInvoice())){
            if("发票".equals(invoice.getInvoice())){
                type = 2;
                // Tab setup must come first so that setType1 and setType2 see the invoice labels;
                // example: invoiceType 单位 then gives checkType 4.
                setCheckInvoice();
                //1电子收据   2纸质收据  3 个人 4 单位
                if("个人".equals(invoice.getInvoiceType())){
                    setType1();
                }else if("单位".equals(invoice.getInvoiceType())){
                    setType2();
                }
                ed_info1.setText(invoice.getInvoiceTitle());
                ed_info2.setText(invoice.getInvoiceNumber());
            }else if("收据".equals(invoice.getInvoice())){
                // type keeps its current value here; onChecked writes 收据 whenever type is not 2.
                setCheckReceipt();
                //1电子收据   2纸质收据  3 个人 4 单位
                if("电子收据".equals(invoice.getInvoiceType())){
                    setType1();
                }else if("纸质收据".equals(invoice.getInvoiceType())){
                    setType2();
                }
                ed_info1.setText(invoice.getInvoiceTitle());
                ed_info2.setText(invoice.getInvoiceNumber());
            }
            // Runs after the tab setup because setCheckReceipt and setCheckInvoice reset the
            // content kind.
            if("商品明细".equals(invoice.getInvoiceContent())){
                setContent1();
            }else if("商品类别".equals(invoice.getInvoiceContent())){
                setContent2();
            }
        }
    }

    /**
     * 校验输入并生成开票信息
     */
    private boolean onChecked(){
        // Rules per subtype: 1 needs title and email, 2 and 3 need only the title, 4 needs title
        // and tax number. Input is trimmed, so whitespace-only text counts as empty.
        if(checkType == 1){
            if(TextUtils.isEmpty(ed_info1.getText().toString().trim())){
                showToast("请填写收票抬头");
                return false;
            }

            if(TextUtils.isEmpty(ed_info2.getText().toString().trim())){
                showToast("请填写收票人邮箱");
                return false;
            }
        }else if(checkType == 2){
            if(TextUtils.isEmpty(ed_info1.getText().toString().trim())){
                showToast("请填写收票抬头");
                return false;
            }
        }else if(checkType == 3){
            if(TextUtils.isEmpty(ed_info1.getText().toString().trim())){
                showToast("请填写发票抬头");
                return false;
            }
        }else if(checkType == 4){
            if(TextUtils.isEmpty(ed_info1.getText().toString().trim())){
                showToast("请填写发票抬头");
                return false;
            }
            if(TextUtils.isEmpty(ed_info2.getText().toString().trim())){
                showToast("请填写纳税人识别号");
                return false;
            }
        }
        // Reached only when every field required by the current checkType is filled.
        bean = new InvoiceBean();
        if (type == 2) {
            bean.setInvoice("发票");
        }else{
            bean.setInvoice("收据");
        }

        //1电子收据   2纸质收据  3 个人 4 单位
        if(checkType == 1){
            bean.setInvoiceType("电子收据");
        }else if(checkType == 2){
            bean.setInvoiceType("纸质收据");
        }else if(checkType == 3){
            bean.setInvoiceType("个人");
        }else if(checkType == 4){
            bean.setInvoiceType("单位");
        }
        bean.setInvoiceTitle(ed_info1.getText().toString().trim());
        // Paper receipt and personal invoice send an empty number even if ed_info2 still holds
        // text from another subtype. Example: checkType 4 with ed_info2 " 123 " sends "123".
        if(checkType == 2 || checkType == 3){
            bean.setInvoiceNumber("");
        }else{
            bean.setInvoiceNumber(ed_info2.getText().toString().trim());
        }
        // A contentType other than 2 falls back to item detail.
        if(contentType == 2){
            bean.setInvoiceContent("商品类别");
        }else{
            bean.setInvoiceContent("商品明细");
        }
        return true;
    }
}
