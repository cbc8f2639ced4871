package com.brinevik.xyb.entity;

/** One invited friend. */
public class InviteDataEntity {
}
