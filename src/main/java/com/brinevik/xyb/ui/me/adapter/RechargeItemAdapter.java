/*
 * Shows recharge amounts as cells, where a null item stands for a free-amount input. Taps are not
 * handled here: the owner sets chooseIndex, which highlights that cell and redraws the list.
 * Typing into the input stores the trimmed text in otherMoney and notifies the listener. The owner
 * reads getChooseIndex and getOtherMoney to learn what was picked.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.RechargeListEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.group.adapter.PostRewardAdapter;

/**
 * 充值金额格子：每个金额一格，最后的 null 行是自定义金额输入框
 */
public class RechargeItemAdapter extends BaseListAdapter<RechargeListEntity.RowsBean> {
    /**
     * Position of the highlighted cell; the default of -1 matches no cell, so nothing is
     * highlighted.
     */
    private int chooseIndex = -1;
    /**
     * Trimmed text of the input, updated on every edit; empty until the user types.
     */
    private String otherMoney = "";
    /**
     * The single input view, created the first time a null item is drawn and returned for it
     * afterwards.
     */
    private EditText otherEdit;
    private PostRewardAdapter.OnEditContentChangeListener listener;

    public RechargeItemAdapter(Context context) {
        super(context);
    }

    public int getChooseIndex() {
        return chooseIndex;
    }

    public void setChooseIndex(int chooseIndex) {
        this.chooseIndex = chooseIndex;
        notifyDataSetChanged();
    }

    public String getOtherMoney() {
        return otherMoney;
    }

    public void setListener(PostRewardAdapter.OnEditContentChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Null items get view type 1, so a recycled amount TextView is never handed to the input
        // slot, and the input is never handed to an amount cell.
        return getItem(position) == null ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RechargeListEntity.RowsBean item = getItem(position);
        if (item == null) {
            // 输入框只建一次，刷新时保留已输入的金额
            if (otherEdit == null) {
                otherEdit = (EditText) inflater.inflate(R.layout.adapter_recharge_other, parent, false);
                otherEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The amount is kept as raw text; no number check happens here.
                        otherMoney = s.toString().trim();
                        if (listener != null) {
                            listener.onChange();
                        }
                    }
                });
            }
            return otherEdit;
        }
        // Amount cells reuse convertView, and the view types guarantee that it is an amount
        // TextView.
        TextView moneyText = convertView == null ? (TextView) inflater.inflate(R.layout.adapter_recharge_item, parent, false) : (TextView) convertView;
        moneyText.setText(item.getMoney() + "元");
        // The highlight follows the position, not the item: chooseIndex 2 highlights the third
        // cell, and with a money of 50 that cell reads "50元".
        boolean chosen = position == chooseIndex;
        moneyText.setBackgroundResource(chosen ? R.drawable.blue_btn : R.drawable.shap_gray_bg);
        moneyText.setTextColor(mContext.getResources().getColor(chosen ? R.color.white : R.color.content));
        return moneyText;
    }
}
