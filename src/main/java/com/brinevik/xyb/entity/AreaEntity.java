package com.brinevik.xyb.entity;

/** An area of the address picker. */
public class AreaEntity {
}
