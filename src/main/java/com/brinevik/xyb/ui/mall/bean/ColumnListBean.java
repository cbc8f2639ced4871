package com.brinevik.xyb.ui.mall.bean;

/** Column tile of the mall home page. */
public class ColumnListBean {
    /**
     * id is a String, so compare it with equals, not ==.
     */
    private String id;
    private String pic;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }
}
