package com.brinevik.xyb.entity;

/** One row of the top list. */
public class TopRowsEntity {
}
