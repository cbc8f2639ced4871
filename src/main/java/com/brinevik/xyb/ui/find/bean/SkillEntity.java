/*
 * Holds one skill of the filter as an id and a name; the name can be set, so a list entry can be
 * relabelled in place.
 */
package com.brinevik.xyb.ui.find.bean;

/** Skill of the agent cure filter. */
public class SkillEntity {
    private long skillId;
    private String skillName;

    public long getSkillId() {
        return skillId;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }
}
