package com.brinevik.xyb.entity;

/** Banner list of the recommend page. */
public class BannerListEntity {
}
