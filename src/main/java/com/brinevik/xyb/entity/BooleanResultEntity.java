package com.brinevik.xyb.entity;

/** Answer of a cancel request. */
public class BooleanResultEntity {
}
