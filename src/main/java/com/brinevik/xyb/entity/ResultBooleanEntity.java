package com.brinevik.xyb.entity;

/** Answer of the new-posts check. */
public class ResultBooleanEntity {
}
