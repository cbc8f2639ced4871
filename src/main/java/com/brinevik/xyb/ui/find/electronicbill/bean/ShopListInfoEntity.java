/*
 * Wraps the returned shop list; list can be null or empty, which InputShopInfoActivity checks
 * before it uses the first entry.
 */
package com.brinevik.xyb.ui.find.electronicbill.bean;

import java.util.List;

/** Shop list of the electronic bill service. */
public class ShopListInfoEntity {
    private List<ShopInfoEntity> list;

    public List<ShopInfoEntity> getList() {
        return list;
    }

    /**
     * One shop; its shopId decides whether editShop edits or creates, and after a save the
     * instance is stored on XYBApplication.
     */
    public static class ShopInfoEntity {
        private long shopId;
        private String shopName;
        private String address;
        private String mobile;

        public long getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getAddress() {
            return address;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
