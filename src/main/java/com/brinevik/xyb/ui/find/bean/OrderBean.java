package com.brinevik.xyb.ui.find.bean;

/** Result of generating a mall order. */
public class OrderBean {
}
