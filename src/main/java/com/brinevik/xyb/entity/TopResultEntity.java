package com.brinevik.xyb.entity;

import java.util.List;

/** A page of the top list. */
public class TopResultEntity {
    private int count;
    /**
     * rows stays null when not filled, so check it before iterating.
     */
    private List<TopRowsEntity> rows;

    public int getCount() {
        return count;
    }

    public List<TopRowsEntity> getRows() {
        return rows;
    }
}
