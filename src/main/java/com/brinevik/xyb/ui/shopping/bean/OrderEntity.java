package com.brinevik.xyb.ui.shopping.bean;

/** Order entry of the order list. */
public class OrderEntity {
}
