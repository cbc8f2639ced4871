package com.brinevik.xyb.ui.find.bean;

import java.util.List;

/** Skills of the agent cure filter. */
public class SkillListEntity {
    /**
     * list stays null until filled from a response; check before use.
     */
    private List<SkillEntity> list;

    public List<SkillEntity> getList() {
        return list;
    }
}
