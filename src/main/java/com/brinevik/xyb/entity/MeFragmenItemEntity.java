package com.brinevik.xyb.entity;

/** A grid cell of the me tab: icon and name. */
public class MeFragmenItemEntity {
    /**
     * drawable is an int, so it holds a resource id, not a Drawable.
     */
    private int drawable;
    private String name;

    public MeFragmenItemEntity() {
    }

    public MeFragmenItemEntity(int drawable, String name) {
        this.drawable = drawable;
        this.name = name;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getName() {
        return name;
    }
}
