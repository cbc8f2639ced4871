/*
 * A RongCloud message content that carries one product's id, title, price, image URL and link as
 * UTF-8 JSON. encode serializes the object with the shared Gson, and the byte[] constructor parses
 * the JSON back. The Parcel constructor and writeToParcel, reached through CREATOR, move the same
 * five fields in the same order.
 */
package com.brinevik.xyb.util;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

/**
 * 融云自定义消息：商品信息卡片（咨询客服时带上的商品），内容为 JSON
 */
public class ProductInfoMessage extends MessageContent {

    private String goodsId;
    private String title;
    private String price;
    private String imgUrl;
    private String url;

    /**
     * 由收到的消息内容(JSON)解析
     */
    public ProductInfoMessage(byte[] data) {
        // Gson builds a temporary object from the JSON whose fields are copied over, since a
        // constructor cannot replace itself; JSON keys must match the field names.
        ProductInfoMessage m = GsonUtils.gosnUtils().getGson()
                .fromJson(new String(data, StandardCharsets.UTF_8), ProductInfoMessage.class);
        goodsId = m.goodsId;
        title = m.title;
        price = m.price;
        imgUrl = m.imgUrl;
        url = m.url;
    }

    private ProductInfoMessage(Parcel in) {
        // Parcel values are read by position, so this order must match writeToParcel exactly.
        goodsId = in.readString();
        title = in.readString();
        price = in.readString();
        imgUrl = in.readString();
        url = in.readString();
    }

    @Override
    public byte[] encode() {
        return GsonUtils.gosnUtils().getGson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsId);
        dest.writeString(title);
        dest.writeString(price);
        dest.writeString(imgUrl);
        dest.writeString(url);
    }

    public static final Parcelable.Creator<ProductInfoMessage> CREATOR = new Parcelable.Creator<ProductInfoMessage>() {
        @Override
        public ProductInfoMessage createFromParcel(Parcel source) {
            return new ProductInfoMessage(source);
        }

        @Override
        public ProductInfoMessage[] newArray(int size) {
            return new ProductInfoMessage[size];
        }
    };
}
