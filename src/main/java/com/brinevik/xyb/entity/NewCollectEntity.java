/*
 * One favourite: id and isFav as Strings, relateId and shopId as longs, and a title and a shop
 * name, all read-only. A choose flag is also kept, and it has only a setter.
 */
package com.brinevik.xyb.entity;

/** One favourite. */
public class NewCollectEntity {
    private String id;
    private String isFav;
    private long relateId;
    private long shopId;
    private String title;
    private String shopName;
    /**
     * Defaults to false until setChoose is called.
     */
    private boolean choose;

    public String getId() {
        return id;
    }

    public String getIsFav() {
        return isFav;
    }

    public long getRelateId() {
        return relateId;
    }

    public long getShopId() {
        return shopId;
    }

    public String getTitle() {
        return title;
    }

    public String getShopName() {
        return shopName;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
