package com.brinevik.xyb.ui.find.electronicbill.bean;

/** Shop list of the electronic bill service. */
public class ShopListInfoEntity {
    public static class ShopInfoEntity {
        private long shopId;
        private String shopName;

        public long getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }
    }
}
