/*
 * Shows a shopping cart in a RecyclerView with several kinds of row: one row per cart item, one
 * combined row for invalid items, a grid of recommended goods, an empty-cart row and a "no more
 * goods" footer. getItemCount and getItemViewType work out the row layout from the sizes of mList,
 * Invalid_list and bottomItem and from the IsNoData flag. onCreateViewHolder maps view types 0, 1,
 * 4 and 5 to their holders and sends every other type to the bottom grid. Selection lives in each
 * bean's check flag plus the selectItem positions. The running totals mSum, noExemption and number
 * are pushed to the hasDataChange callback together with the shipping fee, which is the highest
 * postage among the selected items.
 */
package com.brinevik.xyb.ui.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.MyBaseAdapter;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.brinevik.xyb.ui.mall.bean.GoodsBean;
import com.brinevik.xyb.ui.mall.bean.InvalidBean;
import com.brinevik.xyb.ui.mall.bean.ShopCarBean;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.CustomerListView;
import com.brinevik.xyb.view.FullRecyclerView;
import com.brinevik.xyb.view.MyItemDecoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopCarAdapter extends RecyclerView.Adapter {
    private List<ShopCarBean> mList;//商品数据
    /**
     * Holds positions into mList, not ids; getChangMoney and getSelectList read mList at these
     * indices.
     */
    private List<Integer> selectItem;//选中的商品
    /**
     * Backs the single invalid-goods row; setInvalidList refills this same list instance rather
     * than replacing it.
     */
    private List<InvalidBean> Invalid_list = new ArrayList<>();
    private List<ShopCarBean> mSelectList;//选中的商品列表
    private List<GoodsBean> bottomItem;//底部的商品列表
    /**
     * Built from String.valueOf of each price so decimal amounts add exactly (0.1 + 0.2 gives
     * 0.3), then converted back to double for the callback.
     */
    private BigDecimal mSum;//需要支付的价格总和
    private int number;//选中的商品数量
    private Context mContext;
    /**
     * Sums only the selected items whose postage is 0.
     */
    private BigDecimal noExemption;//不包邮的合计
    private int toMoney;
    /**
     * Overwritten by every getChangMoney call.
     */
    private int changMoney;//运费
    /**
     * When true, one extra footer row is appended after all other rows.
     */
    private boolean IsNoData;

    /**
     * Only stores the flag; the row count changes only once the list is refreshed.
     */
    public void setNoData(boolean IsNoData) {
        this.IsNoData = IsNoData;
    }

    /**
     * add and remove receive the tapped mList position and leave any quantity change to the
     * receiver; selectAll reports whether every item is now selected.
     */
    public interface hasDataChange {
        void nullClick();

        void add(int pisition);

        void remove(int pisition);

        void selectAll(boolean isAll);

        /**
         * Receives the selected total, the unit count, the shipping fee from getChangMoney and the
         * sum of selected items with postage 0.
         */
        void dataChange(double sum, int num, int Changmoney, double noExpsum);// 合计数据变化

        /**
         * Receives the cart ids joined with commas, including a trailing comma, e.g. "12,15,".
         */
        void deleteInvalidGoods(String cartIds);
    }

    private hasDataChange hasDataChange;//购物车数据变化的回调

    //一般商品的布局
    private class GoodsViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView mSelect;//是否选中
        ImageView mImg;//商品图片
        TextView noCoupons;//是否使用优惠券
        TextView mName;//商品名称
        TextView mSpecifications;//商品规格
        TextView mMoney;//商品价格
        ImageView add;//+
        ImageView less;// -
        TextView number;//商品数量

        GoodsViewHolder(View view) {
            super(view);
            mSelect = (ImageView) view.findViewById(R.id.item_goods_select);
            mImg = (ImageView) view.findViewById(R.id.item_goods_img);
            noCoupons = (TextView) view.findViewById(R.id.no_coupons);
            mName = (TextView) view.findViewById(R.id.item_goods_name);
            mSpecifications = (TextView) view.findViewById(R.id.item_goods_specifications);
            mMoney = (TextView) view.findViewById(R.id.item_goods_money);
            add = (ImageView) view.findViewById(R.id.item_goods_add);
            less = (ImageView) view.findViewById(R.id.item_goods_less);
            number = (TextView) view.findViewById(R.id.item_goods_number);
        }
    }

    /**
     * One row holds every invalid item: a count label, a delete button and a nested list.
     */
    private class InvalidViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        private TextView txt_num;
        private TextView txt_del;
        private CustomerListView list_goods;

        private InvalidViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            txt_num = (TextView) itemView.findViewById(R.id.txt_num);
            txt_del = (TextView) itemView.findViewById(R.id.txt_del);
            list_goods = (CustomerListView) itemView.findViewById(R.id.list_goods);
        }
    }

    /**
     * Hosts the nested two-column grid of recommended goods.
     */
    private class BottomViewHoler extends RecyclerView.ViewHolder {
        View root;
        FullRecyclerView mGridview;//底部商品数据

        BottomViewHoler(View view) {
            super(view);
            root = view;
            mGridview = (FullRecyclerView) view.findViewById(R.id.gridview);
        }
    }

    private class NollViewHolder extends RecyclerView.ViewHolder {
        TextView mGoShop;//去购物

        NollViewHolder(View view) {
            super(view);
            mGoShop = (TextView) view.findViewById(R.id.item_goods_go_shop);
        }
    }

    /**
     * Footer row whose inner layout is shown only while IsNoData is set.
     */
    private class NoViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        LinearLayout lay_noMore;

        private NoViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            lay_noMore = (LinearLayout) itemView.findViewById(R.id.lay_noMore);
        }
    }


    /**
     * All lists start empty and the totals start at zero, so getItemCount returns 0 until some
     * data is added.
     */
    public ShopCarAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        selectItem = new ArrayList<>();
        mSelectList = new ArrayList<>();
        bottomItem = new ArrayList<>();
        mSum = new BigDecimal(0);
        noExemption = new BigDecimal(0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder mViewHolder = null;
        // Type 3, and any other unlisted type, falls through to the bottom grid holder.
        switch (type) {
            case 0:
                mViewHolder = new GoodsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_goods, viewGroup, false));
                break;
            case 5:
                mViewHolder = new InvalidViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_invalid_layout, viewGroup, false));
                break;
            case 1:
                mViewHolder = new NollViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_null, viewGroup, false));
                break;
            case 4:
                mViewHolder = new NoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.no_more_goods_layout, viewGroup, false));
                break;
            default:
                mViewHolder = new BottomViewHoler(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_goods_more, viewGroup, false));
                break;
        }
        return mViewHolder;
    }

    private void initNoMoreData(NoViewHolder holder) {
        if (IsNoData) {
            holder.lay_noMore.setVisibility(View.VISIBLE);
        } else {
            holder.lay_noMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder mHolder, int pisition) {
        // Goods rows pass the adapter position straight into mList; this works because goods rows
        // always take positions 0 to mList.size() - 1.
        if (mHolder instanceof GoodsViewHolder) {
            initGoods((GoodsViewHolder) mHolder, mList.get(pisition), pisition);
        } else if (mHolder instanceof NollViewHolder) {
            initNoll((NollViewHolder) mHolder, pisition);
        } else if (mHolder instanceof BottomViewHoler) {
            initBottom((BottomViewHoler) mHolder, pisition);
        } else if (mHolder instanceof NoViewHolder) {
            initNoMoreData((NoViewHolder) mHolder);
        } else if (mHolder instanceof InvalidViewHolder) {
            // The invalid row ignores its position and binds the whole list.
            InvalidGoods((InvalidViewHolder) mHolder, Invalid_list);
        }
    }

    private void initBottom(BottomViewHoler mHolder, int position) {
        // When there are no recommended goods, the row is hidden.
        if (bottomItem.size() == 0) {
            mHolder.itemView.setVisibility(View.GONE);
            return;
        }
        mHolder.itemView.setVisibility(View.VISIBLE);
        // The spacing decoration is added only when no adapter is set yet, so rebinding the same
        // holder does not stack spacing. The layout manager and adapter are replaced on every
        // bind.
        if (mHolder.mGridview.getAdapter() == null) {
            mHolder.mGridview.addItemDecoration(new MyItemDecoration(5));
        }
        mHolder.mGridview.setLayoutManager(new GridLayoutManager(mContext, 2));
        BottomAdapter mAdapter = new BottomAdapter(bottomItem, mContext);
        mHolder.mGridview.setAdapter(mAdapter);
        mAdapter.setItemClick(new BottomAdapter.ItemClick() {
            @Override
            public void click(String goodsId) {
                // A tapped recommended item opens its detail page, passing the id as the "goodsId"
                // extra.
                mContext.startActivity(new Intent(mContext, NewMallInfoActivity.class).putExtra("goodsId", goodsId));
            }
        });
    }

    private void initNoll(NollViewHolder holder, int position) {
        // The go-shopping tap is handed to the callback.
        holder.mGoShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasDataChange != null) {
                    hasDataChange.nullClick();
                }
            }
        });
    }

    private void InvalidGoods(InvalidViewHolder mHolder, final List<InvalidBean> bean) {
        // The nested adapter reads bean.get(postion), the same element that it passes in as
        // object.
        MyBaseAdapter Goods = new MyBaseAdapter<InvalidBean>(mContext, bean, R.layout.item_invalid_goods_layout) {
            @Override
            public void convert(ViewHolder holder, InvalidBean object, int postion, int viewType) {
                ImageView img = (ImageView) holder.findViewById(R.id.img);
                TextView txt_goodsName = (TextView) holder.findViewById(R.id.txt_goodsName);
                txt_goodsName.setText(bean.get(postion).getXybMallGoods().getFullName());
                ImageUtil.loadImage(mContext, bean.get(postion).getUrl(), 72, 72, img);
            }
        };
        mHolder.list_goods.setAdapter(Goods);
        // The label shows the count of invalid items.
        mHolder.txt_num.setText("失效商品" + bean.size() + "件");
        mHolder.txt_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins every invalid item's cart id with a trailing comma; ids 12 and 15 give
                // "12,15,".
                StringBuilder str = new StringBuilder();
                for (InvalidBean e : bean) {
                    str.append(e.getCartId()).append(",");
                }
                hasDataChange.deleteInvalidGoods(str.toString());
            }
        });
    }

    /**
     * Binds one cart item. The listeners capture this bind's bean and position and are set again
     * on every bind, so recycled holders never keep stale targets.
     */
    private void initGoods(final GoodsViewHolder mHolder, final ShopCarBean bean, final int pisition) {
        mHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasDataChange != null) {
                    hasDataChange.add(pisition);
                }
            }
        });
        ShopCarBean.XybMallGoodsBean xybMallGoods = bean.getXybMallGoods();
        if (TextUtils.isEmpty(xybMallGoods.getLabelName())) {
            // INVISIBLE rather than GONE keeps the label's space, so names stay aligned across
            // rows.
            mHolder.noCoupons.setVisibility(View.INVISIBLE);
        } else {
            mHolder.noCoupons.setVisibility(View.VISIBLE);
            mHolder.noCoupons.setText(xybMallGoods.getLabelName());
        }
        // Three cases: if the property text is present it is shown before the specification
        // (property "Red" with specification "500g" shows "Red 500g"); if both are empty the view
        // is hidden; otherwise only the specification is shown.
        String str_Specifications = bean.getList().getList();
        // Visibility is reset first because a recycled holder may have been hidden by an earlier
        // bind.
        mHolder.mSpecifications.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(str_Specifications)) {
            mHolder.mSpecifications.setText(str_Specifications + " " + xybMallGoods.getSpecification());
        } else if (TextUtils.isEmpty(xybMallGoods.getSpecification())) {
            mHolder.mSpecifications.setVisibility(View.GONE);
        } else {
            mHolder.mSpecifications.setText(xybMallGoods.getSpecification());
        }
        mHolder.mName.setText(xybMallGoods.getFullName());
        ImageUtil.loadImage(mContext, bean.getUrl(), 72, 72, mHolder.mImg);
        // The displayed price is the sell price, while the totals below add getPic.
        mHolder.mMoney.setText(mContext.getString(R.string.yuan_number, String.valueOf(bean.getXybMallGoods().getSellPrice())));
        mHolder.number.setText(String.valueOf(bean.getNum()));
        mHolder.less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasDataChange != null) {
                    hasDataChange.remove(pisition);
                }
            }
        });

        if (bean.isCheck()) {
            mHolder.mSelect.setImageResource(R.drawable.button_choose_new);
        } else {
            mHolder.mSelect.setImageResource(R.drawable.button_choose_un_new);
        }

        mHolder.mSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling updates the running totals incrementally, so mSum, noExemption and
                // number only stay correct if every selection change passes through here,
                // setSelectAll or setmSum. All three start at 0 in the constructor.
                if (bean.isCheck()) {
                    bean.setCheck(false);

                    // The cast to Integer makes this remove the stored position value through
                    // List.remove(Object), instead of removing whatever sits at that index.
                    selectItem.remove((Integer) pisition);
                    BigDecimal pic = new BigDecimal(String.valueOf(bean.getPic()));
                    mSum = mSum.subtract(pic);
                    // Items with postage 0 are also taken out of the free-postage subtotal.
                    if (bean.getPostage() == 0) {
                        noExemption = noExemption.subtract(pic);
                    }
                    number -= bean.getNum();

                    mHolder.mSelect.setImageResource(R.drawable.button_choose_un_new);
                    if (hasDataChange != null) {
                        // Any deselection leaves fewer selected than listed unless mList is empty,
                        // so the select-all box is cleared.
                        if (selectItem.size() != mList.size()) {
                            hasDataChange.selectAll(false);
                        }
                    }
                } else {
                    bean.setCheck(true);
                    selectItem.add(pisition);
                    number += bean.getNum();
                    BigDecimal pic = new BigDecimal(String.valueOf(bean.getPic()));
                    mSum = mSum.add(pic);
                    if (bean.getPostage() == 0) {
                        noExemption = noExemption.add(pic);
                    }

                    mHolder.mSelect.setImageResource(R.drawable.button_choose_new);
                    if (hasDataChange != null) {
                        // With 3 items and 2 already selected, checking the third makes 3 == 3, so
                        // select-all is reported as true.
                        if (selectItem.size() == mList.size()) {
                            hasDataChange.selectAll(true);
                        } else {
                            hasDataChange.selectAll(false);
                        }
                    }
                }
                if (hasDataChange != null) {
                    // Sent after either branch, with shipping recomputed from the updated
                    // selectItem.
                    hasDataChange.dataChange(mSum.doubleValue(), number, getChangMoney(), noExemption.doubleValue());
                }
            }
        });
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap anywhere else on the row opens the goods detail page.
                mContext.startActivity(new Intent(mContext, NewMallInfoActivity.class).putExtra("goodsId", String.valueOf(bean.getGoodsId())));
            }
        });
    }


    /**
     * 商品：0
     * 底部商品：3
     * 空白商品页:1
     * 暂无更多商品：4
     * 失效商品列表：5
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Layout with items and invalid goods: mList of 2, one invalid item and IsNoData true give
        // 5 rows. Positions 0 and 1 are goods (0), 2 is invalid (5), 3 is the bottom grid (3) and
        // 4 is the footer (4). With mList empty and no invalid goods, position 0 is the empty-cart
        // row, 1 is the grid and 2 is the footer if IsNoData is set.
        if (mList.size() == 0) {
            if (Invalid_list.size() == 0) {
                if (position == 0) {
                    return 1;
                } else if (position == this.getItemCount() - 1 && IsNoData) {
                    return 4;
                } else {
                    return 3;
                }
            } else {
                if (position == 0) {
                    return 5;
                } else if (position == getItemCount() - 1 && IsNoData) {
                    return 4;
                } else {
                    return 3;
                }
            }
        } else {
            if (Invalid_list.size() == 0) {
                // Without invalid goods the grid sits right after the last item; 3 items with
                // IsNoData false give 4 rows, with the grid at position 3.
                if (position == mList.size()) {
                    return 3;
                } else if (position == getItemCount() - 1 && IsNoData) {
                    return 4;
                } else {
                    return 0;
                }
            } else {
                if (position == mList.size()) {
                    return 5;
                } else if (position == getItemCount() - 1 && IsNoData) {
                    return 4;
                } else if (position == getItemCount() - (IsNoData ? 2 : 1)) {
                    return 3;
                } else {
                    return 0;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero only when all three lists are empty; otherwise the count matches the layout
        // in getItemViewType, and the bottom row is counted even while bottomItem is empty.
        if (mList.size() == 0 && (Invalid_list.size() == 0) && bottomItem.size() == 0) {
            return 0;
        } else if (mList.size() == 0) {
            if (Invalid_list.size() == 0) {
                return IsNoData ? 3 : 2;
            } else {
                return IsNoData ? 4 : 3;
            }

        } else {
            if (Invalid_list.size() == 0) {
                // Items, plus the bottom row, plus the footer when IsNoData is set.
                return mList.size() + (IsNoData ? 2 : 1);
            } else {
                // Adds one more row for the invalid-goods block.
                return mList.size() + (IsNoData ? 3 : 2);
            }
        }
    }

    //获取数据
    public List<ShopCarBean> getmList() {
        return mList;
    }

    public List<InvalidBean> getInvalidList() {
        return Invalid_list;
    }

    public void setInvalidList(List<InvalidBean> list) {
        // Copies into the existing list and does not notify, so the caller must refresh.
        Invalid_list.clear();
        Invalid_list.addAll(list);
    }

    //设置数据
    public void setmList(List<ShopCarBean> mlist, int type) {
        // Keeps the caller's list itself rather than a copy; selectItem and the totals are left
        // untouched.
        if (mlist != null) {
            this.mList = mlist;
            this.notifyDataSetChanged();
        } else {
            if (mList.size() != 0) {
                mList.clear();
                this.notifyDataSetChanged();
            }
        }
    }

    //添加数据
    public void addData(List<ShopCarBean> mlist) {
        if (mList != null) {
            // Appends to the current list, which may be the caller's list given to setmList.
            mList.addAll(mlist);
            this.notifyDataSetChanged();
        }
    }

    //根据点击位置获取model

    public ShopCarBean getShopCarBean(int position) {
        return mList.get(position);
    }

    //为底部商品添加数据
    public void addBottomItem(List<GoodsBean> list, boolean isClear) {
        // Refreshes only the bottom grid row, which sits at the last position or the second to
        // last when a footer is shown.
        if (isClear) {
            bottomItem.clear();
        }
        bottomItem.addAll(list);
        notifyItemChanged(getItemCount() - (IsNoData ? 2 : 1));
    }

    //底部商品数量
    public int getItemSize() {
        return bottomItem.size();
    }

    //获取运费
    private int getChangMoney() {
        // The fee is the highest postage among the selected items, not their sum; selected
        // postages 0, 8 and 5 give 8.
        if (selectItem.size() == 0) {
            changMoney = 0;
            return changMoney;
        }
        changMoney = 0;
        for (int i = 0; i < selectItem.size(); i++) {
            int money = mList.get(selectItem.get(i)).getPostage();
            if (money > changMoney) {
                changMoney = money;
            }
        }
        return changMoney;
    }

    /**
     * Every callback use in the click handlers checks for null, so rows work without a listener.
     */
    public void setHasDataChange(hasDataChange hasDataChange) {
        this.hasDataChange = hasDataChange;
    }

    //取消或选中全部
    public void setSelectAll() {
        mSum = new BigDecimal(0);
        noExemption = new BigDecimal(0);
        number = 0;
        if (selectItem.size() == mList.size()) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setCheck(false);
            }
            selectItem.clear();
            if (hasDataChange != null) {
                hasDataChange.selectAll(false);
                // Nothing is selected now, so zeros are sent directly, including a shipping fee of
                // 0.
                hasDataChange.dataChange(0, 0, 0, 0);
            }
        } else {
            // Cleared before refilling so that items already selected are not added twice.
            selectItem.clear();
            for (int i = 0; i < mList.size(); i++) {
                ShopCarBean bean = mList.get(i);
                bean.setCheck(true);
                selectItem.add(i);
                number += bean.getNum();
                mSum = mSum.add(new BigDecimal(String.valueOf(bean.getPic())));
                if (bean.getPostage() == 0) {
                    noExemption = noExemption.add(new BigDecimal(String.valueOf(bean.getPic())));
                }
            }
            if (hasDataChange != null) {
                hasDataChange.selectAll(true);
                hasDataChange.dataChange(mSum.doubleValue(), number, getChangMoney(), noExemption.doubleValue());
            }
        }
        // A full refresh lets each row redraw its check icon from the bean's flag.
        this.notifyDataSetChanged();
    }

    //增加商品
    public void addPic(String money, int postage) {
        // Adds one unit priced at money. No null check on the callback.
        number++;
        // new BigDecimal(String) throws NumberFormatException for non-numeric text; the selection
        // itself is not changed.
        BigDecimal sum = new BigDecimal(money);
        mSum = mSum.add(sum);
        if (postage == 0) {
            noExemption = noExemption.add(sum);
        }
        hasDataChange.dataChange(mSum.doubleValue(), number, getChangMoney(), noExemption.doubleValue());
    }

    //减少商品
    public void remove(String money, int postage) {
        // The mirror of addPic: takes away one unit and its price. The selection is not changed,
        // and the callback is not null-checked here either.
        number--;
        BigDecimal sum = new BigDecimal(money);
        mSum = mSum.subtract(sum);
        if (postage == 0) {
            noExemption = noExemption.subtract(sum);
        }
        hasDataChange.dataChange(mSum.doubleValue(), number, getChangMoney(), noExemption.doubleValue());
    }

    //获取选中的商品
    public List<ShopCarBean> getSelectList() {
        // Rebuilds the reused internal list on each call and copies each selected bean's nested
        // property text into goodsProperties, so the beans themselves are changed.
        mSelectList.clear();
        for (int i = 0; i < selectItem.size(); i++) {
            ShopCarBean bean = mList.get(selectItem.get(i));
            bean.setGoodsProperties(bean.getList().getList());
            mSelectList.add(bean);
        }
        return mSelectList;
    }

    //获取选中数据的下标
    public List<Integer> getSelectIndex() {
        // Returns the live list rather than a copy; changing it changes what the adapter treats as
        // selected.
        return selectItem;
    }

    //设置付款数据
    public void setmSum(double money, int num, double noExempt) {
        // Overwrites the totals outright, for example 12.5 becomes "12.5" and then an exact
        // BigDecimal. Shipping is still worked out from the current selectItem.
        mSum = new BigDecimal(String.valueOf(money));
        noExemption = new BigDecimal(String.valueOf(noExempt));
        number = num;
        if (hasDataChange != null) {
            hasDataChange.dataChange(mSum.doubleValue(), number, getChangMoney(), noExemption.doubleValue());
        }
    }


}
