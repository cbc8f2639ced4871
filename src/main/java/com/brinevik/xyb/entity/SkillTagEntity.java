package com.brinevik.xyb.entity;

/** A skill tag of the user profile. */
public class SkillTagEntity {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
