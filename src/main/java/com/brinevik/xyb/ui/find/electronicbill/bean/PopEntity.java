/*
 * Plain holder of a bill change: which change it is (type), which list row it affects (position)
 * and, for a take, the isall value, each with a getter and a setter.
 */
package com.brinevik.xyb.ui.find.electronicbill.bean;

/** Bill change event: type 1 entered, 2 clothes taken (isall), 3 shared. */
public class PopEntity {
    private int isall;
    private int position;
    private int type;

    public int getIsall() {
        return isall;
    }

    public void setIsall(int isall) {
        this.isall = isall;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
