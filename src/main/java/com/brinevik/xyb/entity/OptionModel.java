package com.brinevik.xyb.entity;

/** One choice of a filter menu. */
public class OptionModel {
    private String name;

    /**
     * The no-arg constructor leaves name null.
     */
    public OptionModel() {
    }

    public OptionModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
