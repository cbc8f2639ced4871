package com.brinevik.xyb.entity;

import java.util.List;

/** Reward amounts and the user's coins. */
public class RewardListEntity {
    private int coins;
    /**
     * rows holds boxed Integers, and unboxing a null entry would throw.
     */
    private List<Integer> rows;

    public int getCoins() {
        return coins;
    }

    public List<Integer> getRows() {
        return rows;
    }
}
