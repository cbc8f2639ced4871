/*
 * A page of favourites in the field row, with a count kept apart from the list's length.
 */
package com.brinevik.xyb.entity;

import java.util.List;

/** A page of favourites. */
public class NewCollectListEntity {
    private int count;
    private List<NewCollectEntity> row;

    public int getCount() {
        return count;
    }

    public List<NewCollectEntity> getRow() {
        return row;
    }
}
