package com.brinevik.xyb.entity;

/** A search bar ad. */
public class SearchBannerEntity {
}
