/*
 * Describes one goods type tab by name and type id, with an optional icon and parent id.
 */
package com.brinevik.xyb.ui.mall.bean;

/** Goods type shown as a tab of the goods list. */
public class MallListType {
    private String iconUrl;
    private String name;
    private String parentId;
    private String typeId;

    public MallListType() {
    }

    /**
     * Sets only name and typeId; iconUrl and parentId stay null.
     */
    public MallListType(String name, String typeId) {
        this.name = name;
        this.typeId = typeId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTypeId() {
        return typeId;
    }
}
