/*
 * A page of invited friends plus a separate count.
 */
package com.brinevik.xyb.entity;

import java.util.List;

/** A page of invited friends. */
public class InviteListEntity {
    /**
     * count is read independently of list, so it need not equal list.size().
     */
    private int count;
    private List<InviteDataEntity> list;

    public int getCount() {
        return count;
    }

    public List<InviteDataEntity> getList() {
        return list;
    }
}
