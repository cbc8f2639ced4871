/*
 * Invite rules, held as a concrete ArrayList of RuleEntity.
 */
package com.brinevik.xyb.entity;

import java.util.ArrayList;

/** Invite rules. */
public class RuleListEntity {
    private ArrayList<RuleEntity> list;

    public ArrayList<RuleEntity> getList() {
        return list;
    }
}
