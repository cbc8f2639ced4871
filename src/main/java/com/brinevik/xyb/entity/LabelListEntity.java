package com.brinevik.xyb.entity;

/** Label list of the posting pages. */
public class LabelListEntity {
}
