/*
 * Presents an app update prompt with a list of change notes, buttons to update, skip this time or
 * stop reminding, and a close icon. The three-argument constructor stores the update type and
 * listener. onCreate builds the views, attaches the inner adapter to the list and uses the type to
 * decide whether the skip button shows. updateData swaps in a new note array and refreshes the
 * adapter, which reads the dialog's array directly. Each button calls its listener method before
 * dismissing, while the close icon only dismisses.
 */
package com.brinevik.xyb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private ListView updateTippsListView;
    private TextView update_btn, no_longer_remind_btn, next_btn;
    private ImageView del_img;

    private Context mContext;
    private String[] mUpdateTips;
    private UpdateAdapter mUpdateAdapter;
    private String updateType;        //更新类型1:普通更新2:强制更新

    public interface OnClickListener {
        void onNoLongerRemind();

        void onUpdate();

        void onNext();
    }

    public UpdateDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }


    public UpdateDialog(Context context, String updateType, OnClickListener listener) {
        super(context, R.style.DialogStyle);
        this.mContext = context;
        this.mOnClickListener = listener;
        this.updateType = updateType;
    }

    public UpdateDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected UpdateDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * The adapter is built in onCreate, so this must run after the dialog has been created, for
     * example after the first show(); passing null empties the list.
     */
    public void updateData(String[] updateTips) {
        mUpdateTips = updateTips;
        mUpdateAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        update_btn = (TextView) findViewById(R.id.update_btn);
        next_btn = (TextView) findViewById(R.id.next_btn);
        no_longer_remind_btn = (TextView) findViewById(R.id.no_longer_remind_btn);
        updateTippsListView = (ListView) findViewById(R.id.update_tips_listview);
        del_img = (ImageView) findViewById(R.id.del_img);
        mUpdateAdapter = new UpdateAdapter();
        updateTippsListView.setAdapter(mUpdateAdapter);
        update_btn.setOnClickListener(this);
        next_btn.setOnClickListener(this);
        no_longer_remind_btn.setOnClickListener(this);
        del_img.setOnClickListener(this);

        /**
         * 升级类型设置
         * 正常升级/不能跳过升级
         */
        if (updateType.equals("1")) {
            // Type "1" keeps the skip button visible, and "2" uses GONE so it takes no space. Any
            // other value leaves the layout's own setting. onCreate needs updateType to be
            // non-null, and only the three-argument constructor sets it.
            next_btn.setVisibility(View.VISIBLE);
        } else if (updateType.equals("2")) {
            next_btn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Unlike the close icon, the three buttons notify the listener before dismissing, so each
        // callback runs while the dialog is still showing.
        switch (v.getId()) {
            case R.id.del_img:
                dismiss();
                break;
            case R.id.next_btn:
                if (mOnClickListener != null) mOnClickListener.onNext();
                dismiss();
                break;
            case R.id.update_btn:
                if (mOnClickListener != null) mOnClickListener.onUpdate();
                dismiss();
                break;
            case R.id.no_longer_remind_btn:
                if (mOnClickListener != null) mOnClickListener.onNoLongerRemind();
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    private OnClickListener mOnClickListener;

    /**
     * Being an inner class, it reads mUpdateTips and mContext from the dialog; getItem and
     * getItemId return fixed values, and rows are built from the array alone.
     */
    class UpdateAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null array yields zero rows; three tips give three rows, at positions 0 to 2.
            return mUpdateTips == null ? 0 : mUpdateTips.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // Rows are recycled: a new row is inflated and its TextView cached in a ViewHolder tag
            // only when convertView is null; otherwise the tag is reused, which skips
            // findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_update_app, null);
                holder.vTipsTxt = (TextView) view.findViewById(R.id.tips_txt);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            holder.vTipsTxt.setText(mUpdateTips[position]);
            return view;
        }

        class ViewHolder {
            TextView vTipsTxt;
        }

    }
}
