/*
 * Fills list rows from adapter_equipment_transfer with EquipmentTransferEntity items, and reuses
 * each row's ViewHolder through the view tag. The constructor's type and isShow decide which parts
 * of a row are visible and how the price reads. Each item's state sets the shelf button text, the
 * overlay image, and the colour and clicks of the refresh, edit and share buttons. Clicks go to
 * the RecruitAdapter.OnTachLisener given to setOnTachLisener, with the row position. Without a
 * listener, those three buttons get no new handlers and the shelf button's click does nothing.
 */
package com.brinevik.xyb.ui.find.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.open.utils.Global;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;

public class EquipmentTransferAdapter extends BaseListAdapter<EquipmentTransferEntity>{
    /**
     * Mode chosen by the caller: 1 and 3 hide the bottom button bar, and 1 and 2 hide the area and
     * show the price with a ¥ prefix.
     */
    private int type;
    /**
     * When false, the bottom bar is hidden whatever the type.
     */
    private boolean isShow;

    private Context mContext;
    /**
     * Receiver of the row button clicks; it is null until setOnTachLisener is called.
     */
    private RecruitAdapter.OnTachLisener onTachLisener;


    public EquipmentTransferAdapter(Context c, int type,boolean isShow) {
                super(c);
        this.type = type;
        this.isShow = isShow;
        // The context is also kept here for image loading, colour lookups and dp conversion.
        this.mContext = c;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its holder stored as the tag, while a recycled row hands back
        // its holder, so every view below must be set again for each item.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_equipment_transfer, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

       final  EquipmentTransferEntity item = getItem(position);

        initViewData(viewHolder, item,position);


        return convertView;
    }

    private void initViewData(ViewHolder viewHolder, final EquipmentTransferEntity item ,final int position) {


        // For example, type 2 with isShow true shows the bar, while type 2 with isShow false hides
        // it.
        if (type == 1   || type == 3 || !isShow) {
            viewHolder.mBottom.setVisibility(View.GONE);
        }else {
            viewHolder.mBottom.setVisibility(View.VISIBLE);
        }

        if (type == 1   || type == 2  ) {
            viewHolder.mArea.setVisibility(View.GONE);
        }else {
            viewHolder.mArea.setVisibility(View.VISIBLE);

        }

       // Only the first comma-separated picture is shown, loaded into a 105 dp square converted to
       // pixels; for "a.jpg,b.jpg" that is a.jpg.
       String[] pics = item.getPics().split(",");
        if (pics.length != 0){
            ImageUtil.loadImage(mContext, pics[0], AppUtils.dip2px(mContext, 105), AppUtils.dip2px(mContext, 105), viewHolder.mImage);
        }


        // Types 1 and 2 show ¥ plus the number; the other types show 面议 for a price of 0 and
        // otherwise the number followed by 万, so 12 gives 12万.
        if (type == 1 || type == 2 ) {
            viewHolder.mMoney.setText("¥"+item.getPrice());
        }else {

            if(item.getPrice() == 0){
                viewHolder.mMoney.setText("面议");
            }else {
                viewHolder.mMoney.setText(item.getPrice()+"万");
            }

        }

        // Province and city are joined with no separator.
        viewHolder.mAddress.setText(item.getProvince()+item.getCity());
        viewHolder.mOld.setText(item.getHereTimeStr());
        viewHolder.mTitle.setText(item.getTitle());
        // With an empty area the text is cleared, so a recycled row does not keep the previous
        // row's area.
        if (!TextUtils.isEmpty(item.getArea())) {

            // The span from 1 to 2 covers only the "2" of "m2", which is drawn at half size and
            // raised, so an area of 80 reads as 80 m with a small superscript 2.
            SpannableString unit = new SpannableString("m2");
            unit.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            unit.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder areaText = new SpannableStringBuilder(item.getArea());
            areaText.append(unit);
            viewHolder.mArea.setText(areaText);

        } else {
            viewHolder.mArea.setText("");
        }

        // State 1 sets the shelf button to 下架, hides the overlay and uses the content colour for
        // the three action buttons; state 2 sets 上架, shows the overlay and uses sub_content.
        if (item.getState() == 1) {
            viewHolder.mShelves.setText("下架");
            viewHolder.mBg.setVisibility(View.GONE);
            viewHolder.mRefresh.setTextColor(mContext.getResources().getColor(R.color.content));
            viewHolder.mEdit.setTextColor(mContext.getResources().getColor(R.color.content));
            viewHolder.mShare.setTextColor(mContext.getResources().getColor(R.color.content));
        } else   if (item.getState() == 2) {
            viewHolder.mShelves.setText("上架");
            viewHolder.mBg.setVisibility(View.VISIBLE);
            viewHolder.mRefresh.setTextColor(mContext.getResources().getColor(R.color.sub_content));
            viewHolder.mEdit.setTextColor(mContext.getResources().getColor(R.color.sub_content));
            viewHolder.mShare.setTextColor(mContext.getResources().getColor(R.color.sub_content));
        }


        // Listeners are only set when the state is not 2; a state-2 row clears them. Each handler
        // checks the state again and shows a toast for state 2.
        if (onTachLisener != null ) {
            if (item.getState() != 2) {  //不是下架状态才能操作
                viewHolder.mRefresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // item is the entity captured when the row was bound, so this check reads
                        // that object's state at click time.
                        if (item.getState() == 2) {
                            Toast.makeText(Global.getContext(), "下架状态不可操作", Toast.LENGTH_SHORT).show();
                        }else {

                            onTachLisener.onClikRefrsh(position);
                        }
                    }
                });
                viewHolder.mEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getState() == 2) {
                            Toast.makeText(Global.getContext(), "下架状态不可操作", Toast.LENGTH_SHORT).show();
                        }else {

                            onTachLisener.onClikEdit(position);
                        }
                    }
                });
                viewHolder.mShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getState() == 2) {
                            Toast.makeText(Global.getContext(), "下架状态不可操作", Toast.LENGTH_SHORT).show();
                        }else {

                            onTachLisener.onClikShare(position);
                        }

                    }
                });
            } else {
                // A recycled view must not keep the listeners of the listed row it showed before.
                viewHolder.mRefresh.setOnClickListener(null);
                viewHolder.mEdit.setOnClickListener(null);
                viewHolder.mShare.setOnClickListener(null);
            }
        }

        // The shelf button stays clickable in every state, including 2; the null check reads the
        // field at click time, so a listener set after binding is still reached.
        viewHolder.mShelves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTachLisener != null)
                    onTachLisener.onClikUp(position);
            }
        });
    }

    /**
     * 各控件初始对象
     */
    protected class ViewHolder {

        /**
         * Overlay image, made visible only for state 2.
         */
        private ImageView mBg;

        private ImageView mImage;

        private TextView mArea;

        private TextView mMoney;

        private TextView mTitle;

        private TextView mOld;

        private TextView mAddress;

        private TextView mRefresh;

        private TextView mEdit;

        private TextView mShare;

        private TextView mShelves;

        /**
         * Row of action buttons, hidden by type or by isShow.
         */
        private LinearLayout mBottom;

        /**
         * Views are looked up once per inflated row and then reused through the tag.
         */
        public ViewHolder(View convertView) {


            mImage =  convertView.findViewById(R.id.equi_img);
            mArea =  convertView.findViewById(R.id.equi_area);
            mMoney =  convertView.findViewById(R.id.equi_money);
            mTitle =  convertView.findViewById(R.id.equi_title);
            mOld =  convertView.findViewById(R.id.equi_old);
            mAddress =  convertView.findViewById(R.id.equi_address);
            mBottom =  convertView.findViewById(R.id.equi_bottom_lin);

            mRefresh =  convertView.findViewById(R.id.btn_refresh);
            mEdit =  convertView.findViewById(R.id.btn_edit);
            mShare =  convertView.findViewById(R.id.btn_share);
            // Shelf button, whose text switches between 下架 and 上架 by state.
            mShelves =  convertView.findViewById(R.id.btn_xiajia);

            mBg =  convertView.findViewById(R.id.equi_img_bg);



        }
    }

    /**
     * Existing handlers read this field on each click, so they reach the new listener; rows bound
     * while it was null have no refresh, edit or share handlers until they are bound again.
     */
    public void setOnTachLisener(RecruitAdapter.OnTachLisener onTachLisener) {
        this.onTachLisener = onTachLisener;
    }
}
