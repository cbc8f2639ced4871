/*
 * Renders the order list in a RecyclerView with up to three row kinds. An ad image row comes first
 * when an HttpDialogBean is set. It is followed by one row per order, or by a single "暂无订单"
 * placeholder when showNull is set. Order rows list each brand's goods, show buttons chosen by
 * order state and, for unpaid orders with time left, run a one-second CountDownTimer. Button taps
 * go to the OnItemClickListener with the order id and list index. Every started timer is also kept
 * in timers so that timerCancel can stop them together.
 */
package com.brinevik.xyb.ui.shopping.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.ui.shopping.bean.OrderBrandList;
import com.brinevik.xyb.ui.shopping.bean.OrderEntity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表：顶部广告、订单(按品牌分组的商品)、空白页；待付款订单显示支付倒计时
 */
public class MyOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Indexed by orderState; slot 0 is empty and slots 1 to 6 follow the state codes on
     * OrderEntity, so 3 gives 待收货.
     */
    public static final String[] STATES = {"", "待付款", "待发货", "待收货", "待评价", "已取消", "退款中"};
    private Context mContext;
    private List<OrderEntity> mList;
    private HttpDialogBean httpDialogBean;
    /**
     * When true, the order rows are replaced by one empty-state row, whatever mList holds.
     */
    private boolean showNull;
    private OnItemClickListener listener;
    /**
     * Every timer started in bindOrder is appended here, including ones later cancelled on rebind.
     */
    private List<CountDownTimer> timers = new ArrayList<>();

    public MyOrderAdapter(Context context, List<OrderEntity> list) {
        mContext = context;
        mList = list;
    }

    public void setHttpDialogBean(HttpDialogBean httpDialogBean) {
        this.httpDialogBean = httpDialogBean;
    }

    public void setShowNull(boolean showNull) {
        this.showNull = showNull;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** 停止所有倒计时 */
    public void timerCancel() {
        // Stops the timers but keeps them in the list; clearList only empties the list and stops
        // nothing, so call this first when both are wanted.
        for (CountDownTimer timer : timers) timer.cancel();
    }

    /** 清空倒计时列表 */
    public void clearList() {
        timers.clear();
    }

    /**
     * Number of rows before the orders: 1 when an ad is set, else 0. It shifts adapter positions
     * to list indices.
     */
    private int top() {
        return httpDialogBean != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // With an ad and 3 orders this is 4; with an ad and showNull set it is 2, whatever the
        // list size.
        return top() + (showNull ? 1 : mList.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the ad row, 1 an order row and 2 the empty placeholder, checked in the same
        // order as getItemCount counts them.
        if (position < top()) return 0;
        return showNull ? 2 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            ImageView img = new ImageView(mContext);
            img.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dip2px(mContext, 80)));
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the plain
            // views.
            return new RecyclerView.ViewHolder(img) {
            };
        }
        if (viewType == 2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_null_imageandtext, parent, false);
            ((TextView) view.findViewById(R.id.txt_content)).setText("暂无订单");
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new OrderHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_my_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            ImageUtil.loadImage(mContext, httpDialogBean.getPic(), (ImageView) holder.itemView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.toAdv(mContext, httpDialogBean);
                }
            });
        } else if (holder instanceof OrderHolder) {
            // Subtracts the ad row, so with an ad present, position 1 binds mList index 0.
            bindOrder((OrderHolder) holder, position - top());
        }
    }

    private void bindOrder(final OrderHolder h, final int index) {
        final OrderEntity order = mList.get(index);
        final String orderId = order.getOrderId();
        int state = order.getOrderState();
        h.txt_orderNum.setText("订单号：" + order.getOrderNo());
        // A state outside the array shows no text instead of throwing.
        h.txt_orderStatus.setText(state < STATES.length ? STATES[state] : "");
        h.txt_allMoney.setText("合计：" + mContext.getString(R.string.yuan_number, order.getPayPrice()));
        // Rows are recycled, so the brand views from the previous binding are removed before this
        // order's brands are added.
        h.lay_brand.removeAllViews();
        for (int i = 0; i < order.getOrderBrandList().size(); i++) {
            final OrderBrandList brand = order.getOrderBrandList().get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_brand, h.lay_brand, false);
            ((TextView) view.findViewById(R.id.txt_title)).setText(brand.getBrandName());
            ((TextView) view.findViewById(R.id.txt_content)).setText(goodsText(mContext, brand));
            // 待收货按品牌确认收货
            TextView sure = view.findViewById(R.id.txt_sure_goods);
            // Receipt is confirmed per brand: the button shows only for a brand whose state is 3.
            sure.setVisibility(brand.getState() == 3 ? View.VISIBLE : View.GONE);
            // Copy of the loop index for the click handler; together with index it tells the host
            // which brand of which order was confirmed.
            final int pop = i;
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so setOnItemClickListener must
                    // run before any row can be tapped.
                    listener.SureGoodsClick(orderId, brand.getOrderBrandId(), index, pop);
                }
            });
            h.lay_brand.addView(view);
        }
        // Cancel and pay show for state 1, refund for state 2, and delete for states 4 and 5; rows
        // in states 3 and 6 show none of these.
        h.txt_cancel.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        h.txt_pay.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        h.txt_refund.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        h.txt_del.setVisibility(state == 4 || state == 5 ? View.VISIBLE : View.GONE);
        h.txt_time.setVisibility(View.GONE);
        // A recycled holder may still own the timer of the order it showed before; cancelling it
        // stops that order's ticks from overwriting this row's txt_time.
        if (h.timer != null) h.timer.cancel();
        // Only unpaid orders with surplusTime above zero get a countdown; all others keep txt_time
        // hidden.
        if (state == 1 && order.getSurplusTime() > 0) {
            h.txt_time.setVisibility(View.VISIBLE);
            timers.add(h.timer = new CountDownTimer(order.getSurplusTime(), 1000) {
                @Override
                public void onTick(long left) {
                    // left is the remaining time in milliseconds. 125000 gives 02:05 (125000 /
                    // 60000 = 2 minutes, 125 % 60 = 5 seconds). Minutes are not capped, so 3600000
                    // shows 60:00.
                    h.txt_time.setText(String.format("剩余支付时间 %02d:%02d", left / 60000, left / 1000 % 60));
                }

                @Override
                public void onFinish() {
                    h.txt_time.setText("订单已超时");
                }
            }.start());
        }
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemClick(orderId);
            }
        });
        h.txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancleOrder(orderId);
            }
        });
        h.txt_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.ToPayMoney(orderId, index, order.getPayPrice());
            }
        });
        h.txt_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The brand list is copied into a new ArrayList, the type the listener takes.
                listener.ApplyRefund(new ArrayList<>(order.getOrderBrandList()), orderId);
            }
        });
        h.txt_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.DeleteOrderClick(orderId, index);
            }
        });
    }

    /** 品牌下的商品，每行：名称 规格  ¥单价 x数量 */
    public static String goodsText(Context context, OrderBrandList brand) {
        StringBuilder goods = new StringBuilder();
        // Goods are separated by newlines with none before the first, so a brand with no goods
        // yields an empty string.
        for (OrderBrandList.GoodsListBean bean : brand.getGoodsList()) {
            if (goods.length() > 0) goods.append('\n');
            goods.append(bean.getFullName()).append(' ').append(bean.getSpecification() == null ? "" : bean.getSpecification())
                    .append("  ").append(context.getString(R.string.yuan_number, bean.getSellPrice())).append(" x").append(bean.getNum());
        }
        return goods.toString();
    }

    private static class OrderHolder extends RecyclerView.ViewHolder {
        TextView txt_orderNum, txt_orderStatus, txt_allMoney, txt_time, txt_cancel, txt_pay, txt_refund, txt_del;
        LinearLayout lay_brand;
        /**
         * The countdown running for the order shown in this row, or null; it is replaced on each
         * bind of a state-1 order.
         */
        CountDownTimer timer;

        OrderHolder(View view) {
            super(view);
            txt_orderNum = view.findViewById(R.id.txt_orderNum);
            txt_orderStatus = view.findViewById(R.id.txt_orderStatus);
            txt_allMoney = view.findViewById(R.id.txt_allMoney);
            txt_time = view.findViewById(R.id.txt_time);
            txt_cancel = view.findViewById(R.id.txt_cancel);
            txt_pay = view.findViewById(R.id.txt_pay);
            txt_refund = view.findViewById(R.id.txt_refund);
            txt_del = view.findViewById(R.id.txt_del);
            lay_brand = view.findViewById(R.id.lay_brand);
        }
    }

    /**
     * The positions passed back are indices into the order list, not adapter positions, because
     * the ad row has already been subtracted.
     */
    public interface OnItemClickListener {
        void itemClick(String orderId);

        void DeleteOrderClick(String orderId, int position);

        void SureGoodsClick(String orderId, String orderBrandId, int position, int pop);

        void ToPayMoney(String orderId, int position, String money);

        void cancleOrder(String orderId);

        void ApplyRefund(ArrayList<OrderBrandList> list, String orderId);
    }
}
