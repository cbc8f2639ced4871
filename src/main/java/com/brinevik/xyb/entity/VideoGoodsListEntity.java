package com.brinevik.xyb.entity;

/** Goods shown with a video post. */
public class VideoGoodsListEntity {
}
