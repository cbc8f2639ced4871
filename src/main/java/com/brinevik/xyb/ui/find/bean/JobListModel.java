package com.brinevik.xyb.ui.find.bean;

import java.util.List;

/** Job or idle goods types. */
public class JobListModel {
    /**
     * rows stays null until filled from a response; check before iterating.
     */
    private List<JobEntity> rows;

    public List<JobEntity> getRows() {
        return rows;
    }
}
