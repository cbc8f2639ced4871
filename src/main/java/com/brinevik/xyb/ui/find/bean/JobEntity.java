/*
 * Read-only holder for a job or idle goods type: an id plus a job name and a type name, exposed
 * only through getters.
 */
package com.brinevik.xyb.ui.find.bean;

/** Job or idle goods type. */
public class JobEntity {
    private long id;
    private String jobName;
    private String typeName;

    public long getId() {
        return id;
    }

    public String getJobName() {
        return jobName;
    }

    public String getTypeName() {
        return typeName;
    }
}
