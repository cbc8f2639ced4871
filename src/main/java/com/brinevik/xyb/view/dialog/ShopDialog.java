/*
 * Bottom sheet for picking a product spec and quantity, which then does one of three things:
 * writes a summary into a caller's TextView, opens the order screen at once, or adds the item to
 * the cart through the presenter. The constructor builds the views and wires every listener from
 * the GoodsInfoBean. setShow picks the mode, supplies the MyDialog and shows the sheet, so it must
 * run before the confirm button is pressed; the add-to-cart path uses mDialog. AddShopCarAdapter
 * reports the chosen spec as an ids string, where any "-1" means a spec is still unchosen, and the
 * ids are the key into the goodsPrice map for price and image.
 */
package com.brinevik.xyb.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.photochoose.photoview.PhotoPreviewActivity;
import com.brinevik.xyb.ui.mall.MallOrderActivity;
import com.brinevik.xyb.ui.mall.adapter.AddShopCarAdapter;
import com.brinevik.xyb.ui.mall.bean.GoodsInfoBean;
import com.brinevik.xyb.ui.mall.bean.GoodsPriceBean;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.ui.mall.bean.MallGoodsBean;
import com.brinevik.xyb.ui.mall.bean.PropertyBean;
import com.brinevik.xyb.ui.mall.bean.ShopCarBean;
import com.brinevik.xyb.ui.mall.bean.ToOrderBean;
import com.brinevik.xyb.ui.mall.presenter.GoodsInfoPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.GsonUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.MyDialog;

import java.util.ArrayList;
import java.util.List;

//添加商品或者立即购买底部弹出框
public class ShopDialog extends Dialog {

    private static final String TAG = "ShopDialog";
    private TextView shopping_money;
    /**
     * When true, confirm only writes name and quantity into mNumber and closes, with no spec
     * check.
     */
    private boolean isShow = false;
    private TextView shopping_discount;
    private TextView shopping_content;
    private RecyclerView recycview;
    private RelativeLayout re_dialog, view10;
    private ImageView delete;
    private TextView mall_info_kucun;
    private ImageView add;
    private ImageView img;
    private EditText number;
    private TextView sure;
    private TextView mNumber;
    private Context context;
    private GoodsInfoBean mallGoods;
    private AddShopCarAdapter addShopCarAdapter;
    private GoodsInfoPresenter presenter;
    private String numberText;
    /**
     * Passed unchanged to AddShopCarAdapter.
     */
    private String mMap;
    /**
     * Chooses buy-now over add-to-cart; read only when isShow is false.
     */
    private boolean isBuy;
    private MyDialog mDialog;//确认弹框

    public ShopDialog(@NonNull Context context, GoodsInfoPresenter presenter, GoodsInfoBean mallGoods
            , TextView mNumber, String numberText, String mMap) {
        super(context, R.style.Commondialogstyle);
        this.context = context;
        this.presenter = presenter;
        this.mallGoods = mallGoods;
        this.numberText = numberText;
        this.mMap = mMap;
        this.mNumber = mNumber;
        // initView must run first, because initData uses every view it looks up.
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Pre-fills the quantity only when the caller passed a non-empty value.
        if (!TextUtils.isEmpty(numberText))
            number.setText(numberText);

        final MallGoodsBean goods = mallGoods.getMallGoods();
        // Returning here also skips every listener and the window width, gravity and animation set
        // below, so the buttons do nothing and the sheet keeps its default layout.
        if (goods == null) return;

        shopping_money.setText(context.getString(R.string.yuan_number_price, goods.getSellprice()));

        // The discount line is shown only when a discount value is present.
        if (!TextUtils.isEmpty(goods.getNewDiscount())) {
            shopping_discount.setVisibility(View.VISIBLE);
            shopping_discount.setText("本商品保" + goods.getNewDiscount() + "折");
        } else {
            shopping_discount.setVisibility(View.GONE);
        }

        ImageUtil.loadImage(context, goods.getThumbUrl(), 96, 96, img);

        // With no spec list, addShopCarAdapter stays null, and the code below treats that as "no
        // spec needed": ids stays "" and property ids become "0".
        List<PropertyBean.ListBean> list = mallGoods.getProperty().getList();
        if (list == null || list.size() == 0) {
            recycview.setVisibility(View.GONE);
        } else {
            recycview.setVisibility(View.VISIBLE);
            recycview.setLayoutManager(new LinearLayoutManager(context));
            addShopCarAdapter = new AddShopCarAdapter(context, list, mMap, list.size());
            recycview.setAdapter(addShopCarAdapter);
            //规格变换时候监听--刷新图片--刷新金额
            addShopCarAdapter.setOnSelectChange(new AddShopCarAdapter.onSelectChange() {
                @Override
                public void change(String itemName, int id) {
                    // start stays -1 when there is no end time; setStateChange shows an activity
                    // price only when start is 1.
                    int start = -1;
                    if (!TextUtils.isEmpty(mallGoods.getEndTime())) {
                        start = AppUtils.getStart(AppUtils.getEndTiem(mallGoods.getBeginTime()), mallGoods);
                    }
                    // Updates the label that names the currently chosen specs.
                    mall_info_kucun.setText(context.getString(R.string.chosen, addShopCarAdapter.getPropertyNames()));

                    setStateChange(start);
                }
            });
        }

        //放大展示规格图片
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview always holds one URL: the spec's thumb when every spec is chosen and
                // a price entry exists for the ids, and otherwise the goods thumb.
                ArrayList<String> list = new ArrayList<>();
                if (addShopCarAdapter != null) {
                    if (addShopCarAdapter.getIds().contains("-1")) {
                        list.add(goods.getThumbUrl());
                    } else {
                        GoodsPriceBean goodsPriceBean = mallGoods.getGoodsPrice().get(addShopCarAdapter.getIds());
                        if (goodsPriceBean != null) {
                            list.add(goodsPriceBean.getThumbUrl());
                        } else
                            list.add(goods.getThumbUrl());
                    }
                } else {
                    list.add(goods.getThumbUrl());
                }

                Intent intent = new Intent(getContext(), PhotoPreviewActivity.class);
                intent.putStringArrayListExtra("photos_path", list);
                intent.putExtra("show_down", false);
                //默认选中第一个位置
                intent.putExtra("position", 0);
                getContext().startActivity(intent);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(number.getText())) {
                    // Decrements only above 1, so 1 is the floor; for example "3" becomes "2",
                    // while "1" stays and shows a toast.
                    if (Integer.parseInt(number.getText().toString()) > 1) {
                        number.setText(String.valueOf(Integer.parseInt(number.getText().toString()) - 1));
                    } else {
                        Toast.makeText(context, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                }
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field becomes "1"; otherwise it adds one, for example "2" becomes "3".
                // There is no upper bound here.
                if (TextUtils.isEmpty(number.getText())) {
                    number.setText("1");
                } else {
                    number.setText(String.valueOf(Integer.parseInt(number.getText().toString()) + 1));
                }
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check comes first so that parseInt never sees an empty string;
                // quantities below 1 are rejected.
                if (TextUtils.isEmpty(number.getText()) || Integer.parseInt(number.getText().toString()) < 1) {
                    Toast.makeText(context, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                    return;
                }

                // In this mode the spec selection is neither checked nor cleared, and the text
                // reads as full name, two spaces, "x ", then the quantity.
                if (isShow) {
                    mNumber.setText(goods.getFullName() + "  x " + number.getText().toString());
                    ShopDialog.this.dismiss();
                } else {
                    String ids = "";
                    if (addShopCarAdapter != null) {
                        ids = addShopCarAdapter.getIds();

                        // An empty ids string or one with any "-1" means a spec is unchosen; the
                        // toast casts context, so it must be a BaseActivity.
                        if (TextUtils.isEmpty(ids) || ids.contains("-1")) {
                            ((BaseActivity) context).showToast("请选择规格");
                            return;
                        }
                    }
                    // Buy now builds one cart item and one order line, turns both into JSON and
                    // hands them to MallOrderActivity without touching the cart.
                    if (isBuy) {
                        ShopCarBean shopCarBean = new ShopCarBean();

                        ShopCarBean.ListBean listBean = new ShopCarBean.ListBean();
                        listBean.setList(addShopCarAdapter == null ? "" :addShopCarAdapter.getItemName());
                        shopCarBean.setList(listBean);

                        // With no spec list the key is "", and a missing entry makes the price and
                        // image fall back to the goods defaults.
                        GoodsPriceBean goodsPriceBean = mallGoods.getGoodsPrice().get(ids);

                        // This local shadows the field, so ShopDialog.this.mallGoods is needed
                        // below to reach the GoodsInfoBean.
                        ShopCarBean.XybMallGoodsBean mallGoods = new ShopCarBean.XybMallGoodsBean();
                        mallGoods.setName(goods.getName());
                        mallGoods.setFullName(goods.getFullName());

                        // Same price rule as setStateChange: when getStart returns 1, state 0 uses
                        // the active price and any other state uses the special price; otherwise
                        // the spec's sell price is used. The price string is parsed with
                        // Double.valueOf.
                        if (!TextUtils.isEmpty(ShopDialog.this.mallGoods.getEndTime())
                                && AppUtils.getStart(AppUtils.getEndTiem(ShopDialog.this.mallGoods.getBeginTime()),ShopDialog.this.mallGoods) == 1) {
                            mallGoods.setSellPrice(Double.valueOf(goodsPriceBean == null ? goods.getSellPrice() :
                                    ShopDialog.this.mallGoods.getState() == 0 ? goodsPriceBean.getActivePrice() : goodsPriceBean.getSpecialPrice()));
                            
                        } else {
                            mallGoods.setSellPrice(Double.valueOf(goodsPriceBean == null ? goods.getSellPrice() : goodsPriceBean.getSellPrice()));

                        }
                        mallGoods.setSpecification(goods.getSpecification());
                        mallGoods.setFareLevel(goods.getFareLevel());
                        mallGoods.setUseCoupon(goods.getUseCoupon());

                        shopCarBean.setXybMallGoods(mallGoods);
                        shopCarBean.setUrl(goodsPriceBean == null ? goods.getThumbUrl() : goodsPriceBean.getThumbUrl());
                        shopCarBean.setCartId("0");
                        shopCarBean.setGoodsProperties(addShopCarAdapter == null ? "" :addShopCarAdapter.getItemName());
                        shopCarBean.setGoodsId(goods.getGoodsId());
                        shopCarBean.setNum(Integer.parseInt(number.getText().toString()));
                        // "0" stands for no spec when there is no spec list; otherwise the
                        // validated ids are used.
                        shopCarBean.setGoodsPropertyIds(addShopCarAdapter == null ? "0" :ids);

                        List<ShopCarBean> shopCarBeanList = new ArrayList<>();
                        shopCarBeanList.add(shopCarBean);

                        // The order line copies only goods id, property ids and quantity from the
                        // cart item.
                        List<ToOrderBean> numList = new ArrayList<>();
                        ToOrderBean orderBean = new ToOrderBean();
                        orderBean.setGoodsId(shopCarBean.getGoodsId());
                        orderBean.setGoodsPropertyIds(shopCarBean.getGoodsPropertyIds());
                        orderBean.setNum(shopCarBean.getNum());
                        numList.add(orderBean);

                        String goods_list = GsonUtils.gosnUtils().getGson().toJson(numList);
                        String goods_list_bean = GsonUtils.gosnUtils().getGson().toJson(shopCarBeanList);
                        //立即购买
                        context.startActivity(new Intent(context, MallOrderActivity.class)
                                .putExtra("goods_list_bean", goods_list_bean)
                                .putExtra("goods_list", goods_list)
                        );

                        showAndDismiss();
                    } else {
                        //添加购物车->先添加提示，用户同意后再添加
                        if (!TextUtils.isEmpty(goods.getPointTitle()) && !TextUtils.isEmpty(goods.getPointContent())) {
                            //存在需要提示弹框的内容
                            final String finalIds = ids;
                            mDialog.showTipsDialog(goods.getPointTitle(), goods.getPointContent(), new MyDialog.Dialogvalue<HttpDialogBean>() {
                                @Override
                                public void ensure(HttpDialogBean value) {
                                    // The brand id is parsed to int, and the quantity is read when
                                    // ensure fires, so edits made while the tip is open count.
                                    presenter.addShoppingCar(goods.getGoodsId(), Integer.parseInt(goods.getBrandId()), finalIds
                                            , Integer.parseInt(number.getText().toString()));
                                    showAndDismiss();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        } else {
                            //添加购物车
                            presenter.addShoppingCar(goods.getGoodsId(), Integer.parseInt(goods.getBrandId()), ids
                                    , Integer.parseInt(number.getText().toString()));
                            showAndDismiss();
                        }

                    }
                }
            }
        });

        // Tapping re_dialog closes the sheet without clearing the selection.
        re_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopDialog.this.dismiss();
            }
        });

        // The empty listener makes view10 clickable, so taps on it are consumed and do nothing.
        view10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Stretches the sheet to the full screen width; the gravity set below anchors it to the
        // bottom.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = context.getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(attributes);

        setCanceledOnTouchOutside(true);//点击外部取消
        setCancelable(true);//默认点击返回键和外部取消

        getWindow().setGravity(Gravity.BOTTOM);//可设置dialog的位置
        getWindow().setWindowAnimations(R.style.dialogstyle_pop);

    }

    /**
     * Used after buy-now and add-to-cart: clears the chosen specs, restores the default price and
     * image, then closes. The next opening starts fresh.
     */
    private void showAndDismiss() {
        //提交之后清空之前添加的规格
        if (addShopCarAdapter != null) {
            addShopCarAdapter.clrarIds();
        }
        //恢复默认金额和图片
        showAll();
        ShopDialog.this.dismiss();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        setContentView(R.layout.dialog_shopping_info_layout);
        shopping_money = (TextView) findViewById(R.id.shopping_money);
        shopping_discount = (TextView) findViewById(R.id.shopping_discount);
        shopping_content = (TextView) findViewById(R.id.shopping_content);
        recycview = (RecyclerView) findViewById(R.id.recycview);
        re_dialog = (RelativeLayout) findViewById(R.id.re_dialog);
        view10 = (RelativeLayout) findViewById(R.id.view10);
        delete = (ImageView) findViewById(R.id.delete);
        mall_info_kucun = (TextView) findViewById(R.id.mall_info_kucun);
        add = (ImageView) findViewById(R.id.add);
        img = (ImageView) findViewById(R.id.img);
        number = (EditText) findViewById(R.id.number);
        sure = (TextView) findViewById(R.id.sure);
    }

    /**
     * 根据所选规格刷新金额和图片
     *
     * @param start 为1时显示活动价
     */
    public void setStateChange(int start) {
        // Does nothing without a spec adapter. Example: every spec chosen, start 1 and state 0
        // gives the active price; start 1 and state 2 gives the special price; start -1 gives the
        // sell price. A missing price entry falls back to the goods price and thumb.
        if (addShopCarAdapter != null) {
            String ids = addShopCarAdapter.getIds();
            if (!ids.contains("-1")) {
                GoodsPriceBean goodsPriceBean = mallGoods.getGoodsPrice().get(ids);
                String finalPrice;
                String thumbUrl;
                if (goodsPriceBean == null) {
                    finalPrice = mallGoods.getMallGoods().getSellPrice();
                    thumbUrl = mallGoods.getMallGoods().getThumbUrl();
                    mallGoods.getMallGoods().getMemberPrice();
                } else {
                    finalPrice = start != 1 ? goodsPriceBean.getSellPrice() :
                            mallGoods.getState() == 0 ? goodsPriceBean.getActivePrice() : goodsPriceBean.getSpecialPrice();

                    thumbUrl = goodsPriceBean.getThumbUrl();
                    goodsPriceBean.getMemberPrice();

                }

                ImageUtil.loadImage(context, thumbUrl, 96, 96, img);
                //设置图片显示，设置显示金额
                shopping_money.setText(context.getString(R.string.yuan_number_price, finalPrice));
            } else {
                // Any unchosen spec shows the goods defaults again.
                showAll();
            }
        }

    }

    /**
     * 显示默认金额及展示图片
     */
    private void showAll() {
        // No null check is needed here, since the adapter exists only after initData passed its
        // goods check, and showAndDismiss runs only from listeners set past that check.
        MallGoodsBean goods = this.mallGoods.getMallGoods();
        shopping_money.setText(context.getString(R.string.yuan_number_price, goods.getSellPrice()));
        ImageUtil.loadImage(context, goods.getThumbUrl(), 96, 96, img);
    }

    /**
     * @param isShow 区分两种样式
     * @param isBuy  true-立即购买 false-加入购物车
     */
    public void setShow(boolean isShow, boolean isBuy, MyDialog dialog) {
        // Each call can switch the mode before showing, so one dialog instance can serve both the
        // buy and cart buttons.
        this.isShow = isShow;
        this.isBuy = isBuy;
        this.mDialog = dialog;
        show();
    }
}
