/*
 * Lists a goods' specification groups, each a name with its child options.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

/** Specifications of a goods. */
public class PropertyBean {
    /**
     * Stays null until set from a response, so callers should check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** 一组规格(如"香型")及其可选值 */
    public static class ListBean {
        private String propertyName;
        private List<ChildListBean> childList;

        public String getPropertyName() {
            return propertyName;
        }

        public List<ChildListBean> getChildList() {
            return childList;
        }
    }
}
