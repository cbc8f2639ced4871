/*
 * Carries one colour or defect choice back to the clothes row it was made for.
 * CollectClothesActivity.getCheck uses position as the row index, uses type to pick the color key
 * (1) or the flaw key (any other value), and stores name there.
 */
package com.brinevik.xyb.ui.find.electronicbill.bean;

/** Chosen colour (type 1) or defects (type 2) for the clothes row at position. */
public class CheckEntity {
    private String colorbg;
    private String name;
    private int position;
    private int type;

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public void setColorbg(String colorbg) {
        this.colorbg = colorbg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }
}
