/*
 * Shows a brand's goods in a RecyclerView: a header with the brand's avatar, name and four sort
 * toggles, one row per MallBean, and a footer that can show a no-more-goods notice. The header
 * takes position 0, so a row at position p shows mList.get(p - 1), and the last position is the
 * footer. Tapping a sort toggle stores a code from 1 to 5 in order and passes it to the onCheck
 * callback. Which toggle is drawn as checked on each header bind comes from selectIndex instead,
 * which the host sets. setShowNull, setNoData, setBrandBean and setSelectIndex only store values
 * and notify nothing, so the host must refresh the list for them to show.
 */
package com.brinevik.xyb.ui.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.brinevik.xyb.ui.mall.bean.BrandBean;
import com.brinevik.xyb.ui.mall.bean.MallBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

/*
* 品牌精选
* */
public class MallShopListAdapter extends RecyclerView.Adapter {

    /**
     * Read only when the footer is bound: true shows the no-more-goods layout, false hides it.
     */
    private boolean IsNoData;
    private List<MallBean> mList;
    private Context mContext;
    private onCheck mOnCheck;
    /**
     * Optional; when null the header keeps whatever avatar and name its layout already shows.
     */
    private BrandBean brandBean;

    //是否空白界面
    private boolean showNull = false;

    /**
     * The list is kept by reference, not copied, so the host can change it and then refresh this
     * adapter.
     */
    public MallShopListAdapter(List<MallBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    public void setBrandBean(BrandBean brandBean) {
        this.brandBean = brandBean;
    }

    public void setNoData(boolean flag) {
        this.IsNoData = flag;
    }

    /**
     * The view type comes from getItemViewType: 0 inflates the header, 3 the no-more-goods footer,
     * 4 the empty-result view, and any other value (only 1 here) a goods row.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;

        switch (i) {
            case 0:
                viewHolder = new TopViewHodler(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_list_top_item, viewGroup, false));
                break;
            case 3:
                viewHolder = new NoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.no_more_goods_layout, viewGroup, false));
                break;
            case 4:  //空白的
                viewHolder = new NullHodler(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_null_imageandtext, viewGroup, false));
                break;
            default:
                viewHolder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_list_item, viewGroup, false));
        }
        return viewHolder;
    }

    /**
     * Binding dispatches on the holder class rather than the view type; the empty-result holder
     * needs no binding because its text is fixed in its constructor.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof TopViewHodler) {
            initTop((TopViewHodler) viewHolder);
        } else if (viewHolder instanceof NoViewHolder) {
            initNoMoreData((NoViewHolder) viewHolder);
        } else if (viewHolder instanceof NullHodler) {
        } else {
            ViewHolder hodler = (ViewHolder) viewHolder;
            // Subtracting one skips the header, e.g. position 1 shows mList.get(0).
            initView(hodler, mList.get(i - 1), i - 1);
        }
    }

    /**
     * Wires the four sort toggles and then redraws their state from selectIndex. Each tap only
     * checks the tapped box; the other boxes are unchecked only when the header is bound again.
     */
    private void initTop(TopViewHodler viewHolder) {
        viewHolder.r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order = 1;
                viewHolder.r1.setChecked(true);
                if (mOnCheck != null) {
                    mOnCheck.checkIndex(order);
                }
            }
        });

        viewHolder.r2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order = 2;
                viewHolder.r2.setChecked(true);
                if (mOnCheck != null) {
                    mOnCheck.checkIndex(order);
                }
            }
        });


        viewHolder.r3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListPopupWindow listPopupWindow = new ListPopupWindow(mContext);
                // Menu index 0 maps to order 3 (ascending) and index 1 to order 4 (descending).
                final String[] msg = {"价格升序", "价格降序"};
                listPopupWindow.setAdapter(new ArrayAdapter<String>(mContext, R.layout.item_text, msg));
                listPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                listPopupWindow.setAnchorView(viewHolder.r3);
                listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Drawable nav_up = null;
                        if (position == 0) {
                            order = 3;
                            nav_up = mContext.getResources().getDrawable(R.drawable.on);
                        } else {
                            order = 4;
                            nav_up = mContext.getResources().getDrawable(R.drawable.underthe);
                        }

                        viewHolder.r3.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_up, null);
                        viewHolder.r3.setChecked(true);
                        viewHolder.r3.setText(msg[position]);

                        if (mOnCheck != null) {
                            mOnCheck.checkIndex(order);
                        }


                        // The popup is made anew on every tap of r3, so it is dismissed here once
                        // a choice is made.
                        listPopupWindow.dismiss();
                    }
                });
                listPopupWindow.show();
            }
        });


        viewHolder.r4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order = 5;
                if (mOnCheck != null) {
                    mOnCheck.checkIndex(order);
                }
                viewHolder.r4.setChecked(true);
            }
        });

        // All four boxes are cleared and r3 gets back its plain label first, because a recycled
        // header holder may still show the state from an earlier bind.
        viewHolder.r1.setChecked(false);
        viewHolder.r2.setChecked(false);
        viewHolder.r3.setChecked(false);
        viewHolder.r4.setChecked(false);

        viewHolder.r3.setText("价格");


        // selectIndex uses the same codes as order: 1 and 2 for r1 and r2, 3 and 4 for r3 with the
        // up or down arrow and matching label, and 5 for r4. Any other value leaves every box
        // unchecked.
        switch (selectIndex) {
            case 1:
                viewHolder.r1.setChecked(true);
                break;
            case 2:
                viewHolder.r2.setChecked(true);
                break;
            case 3:
                viewHolder.r3.setChecked(true);
                viewHolder.r3.setText("价格升序");
                Drawable nav_up = mContext.getResources().getDrawable(R.drawable.on);
                viewHolder.r3.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_up, null);
                break;
            case 4:
                viewHolder.r3.setText("价格降序");
                Drawable nav_up1 = mContext.getResources().getDrawable(R.drawable.underthe);
                viewHolder.r3.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_up1, null);
                viewHolder.r3.setChecked(true);
                break;
            case 5:
                viewHolder.r4.setChecked(true);
                break;
        }

        if (brandBean != null) {
            ImageUtil.loadAvatar(mContext, brandBean.getLogoUrl(), 40, viewHolder.avatar, R.drawable.placeholder_defult);
            viewHolder.name.setText(brandBean.getName());
        }
    }

    /**
     * Defaults to 1, so before the host calls setSelectIndex the header shows r1 as checked.
     */
    private int selectIndex = 1;

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setmOnCheck(onCheck mOnCheck) {
        this.mOnCheck = mOnCheck;
    }

    /**
     * Fills one goods row. Each optional part is set to VISIBLE or GONE in both branches, because
     * holders are recycled and would otherwise keep the state of an earlier item.
     */
    private void initView(ViewHolder hodler, final MallBean mallBean, int i) {

        hodler.mName.setText(mallBean.getFullName());
        hodler.mContent.setText(mallBean.getSpecification());
        hodler.mMoney.setText(mContext.getString(R.string.yuan_number, String.valueOf(mallBean.getSellPrice())));


        if (!TextUtils.isEmpty(mallBean.getActiveLogo())) {
            hodler.item_mall_list_avd.setVisibility(View.VISIBLE);
            ImageUtil.loadImage(mContext, mallBean.getActiveLogo(), hodler.item_mall_list_avd);
        } else {
            hodler.item_mall_list_avd.setVisibility(View.GONE);
        }


        // A member price of exactly 0.0 means no member price: the member price and its icon are
        // hidden, the sale price turns red, and the sold count shows only when it is above zero.
        // Otherwise the member price shows and the sale price takes the content color.
        if (mallBean.getMemberPrice() == 0.0) {
            if (mallBean.getSaleQuantity() == 0L) {
                hodler.buy_number.setVisibility(View.GONE);
            } else {
                hodler.buy_number.setVisibility(View.VISIBLE);
                hodler.buy_number.setText(mContext.getResources().getString(R.string.buy_number, mallBean.getSaleQuantity()));
            }
            hodler.mItemVipMallBottomMoney.setVisibility(View.GONE);
            hodler.mItemVipMallBottomImg.setVisibility(View.GONE);
            hodler.mMoney.setTextColor(mContext.getResources().getColor(R.color.color_ff2638));
        } else {
            hodler.mItemVipMallBottomMoney.setText(mContext.getString(R.string.yuan_number, String.valueOf(mallBean.getMemberPrice())));
            hodler.mItemVipMallBottomMoney.setVisibility(View.VISIBLE);
            hodler.mItemVipMallBottomImg.setVisibility(View.VISIBLE);

            hodler.mMoney.setTextColor(mContext.getResources().getColor(R.color.content));
        }

        if (mallBean.getBrand() != null && !TextUtils.isEmpty(mallBean.getBrand().getName())) {
            hodler.shop_name.setText(mallBean.getBrand().getName());
            hodler.shop_name.setVisibility(View.VISIBLE);
        } else {
            hodler.shop_name.setVisibility(View.GONE);
        }


        ViewGroup.LayoutParams layoutParams = hodler.img.getLayoutParams();
        // Each cell is half the screen width less dip2px(5). If dip2px(5) returns 15 on a
        // 1080-pixel-wide screen, width is 540 - 15 = 525, used for the square image and the name
        // width.
        int width = AppUtils.getDisplayMetrics(mContext).widthPixels / 2 - AppUtils.dip2px(mContext, 5);
        layoutParams.width = width;
        layoutParams.height = width;


        // The description label is dip2px(5) narrower than the image, so it fits inside the cell.
        if (!TextUtils.isEmpty(mallBean.getDesc())) {
            hodler.mText.setVisibility(View.VISIBLE);
            hodler.mText.setText(mallBean.getDesc());
            RelativeLayout.LayoutParams rel = (RelativeLayout.LayoutParams) hodler.mText.getLayoutParams();
            rel.width = width - AppUtils.dip2px(mContext, 5);
            hodler.mText.setLayoutParams(rel);
        } else {
            hodler.mText.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams layoutParams1 = hodler.mName.getLayoutParams();
        layoutParams1.width = width;
        hodler.mName.setLayoutParams(layoutParams1);

        hodler.img.setLayoutParams(layoutParams);
        ImageUtil.loadImage(mContext, mallBean.getThumbUrl(), width, width, hodler.img);
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(
                        new Intent(mContext, NewMallInfoActivity.class)
                                .putExtra("goodsId", mallBean.getGoodsId())
                );
            }
        });

        //标签处理
        if (mallBean.getTagList().size() != 0) {
            hodler.mLayGoodsTag.setVisibility(View.VISIBLE);
            // Tags from an earlier bind of this recycled holder are cleared first so they are not
            // added twice.
            hodler.mLayGoodsTag.removeAllViews();
            // txtLen keeps a running width guess: each tag adds its name length times dip2px(10)
            // plus dip2px(15).
            int txtLen = 0;
            for (int k = 0; k < mallBean.getTagList().size(); k++) {
                txtLen = txtLen + (mallBean.getTagList().get(k).getTagName().length() * AppUtils.dip2px(mContext, 10) + AppUtils.dip2px(mContext, 15));
                // Because txtLen only grows, once a tag crosses the width every later tag is
                // skipped too. With dip2px(10)=30, dip2px(15)=45 and width 525, tags of 2, 4 and 4
                // characters add 105, 165 and 165 (total 435, all shown), and a further
                // 2-character tag brings it to 540 and is dropped.
                if (txtLen < width) {
                    View code = LayoutInflater.from(mContext).inflate(R.layout.item_goods_tab, null);
                    TextView txt_content = code.findViewById(R.id.txt_content);
                    txt_content.setText(mallBean.getTagList().get(k).getTagName());
                    // getTagColor must return a string Color.parseColor accepts, such as
                    // "#RRGGBB"; otherwise parseColor throws IllegalArgumentException and the bind
                    // fails.
                    txt_content.setBackgroundColor(Color.parseColor(mallBean.getTagList().get(k).getTagColor()));
                    hodler.mLayGoodsTag.addView(code);
                }
            }

        } else {
            hodler.mLayGoodsTag.setVisibility(View.GONE);
        }

        //是否视频
        if ("1".equals(mallBean.getIsVideo())) {
            // Comparing with "1".equals means a null flag hides the video icon instead of
            // throwing.
            hodler.img_video.setVisibility(View.VISIBLE);
        } else {
            hodler.img_video.setVisibility(View.GONE);
        }
    }

    /**
     * The count is the goods plus the header and footer, plus one more when showNull is set. For
     * example, 4 goods give 6 positions, or 7 with showNull.
     */
    @Override
    public int getItemCount() {
        return mList.size() + 2 + isShowNull();
    }

    @Override
    public int getItemViewType(int position) {
        // While showNull is set, every position reports type 4, so the header, goods and footer
        // are all replaced by the empty-result view.
        if (showNull) return 4;

        if (position == 0) {
            return 0;
        } else if (position == getItemCount() - 1) {
            return 3;
        }
        return 1;
    }

    private int isShowNull() {
        return showNull ? 1 : 0;
    }

    public void setShowNull(boolean showNull) {
        this.showNull = showNull;
    }

    /**
     * Holds the views of one goods row, looked up once when the row is inflated.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private ImageView item_mall_list_avd;//  活动火爆
        private TextView mName, mContent, mMoney;
        private TextView mItemVipMallBottomMoney;//新会员价钱
        private TextView mText;
        private ImageView img_video;
        private LinearLayout mLayGoodsTag;//标签
        private ImageView mItemVipMallBottomImg;//新会员图片
        private TextView shop_name, buy_number;
        private View view;

        private ViewHolder(View view) {
            super(view);
            this.view = view;
            mText = view.findViewById(R.id.item_mall_bottom_prompt);
            buy_number = view.findViewById(R.id.buy_number);
            img = view.findViewById(R.id.item_mall_list_img);
            mName = view.findViewById(R.id.item_mall_list_name);
            mContent = view.findViewById(R.id.item_mall_list_content);
            mMoney = view.findViewById(R.id.item_mall_list_money);
            mItemVipMallBottomMoney = view.findViewById(R.id.item_mall_bottom_vip_money);
            mItemVipMallBottomImg = view.findViewById(R.id.item_mall_bottom_vip_img);
            mLayGoodsTag = view.findViewById(R.id.lay_goods_tag);
            img_video = view.findViewById(R.id.img_video);
            shop_name = view.findViewById(R.id.shop_name);
            item_mall_list_avd = view.findViewById(R.id.item_mall_list_avd);
        }
    }

    /**
     * r1 to r4 are the sort toggles used by initTop. avatar and name show the brand, and mRg and
     * img are looked up but not used in this adapter.
     */
    private class TopViewHodler extends RecyclerView.ViewHolder {

        private LinearLayout mRg;
        private CheckBox r1;
        private CheckBox r2;
        private CheckBox r3;
        private CheckBox r4;
        private ImageView img;
        private ImageView avatar;
        private TextView name;

        public TopViewHodler(View view) {
            super(view);
            mRg = view.findViewById(R.id.mall_list_top_rg);
            img = view.findViewById(R.id.top_img);
            avatar = view.findViewById(R.id.top_avatar);
            name = view.findViewById(R.id.top_name);
            r1 = view.findViewById(R.id.mall_list_top_rb1);
            r2 = view.findViewById(R.id.mall_list_top_rb2);
            r3 = view.findViewById(R.id.mall_list_top_rb3);
            r4 = view.findViewById(R.id.mall_list_top_rb4);
        }
    }

    private class NullHodler extends RecyclerView.ViewHolder {

        private TextView txt_content;

        public NullHodler(View view) {
            super(view);
            txt_content = view.findViewById(R.id.txt_content);
            txt_content.setText("抱歉，没有找到任何商品！");
        }
    }

    /**
     * Receives the sort code chosen in the header: 1 or 2 for r1 or r2, 3 or 4 for ascending or
     * descending price, 5 for r4.
     */
    public interface onCheck {
        public void checkIndex(int checkId);
    }

    /**
     * Holds the last code sent to checkIndex. It is written only by taps and does not affect what
     * the header draws, which follows selectIndex.
     */
    int order = 0;//默认精选排序


    private class NoViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        LinearLayout lay_noMore;

        private NoViewHolder(View view) {
            super(view);
            this.mView = view;
            lay_noMore = view.findViewById(R.id.lay_noMore);
        }
    }

    /**
     * The footer row always exists; only its inner layout is shown or hidden, so the row stays in
     * place with nothing drawn.
     */
    private void initNoMoreData(NoViewHolder hodler) {

        if (IsNoData) {
            hodler.lay_noMore.setVisibility(View.VISIBLE);
        } else {
            hodler.lay_noMore.setVisibility(View.GONE);
        }
    }
}
