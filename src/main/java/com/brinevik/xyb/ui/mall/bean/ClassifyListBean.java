/*
 * Holds a classification response: a count, a list of ClassifyMallBean groups and a list of
 * ClassifyBean children, with getters and setters only.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

public class ClassifyListBean {
    private int count;
    /**
     * The list presenter reads only the first entry's nested list and treats an empty list as no
     * results.
     */
    private List<ClassifyMallBean> list;
    private List<ClassifyBean> columnChildrenList;

    public List<ClassifyBean> getColumnChildrenList() {
        return columnChildrenList;
    }

    public void setColumnChildrenList(List<ClassifyBean> columnChildrenList) {
        this.columnChildrenList = columnChildrenList;
    }

    public int getCount() {
        return count;
    }

    public List<ClassifyMallBean> getList() {
        return list;
    }

    public void setList(List<ClassifyMallBean> list) {
        this.list = list;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
