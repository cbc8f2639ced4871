package com.brinevik.xyb.entity;

import java.util.List;

/** A page of favourites from the new host. */
public class ResponseEntity {
    private int count;
    /**
     * The same item type as NewCollectListEntity, but under rows.
     */
    private List<NewCollectEntity> rows;

    public int getCount() {
        return count;
    }

    public List<NewCollectEntity> getRows() {
        return rows;
    }
}
