package com.brinevik.xyb.ui.find.bean;

/** Clothing entry of the add clothing info screen. */
public class ClothingInfoEntity {
}
