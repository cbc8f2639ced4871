package com.brinevik.xyb.entity;

/** A skill tag of the user profile. */
public class SkillTagEntity {
    /**
     * Only checked can be changed through a setter.
     */
    private String skillName;
    private boolean checked;

    public String getSkillName() {
        return skillName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
