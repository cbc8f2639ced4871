package com.brinevik.xyb.ui.find.bean;

import java.util.List;

/** A page of job posts with the total count. */
public class RecruitListEntity {
    /**
     * count is the total across all pages, not rows.size().
     */
    private int count;
    private List<EquipmentTransferEntity> rows;

    public int getCount() {
        return count;
    }

    public List<EquipmentTransferEntity> getRows() {
        return rows;
    }
}
