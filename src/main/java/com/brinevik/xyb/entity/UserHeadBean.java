/*
 * Value type for a user header. The five-argument constructor fills the name, teacher flag, level,
 * VIP flag and VIP badge image, and only getters follow, so the values cannot change after
 * construction.
 */
package com.brinevik.xyb.entity;

/** Name, level and badges shown in a user header. */
public class UserHeadBean {
    private String name;
    private boolean teacher;
    private int level;
    private boolean vip;
    private String vipImage;

    /**
     * Leaves every field at its default: null name and image, false flags and level 0.
     */
    public UserHeadBean() {
    }

    public UserHeadBean(String name, boolean teacher, int level, boolean vip, String vipImage) {
        this.name = name;
        this.teacher = teacher;
        this.level = level;
        this.vip = vip;
        this.vipImage = vipImage;
    }

    public String getName() {
        return name;
    }

    public boolean isTeacher() {
        return teacher;
    }

    public int getLevel() {
        return level;
    }

    public boolean isVip() {
        return vip;
    }

    public String getVipImage() {
        return vipImage;
    }
}
